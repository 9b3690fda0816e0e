/*
 * Walks the tutorial opened from the menu's "tuto" button. The first step has no left arrow, and
 * three right arrows reach the tap step. There, taps raise happiness from 0.1 to its 0.5 hold and
 * bring the "Very Well!" text. Two more right arrows reach the last step, which has no right
 * arrow, and one left arrow goes back a step.
 */
package com.ralrevo.eggcraft.graphics.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Parameter;
import com.ralrevo.eggcraft.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialScreenTest {

  @Test
  public void theArrowsMoveThroughSixStepsAndATapStepCompletesWithItsOutro() {
    Host host = Host.start();
    host.waitForScreen(MainMenuScreen.class, 30);
    host.tapActor(host.find("tuto"));
    host.waitForScreen(TutorialScreen.class, 30);
    // Opening the tutorial from the menu leaves the forced-tutorial flag off.
    assertFalse(EggCraft.isForceTutorial());
    assertNull(host.find("ar_left"));
    for (int step = 1; step <= 3; ++step) {
      host.tapActor(host.find("ar_right"));
    }
    Actor eggActor = host.find("Egg");
    Egg egg = ((com.ralrevo.eggcraft.graphics.actors.EggActor) eggActor).getEgg();
    assertNotNull(host.find("\nTAP the egg to increase its happiness!"));
    assertEquals(0.1f, egg.getValue(Parameter.HAPPINESS), 1e-6f);
    // Each tap adds 0.05: eight or nine bring happiness to 0.5, where it is held.
    for (int tap = 0; tap < 9; ++tap) {
      host.tapActor(eggActor);
    }
    host.frames(2);
    // A zero delta checks happiness is held at exactly 0.5 and not pushed to 0.55 by the last tap.
    assertEquals(0.5f, egg.getValue(Parameter.HAPPINESS), 0);
    assertNotNull(host.find("\nVery Well!"));
    host.tapActor(host.find("ar_right"));
    host.tapActor(host.find("ar_right"));
    assertNull(host.find("ar_right"));
    // The turn step starts the egg leaning; it springs back only slowly.
    assertTrue(egg.getValue(Parameter.TILT) > 0.6f);
    host.tapActor(host.find("ar_left"));
    // The step before the last one shows an egg whose consistence is 0.9.
    assertEquals(0.9f, egg.getValue(Parameter.CONSISTENCE), 1e-6f);
  }
}
