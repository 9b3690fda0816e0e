package com.ralrevo.eggcraft;

import com.ralrevo.eggcraft.core.Parameter;

/**
 * Keeps the profile and the game level in progress, both in local files.
 */
public final class GameStateController
{
	private final Profile profile;
	private Level gameLevel;

	GameStateController()
	{
		Profile saved = (Profile) EggCraft.readLocal("profile");
		profile = saved != null ? saved : new Profile();
		gameLevel = (Level) EggCraft.readLocal("game");
	}

	/**
	 * An unfinished level that the new one replaces counts as aborted.
	 */
	public void startNewLevel(Level level)
	{
		if (gameLevel != null) {
			profile.eggsAborted++;
		}
		gameLevel = level;
		save();
	}

	/**
	 * null when no game is in progress.
	 */
	public Level getGameLevel()
	{
		return gameLevel;
	}

	public void failLevel()
	{
		profile.eggsDead++;
		gameLevel = null;
		save();
	}

	public void completeLevel()
	{
		profile.eggsBorned++;
		profile.score += getScore();
		gameLevel = null;
		save();
	}

	/**
	 * 2000 for an egg without damage, 0 at full damage.
	 */
	public int getScore()
	{
		return (int) (2000 * (1 - gameLevel.world.getEgg().getValue(Parameter.DAMAGE)));
	}

	public String profileToString()
	{
		return "Born: " + profile.eggsBorned + "  Dead: " + profile.eggsDead + "  Aborted: "
				+ profile.eggsAborted + "  Score: " + profile.score;
	}

	void save()
	{
		EggCraft.writeLocal("profile", profile);
		EggCraft.writeLocal("game", gameLevel);
	}
}
