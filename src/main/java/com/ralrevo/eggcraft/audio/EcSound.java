/*
 * Wraps a one-shot libGDX Sound with its own volume and plays it only while the global sounds
 * setting is on; no fade goes through the mixer.
 */
package com.ralrevo.eggcraft.audio;

import com.badlogic.gdx.audio.Sound;
import com.ralrevo.eggcraft.EggCraft;

/**
 * Decorator for {@link Sound} class.
 */
public final class EcSound {
    //========================================================================
    private final Sound sound;
    private float volume;
    //========================================================================

    public EcSound(Sound sound, float volume) {
        this.sound = sound;
        this.volume = volume;
    }

    public void play() {
        // With sounds off the call is dropped, not saved, so this sound will not play later.
        if (EggCraft.isSoundsOn()) {
            sound.play(volume);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
