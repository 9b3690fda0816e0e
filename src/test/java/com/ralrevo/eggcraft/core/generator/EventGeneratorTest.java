/*
 * Checks EventGenerator with three configs over a 10500-tick span: events come back sorted by
 * start, stay inside the span and last their config's duration, and the third config yields none.
 */
package com.ralrevo.eggcraft.core.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrevo.eggcraft.core.Event;

import org.junit.Test;

public class EventGeneratorTest {

  @Test
  public void eventsAreSortedInsideBornTimeAndTypedByConfig() {
    Event[] events = new EventGenerator(new EventConfig[] {
        new EventConfig(0.5f, 1000, 0), new EventConfig(1f, 700, 0), new EventConfig(0f, 500, 0)
    }, 10500).genEvents();
    int winds = 0;
    for (int i = 0; i < events.length; ++i) {
      Event e = events[i];
      if (i > 0) {
        assertTrue(events[i - 1].getStartTime() <= e.getStartTime());
      }
      assertTrue(e.getStartTime() >= 0 && e.getStopTime() <= 10500);
      // Config order sets the type: the first config, 1000 long, makes RAIN; the second, 700 long,
      // makes WIND.
      long duration = e.getType() == Event.RAIN ? 1000 : 700;
      assertEquals(duration, e.getStopTime() - e.getStartTime());
      assertTrue(e.getType() == Event.RAIN || e.getType() == Event.WIND);
      winds += e.getType() == Event.WIND ? 1 : 0;
    }
    // The always-passing config fills all 15 whole slots, the never-passing one none.
    assertEquals(15, winds);
  }
}
