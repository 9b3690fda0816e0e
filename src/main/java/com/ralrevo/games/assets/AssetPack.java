package com.ralrevo.games.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.File;

/**
 * Holds the asset paths of one pack and looks assets up by bare file name in Dictionary, which
 * AssetLoader.prepareDictionary fills.
 */
public class AssetPack 
{
	private String []pathsAtlas;
	private String [][]pathsFonts;
	private String []pathsSounds;
	private String []pathsMusic;

	/**
	 * Creates a new assets pack. Every filename should be distincts. 
	 * Folder structure can be used.
	 * @param pathsAtlas textureatlas' binary files
	 * @param pathsFonts truetypefonts. The second index of the matrix is used to manage size.
	 * @param pathsSounds sounds
	 * @param pathsMusic musics
	 */
	public AssetPack(String [] pathsAtlas, 
					 String [][] pathsFonts, 
					 String [] pathsSounds, 
					 String [] pathsMusic)
	{		
		// Null arrays throw NullPointerException in the checks, while empty arrays are accepted.
		// Duplicates are judged by file name without the directory, because lookups ignore
		// folders.
		if (!checkPathNames(pathsAtlas))
			throw new IllegalArgumentException("There are duplicated atlas' names");
		this.pathsAtlas =  pathsAtlas.clone();
		if (!checkPathFonts(pathsFonts))
			throw new IllegalArgumentException("There are duplicated fonts' names");
		// clone copies only the outer array, so the {path, size} pairs stay shared with the
		// caller.
		this.pathsFonts = pathsFonts.clone();
		if (!checkPathNames(pathsSounds))
			throw new IllegalArgumentException("There are duplicated sounds' names");
		this.pathsSounds = pathsSounds.clone();
		if (!checkPathNames(pathsMusic))
			throw new IllegalArgumentException("There are duplicated musics' names");
		this.pathsMusic = pathsMusic.clone();
	}
	
	/**
	 * Returns a textureregion searching by texture atlas file and region name.
	 * @param atlasName filename of the texture atlas where searching
	 * @param regionName region to be searched
	 * @return the TextureRegion requested
	 */
	public TextureRegion getTextureRegion(String atlasName, String regionName)
	{
		// Matches the file name without its extension and returns the first hit. Null is returned
		// when no atlas matches, or when the region or dictionary entry is absent.
		for (String atlasSearchName : this.pathsAtlas)
		{
			File atlasFH = new File (atlasSearchName);
			String atlasFHName = atlasFH.getName().substring(0, atlasFH.getName().lastIndexOf("."));
			if (atlasFHName.equals(atlasName))
				return Dictionary.graphics.get(atlasSearchName + Dictionary.pathAtlasRegionSplit + regionName);
		}
		return null;
	}
	
	/**
	 * Returns a bitmapfont searching by truetype file and font size.
	 * @param fontName filename (not path) of the truetypefont file
	 * @param sizeFont size of the rendered font
	 * @return BitmapFont requested
	 */
	public BitmapFont getFont(String fontName, String sizeFont)
	{
		for (String []searchNames : this.pathsFonts)
		{
			File fontFH = new File (searchNames[0]);
			String fontFHName = fontFH.getName().substring(0, fontFH.getName().lastIndexOf("."));
			// Size is compared as text, so "024" does not match "24".
			if (fontName.equals(fontFHName) && searchNames[1].equals(sizeFont))
				return Dictionary.fonts.get(AssetLoader.getGenericFontName(searchNames));
		}
		return null;
	}
	
	/**
	 * Returns a Sound file searching by filename
	 * @param soundName sound filename
	 * @return requested sound
	 */
	public Sound getSound(String soundName)
	{
		for (String soundSearchName : this.pathsSounds)
		{			
			File soundFH = new File (soundSearchName);
			String soundFHName = soundFH.getName().substring(0, soundFH.getName().lastIndexOf("."));
			if (soundFHName.equals(soundName))
				return Dictionary.sounds.get(soundSearchName);
		}
		return null;
	}
	
	/**
	 * Returns a Music file searching by filename
	 * @param musicName music filename
	 * @return requested music
	 */
	public Music getMusic(String musicName)
	{
		for (String musicSearchName : this.pathsMusic)
		{			
			File musicFH = new File (musicSearchName);
			String musicFHName = musicFH.getName().substring(0, musicFH.getName().lastIndexOf("."));
			if (musicFHName.equals(musicName))
				return Dictionary.music.get(musicSearchName);
		}
		return null;
	}

	/**
	 * Checks if all filenames (not path) are distinct
	 * @param pathsNames filenames to check (relative path can be used). 
	 * @return true if the names differ. False otherwise
	 */
	private boolean checkPathNames(String[] pathsNames)
	{
		// Each pair is compared both ways, which is quadratic in the number of paths.
		for (int i = 0; i < pathsNames.length; i++)
		{
			File fileCheck = new File(pathsNames[i]);
			for (int j = 0; j < pathsNames.length; j++)
			{
				File file = new File(pathsNames[j]);
				if (i != j)
					if (fileCheck.getName().equals(file.getName()))
						return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks duplicated fonts in paths. Two fonts are 
	 * different if size or name (without path) differ
	 * @param paths path to check
	 * @return true if all fonts differ. False otherwise
	 */
	private boolean checkPathFonts(String[][] paths)
	{
		// Fonts collide when their keys match. For example, "a/arial.ttf" and "b/arial.ttf" at
		// "24" both give "arial24.ttf". Each entry needs at least two elements.
		String genericFontsNames[] = new String[paths.length];
		for (int i = 0; i < genericFontsNames.length; i++)
			genericFontsNames[i] = AssetLoader.getGenericFontName(paths[i]);
		return this.checkPathNames(genericFontsNames);
	}
	
	/**
	 * Returns the internal array, not a copy, so changes made through it affect later loading and
	 * lookups.
	 */
	public String[] getPathsAtlas() 
	{ 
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
