/*
 * Three-level comfort rating from GREEN to RED, produced by EggParamf.getComfortState.
 */
package com.ralrevo.eggcraft.core;

enum ComfortState {
    GREEN, YELLOW, RED
}
