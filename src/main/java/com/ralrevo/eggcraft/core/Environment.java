/*
 * An Affector with no members of its own; its heat comes only from the inherited heatPower.
 */
package com.ralrevo.eggcraft.core;

public class Environment extends Affector {
}
