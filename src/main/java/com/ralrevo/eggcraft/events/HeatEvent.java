/*
 * Stores the player's heat power in obtainParams, then heats the egg with it in applyOn, so call
 * them in that order.
 */
package com.ralrevo.eggcraft.events;

import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Player;

public class HeatEvent implements EggEffectEvent {

  float energy;

  @Override
  public void obtainParams(Player p) {
    energy = p.getHeatPower();
  }

  @Override
  public void applyOn(Egg e) {
    e.heat(energy);
  }
}
