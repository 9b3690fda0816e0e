/*
 * Base type for anything that acts on an egg's heat; subclasses set heatPower and callers read it
 * through getHeatPower.
 */
package com.ralrevo.eggcraft.core;

public class Affector {
    protected float heatPower;
    
    public float getHeatPower() {
        return heatPower;
    }
}
