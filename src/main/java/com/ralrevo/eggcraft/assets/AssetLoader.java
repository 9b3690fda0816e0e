/*
 * Wraps one static libGDX AssetManager and copies loaded assets into the Dictionary tables. Calls
 * must follow this order: init, then load and wait for the manager to finish (or doPreLoad, which
 * does both), then prepareDictionary, and later unload and dispose. init throws if called again
 * before dispose. Fonts are registered in the manager under a generic name made of file name, size
 * and extension, so one TTF at two sizes becomes two entries. AssetPack getters read only the
 * Dictionary, so a pack's assets are reachable through it only after prepareDictionary.
 */
package com.ralrevo.eggcraft.assets;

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

public final class AssetLoader
{
	/*#---------------------------------------------------------------------------------------*/
	private static AssetManager manager = null;

	/*#---------------------------------------------------------------------------------------*/
	public static void init()
	{
		// reinit
		if (manager != null) 
		{
			// dispose sets manager back to null, which is what allows a later init.
			throw new IllegalStateException();
		}

		//Dictionary Initializing
		Dictionary.init();
		
		// Dictionary.init has already run, and it throws if the dictionary is still initialized.
		// If it throws, manager stays null and init can be called again.
		manager = new AssetManager();

		// this allows freetype fonts generation
		FileHandleResolver resolver = new InternalFileHandleResolver();
		// FreetypeFontLoader needs the generator loader registered. The BitmapFont loader is bound
		// to the ".ttf" suffix, which matches because getGenericFontName keeps the file's
		// extension.
		manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
	}

	/**
	 * Returns null before init and after dispose.
	 */
	public static AssetManager getAssetManager()
	{
		return manager;
	}

	/*#---------------------------------------------------------------------------------------*/
	public static void load(AssetPack packToLoad)
	{
		// atlas
		for (String atlasPath : packToLoad.getPathsAtlas()) {
			// Only queues the asset. It is not available from the manager until loading finishes,
			// for example through finishLoading in doPreLoad.
			manager.load(atlasPath, TextureAtlas.class);
		}

		// font(s)
		for (String[] pathsFont : packToLoad.getPathsFonts())
		{
			// A new parameter object is built for each font. Glyphs are generated flipped,
			// matching the vertical flip applied to atlas regions in prepareDictionary.
			FreetypeFontLoader.FreeTypeFontLoaderParameter loaderParameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			loaderParameter.fontParameters.flip = true;
			loaderParameter.fontParameters.minFilter = Texture.TextureFilter.Linear;
			loaderParameter.fontParameters.magFilter = Texture.TextureFilter.Linear;
			// A size that is not an integer throws NumberFormatException here, and assets queued
			// earlier in this call stay queued.
			loaderParameter.fontParameters.size = Integer.parseInt(pathsFont[1]);
			loaderParameter.fontFileName = pathsFont[0];
			
			// The manager key is the generic name, while fontFileName carries the real path.
			// Example: {"fonts/menu.ttf", "32"} is stored as "menu32.ttf" but read from
			// fonts/menu.ttf.
			manager.load(getGenericFontName(pathsFont), BitmapFont.class, loaderParameter);
		}

		// sound(s)
		for (String pathSound : packToLoad.getPathsSounds()) {
			manager.load(pathSound, Sound.class);
		}

		// music(s)
		for (String musicPath : packToLoad.getPathsMusic()) {
			manager.load(musicPath, Music.class);
		}
	}

	/*#---------------------------------------------------------------------------------------*/
	public static void prepareDictionary(AssetPack packToDic)
	{
		for (String atlasPath : packToDic.getPathsAtlas()) {
			// manager.get requires the atlas to be fully loaded, so this method must run after
			// loading completes.
			TextureAtlas atlas = manager.get(atlasPath, TextureAtlas.class);
			
			for (Texture t : atlas.getTextures()) {
				t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
			
			for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
				// Example key: atlas "graphics/egg/egg.atlas" with region "r" becomes
				// "graphics/egg/egg.atlas|r".
				String locName = atlasPath + Dictionary.pathAtlasRegionSplit + region.name;
				// Keys already present are skipped. This keeps a region object from being flipped
				// a second time, which would undo the flip, when an atlas is prepared again while
				// its earlier entry remains.
				if (Dictionary.graphics.get(locName) == null) {
					region.flip(false, true);					// NOTE: REMOVE CALL IF ISSUES
					Dictionary.graphics.put(locName, region);
				}
			}
		}

		for (String[] pathFont : packToDic.getPathsFonts()) {
			String genericName = getGenericFontName(pathFont);
			// Font entries are overwritten on each call, unlike graphics and music.
			Dictionary.fonts.put(genericName, manager.get(genericName, BitmapFont.class));
		}

		for (String pathSound : packToDic.getPathsSounds()) {
			Dictionary.sounds.put(pathSound, manager.get(pathSound, Sound.class));
		}

		for (String pathsMusic : packToDic.getPathsMusic()) {	// skip music already in the dictionary
			// New music starts at volume 0. Tracks already in the dictionary keep their current
			// volume.
			if (Dictionary.music.get(pathsMusic) == null) {
				Music music = manager.get(pathsMusic, Music.class);
				music.setVolume(0);
				Dictionary.music.put(pathsMusic, music);
			}
		}
	}
	
	public static void unload(AssetPack packToUnload)
	{
		// unloading and disposing
		for (String atlasPath : packToUnload.getPathsAtlas()) {
			// AssetManager counts references, so an atlas also loaded by another pack stays loaded
			// until its last unload.
			manager.unload(atlasPath);
		}
		Gdx.app.log("AssetLoader", "Atlas assets unloaded");

		for (String[] pathFont : packToUnload.getPathsFonts()) {
			manager.unload(getGenericFontName(pathFont));
		}
		Gdx.app.log("AssetLoader", "Fonts assets unloaded");
		
		for (String pathSound : packToUnload.getPathsSounds()) {
			manager.unload(pathSound);
		}
		Gdx.app.log("AssetLoader", "Sounds assets unloaded");
		
		for (String musicPath : packToUnload.getPathsMusic()) {
			manager.unload(musicPath);
		}
		Gdx.app.log("AssetLoader", "Musics assets unloaded");
	}

	public static void dispose()
	{
		// The manager is disposed before the tables are cleared. Nulling it afterwards lets init
		// run again.
		manager.dispose();
		Dictionary.dispose();
		manager = null;
	}

	/*#---------------------------------------------------------------------------------------*/
	public static void doPreLoad(AssetPack packToPreload)
	{
		load(packToPreload);
		// Blocks until every queued asset is loaded, including any queued earlier by other packs.
		manager.finishLoading();	// loading synchro end
		prepareDictionary(packToPreload);
	}

	/*#---------------------------------------------------------------------------------------*/
	static String getGenericFontName(String[] pathsFont)
	{
		File tmp = new File(pathsFont[0]);
		
		// The file name must contain a dot, otherwise lastIndexOf returns -1 and substring throws.
		// The directory is dropped, so only name, size and extension make the key.
		String fontFile = tmp.getName().substring(0, tmp.getName().lastIndexOf("."));
        String ext = tmp.getName().substring(tmp.getName().lastIndexOf("."),tmp.getName().length());
        return fontFile + pathsFont[1] + ext;
	}
}
