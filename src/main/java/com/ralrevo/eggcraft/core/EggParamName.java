/*
 * Names for egg parameters used by EggParamState, separate from the Parameter index constants.
 */
package com.ralrevo.eggcraft.core;

enum EggParamName {
    TEMPERATURE, ATTENTION, HEALTH, CONSISTENCY,
    DIRTYNESS
}
