/*
 * Runs World's update loop against its real-time clock. Each test sets GameTime's day length,
 * start hour or speed, calls finishInit and starts the clock. It then calls update with 1 ms
 * sleeps until a tick count is reached. The tests check day and night switching as
 * WorldStateTracker reads it, the DAY and NIGHT events, a rain event that cools only within its
 * span, and a serialized clock that comes back stopped with its ticks kept.
 */
package com.ralrevo.eggcraft.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class WorldTest {

  /**
   * True when any event in the world's active list has this type; false for an empty list.
   */
  private static boolean active(World world, int type) {
    for (Event e : world.getActiveEvents()) {
      if (e.getType() == type) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void dayAndNightFollowTheClockOverMoreThanADay() throws Exception {
    World world = new World(new Egg(10000000, 0, null), new Player(), new float[Event._COUNT][Parameter._COUNT],
        new ArrayList<Event>());
    world.time.setDayDurationTicks(20000);
    world.time.setInitialDayTime(4, 0);
    world.time.setTimeFactor(10);
    WorldStateTracker tracker = new WorldStateTracker(world);
    tracker.update();
    world.finishInit();
    world.time.start();

    int days = 0, nights = 0;
    boolean dayEventSeen = false, nightEventSeen = false;
    // 23000 ticks of a 20000-tick day started at 4:00 is 1.15 days, ending near 7:36.
    while (world.time.getTicks() < 23000) {
      world.update();
      tracker.update();
      int hours = world.time.getDayTime().hours;
      if (tracker.dayJustStarted()) {
        assertEquals(6, hours);
        days++;
      }
      if (tracker.nightJustStarted()) {
        assertEquals(18, hours);
        nights++;
      }
      assertEquals(hours >= 6 && hours < 18, tracker.day());
      // Only hours clear of each switch are checked, so the events need not start or end exactly
      // at 6:00 and 18:00.
      if (hours > 6 && hours < 17) {
        dayEventSeen |= active(world, Event.DAY);
      }
      if (hours > 19 || hours < 5) {
        nightEventSeen |= active(world, Event.NIGHT);
      }
      Thread.sleep(1);
    }
    // 4:00 to 4:00 of the next day and a bit: 6:00 twice, 18:00 once.
    assertEquals(2, days);
    assertEquals(1, nights);
    assertTrue(dayEventSeen && nightEventSeen);
  }

  @Test
  public void rainCoolsTheEggOverItsSpanOnly() throws Exception {
    float[][] configs = new float[Event._COUNT][Parameter._COUNT];
    configs[Event.RAIN][Parameter.TEMPERATURE] = -0.02f;
    World world = new World(new Egg(10000000, 0, null), new Player(), configs,
        new ArrayList<Event>(Arrays.asList(new Event(Event.RAIN, 1000, 11000))));
    world.time.setTimeFactor(100);
    world.finishInit();
    world.time.start();
    while (world.time.getTicks() < 13000) {
      world.update();
      Thread.sleep(1);
    }
    // 10 s of rain at -0.02 per second, halved by the parameter's sense.
    assertEquals(0.4f, world.getEgg().getValue(Parameter.TEMPERATURE), 1e-4f);
    assertTrue(world.getActiveEvents().stream().noneMatch(e -> e.getType() == Event.RAIN));
  }

  @Test
  public void clockKeepsItsTicksAcrossSerialization() throws Exception {
    GameTime time = new GameTime();
    time.setTimeFactor(1000);
    time.start();
    Thread.sleep(20);
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    new java.io.ObjectOutputStream(bytes).writeObject(time);
    long saved = time.getTicks();
    GameTime read = (GameTime) new java.io.ObjectInputStream(
        new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
    long stopped = read.getTicks();
    // The clock read back holds at least the 20000 ticks that 20 ms at factor 1000 give, and no
    // more than were counted after writing.
    assertTrue(stopped >= 20000 && stopped <= saved);
    Thread.sleep(5);
    assertEquals(stopped, read.getTicks());
    read.start();
    Thread.sleep(5);
    assertTrue(read.getTicks() > stopped);
  }
}
