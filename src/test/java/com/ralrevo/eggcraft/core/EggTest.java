/*
 * Unit tests of the egg model in isolation. They cover the growing, born and dead states, the tilt
 * springing back toward 0.5, heat and attention events, blowing through the listener, and the
 * comfort bands of EggParamf.
 */
package com.ralrevo.eggcraft.core;

import static org.junit.Assert.assertEquals;

import com.ralrevo.eggcraft.events.AttentionEvent;
import com.ralrevo.eggcraft.events.EggEffectEvent;
import com.ralrevo.eggcraft.events.HeatEvent;
import com.ralrevo.eggcraft.input.EggEventListener;

import org.junit.Test;

public class EggTest {

  @Test
  public void eggIsBornAtItsBornTimeAndDiesAtFullDamage() {
    // A start time of 500 plus 1000 puts birth at 1500, so the egg is still growing at 1499.
    Egg egg = new Egg(1000, 0, null);
    egg.initStartTime(500);
    egg.update(1499);
    assertEquals(Egg.GROWING, egg.getState());
    egg.update(1500);
    assertEquals(Egg.BORN, egg.getState());

    Egg dying = new Egg(1000, 0, null);
    dying.initStartTime(0);
    // Full damage makes the next update mark the egg dead.
    dying.setParameter(Parameter.DAMAGE, 1f);
    dying.update(10);
    assertEquals(Egg.DEAD, dying.getState());
  }

  @Test
  public void anUntakenEggsTiltSpringsBackTowardTheCentreFromEitherSide() {
    Egg egg = new Egg(100000, 0, null);
    egg.initStartTime(0);
    // Discomfort 0.6 over 0.05 s: 0.36 * 0.0025 * 200 = 0.18, halved by sense.
    egg.setParameter(Parameter.TILT, 0.8f);
    egg.update(50);
    // 0.8 − 0.09 = 0.71. The second update comes 50 ms later, and from 0.2 the same step gives 0.2
    // + 0.09 = 0.29.
    assertEquals(0.71f, egg.getValue(Parameter.TILT), 1e-5f);
    egg.setParameter(Parameter.TILT, 0.2f);
    egg.update(100);
    assertEquals(0.29f, egg.getValue(Parameter.TILT), 1e-5f);
  }

  @Test
  public void heatAndAttentionEventsAffectTheEgg() {
    Player player = new Player();
    player.heatPower = 0.2f;
    Egg egg = new Egg();
    EggEffectEvent heat = new HeatEvent();
    heat.obtainParams(player);
    heat.applyOn(egg);
    EggEffectEvent attention = new AttentionEvent();
    attention.obtainParams(player);
    attention.applyOn(egg);
    // Sense 0.5 halves each change.
    assertEquals(0.6f, egg.getValue(Parameter.TEMPERATURE), 1e-6f);
    assertEquals(0.55f, egg.getValue(Parameter.HAPPINESS), 1e-6f);
  }

  @Test
  public void blowCoolsTheEggThroughTheListener() {
    Player player = new Player(0, -0.05f, 0, 0);
    World world = new World(new Egg(), player, new float[Event._COUNT][Parameter._COUNT], new java.util.ArrayList<Event>());
    world.finishInit();
    new EggEventListener(player).blow(0.5f);
    // 0.0125 is 0.05 × 0.5 × 0.5: the player's −0.05, the blow strength 0.5 and the halving by
    // sense.
    assertEquals(0.5f - 0.0125f, world.getEgg().getValue(Parameter.TEMPERATURE), 1e-6f);
  }

  @Test
  public void comfortStateSplitsAtItsBounds() {
    EggParamf param = new EggParamf(1, 0.2f, 0.4f, 0.6f, 0.8f);
    float[] values = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
    // Each bound falls in the band above it: 0.2 is yellow, 0.4 green, 0.6 yellow and 0.8 red.
    ComfortState[] states = {ComfortState.RED, ComfortState.YELLOW, ComfortState.GREEN,
        ComfortState.YELLOW, ComfortState.RED};
    for (int i = 0; i < values.length; ++i) {
      param.value = values[i];
      assertEquals(states[i], param.getComfortState());
    }
  }
}
