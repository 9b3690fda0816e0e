package com.ralrevo.eggcraft.core;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Game clock. A tick is a game millisecond: after start() the ticks grow with real time times the
 * time factor. Day time 0 is midnight.
 */
public final class GameTime implements Serializable {
  /**
   * Hours and minutes of the day.
   */
  public static final class DayTime {
    public final byte hours;
    public final byte minutes;

    DayTime(final int hours, final int minutes) {
      this.hours = (byte) hours;
      this.minutes = (byte) minutes;
    }
  }

  private long dayDurationTicks = 24 * 60 * 60 * 1000L;
  private int initialMinutes;
  private double timeFactor = 1.0;
  /**
   * Ticks reached at startMillis. Real time is not kept across serialization, so a world read back
   * goes on from its saved ticks once start() runs again.
   */
  private long ticks;
  private transient long startMillis;
  private transient boolean started;

  public void setDayDurationTicks(final long dayDurationTicks) {
    this.dayDurationTicks = dayDurationTicks;
  }

  public long getDayDurationTicks() {
    return dayDurationTicks;
  }

  public void setInitialDayTime(final int hours, final int minutes) {
    initialMinutes = hours * 60 + minutes;
  }

  public void setTimeFactor(final double timeFactor) {
    anchor();
    this.timeFactor = timeFactor;
  }

  public double getTimeFactor() {
    return timeFactor;
  }

  public void start() {
    anchor();
    started = true;
  }

  public long getTicks() {
    if (!started) {
      return ticks;
    }
    return ticks + (long) ((System.currentTimeMillis() - startMillis) * timeFactor);
  }

  public long getDayTimeTicks(final long ticks) {
    final long initialTicks = dayDurationTicks * initialMinutes / (24 * 60);
    return Math.floorMod(initialTicks + ticks, dayDurationTicks);
  }

  public long getDayStartTicks(final long ticks) {
    return ticks - getDayTimeTicks(ticks);
  }

  public DayTime getDayTime() {
    final long minutes = getDayTimeTicks(getTicks()) * 24 * 60 / dayDurationTicks;
    return new DayTime((int) (minutes / 60), (int) (minutes % 60));
  }

  public String getDayTimeString() {
    final DayTime time = getDayTime();
    return String.format("%02d:%02d", time.hours, time.minutes);
  }

  /**
   * Keeps the ticks reached so far and measures from now on.
   */
  private void anchor() {
    ticks = getTicks();
    startMillis = System.currentTimeMillis();
  }

  private void writeObject(final ObjectOutputStream s) throws IOException {
    anchor();
    s.defaultWriteObject();
  }
}
