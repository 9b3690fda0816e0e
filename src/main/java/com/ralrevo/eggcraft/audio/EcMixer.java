/*
 * Fades the volume of libGDX Music tracks over time. smooth records a straight-line ramp from the
 * track's current volume to a target. update, called with each frame's elapsed seconds, moves
 * every ramp forward and writes the new volume. It drops a ramp once it completes and can pause or
 * stop the track at that point. The map holds at most one ramp per track, so a new smooth call
 * replaces an unfinished one rather than queuing behind it.
 */
package com.ralrevo.eggcraft.audio;

import com.badlogic.gdx.audio.Music;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EcMixer {
    //------------------------------------------------------------------------
    private static class VolumeSmoothing {
        public float startVol, endVol;
        public float progress;
        public float elapsed, duration;
        public boolean stopOnFinish;
        public boolean pauseOnFinish;

        float update(float delta) {
            elapsed += delta;
            // Example: duration 2 and elapsed 0.5 give progress 0.25; with duration 0 and a
            // positive delta the ratio is infinite and clamps to 1, finishing in one update.
            progress = Math.min(elapsed / duration, 1);
            return progress;
        }

        float currentVolume() {
            // Example: startVol 0.8, endVol 0 and progress 0.25 give 0.6.
            return startVol + (endVol - startVol) * progress;
        }
    }
    //========================================================================

    private final HashMap<Music, VolumeSmoothing> map = new HashMap<Music, VolumeSmoothing>();


    public void smooth(Music music, float targetVol, float duration, boolean pauseOnFinish, boolean stopOnFinish) {
        // An existing ramp is reused and restarted from the track's present volume, so a fade cut
        // off midway carries on from where it was.
        VolumeSmoothing vs = map.get(music);
        if (vs == null) {
            vs = new VolumeSmoothing();
            map.put(music, vs);
        }

        vs.startVol = music.getVolume();
        vs.endVol = targetVol;
        vs.elapsed = 0;
        vs.duration = duration;
        vs.pauseOnFinish = pauseOnFinish;
        vs.stopOnFinish = stopOnFinish;
    }


    public void update(float delta) {
        // An explicit iterator lets finished entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<Music, VolumeSmoothing>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Music, VolumeSmoothing> entry = it.next();
            Music music = entry.getKey();
            VolumeSmoothing vs = entry.getValue();
            float progress = vs.update(delta);
            music.setVolume(vs.currentVolume());

            // Exact comparison works because VolumeSmoothing.update clamps with Math.min to
            // exactly 1.
            if (progress == 1) {
                it.remove();
                if (vs.pauseOnFinish) {
                    music.pause();
                }
                if (vs.stopOnFinish) {
                    music.stop();
                }
            }
        }
    }
}
