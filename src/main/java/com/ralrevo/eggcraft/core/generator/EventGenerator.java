package com.ralrevo.eggcraft.core.generator;

import com.ralrevo.eggcraft.core.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

/**
 * Generates an array of events of WEATHER type
 */
public final class EventGenerator {
  private final EventConfig[] eventConfigs;
  private final long bornTime;

  /**
   * Generates an array of events.<br>
   * Params how often and how long these events happen are described in <code>eventConfigs</code><br>
   * Example: {new EventConfig(0.3f, 1000, 0), ...} - means that the first event type happens
   * in about 30% of 1000-tick periods, and once started, it continues for 1000 ticks.
   */
  public EventGenerator(final EventConfig[] eventConfigs, final long bornTime) {
    this.eventConfigs = eventConfigs;
    this.bornTime = bornTime;
  }

  /**
   * Generates an array of events of WEATHER type sorted by start time
   * (from 0 until <code>bornTime</code>)
   */
  public Event[] genEvents() {
    final ArrayList<Event> events = new ArrayList<Event>();

    for (int i = 0; i < eventConfigs.length; ++i) {
      long amount;
      if (eventConfigs[i].getDuration() != 0) {
        // Count of back-to-back slots that fit before bornTime, with the remainder dropped. For
        // example, 10500 / 1000 gives 10. A zero duration yields no events.
        amount = bornTime / eventConfigs[i].getDuration();
      } else {
        amount = 0;
      }
      for (int j = 0; j < amount; ++j) {
        if (eventConfigs[i].isPass()) {
          boolean negativeSign = false;
          // Config index i becomes event type RAIN+i, so only index 1 (WIND) gets a random sign.
          // WorldStateTracker tracks only types below Event._COUNT.
          if (i + Event.RAIN == Event.WIND) {
            negativeSign = new Random().nextBoolean();
          }
          events.add(new Event(i + Event.RAIN, j * eventConfigs[i].getDuration(),
              (j + 1) * eventConfigs[i].getDuration(), negativeSign));
        }
      }
    }
    Event[] evs = new Event[events.size()];
    events.toArray(evs);
    // World consumes events in list order, so they must be sorted by start. The sort is stable, so
    // equal starts keep config order.
    Arrays.sort(evs, new Comparator<Event>() {
      @Override
      public int compare(final Event o1, final Event o2) {
        return o1.getStartTime() < o2.getStartTime() ? -1 :
            (o1.getStartTime() == o2.getStartTime() ? 0 : 1);
      }
    });
    return evs;
  }
}
