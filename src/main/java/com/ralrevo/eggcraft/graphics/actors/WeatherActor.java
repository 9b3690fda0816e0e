package com.ralrevo.eggcraft.graphics.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralrevo.eggcraft.audio.EcMusic;
import com.ralrevo.eggcraft.graphics.EcParticleEffect;

/**
 * Weather actor is supposed to provide easy access to everything related
 * to weather conditions. Invoke actor's lifecycle methods(draw, resume, pause)
 * to manage weather's stuff.
 *
 */
public final class WeatherActor extends Actor {

	/**
	 * Particle effect related to weather
	 */
	private EcParticleEffect effect;

	/**
	 * Music related to weather
	 */
	private EcMusic music;

	/**
	 * Is this weather actor paused
	 */
	private boolean paused = true;

	/**
	 * Create a WeatherActor instance.
	 * Use it when no weather needed actually.
	 */
	public WeatherActor() {
	}

	public WeatherActor(EcMusic music) {
		this.music = music;
	}

	public WeatherActor(EcParticleEffect effect) {
		this.effect = effect;
	}

	public WeatherActor(EcParticleEffect effect, EcMusic music) {
		this.effect = effect;
		this.music = music;
	}

	/**
	 * We should draw the stuff only when not null.
	 * The same about other stuff.
     */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Only the particle effect needs drawing. The batch tint takes this actor's color, whose
		// alpha the fade actions animate, scaled by the parent's alpha.
		if (effect != null) {
			batch.setColor(getColor());
			batch.getColor().a *= parentAlpha;
			effect.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

	/**
	 * Starts out paused, so the first call starts the effect and music. Repeated calls do nothing
	 * until pause runs, which keeps fades and playback from stacking.
	 */
	public void resume() {
		if (paused) {
			if (effect != null) effect.resume();
			if (music != null) music.play();
			// Fades over 0.1 seconds; the resulting alpha feeds the tint used in draw.
			addAction(Actions.fadeIn(0.1F));
			paused = false;
		}
	}

	/**
	 * Mirror of resume: only acts while running, and leaves the actor marked paused.
	 */
	public void pause() {
		if (!paused) {
			if (effect != null) effect.pause();
			if (music != null) music.pause();
			addAction(Actions.fadeOut(0.1F));
			paused = true;
		}
	}

	/**
	 * Swapping music or effect does not start or stop anything; the new one follows the next
	 * resume or pause.
	 */
	public void setMusic(EcMusic music) {
		this.music = music;
	}

	public EcMusic getMusic() {
		return this.music;
	}

	public void setParticleEffect(EcParticleEffect effect) {
		this.effect = effect;
	}

	public EcParticleEffect getParticleEffect() {
		return this.effect;
	}


}
