package com.ralrevo.eggcraft.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Contains all objects of game
 */
public final class World implements Serializable {
  private final Egg egg;
  private final Player player;
  private final float[][] eventConfigs;
  private final ArrayList<Event> futureEvents;
  private final LinkedList<Event> activeEvents;
  private final float[] activeEffects;
  public final GameTime time;

  /**
   * Iterators are not serializable, so readObject rebuilds this one.
   */
  private transient Iterator<Event> futureIter;
  private Event nextEvent;
  private long lastUpdate;
  private boolean initFinished;

  /**
   * Creates empty world without events.
   */
  public World() {
    this(new Egg(), new Player(), new float[Event._COUNT][Parameter._COUNT],
        new ArrayList<Event>());
    // By default a day lasts 20000 ticks and the clock starts at 6:00.
    time.setDayDurationTicks(20000L);
    time.setInitialDayTime(6, 0);
  }

  public World(final Egg egg, final Player player, final float[][] eventConfigs,
               final ArrayList<Event> events) {
    this.egg = egg;
    this.player = player;
    this.eventConfigs = eventConfigs;
    this.futureEvents = events;
    this.activeEvents = new LinkedList<Event>();
    this.activeEffects = new float[Parameter._COUNT];
    time = new GameTime();
    initFinished = false;
  }

  public void update() {
    long curTime = time.getTicks();
    // Longest span handled by one step: 1000 ticks scaled by the time factor. With a factor of 2,
    // a 5000-tick gap is applied as steps ending at +2000, +4000 and then curTime.
    final long updateMaxTime = (long) (1000.0 * time.getTimeFactor());

    // This ends only because update(long) sets lastUpdate to the step's time.
    while ((curTime - lastUpdate) > updateMaxTime) {
      //update during updateMaxTime
      long timeStamp = lastUpdate + updateMaxTime;
      update(timeStamp);
    }

    update(curTime);
  }

  public Egg getEgg() {
    return egg;
  }

  public Player getPlayer() {
    return player;
  }

  public float[][] getEventConfigs() {
    return eventConfigs;
  }

  public ArrayList<Event> getEvents() {
    return futureEvents;
  }

  public long getEggLifeDuration() {
    return egg.getLifeDuration();
  }

  public float[] getActiveEffects() {
    return activeEffects;
  }

  /**
   * WARNING!!! Changing objects in list directly, will cause errors!!
   */
  public LinkedList<Event> getActiveEvents() {
    return activeEvents;
  }

  public void clearFutureEvents() {
    futureEvents.clear();
    futureIter = futureEvents.iterator();
    nextEvent = null;
  }

  /**
   * Ends initialization. Adds first events to list.
   * Finds the next future event.
   */
  public void finishInit() {
    // Repeated calls do nothing.
    if (initFinished) {
      return;
    }

    futureIter = futureEvents.iterator();
    nextEvent = futureIter.hasNext() ? futureIter.next() : null;
    lastUpdate = time.getTicks();
    egg.initStartTime(lastUpdate);
    player.setEgg(egg);
    initDayNightEvents(lastUpdate);
    // The constant event covers the time from now until the egg's born time.
    activeEvents.add(new Event(Event.CONSTANT, lastUpdate, egg.getBornTime()));

    initFinished = true;
  }

  private void addEvents(final long curTime) {
    // Only nextEvent is checked, so futureEvents must be sorted by start time. An event is added
    // once its start is strictly before curTime.
    while ((nextEvent != null) && (nextEvent.getStartTime() < curTime)) {
      activeEvents.add(nextEvent);
      nextEvent = futureIter.hasNext() ? futureIter.next() : null;
    }

    addDaysAndNights(curTime);
  }

