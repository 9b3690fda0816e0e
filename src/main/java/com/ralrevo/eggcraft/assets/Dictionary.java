/*
 * Global name-to-asset tables filled by AssetLoader.prepareDictionary and read by AssetPack. init
 * creates them and dispose clears and nulls them. Graphics keys are atlas path, then "|", then
 * region name. Fonts are keyed by generic font name, and sounds and music by path.
 */
package com.ralrevo.eggcraft.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Hashtable;

public final class Dictionary
{
	/*#---------------------------------------------------------------------------------------*/
	public static final String pathAtlasRegionSplit = "|";
	
	/**
	 * These tables are null before init and after dispose, so any access then throws
	 * NullPointerException.
	 */
	public static Hashtable<String, TextureRegion> graphics = null;
	public static Hashtable<String, BitmapFont> fonts = null;
	public static Hashtable<String, Sound> sounds = null;
	public static Hashtable<String, Music> music = null;

	/**
	 * init sets this flag and dispose clears it. init is allowed only while it is false.
	 */
	private static boolean initialized = false;

	/*#---------------------------------------------------------------------------------------*/
	public static void init()
	{
		// check for re-initialization of all dictionary to avoid using re-inited!
		if (initialized) {
			throw new IllegalStateException("Umri bezrukiy");
		}
		
		graphics = new Hashtable<String, TextureRegion>();
		fonts = new Hashtable<String, BitmapFont>();
		sounds = new Hashtable<String, Sound>();
		music = new Hashtable<String, Music>();
		
		initialized = true;
	}
	
	public static void dispose()
	{
		// Only empties and drops the tables and does not dispose the asset objects;
		// AssetLoader.dispose disposes the manager before calling this.
		graphics.clear();
		graphics = null;
		
		fonts.clear();
		fonts = null;
		
		music.clear();
		music = null;
		
		sounds.clear();
		sounds = null;
		
		initialized = false;
	}
}
