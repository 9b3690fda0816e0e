package com.ralrevo.eggcraft.core.generator;

import java.util.Random;

/**
 * Holds parameters of {@link com.ralrevo.eggcraft.core.Event Event} to allow creating easily random events
 */
public final class EventConfig {
  private final float activeTime;
  private final long duration;

  /**
   * <code>activeTime</code> - how often event is generated
   * @param deviation how events durations are spread
   *   (the duration is chosen in the range
   *   [duration * (1 - deviation), duration * (1 + deviation)])
   */
  public EventConfig(final float activeTime, final long duration, final double deviation) {
    this.activeTime = activeTime;
    // The duration is chosen once per config, not per event. A duration of 1000 with deviation 0.2
    // gives a value in [800, 1200).
    final long delta = (long) (duration * deviation);
    this.duration = (duration - delta) + (long) (new Random().nextDouble() * 2 * delta);
  }

  boolean isPass() {
    // activeTime is a probability: 1 or more always passes, 0 or less never does.
    return new Random().nextFloat() < activeTime;
  }

  long getDuration() {
    return duration;
  }
}
