/*
 * Builds the game, tutorial and menu level definitions and, from main, hands each to toLocalFile
 * with a path under levels/. Each level pairs a World with an AssetPack listing atlas, font, sound
 * and music paths; the menu level gets an AssetPack only. Both worlds share the same parameter
 * array and player setup. They differ in egg arguments, day length and start hour, and in events:
 * the game gets a randomized list of wind and rain events sorted by start time plus a per-event
 * parameter table, while the tutorial gets an empty list and an all-zero table.
 */
package com.ralrevo.eggcraft;

import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Event;
import com.ralrevo.eggcraft.core.Parameter;
import com.ralrevo.eggcraft.core.Player;
import com.ralrevo.eggcraft.core.World;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

public final class LevelCreator
{	
	/*#---------------------------------------------------------------------------------------*/
	private static final Random rand = new Random();

	/*#---------------------------------------------------------------------------------------*/
	public static void main(String[] args)
	{
		Level game, tutor;

		// gameLevel builds a new randomized event schedule on every call, so the game level
		// written here can differ from run to run.
		game = gameLevel();
		game.toLocalFile("levels/game");
		
		tutor = tutorLevel();
		tutor.toLocalFile("levels/tutor");
		
		Level menu = menuLevel();
		menu.toLocalFile("levels/menu.assets");
	}

	public static AssetPack menuAssets()
	{
		// Font entries are {path, size} pairs. The size string must parse as an integer, because
		// AssetLoader.load passes it to Integer.parseInt. Each file name and size pair must also
		// be unique within the pack, or the AssetPack constructor throws.
		return new AssetPack(
				new String[] {
					"graphics/menu/menu.atlas",	// menu.atlas slot need for buttons and more...
					"graphics/nature/nature.atlas"
				},
				new String[][] {
					{ "fonts/" + Db.font.console[0] + ".ttf", Db.font.console[1] },
					{ "fonts/" + Db.font.menu[0] + ".ttf", Db.font.menu[1] } 
				},
				new String[] {
				},
				new String[] {
					"music/main_menu.mp3"
				});
	}

	public static AssetPack gameAssets()
	{
		// The atlas order differs from the other packs, but AssetPack finds atlases by file name,
		// so the order does not change lookups.
		return new AssetPack(
				new String[] {
					"graphics/nature/nature.atlas",
					"graphics/egg/egg.atlas",
					"graphics/indicator/indicator.atlas",
					"graphics/menu/menu.atlas"	// menu.atlas slot need for buttons and more...
				},
				new String[][] {
					{ "fonts/" + Db.font.menu[0] + ".ttf", Db.font.menu[1] },
					{ "fonts/" + Db.font.born[0] + ".ttf", Db.font.born[1] } 
				},
				new String[] {
					"sounds/tap_sound.wav"
				},
				new String[] {
					"music/day_music.mp3",
					"music/night_music.mp3",
					"music/rain_music.mp3",
					"music/wind_music.mp3"
				});
	}

	public static AssetPack tutorAssets()
	{
		// Only day and night music is listed here, and tutorWorld schedules no rain or wind
		// events.
		return new AssetPack(
				new String[] {
					"graphics/menu/menu.atlas",		// menu.atlas slot need for buttons and more...
					"graphics/egg/egg.atlas",
					"graphics/nature/nature.atlas",
					"graphics/indicator/indicator.atlas"
				},
				new String[][] {
					{ "fonts/" + Db.font.console[0] + ".ttf", Db.font.console[1] },
					{ "fonts/" + Db.font.tutor[0] + ".ttf", Db.font.tutor[1] } 
				},
				new String[] {
					"sounds/tap_sound.wav"
				},
				new String[] {
					"music/day_music.mp3",
					"music/night_music.mp3"
				});
	}

	/*#---------------------------------------------------------------------------------------*/
	public static World gameWorld()
	{
		Egg egg;
		Player player;
		Parameter[] params;
		
		World world;
		ArrayList<Event> e;
		float[][] configs;

		params = params();
		egg = new Egg(180000, 0, params, 0.01f, 0.1f);
		player = player();
		e = events();
		configs = eventConfigs();

		world = new World(egg, player, configs, e);
		
		// A game day lasts 72000 ticks and starts at 8:00. The tutorial day lasts 30000 ticks and
		// starts at 4:00.
		world.time.setDayDurationTicks(72000);
		world.time.setInitialDayTime(8, 0);
		world.time.setTimeFactor(1.0d);
		
		return world;
	}
	
	public static World tutorWorld()
	{
		Egg egg;
		Player player;
		Parameter[] params;
		
		World world;
		ArrayList<Event> e;
		float[][] configs;

		params = params();
		egg = new Egg(100000, 0.1f, params, 0, 0);
		player = player();
		e = new ArrayList<Event>();
		// The tutorial has no events, but it still gets a table of zeros so the world receives the
		// same shape as the game world's eventConfigs.
		configs = new float[Event._COUNT][Parameter._COUNT];

		world = new World(egg, player, configs, e);
		
		world.time.setDayDurationTicks(30000);
		world.time.setInitialDayTime(4, 0);
		world.time.setTimeFactor(1.0d);
		egg.isTutorial = true;
		
		return world;
	}
	
	public static Level gameLevel()
	{
		return new Level(gameWorld(), gameAssets());
	}
	
