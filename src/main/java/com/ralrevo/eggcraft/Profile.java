/*
 * Serializable tally of eggs borned, dead and aborted, plus a score, each starting at zero.
 */
package com.ralrevo.eggcraft;

import java.io.Serializable;

final class Profile implements Serializable
{
	public int eggsBorned = 0;
	public int eggsDead = 0;
	public int eggsAborted = 0;
	public int score = 0;
}
