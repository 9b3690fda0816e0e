package com.ralrevo.eggcraft;

import com.badlogic.gdx.Gdx;
import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.core.World;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;

/**
 * A world with the assets that its screen loads. The menu level has no world.
 */
public final class Level implements Serializable
{
	public final World world;
	public final AssetPack assets;

	public Level(World world, AssetPack assets)
	{
		this.world = world;
		this.assets = assets;
	}

	public Level(AssetPack assets)
	{
		this(null, assets);
	}

	/**
	 * Writes this level to path under the working folder, making its folders if needed.
	 */
	public void toLocalFile(String path)
	{
		File file = new File(path).getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(this);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public static Level fromInternalFile(String path) throws IOException, ClassNotFoundException
	{
		try (ObjectInputStream in = new ObjectInputStream(Gdx.files.internal(path).read())) {
			return (Level) in.readObject();
		}
	}
}
