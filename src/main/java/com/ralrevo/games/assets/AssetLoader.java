package com.ralrevo.games.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import java.io.File;

public class AssetLoader
{
	private static final AssetManager manager;
	
	/**
	 * Loaders are registered once, before any load call, so that BitmapFont keys ending in ".ttf"
	 * are built by FreetypeFontLoader instead of the default BitmapFont loader.
	 */
	static
	{
		manager = new AssetManager();
		FileHandleResolver resolver = new InternalFileHandleResolver();
		manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
	}
	
	public static AssetManager getAssetManager()
	{
		return manager;
	}
	
	/**
	 * Loads all assets for the specified pack.
	 * @param packToLoad the pack of assets to be loaded
	 */
	public static void load(AssetPack packToLoad) 
	{
		// This only queues the assets. They can be used only after manager.update reports
		// completion or finishLoading returns, as doPreLoad does.
		for (String atlas : packToLoad.getPathsAtlas())
			manager.load(atlas, TextureAtlas.class);
		Gdx.app.log("AssetLoader", "Atlas assets loading started");

		// Each entry is {font path, size}. The size string must parse as an integer, or parseInt
		// throws NumberFormatException.
		for (String paths[] : packToLoad.getPathsFonts())
		{
			FreetypeFontLoader.FreeTypeFontLoaderParameter font = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			// Fonts are flipped to stay consistent with the atlas regions that prepareDictionary
			// flips.
			font.fontParameters.flip = true;
			font.fontParameters.minFilter = Texture.TextureFilter.Linear;
			font.fontParameters.magFilter = Texture.TextureFilter.Linear;
			font.fontParameters.size = Integer.parseInt(paths[1]);
			font.fontFileName = paths[0];
			// The key differs from the file path, so the same file can be loaded at several sizes.
			manager.load(getGenericFontName(paths), BitmapFont.class, font);
		}
		Gdx.app.log("AssetLoader", "Fonts assets loading started");

		for (String sound : packToLoad.getPathsSounds())
			manager.load(sound, Sound.class);
		Gdx.app.log("AssetLoader", "Sounds assets loading started");

		for (String music : packToLoad.getPathsMusic())
			manager.load(music, Music.class);
		Gdx.app.log("AssetLoader", "Musics assets loading started");
	}

	/**
	 * Prepares fast access to specified assets.
	 * @param packToDic the pack of assets to be fast accessed
	 */
	public static void prepareDictionary(AssetPack packToDic)
	{
		Gdx.app.log("AssetLoader", "Atlas assets dictionary preparation started");
		for (String atlasFullPath : packToDic.getPathsAtlas())
		{			
			// get requires the atlas to be fully loaded, so run this only after loading has
			// completed.
			TextureAtlas atlas = manager.get(atlasFullPath, TextureAtlas.class);
			for (Texture texture :  atlas.getTextures())
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			for (TextureAtlas.AtlasRegion region : atlas.getRegions())
			{
				// Keys are atlas path, "|", region name, for the first region of that name. Each
				// region is flipped once; flip toggles, so running this twice on the same loaded
				// pack flips the regions back.
				Dictionary.graphics.put(atlasFullPath + Dictionary.pathAtlasRegionSplit + region.name, atlas.findRegion(region.name));
				region.flip(true, true);
			}
		}

		Gdx.app.log("AssetLoader", "Fonts assets dictionary preparation started");
		for (String [] paths : packToDic.getPathsFonts())
			Dictionary.fonts.put(getGenericFontName(paths), manager.get(getGenericFontName(paths), BitmapFont.class));

		Gdx.app.log("AssetLoader", "Sounds assets dictionary preparation started");
		for (String soundFullPath : packToDic.getPathsSounds())
			Dictionary.sounds.put(soundFullPath, manager.get(soundFullPath, Sound.class));

		Gdx.app.log("AssetLoader", "Musics assets dictionary preparation started");
		for (String musicFullPath : packToDic.getPathsMusic())
			Dictionary.music.put(musicFullPath, manager.get(musicFullPath, Music.class));

		Gdx.app.log("AssetLoader", "Assets dictionary prepared");
	}

	/**
	 * Unloads all assets belonging to the specified pack
	 * @param packToUnload the pack of assets to be unloaded
	 */
	public static void unload(AssetPack packToUnload)
	{
		// Dictionary entries for this pack stay in place and refer to unloaded assets afterwards.
		for (String atlasFullPath : packToUnload.getPathsAtlas())
			manager.unload(atlasFullPath);
		Gdx.app.log("AssetLoader", "Atlas assets unloaded");

		for (String [] paths : packToUnload.getPathsFonts())
			manager.unload(getGenericFontName(paths));
		Gdx.app.log("AssetLoader", "Fonts assets unloaded");

		for (String soundFullPath : packToUnload.getPathsSounds())
			manager.unload(soundFullPath);
		Gdx.app.log("AssetLoader", "Sounds assets unloaded");

		for (String musicFullPath : packToUnload.getPathsMusic())
			manager.unload(musicFullPath);
		Gdx.app.log("AssetLoader", "Musics assets unloaded");
	}
	
	/**
	 * Disposes all loaded assets in the asset manager
	 */
	public static void unloadAll()
	{
		// manager is final and assigned only in the static initializer, so nothing replaces it
		// after dispose.
		manager.dispose();
	}
	
	/**
	 * Prepares the specified pack to be used in the next levels 
	 * (assets keep already loaded)
	 * @param packToPreload pack to be loaded, prepared and kept. 
	 * No dispose will belong to this
	 */
	public static void doPreLoad(AssetPack packToPreload)
	{
		load(packToPreload);			
		// Blocks until everything queued is loaded, including assets queued by earlier load calls.
		manager.finishLoading();
		prepareDictionary(packToPreload);
		Gdx.app.log("AssetLoader", "Preloaded pack finished");
	}
	
	/**
	 * Builds the asset key of a font: file name, then size, then extension.
	 */
	protected static String getGenericFontName(String []pathsFont)
	{
		// Example: ("fonts/arial.ttf", "24") gives "arial24.ttf". The directory is dropped and the
		// extension is kept last so the key still matches the ".ttf" loader. A file name without a
		// dot makes substring throw.
		File tmp = new File(pathsFont[0]);
		String fontFile = tmp.getName().substring(0, tmp.getName().lastIndexOf("."));
		String ext = tmp.getName().substring(tmp.getName().lastIndexOf("."), tmp.getName().length());
		return fontFile + pathsFont[1] + ext;
	}
}
