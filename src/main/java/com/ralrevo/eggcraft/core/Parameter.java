/*
 * One egg parameter kept in [0, 1], with four ascending bounds that split it into five zones and a
 * sense that scales every change. affect adds sense times the raw amount and clamps the result.
 * getStatusRange5 maps the value to RED_LOW..RED_HIGH, and getStatusRange3 folds that into RED,
 * YELLOW or GREEN. getDiscomfort gives a signed distance from the middle of the green zone. The
 * index constants choose a Parameter in an Egg's array.
 */
package com.ralrevo.eggcraft.core;

import java.io.Serializable;

public final class Parameter implements Serializable {

    //========================================================================
    public static final int TEMPERATURE = 0;
    public static final int HAPPINESS = 1;
    public static final int CONSISTENCE = 2;
    public static final int TILT = 3;
    public static final int DAMAGE = 4;

    public static final int _COUNT = 5;

    public static final String[] names = {
            "Temperature",
            "Happiness",
            "Consistence",
            "Tilt",
            "Damage"
    };

    public static final byte RED_LOW = 0;
    public static final byte YELLOW_LOW = 1;
    public static final byte GREEN = 2;
    public static final byte YELLOW_HIGH = 3;
    public static final byte RED_HIGH = 4;

    /**
     * The three-zone codes reuse byte values: RED 0 and YELLOW 1 equal RED_LOW and YELLOW_LOW, and
     * GREEN 2 serves both schemes.
     */
    public static final byte YELLOW = 1;
    public static final byte RED = 0;

    private final float lowRedYellow;
    private final float lowYellowGreen;
    private final float highYellowGreen;
    private final float highRedYellow;
    private final float sense;

    public float value;  // [0.0, 1.0]
    //========================================================================

    public Parameter() {
        // Default: green zone [0.4, 0.6), sense 0.5 and a starting value at the middle, 0.5.
        this(new float[]{0.2f, 0.4f, 0.6f, 0.8f}, 0.5f, 0.5f);
    }

    /**
     * bounds needs at least four ascending entries: low red/yellow, low yellow/green, high
     * yellow/green and high red/yellow.
     */
    public Parameter(float[] bounds, float sense, float initValue) {
        this.lowRedYellow = bounds[0];
        this.lowYellowGreen = bounds[1];
        this.highYellowGreen = bounds[2];
        this.highRedYellow = bounds[3];
        this.sense = sense;
        this.value = initValue;
    }

    public void affect(float raw) {
        // Example: value 0.5, sense 0.5 and raw 0.4 give 0.7; raw 2 would give 1.5 and clamp to 1.
        float tmpValue = value + sense * raw;
        if (tmpValue < 0) {
            value = 0.f;
        } else if (tmpValue > 1) {
            value = 1.f;
        } else {
            value = tmpValue;
        }
    }

    public int getStatusRange5() {
        return getStatusRange5(value);
    }

    public int getStatusRange3() {
        int range5 = getStatusRange5();
        int range3;
        switch (range5) {
            case RED_LOW:
            case RED_HIGH:
                range3 = RED;
                break;
            case YELLOW_LOW:
            case YELLOW_HIGH:
                range3 = YELLOW;
                break;
            default:
                range3 = GREEN;
        }
        return range3;
    }

    public float getValue() {
        return value;
    }

    public float getDiscomfort() {
        // Centre of the green zone; with the default bounds it is 0.5.
        float center = 0.5f * (lowYellowGreen + highYellowGreen);
        // Tiny offsets count as zero, so a value at the centre gives no discomfort and no spring
        // force on the tilt in Egg.
        if (Math.abs(value - center) < 1e-5) {
            return 0.f;
        }
        // Each side is scaled on its own so both ends reach ±1. Example with centre 0.5: value
        // 0.75 gives 0.5, and value 0.1 gives -0.8.
        return value > center
                        ? Math.min((value - center) / (1 - center), 1)
                        : Math.max((value - center) / center, -1);
    }

    private int getStatusRange5(float value) {
        int result;
        // Each bound belongs to the zone above it: with the defaults, 0.4 is GREEN, 0.6 is
        // YELLOW_HIGH and 0.8 is RED_HIGH.
        if (value < lowYellowGreen) {
            result = value < lowRedYellow
                    ? RED_LOW
                    : YELLOW_LOW;
        } else {
            if (value < highRedYellow) {
                result = value < highYellowGreen
                        ? GREEN
                        : YELLOW_HIGH;
            } else {
                result = RED_HIGH;
            }
        }
        return result;
    }
}
