/*
 * Float egg parameter with a sensitivity and four zone bounds that sort its value into a
 * ComfortState.
 */
package com.ralrevo.eggcraft.core;

final class EggParamf {
    final float sensitivity;
    final float crtZoneLeft;
    final float crtZoneRight;
    final float warnZoneLeft;
    final float warnZoneRight;

    float value;

    /**
     * Arguments come in ascending order from left critical to right critical, unlike the field
     * order; getComfortState assumes crtZoneLeft <= warnZoneLeft <= warnZoneRight <= crtZoneRight.
     */
    EggParamf(float sensitivity, float crtZoneLeft, float warnZoneLeft, float warnZoneRight, float crtZoneRight) {
        this.sensitivity = sensitivity;
        this.crtZoneLeft = crtZoneLeft;
        this.crtZoneRight = crtZoneRight;
        this.warnZoneLeft = warnZoneLeft;
        this.warnZoneRight = warnZoneRight;
    }
    
    public final ComfortState getComfortState() {
        ComfortState result;
        // Each bound belongs to the zone on its right: a value equal to warnZoneLeft is GREEN and
        // one equal to crtZoneRight is RED. Example: bounds 0.2/0.4/0.6/0.8 and value 0.7 give
        // YELLOW.
        if (value < crtZoneLeft) {
            result = ComfortState.RED;
        } else if (value < warnZoneLeft) {
            result = ComfortState.YELLOW;
        } else if (value < warnZoneRight) {
            result = ComfortState.GREEN;
        } else if (value < crtZoneRight) {
            result = ComfortState.YELLOW;
        } else {
            result = ComfortState.RED;            
        }
        return result;
    }
}