  /**
   * Updates the world to state at <code>curTime</code> time.<br>
   * <code>curTime</code> must be greater or same as egg.update one.
   *
   * @param curTime time to which world is updated
   */
  private void update(final long curTime) {
    addEvents(curTime); // check next event if it started
    Iterator<Event> it = activeEvents.iterator();
    Event event;

    // Effects are reset each step and hold only the interval lastUpdate..curTime.
    for (int i = 0; i < activeEffects.length; ++i) {
      activeEffects[i] = 0f;
    }

    while (it.hasNext()) {
      event = it.next();
      float[] powers = eventConfigs[event.getType()];

      // Clamping to lastUpdate keeps time already counted in an earlier step from being counted
      // again.
      long startTime = Math.max(event.getStartTime(), lastUpdate);
      long stopTime = curTime;

      // An event that ends by curTime gives its last part here and is then dropped.
      if (event.getStopTime() <= stopTime) {
        it.remove();
        stopTime = event.getStopTime();
      }

      for (int i = 0; i < Parameter._COUNT; ++i) {
        float sign = 1f;
        // Only the tilt effect of wind events takes the event's sign.
        if (event.getType() == Event.WIND && i == Parameter.TILT) {
          sign = event.getSign();
        }
        // Rate is power per 1000 ticks. A power of 2 over 500 ticks adds 1.0.
        activeEffects[i] += powers[i] * sign * 0.001f * (stopTime - startTime);
      }
    }

    for (int i = 0; i < Parameter._COUNT; ++i) {
      egg.affect(activeEffects[i], i);
    }

    // addDaysAndNights measures from lastUpdate, so it must move forward before the next step.
    lastUpdate = curTime;
    egg.update(curTime);
  }

  /**
   * Adds day and night events if it's necessary.
   */
  private void addDaysAndNights(final long curTime) {
    long halfDay = time.getDayDurationTicks() / 2;
    long timeStamp = time.getDayStartTicks(lastUpdate); // [dayStart, nightStart]

    // Day starts a quarter-day after day start, and night half a day later. With
    // 20000 ticks this gives 5000, 15000, then 25000 for the next day. The "> lastUpdate" tests
    // keep a boundary from being added twice.
    timeStamp += halfDay / 2; // if (timeStamp < lastUpdate), next day event must be added (in while)
    if ((timeStamp > lastUpdate) && (timeStamp <= curTime)) {
      activeEvents.add(new Event(Event.DAY, timeStamp, timeStamp + halfDay));
    }

    timeStamp += halfDay;
    if ((timeStamp > lastUpdate) && (timeStamp <= curTime)) {
      activeEvents.add(new Event(Event.NIGHT, timeStamp, timeStamp + halfDay));
    }

    timeStamp += halfDay;
    while (timeStamp <= curTime) {
      activeEvents.add(new Event(Event.DAY, timeStamp, timeStamp + halfDay));
      timeStamp += halfDay;
      if (timeStamp <= curTime) {
        activeEvents.add(new Event(Event.NIGHT, timeStamp, timeStamp + halfDay));
        timeStamp += halfDay;
      }
    }
  }

  /**
   * Creates and adds 1 day/night event.
   */
  private void initDayNightEvents(final long initialTime) {
    long curDayStart = time.getDayStartTicks(initialTime);
    long curDayTime = time.getDayTimeTicks(initialTime);
    long dayDur = time.getDayDurationTicks();

    // Before the quarter-day it is night until 5000 (with 20000 ticks). Up to three quarters it is
    // day until 15000. After that it is night until 25000 of the next day.
    if (curDayTime < dayDur / 4) {
      activeEvents.add(new Event(Event.NIGHT, initialTime, curDayStart + dayDur / 4));
    } else if (curDayTime <= dayDur / 4 * 3) {
      activeEvents.add(new Event(Event.DAY, initialTime, curDayStart + dayDur / 4 * 3));
    } else {
      activeEvents.add(new Event(Event.NIGHT, initialTime, curDayStart + dayDur / 4 * 5));
    }
  }

  private void writeObject(final ObjectOutputStream s) throws IOException {
    s.defaultWriteObject();
  }

  private void readObject(final ObjectInputStream s)
      throws IOException, ClassNotFoundException {
    s.defaultReadObject();
    //restore iterator
    futureIter = futureEvents.iterator();
    if (nextEvent != null) {
      // Uses identity. Serialization keeps nextEvent and its list entry as one object in the same
      // stream. If it is missing, next() throws NoSuchElementException.
      while (futureIter.next() != nextEvent) {
        //skip events preceding the saved next event
      }
    }
  }
}
