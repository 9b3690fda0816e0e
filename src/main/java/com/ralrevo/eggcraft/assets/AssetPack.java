/*
 * Holds one level's atlas, font, sound and music path lists and resolves short names to loaded
 * assets. The constructor rejects duplicate file names within each list and keeps shallow clones
 * of the arrays. AssetLoader reads the lists to load, prepare and unload. The getters look up the
 * Dictionary, so they find nothing until prepareDictionary has run for this pack.
 */
package com.ralrevo.eggcraft.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.File;
import java.io.Serializable;

public final class AssetPack implements Serializable
{
	/*#---------------------------------------------------------------------------------------*/
	private String[]		pathsAtlas;
	private String[][]	pathsFonts;		// [*][0]=FileName, [*][1]=SizeInPixels
	private String[]		pathsSounds;
	private String[]		pathsMusic;

	/*#---------------------------------------------------------------------------------------*/
	public AssetPack(String[] pathsAtlas, String[][] pathsFonts, String[] pathsSounds, String[] pathsMusic)
	{
		// Atlas path check
		if (!checkPathNames(pathsAtlas)) {
			// Duplicates are judged by file name alone, so "a/x.atlas" and "b/x.atlas" are
			// rejected together.
			throw new IllegalArgumentException("There are duplicated atlas' names");
		}
		// clone() copies only the outer array, so a caller later changing its own array does not
		// change the pack.
		this.pathsAtlas = pathsAtlas.clone();
		
		// Fonts path check
		if (!checkPathFonts(pathsFonts)) {
			// Fonts are compared by generic name, so one file at two sizes is allowed, but one
			// name at the same size in two directories is not.
			throw new IllegalArgumentException("There are duplicated fonts' names");
		}
		// Only the outer array is copied; the inner {path, size} pairs are still the caller's
		// arrays.
		this.pathsFonts = pathsFonts.clone();
		
		// Sounds path check
		if (!checkPathNames(pathsSounds)) {
			throw new IllegalArgumentException("There are duplicated sounds' names");
		}
		this.pathsSounds = pathsSounds.clone();
		
		// Music path check
		if (!checkPathNames(pathsMusic)) {
			throw new IllegalArgumentException("There are duplicated musics' names");
		}
		this.pathsMusic = pathsMusic.clone();
	}

	/*#---------------------------------------------------------------------------------------*/
	// looks up a region by atlas file name (without extension) and region name
	public TextureRegion getTextureRegion(String atlasName, String regionName)
	{
		// Atlas file names are unique within the pack, so at most one path matches. The result is
		// null if no atlas matches or the region key is absent from the Dictionary.
		for (String atlasPath : pathsAtlas)
		{
			File tmp = new File(atlasPath);
			String fileName = tmp.getName().substring(0, tmp.getName().lastIndexOf("."));
			
			if (fileName.equals(atlasName)) {
				return Dictionary.graphics.get(atlasPath + Dictionary.pathAtlasRegionSplit + regionName);
			}
		}

		return null;
	}

	public BitmapFont getFont(String fontName, String sizeFont)
	{
		for (String[] pathFont : pathsFonts)
		{
			File tmp = new File(pathFont[0]);
			String fontFile = tmp.getName().substring(0, tmp.getName().lastIndexOf("."));
			
			// Both the name, without directory or extension, and the exact size string must match,
			// so "32" and "032" are different.
			if (fontName.equals(fontFile) && pathFont[1].equals(sizeFont)) {
	    		return Dictionary.fonts.get(AssetLoader.getGenericFontName(pathFont));
			}
		}

		return null;
	}
	
	public BitmapFont getFont(String[] fontNameAndSize)
	{
		// Takes the same two-element {name, size} form, with the name at index 0 and the size
		// string at index 1.
		return getFont(fontNameAndSize[0], fontNameAndSize[1]);
	}
	
	public Sound getSound(String soundName)
	{
		for (String soundPath : pathsSounds)
		{
			File tmp = new File(soundPath);
			String fileName = tmp.getName().substring(0, tmp.getName().lastIndexOf("."));
			
			if (fileName.equals(soundName)) {
	    		// The Dictionary is keyed by full path, as prepareDictionary stores it.
	    		return Dictionary.sounds.get(soundPath);
			}
		}

		return null;
	}
	
	public Music getMusic(String musicName)
	{
		for (String musicPath : pathsMusic)
		{
			File tmp = new File(musicPath);
			String fileName = tmp.getName().substring(0, tmp.getName().lastIndexOf("."));
			
			if (fileName.equals(musicName)) {
	    		return Dictionary.music.get(musicPath);
			}
		}

		return null;
	}

	/*#---------------------------------------------------------------------------------------*/
	private boolean checkPathNames(String[] pathsNames)
	{
	    // Compares every pair of entries. An empty or single-element array passes, such as the
	    // empty sound list in the menu pack.
	    for (int i = 0; i < pathsNames.length; ++i) {
	    	File tmpCheck = new File(pathsNames[i]);
	    	
	        for (int j = 0; j < pathsNames.length; ++j) {
	        	File tmp = new File(pathsNames[j]);
	        	
	        	if (i != j && tmpCheck.getName().equals(tmp.getName())) {
					return false;
				}
	        }
	    }
	    
		return true;
	}
	
	private boolean checkPathFonts(String[][] paths)
	{
		// Font entries are reduced to generic names first, so the duplicate check runs on name
		// plus size.
		String[] genericFontsNames = new String[paths.length];
		
		for (int i = 0; i < genericFontsNames.length; ++i) {
			genericFontsNames[i] = AssetLoader.getGenericFontName(paths[i]);
		}
		
		return checkPathNames(genericFontsNames);
	}

	/*#---------------------------------------------------------------------------------------*/
	public String[] getPathsAtlas()
	{
		// Returns the internal array itself, so changes by a caller alter this pack.
		return pathsAtlas;
	}

	public String[][] getPathsFonts()
	{
		return pathsFonts;
	}

	public String[] getPathsSounds()
	{
		return pathsSounds;
	}
	
	public String[] getPathsMusic()
	{
		return pathsMusic;
	}
}
