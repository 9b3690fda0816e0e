package com.ralrevo.eggcraft.core;

/**
 * Detects changes of state of the world between calls of update().
 */
public class WorldStateTracker {
  private final World world;
  private boolean nightChanged, night;
  private boolean dayStarting, dayJustStarting, nightStarting, nightJustStarting;
  private boolean[] lastActive, curActive;

  public WorldStateTracker(final World world) {
    this.world = world;
    lastActive = new boolean[Event._COUNT];
    curActive = new boolean[Event._COUNT];
  }

  /**
   * The "Just" flags compare this call with the previous one, so call once per world update.
   */
  public void update() {
    final boolean oldNight = night;
    final boolean oldDayStarting = dayStarting;
    final boolean oldNightStarting = nightStarting;
    final byte hours = world.time.getDayTime().hours;

    // Night runs from 18:00 up to, but not including, 6:00.
    night = (hours < 6) || (hours >= 18);
    nightChanged = (night != oldNight);

    // Hour 5 is the hour before day, and hour 17 the hour before night.
    dayStarting = (hours == 5);
    dayJustStarting = (!oldDayStarting) && dayStarting;

    nightStarting = (hours == 17);
    nightJustStarting = (!oldNightStarting) && nightStarting;

    // Swapping reuses both arrays, so lastActive holds the previous call's result.
    boolean[] temp = lastActive;
    lastActive = curActive;
    curActive = temp;
    for (int i = 0; i < Event._COUNT; ++i) {
      curActive[i] = false;
    }
    for (final Event e : world.getActiveEvents()) {
      // Event types must be below Event._COUNT, or the array index fails.
      curActive[e.getType()] = true;
    }
  }

  public boolean dayJustStarted() {
    return nightChanged && !night;
  }

  public boolean nightJustStarted() {
    return nightChanged && night;
  }

  public boolean day() {
    return !night;
  }

  public boolean night() {
    return night;
  }

  public boolean dayNightChanged() {
    return nightChanged;
  }

  /**
   * If day is going to start soon (within the hour before day starts)
   */
  public boolean dayStarting() {
    return dayStarting;
  }

  /**
   * like dayStarting(), but returns true if dayStarting() changed from false to true
   */
  public boolean dayJustStarting() {
    return dayJustStarting;
  }

  public boolean nightStarting() {
    return nightStarting;
  }

  public boolean nightJustStarting() {
    return nightJustStarting;
  }

  public boolean eventStarted(final int eventType) {
    return curActive[eventType];
  }

  public boolean eventJustStarted(final int eventType) {
    return curActive[eventType] && !lastActive[eventType];
  }

  public boolean eventJustFinished(final int eventType) {
    return !curActive[eventType] && lastActive[eventType];
  }
}
