/*
 * Models one egg: a fixed set of Parameter values that gestures push around, plus a life timer
 * that ends in hatching or death. update takes the current time in milliseconds. It springs the
 * tilt back toward its centre while the egg is not held. While the egg is growing, each other
 * parameter in its yellow or red zone adds damage, and the state becomes DEAD on red damage or
 * BORN once bornTime is reached. bornTime starts as a random duration and becomes an absolute time
 * only when initStartTime adds the start time.
 */
package com.ralrevo.eggcraft.core;

import java.io.Serializable;
import java.util.Random;

public final class Egg implements Serializable {
	//========================================================================
	public final static byte GROWING = 0;
	public final static byte DEAD = 1;
	public final static byte BORN = 2;
	private final static float KNOCK_HAPPINESS = 0.1f;
	
	/**
	 * Indexed by the Parameter constants, so it needs at least _COUNT entries.
	 */
	private final Parameter[] params;
	private boolean taken;
	private long bornTime;
	/**
	 * Time of the previous update in milliseconds; it starts at 0, so the first update measures
	 * its delta from time 0.
	 */
	private long lastUpdate;
	private long startTime;
	public boolean isTutorial = false;
	private byte state;

	private final float yellowZoneDamage;
	private final float redZoneDamage;
	//========================================================================
	
	public Egg(long normalLifeDuration, float deviation,
				Parameter[] params) {
		// Default damage rates per second: 0.00002 in a yellow zone and 0.00006 in a red one, each
		// then scaled by DAMAGE's sense in Parameter.affect.
		this(normalLifeDuration, deviation, params, 0.00002f, 0.00006f);
	}
	
	public Egg(long normalLifeDuration, float deviation,
					Parameter[] params,
					float yellowZoneDamage, float redZoneDamage) {
		// Without params the egg gets _COUNT default Parameters, each with bounds 0.2/0.4/0.6/0.8,
		// sense 0.5 and value 0.5.
		if (params == null) {
			params = new Parameter[Parameter._COUNT];
			for (int i = 0; i < params.length; ++i) {
				params[i] = new Parameter();
			}
		}
		// Only a duration at this point; initStartTime turns it into an absolute time.
		this.bornTime = genericBornTime(normalLifeDuration, deviation);
		this.params = params;
		state = GROWING;

		this.yellowZoneDamage = yellowZoneDamage;
		this.redZoneDamage = redZoneDamage;
		
		taken = false;
	}
	
	public Egg() {
		this(100000, 0.1f, null);
	}
	
	public void take() { taken = true; }
	
	public void release() { taken = false; }

	public boolean isTaken(){
		return taken;
	}
	
	/**
	 * Attention: raises happiness as much as one tap of the shipped levels.
	 */
	public void knock() {
		affect(KNOCK_HAPPINESS, Parameter.HAPPINESS);
	}

	public void heat(float energy) {
		affect(energy, Parameter.TEMPERATURE);
	}

	public void rotate(float value) {
		params[Parameter.TILT].affect(value);
	}
	
	public void affect(float value, int param) {
		// TILT is frozen while the egg is taken; rotate skips this check, so the holder can still
		// tilt it.
		if (param != Parameter.TILT || !taken) {
			params[param].affect(value);
		}
	}
	
	public float getValue(int param) {
		return params[param].getValue();
	}
	
	public float getDiscomfort(int param) {
		return params[param].getDiscomfort();
	}
	
	public void update(long curTime) {
		// curTime and lastUpdate are in milliseconds; deltaTime is in seconds.
		float deltaTime = (curTime - lastUpdate) / 1000f;
		float power;
		if (!taken) {
			// Elastic: the force is opposite to the discomfort, so the tilt springs back toward the
			// centre.
			power = getDiscomfort(Parameter.TILT);
			// Dead zone: a discomfort smaller than 0.05 applies no force, so the tilt can rest
			// near the centre.
			if (Math.abs(power) < 0.05f) {
				power = 0;
			}
			// The force grows with the square of both the discomfort and deltaTime. Example:
			// discomfort 0.5 over 0.1 s gives -(0.25 * 0.01 * 200) = -0.5, which Parameter.affect
			// then scales by sense.
			affect((power < 0 ? 1 : -1) * Math.abs(power * power) * deltaTime * deltaTime * 200, Parameter.TILT);
		}
		if (state == GROWING) {
			// Clamping lets the hatch check below fire at bornTime and keeps lastUpdate from
			// moving past it.
			if (curTime > bornTime) {
				curTime = bornTime;
			}
			for (int i = 0; i < Parameter._COUNT; ++i) {
				// DAMAGE adds no damage to itself; each of the other four parameters in yellow or
				// red adds its own share, so the shares stack.
				if (i != Parameter.DAMAGE) {
					int status = getStatusParameter3(i);
					if (status == Parameter.YELLOW) {
						affect(yellowZoneDamage * deltaTime, Parameter.DAMAGE);
					} else if (status == Parameter.RED){
						affect(redZoneDamage * deltaTime, Parameter.DAMAGE);
					}
				}
			}
			// Tutorial eggs still build up damage but never die or hatch here; kill and born still
			// change their state.
			if (!isTutorial) {
				// Death by damage
				if (params[Parameter.DAMAGE].getStatusRange3() == Parameter.RED)
					state = DEAD;

				// Normal aging
				if (curTime >= bornTime) {
					// Runs after the death check, so an egg that reaches red damage at its hatch
					// time ends up BORN.
					state = BORN;
				}
			}
		}
		lastUpdate = curTime;
	}
	
	public void kill() {
		state = DEAD;
	}
	
	public void born() {
		state = BORN;
	}

	public void setBornTime(long bornTime){
		// The argument is taken relative to startTime and replaces the random duration.
		this.bornTime = startTime + bornTime;
	}
	
	public byte getState() {
		return state;
	}
	
	public int getStatusParameter5(int param) {
		return params[param].getStatusRange5();
	}
	
	public int getStatusParameter3(int param) {
		return params[param].getStatusRange3();
	}

	public long getStartTime(){
		return startTime;
	}

	public long getLifeDuration(){
		return bornTime - startTime;
	}

	public long getBornTime(){
		return bornTime;
	}

	public void setParameter(int i, float value){
		params[i].value = value;
	}
	
	void initStartTime(long startTime) {
		this.startTime = startTime;
		// Adds to the duration set by the constructor; each call adds startTime again, so it
		// belongs once per egg.
		bornTime += startTime;
	}
	
	private long genericBornTime(long normal, float deviation) {
		long absDev = (long)(normal * deviation);
		// Uniform in [normal - absDev, normal + absDev). Example: normal 100000 and deviation 0.1
		// give absDev 10000 and a duration from 90000 to 110000 ms.
		return normal - absDev + (long)(new Random().nextDouble() * 2 * absDev);
	}
}
