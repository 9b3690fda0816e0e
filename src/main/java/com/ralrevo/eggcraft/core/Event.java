/*
 * Describes a timed environment event: a type from the constants, a start and stop time, and a
 * sign of +1 or -1. Instances are serializable and cannot change after construction; names gives a
 * label for each type index.
 */
package com.ralrevo.eggcraft.core;

import java.io.Serializable;

public final class Event implements Serializable {

    //========================================================================
    public static final int CONSTANT = 0;
    public static final int DAY = 1;
    public static final int NIGHT = 2;
    public static final int RAIN = 3;
    public static final int WIND = 4;

    /**
     * Number of types; names must keep one entry per type, in the same order.
     */
    public static final int _COUNT = 5;

    public static final String[] names = {
            "Constant",
            "Day",
            "Night",
            "Rain",
            "Wind"
    };

    private final int type;
    private final long startTime;
    private final long stopTime;
    /**
     * Stored as a byte: -1 when built with negativeSign true, otherwise +1.
     */
    private final byte sign;
    //========================================================================

    public Event(int type, long startTime, long stopTime) {
        this.type = type;
        this.startTime = startTime;
        this.stopTime = stopTime;
        // The three-argument form always gives a positive sign.
        this.sign = 1;
    }

    public Event(int type, long startTime, long stopTime, boolean negativeSign) {
        this.type = type;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.sign = negativeSign ? (byte) -1 : (byte) 1;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public byte getSign() {
        return sign;
    }
}
