/*
 * Turns player gestures into parameter changes on the egg given to setEgg. rub and blow move
 * temperature, tap moves happiness and shake moves consistence. take and release hold and free the
 * egg, which freezes its tilt. Every method except setEgg needs that egg set first.
 */
package com.ralrevo.eggcraft.core;

import java.io.Serializable;

public final class Player extends Affector implements Serializable {
    public float rubTemperature;
    public float swipeTemperature;
    public float tapHappiness;
    public float shakeConsistence;
    
    private Egg egg;
    
    public Player() {}
    
    public Player(float rubTemperature, float swipeTemperature,
                    float tapHappiness, float shakeConsistence) {
        this.rubTemperature = rubTemperature;
        this.swipeTemperature = swipeTemperature;
        this.tapHappiness = tapHappiness;
        this.shakeConsistence = shakeConsistence;
    }
    
    public void take() {
        egg.take();
    }
    
    public void release() {
        egg.release();
    }
    
    public void rub(float distance) {
        egg.affect(rubTemperature * distance, Parameter.TEMPERATURE);
    }
    
    /**
     * amount is the share of loud microphone samples; blowing cools the egg.
     */
    public void blow(float amount) {
        // The strength comes from swipeTemperature, whose sign decides which way the temperature
        // moves.
        egg.affect(swipeTemperature * amount, Parameter.TEMPERATURE);
    }
    
    public void tap() {
        egg.affect(tapHappiness, Parameter.HAPPINESS);
    }
    
    public void shake(float normalizedVelocity) {
        egg.affect(shakeConsistence * normalizedVelocity, Parameter.CONSISTENCE);
    }
    
    public void rotate(float deltaX) {
        // Goes through Egg.rotate, which ignores taken, so a held egg still tilts. Example: deltaX
        // of π/2 gives 1, which TILT's sense then scales.
        egg.rotate(deltaX / (float)Math.PI * 2);
    }
    
    void setEgg(Egg egg) {
        this.egg = egg;
    }
}
