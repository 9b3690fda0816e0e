/*
 * Fixed pairing of one egg parameter name with its comfort rating.
 */
package com.ralrevo.eggcraft.core;

class EggParamState {
    public final EggParamName name;
    public final ComfortState state;

    public EggParamState(EggParamName name, ComfortState state) {
        this.name = name;
        this.state = state;
    }
}
