/*
 * Static lookup tables shared by the whole program; AssetLoader.prepareDictionary fills them once
 * assets have finished loading, and the AssetPack getters read from them.
 */
package com.ralrevo.games.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Hashtable;

public class Dictionary
{

	/**
	 * Separates the atlas path from the region name in graphics keys, as in
	 * "ui/menu.atlas|button". Font keys are the file name with the size added, and sound and music
	 * keys are full paths.
	 */
	public final static String pathAtlasRegionSplit = "|";
	public static Hashtable<String, TextureRegion> graphics = new Hashtable<String, TextureRegion>();
	public static Hashtable<String, BitmapFont> fonts = new Hashtable<String, BitmapFont>();
	public static Hashtable<String, Sound> sounds = new Hashtable<String, Sound>();
	public static Hashtable<String, Music> music = new Hashtable<String, Music>();
}