	public static Level tutorLevel()
	{
		return new Level(tutorWorld(), tutorAssets());
	}
	
	public static Level menuLevel()
	{
		return new Level(menuAssets());
	}
	
	/*#---------------------------------------------------------------------------------------*/
	private static float[][] eventConfigs()
	{
		// Event type by parameter table where only the listed cells are set and every other cell
		// stays 0. It is the same shape the tutorial world passes.
		float p[][] = new float[Event._COUNT][Parameter._COUNT];

		p[Event.CONSTANT][Parameter.HAPPINESS] = -0.005f;
		p[Event.CONSTANT][Parameter.CONSISTENCE] = 0.005f;
		p[Event.CONSTANT][Parameter.DAMAGE] = -0.005f;
		
		p[Event.DAY][Parameter.TEMPERATURE] = -0.0025f;
		p[Event.DAY][Parameter.HAPPINESS] = 0.003f;
		
		p[Event.NIGHT][Parameter.TEMPERATURE] = -0.005f;
		
		p[Event.RAIN][Parameter.TEMPERATURE] = -0.02f;
		p[Event.RAIN][Parameter.HAPPINESS] = -0.03f;
		
		p[Event.WIND][Parameter.TEMPERATURE] = -0.02f;
		p[Event.WIND][Parameter.TILT] = 0.06f;
		
		return p;
	}

	private static Parameter[] params()
	{
		Parameter[] params = new Parameter[Parameter._COUNT];
		
		// DAMAGE is skipped here because it alone is built with custom arguments below. Building
		// a default one first would only be replaced.
		for (int i = 0; i < params.length; ++i) {
			if (i == Parameter.DAMAGE) {
				continue;
			}
			
			params[i] = new Parameter();
		}
		
		params[Parameter.DAMAGE] = new Parameter(new float[] { -1.0f, -0.5f, 0.5f, 1.0f }, 0.5f, 0.0f);
		
		return params;
	}
	
	private static ArrayList<Event> events()
	{
		double start, dur;
		ArrayList<Event> e = new ArrayList<Event>();

		// wind events generating
		start = (int)(Math.random() * 12) + 6;	// random start time
		// Each pass adds one wind event and moves start past its end plus a gap. The loop ends
		// once start reaches 180 or the remaining room is too short.
		while (start < 180) {
			dur = next(7, 20);	// random duration
			// Clamps the end to 175. Example: start 170 with dur 10 would end at 180, so dur
			// becomes 5.
			if (start + dur > 175) {
				dur = 175 - start;
			}
			// After clamping, a wind shorter than 5 ends generation. For example, start 172 leaves
			// only 3. Every added wind therefore spans at least 5 and ends by 175.
			if (dur < 5) {
				break;
			}
			
			e.add( wind(start, dur) );
			
			// Next start is the whole part of the previous end plus a random gap in [20, 40),
			// truncated again. Example: start 10, dur 12.4 gives end 22.4, and 22 + 31.7 gives a
			// next start of 53.
			start = (int)(start + dur) + next(20, 40);
			start = (int)start;		// converting to int
		}

		// rain events generating
		start = (int)(Math.random() * 12) + 6;	// random start time
		while (start < 180) {
			// Rain durations are drawn from [20, 50). A clamped rain shorter than 15 stops
			// generation, and the gaps between rains are drawn from [50, 90).
			dur = next(20, 50);
			if (start + dur > 175) {
				dur = 175 - start;
			}
			if (dur < 15) {
				break;
			}
			
			e.add( rain(start, dur) );
			
			start = (int)(start + dur) + next(50, 90);
			start = (int)start;
		}
		
		Event[] evs = new Event[e.size()];
		e.toArray(evs);
		// All winds are added before all rains, so the list is grouped by kind. Sorting by start
		// time interleaves the two kinds. Arrays.sort on objects is stable, so a wind and a rain
		// with equal starts keep wind first.
		Arrays.sort(evs, new Comparator<Event>() {
			@Override
			public int compare(Event o1, Event o2) {
				return Long.compare(o1.getStartTime(), o2.getStartTime());
			}
		});

		// The same list object is refilled in sorted order and returned.
		e.clear();
		e.addAll(Arrays.asList(evs));
		
		return e;
	}
	
	/*#---------------------------------------------------------------------------------------*/
	private static Player player()
	{
		Player player = new Player();
		player.rubTemperature = 0.0001f;
		player.swipeTemperature = -0.05f;
		player.tapHappiness = 0.1f;
		player.shakeConsistence = -1.0f;
		
		return player;
	}

	/*#---------------------------------------------------------------------------------------*/
	private static Event wind(double start, double dur)
	{
		// Start and end are multiplied by 1000 and truncated to long. Example: start 10 and dur
		// 12.4 give 10000 and 22400.
		return new Event(Event.WIND, 
				(long)(start * 1000),
				(long)((start + dur) * 1000),
				new Random().nextBoolean());
	}
	
	private static Event rain(double start, double dur)
	{
		return new Event(Event.RAIN, 
				(long)(start * 1000),
				(long)((start + dur) * 1000));
	}

	private static double next(double s, double e)
	{
		// Uniform value in [s, e). Example: next(7, 20) with nextDouble 0.5 gives 0.5 * 13 + 7 =
		// 13.5.
		return rand.nextDouble() * (e - s) + s;
    }
}
