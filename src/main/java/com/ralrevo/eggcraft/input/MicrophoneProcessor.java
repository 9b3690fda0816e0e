package com.ralrevo.eggcraft.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread that runs in the background listening for the player's mouth blow. It
 * counts the samples of the audio buffer captured from the microphone that
 * reach the {@code BLOW_THRESHOLD} value. {@code process()} passes the
 * accumulated count, divided by {@code SAMPLING_RATE}, to the listener's blow
 * method. If no blow is detected for a while, the thread turns itself off.
 */
public class MicrophoneProcessor extends Thread {

    public static final int SAMPLING_RATE = 8000;

    private static final int BLOW_THRESHOLD = 3000;

    private static final float MAX_RECORD_TIME = 0.1f;

    private EggEventListener listener;

    private final AudioRecorder recorder = Gdx.audio.newAudioRecorder(SAMPLING_RATE,
            true);

    /**
     * Holds MAX_RECORD_TIME seconds of samples per read: 0.1 * 8000 = 800 shorts.
     */
    private final short[] audioData = new short[(int) (MAX_RECORD_TIME * SAMPLING_RATE)];

    private long lastBlow = TimeUtils.millis();

    private boolean enabled = true;

    private final AtomicInteger autoOffThreshold = new AtomicInteger(10000);

    private final AtomicInteger blown = new AtomicInteger(0);

    private final AtomicBoolean shouldBeDisabled = new AtomicBoolean(false);

    /**
     * Triggers blow event on the listener
     */
    public void process() {
        if (listener != null)
            listener.blow(resetBlown() * 1.0f / SAMPLING_RATE);
    }

    @Override
    public void run() {

        while (true) {

            if (enabled) {

                // Other threads request disabling only through the atomic flag. The loop moves to
                // the waiting branch on its next pass.
                if (shouldBeDisabled.get()) {
                    enabled = false;
                    continue;
                }

                int counter = 0;
                recorder.read(audioData, 0, audioData.length);

                for (int i = 0; i < audioData.length; i++)
                    if (Math.abs(audioData[i]) >= BLOW_THRESHOLD)
                        counter++;

                addBlown(counter);
                long curTime = TimeUtils.millis();

                // A read counts as a blow only when more than an eighth of it is loud: 800 >> 3 =
                // 100, so at least 101 samples. Quieter reads let the auto-off timer run.
                if (counter > audioData.length >> 3)
                    lastBlow = curTime;
                else if (curTime - lastBlow > autoOffThreshold.get())
                    shouldBeDisabled.set(true);

            } else {

                try {

                    synchronized (this) {

                        if (shouldBeDisabled.get()) {
                            // wait releases the monitor until enable() calls notify. enable() is
                            // synchronized on the same object, so the flag check and the wait
                            // cannot miss its notify.
                            wait();
                            // Restarting the timer here keeps the time spent waiting from turning
                            // the microphone off again at once.
                            lastBlow = TimeUtils.millis();
                        } else {
                            enabled = true;
                        }
                    }

                } catch (InterruptedException e) {}
            }
        }
    }

    /**
     * Enables microphone input if it's disabled
     */
    public synchronized void enable() {
        shouldBeDisabled.set(false);
        notify();
    }

    /**
     * Disables microphone input if it's enabled
     */
    public void disable() {
        shouldBeDisabled.set(true);
    }

    public boolean enabled() {
        // Reports the requested state. The thread may still be finishing a read.
        return !shouldBeDisabled.get();
    }

    /**
     * @param listener listens for blow, then fires blow event
     */
    public void setListener(EggEventListener listener) {
        this.listener = listener;
    }

    public EggEventListener getListener() {
        return listener;
    }

    /**
     * @param milliseconds after which microphone is turned off if no blows
     * detected
     */
    public void setAutoOffThreshold(int milliseconds) {
        autoOffThreshold.set(milliseconds);
    }

    public long getAutoOffThreshold() {
        return autoOffThreshold.get();
    }

    /**
     * @return the number of samples reaching {@code BLOW_THRESHOLD} since the
     * last call of {@code resetBlown()} method
     */
    public int resetBlown() {
        // Reading and clearing happen in one atomic step, so counts added by the recording thread
        // in between are not lost.
        return blown.getAndSet(0);
    }

    private void addBlown(int blown) {
        this.blown.addAndGet(blown);
    }
}
