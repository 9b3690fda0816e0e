/*
 * Wraps a loaded particle effect and one named emitter stretched to the screen width, keeping the
 * user's pause state apart from the temporary pauses made when the screen pauses and resumes.
 */
package com.ralrevo.eggcraft.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.ralrevo.eggcraft.EggCraft;

public final class EcParticleEffect {
  private final ParticleEffect effect;
  private final ParticleEmitter emitter;
  private boolean paused;

  public EcParticleEffect(final String effectDir, final String emitterName) {
    effect = new ParticleEffect();
    // The effect file is effectDir/emitterName.p, and its images are loaded from effectDir itself.
    effect.load(EggCraft.files.internal(effectDir + "/" + emitterName + ".p"),
        EggCraft.files.internal(effectDir));
    effect.setPosition(0.0f, 0.0f);

    emitter = effect.findEmitter(emitterName);
    // Starting non-continuous matches paused = true below, so nothing emits continuously until
    // resume() is called.
    emitter.setContinuous(false);
    emitter.getSpawnWidth().setHigh(Gdx.graphics.getWidth());
    emitter.getSpawnWidth().setLow(Gdx.graphics.getWidth());
    // Integer division, so a 600-pixel-wide screen gives a particle X scale between 12 and 20.
    emitter.getXScale().setHigh(Gdx.graphics.getWidth() / 30);
    emitter.getXScale().setLow(Gdx.graphics.getWidth() / 50);
    paused = true;
  }

  public void draw(final Batch batch, final float delta) {
    if (effect != null) {
      effect.draw(batch, delta);
    }
  }

  public void onScreenPause() {
    rawPause();
  }

  /**
   * Restores emission only if the user had not paused it through pause().
   */
  public void onScreenResume() {
    if (!paused) {
      rawResume();
    }
  }

  public void pause() {
    rawPause();
    paused = true;
  }

  public void resume() {
    rawResume();
    paused = false;
  }

  public boolean isPaused() {
    return paused;
  }

  private void rawPause() {
    if (emitter != null) {
      emitter.setContinuous(false);
    }
  }

  private void rawResume() {
    if (emitter != null) {
      emitter.setContinuous(true);
    }
  }
}
