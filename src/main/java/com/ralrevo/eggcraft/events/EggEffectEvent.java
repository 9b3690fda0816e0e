package com.ralrevo.eggcraft.events;

import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Player;

/**
 * User-activated events (ones, that affect the egg)
 */
public interface EggEffectEvent {
  /**
   * Reads any values applyOn needs. HeatEvent relies on this being called first.
   */
  public void obtainParams(Player p);
  public void applyOn(Egg e);
}
