/*
 * Serializable holder of three flags: music, sounds and forced tutorial. Each defaults to false.
 */
package com.ralrevo.eggcraft;

import java.io.Serializable;

final class Settings implements Serializable
{
	public boolean musicOn;
	public boolean soundsOn;
	public boolean forceTutorial;
}
