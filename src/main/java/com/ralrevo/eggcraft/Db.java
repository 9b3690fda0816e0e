package com.ralrevo.eggcraft;

/**
 * Fixed data of the game.
 */
public final class Db
{
	/**
	 * {font file name in fonts/ without ".ttf", size in pixels}
	 */
	public static final class font
	{
		public static final String[] console = { "console", "16" };
		public static final String[] menu = { "menu", "32" };
		public static final String[] born = { "born", "64" };
		public static final String[] tutor = { "tutor", "24" };
	}
}
