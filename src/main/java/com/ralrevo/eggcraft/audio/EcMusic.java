/*
 * Wraps a Music track with a target volume, a music-or-sound category and default fade times.
 * Every volume change goes through the shared EggCraft.mixer, so starts, pauses and stops fade
 * rather than cut. The playing flag records whether the game asked for the track, apart from
 * whether it is audible. play, pause and stop set that flag; the screen hooks and category on/off
 * hooks leave it alone. So a track silenced by a settings toggle or by minimizing can come back
 * when the matching hook fires. isTurnedOn gates each start on the minimized state and the
 * category's switch.
 */
package com.ralrevo.eggcraft.audio;

import com.badlogic.gdx.audio.Music;
import com.ralrevo.eggcraft.EggCraft;

/**
 * Decorator for {@link Music} class.
 */
public final class EcMusic {
    //========================================================================
    private final Music music;
    /**
     * Target volume for fade-ins; it is kept while the track is silent and changed only by
     * changeVolume.
     */
    private float volume;
    private final boolean isMusic;
    public float fadeInDur;
    public float fadeOutDur;
    public boolean stopOnHide;

    /**
     * True between a play call and the next pause or stop call, whether or not sound is actually
     * coming out.
     */
    private boolean playing;
    //========================================================================

    public EcMusic(Music music, float volume, boolean isMusic) {
        this.music = music;
        this.isMusic = isMusic;
        this.volume = volume;
    }

    /**
     * Sets the default fade times used by the no-argument play, pause and stop and by every screen
     * and category hook.
     */
    public void adjust(float fadeInDur, float fadeOutDur, boolean stopOnHide) {
        this.fadeInDur = fadeInDur;
        this.fadeOutDur = fadeOutDur;
        this.stopOnHide = stopOnHide;
    }

    public void onScreenPause() {
        if (music.isPlaying()) {
            // Fades to 0 and then pauses; playing is left set, so onScreenResume can restart the
            // track.
            EggCraft.mixer.smooth(music, 0, fadeOutDur, true, false);
        }
    }

    public void onScreenResume() {
        // Only restarts a track the game had asked for and whose category is enabled.
        if (playing && isTurnedOn()) {
            EggCraft.mixer.smooth(music, volume, fadeInDur, false, false);
            music.play();
        }
    }

    public void onScreenHide() {
        if (music.isPlaying()) {
            // Same as onScreenPause, but the mixer also stops the track after the fade when
            // stopOnHide is set.
            EggCraft.mixer.smooth(music, 0, fadeOutDur, true, stopOnHide);
        }
    }

    /**
     * Only the matching category reacts, and only a track that play() requested restarts; rawPlay
     * leaves playing unchanged.
     */
    public void onSoundsOn() {
        if (!isMusic && playing) {
            rawPlay(fadeInDur);
        }
    }

    public void onSoundsOff() {
        if (!isMusic) {
            // Acts whatever playing is, and leaves it unchanged so onSoundsOn can restore the
            // track.
            rawPause(fadeOutDur);
        }
    }

    public void onMusicOn() {
        if (isMusic && playing) {
            rawPlay(fadeInDur);
        }
    }

    public void onMusicOff() {
        if (isMusic) {
            rawPause(fadeOutDur);
        }
    }

    /**
     * The new volume is kept even when the track is not playing and is used by the next fade-in.
     */
    public void changeVolume(float volume, float dur) {
        this.volume = volume;
        if (music.isPlaying()) {
            EggCraft.mixer.smooth(music, volume, dur, false, false);
        }
    }

    public void play() {
        play(fadeInDur);
    }
    /**
     * playing is set even when the category is off and nothing starts, so a later on hook plays
     * it.
     */
    public void play(float fadeInDur) {
        rawPlay(fadeInDur);
        playing = true;
    }

    public void pause() {
        pause(fadeOutDur);
    }
    public void pause(float fadeOutDur) {
        rawPause(fadeOutDur);
        playing = false;
    }

    public void stop() {
        stop(fadeOutDur);
    }
    public void stop(float fadeOutDur) {
        rawStop(fadeOutDur);
        playing = false;
    }

    public Music getMusic() {
        return music;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isMusic() {
        return isMusic;
    }

    private boolean isTurnedOn() {
        // Example: a music-category track while music is on and the window is not minimized gives
        // true; the same track while minimized gives false.
        return !EggCraft.isMinimized() && ((isMusic && EggCraft.isMusicOn()) || (!isMusic && EggCraft.isSoundsOn()));
    }

    private void rawPlay(float fadeInDur) {
        // After an earlier fade-out the volume is 0, so playback ramps up from silence. A track
        // still fading out is taken over, so the fade's pause no longer silences it.
        if (isTurnedOn()) {
            EggCraft.mixer.smooth(music, volume, fadeInDur, false, false);
            music.play();
        }
    }

    private void rawPause(float fadeOutDur) {
        // The isPlaying check stops a fade, and the pause that follows it, from being scheduled
        // for a track that is already silent.
        if (music.isPlaying()) {
            EggCraft.mixer.smooth(music, 0, fadeOutDur, true, false);
        }
    }

    private void rawStop(float fadeOutDur) {
        if (music.isPlaying()) {
            // Both flags are set: once the fade finishes, the mixer pauses the track and then
            // stops it.
            EggCraft.mixer.smooth(music, 0, fadeOutDur, true, true);
        }
    }
}
