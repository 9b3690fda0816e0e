/*
 * Egg effect that needs no player parameters; applying it knocks the egg once per call.
 */
package com.ralrevo.eggcraft.events;

import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Player;

public class AttentionEvent implements EggEffectEvent {

  @Override
  public void obtainParams(Player player) {

  }

  @Override
  public void applyOn(Egg e) {
    e.knock();
  }
}
