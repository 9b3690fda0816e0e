/*
 * Drives the whole app through Host under Robolectric. Each test starts on the game screen,
 * reached from the main menu's New Game after the tutorial is marked shown. It then plays taps,
 * drags, turns, shakes, music switches, added events or parameter changes. It checks the live
 * Egg's parameters, the sound pool, the visible actors Host finds and the saved profile text. The
 * tests change the same World and Egg the running screen uses, so each change shows once Host has
 * run frames.
 */
package com.ralrevo.eggcraft.graphics.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.assets.Dictionary;
import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Event;
import com.ralrevo.eggcraft.core.Parameter;
import com.ralrevo.eggcraft.core.World;
import com.ralrevo.eggcraft.graphics.actors.EggActor;
import com.ralrevo.eggcraft.graphics.actors.Nature;
import com.ralrevo.eggcraft.graphics.actors.WeatherActor;
import com.ralrevo.eggcraft.host.Host;
import com.ralrevo.eggcraft.input.GestureProcessorOld;
import com.ralrevo.eggcraft.input.two_finger_anal_fuck.GestureProcessor;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game screen as New Game opens it after the tutorial was shown. The world's weather, day and
 * night effects are switched off so that only the player changes the egg.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
  private Host host;
  private World world;
  private Egg egg;
  private Actor eggActor;

  @Before
  public void openGame() {
    // Host.start launches the app; waitForScreen runs frames until the menu shows, failing after
    // 30 s.
    host = Host.start();
    host.waitForScreen(MainMenuScreen.class, 30);
    // With the tutorial marked shown, New Game leads to GameScreen, as the wait below requires.
    EggCraft.onTutorShown();
    host.tapActor(host.find("New Game"));
    host.waitForScreen(GameScreen.class, 30);
    world = EggCraft.gsController.getGameLevel().world;
    for (float[] row : world.getEventConfigs()) {
      Arrays.fill(row, 0);
    }
    egg = world.getEgg();
    eggActor = host.find("Egg");
    host.frames(2);
  }

  private float centerX() {
    return eggActor.getX() + eggActor.getWidth() / 2;
  }

  private float centerY() {
    return eggActor.getY() + eggActor.getHeight() / 2;
  }

  /**
   * Host.describe prints one visible actor per line with each key as name='…', text='…', title='…'
   * or region='…'. This counts the lines that show the key as a space-separated word or as a
   * quoted value, which is close to a count of the visible actors that carry it.
   */
  private int count(String key) {
    int n = 0;
    for (String line : host.describe().split("\n")) {
      n += line.contains(" " + key + " ") || line.contains("'" + key + "'") ? 1 : 0;
    }
    return n;
  }

  @Test
  public void aTapOnTheEggRaisesHappinessAndPlaysTheTapSoundATapBesideDoesNot() {
    // The Android SoundPool under libGDX's audio is read by field name, so its Robolectric shadow
    // can list the sounds played.
    SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
    float before = egg.getValue(Parameter.HAPPINESS);
    // x = 5 is at the screen's left edge at the egg's height, beside the egg; it must change
    // nothing and play nothing.
    host.tap(5, centerY());
    assertEquals(before, egg.getValue(Parameter.HAPPINESS), 1e-4f);
    List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
    assertTrue(played.isEmpty());
    host.tapActor(eggActor);
    // One tap on the egg adds exactly 0.05 happiness and plays one sound.
    assertEquals(before + 0.05f, egg.getValue(Parameter.HAPPINESS), 1e-4f);
    assertEquals(1, played.size());
  }

  @Test
  public void aRubOnTheEggRaisesTemperature() {
    float before = egg.getValue(Parameter.TEMPERATURE);
    // The drag runs from 0.3 egg widths left of the centre to 0.3 right, in 80 steps.
    float w = eggActor.getWidth() * 0.3f;
    host.drag(centerX() - w, centerY(), centerX() + w, centerY(), 80);
    assertTrue(egg.getValue(Parameter.TEMPERATURE) > before);
  }

  @Test
  public void aTwoFingerTurnChangesTilt() {
    // Two fingers 0.3 egg widths from the centre turn 60 degrees in 12 steps. With a 0.05 delta,
    // assertNotEquals fails unless tilt leaves the band 0.45 to 0.55.
    host.turn(centerX(), centerY(), eggActor.getWidth() * 0.3f, 60, 12);
    assertNotEquals(0.5f, egg.getValue(Parameter.TILT), 0.05f);
  }

  @Test
  public void aShakeOfTheDeviceLowersConsistence() {
    float before = egg.getValue(Parameter.CONSISTENCE);
    // Ten accelerometer readings that alternate in sign along x.
    host.shake(10);
    assertTrue(egg.getValue(Parameter.CONSISTENCE) < before);
  }

  /** A caller's processor in place of the game's on the egg's parent (Nature); a tap on the egg. */
  private void tapTheEggThrough(EventListener processor) {
    Group nature = eggActor.getParent();
    // Removing Nature's listeners takes out the game's own processor, so only the given one can
    // turn the tap into a happiness change.
    nature.clearListeners();
    nature.addListener(processor);
    float happiness = egg.getValue(Parameter.HAPPINESS);
    host.tapActor(eggActor);
    assertEquals(happiness + 0.05f, egg.getValue(Parameter.HAPPINESS), 1e-4f);
  }

  @Test
  public void theOlderGestureProcessorTapsTheEggWhenACallerUsesIt() {
    GestureProcessorOld old = new GestureProcessorOld((EggActor) eggActor);
    // The processor passes what it recognises to the game's input listener, which changes the egg.
    old.setListener(EggCraft.input.getListener());
    tapTheEggThrough(old);
  }

  @Test
  public void theTwoFingerGestureProcessorTapsAndTurnsTheEggWhenACallerUsesIt() {
    GestureProcessor processor = new GestureProcessor((EggActor) eggActor);
    processor.setListener(EggCraft.input.getListener());
    tapTheEggThrough(processor);
    float top = eggActor.getY() + eggActor.getHeight() * 0.2f;
    // One finger dragged along that line by 0.4 egg widths in 20 steps must tilt the egg on its
    // own.
    host.drag(centerX(), top, centerX() + eggActor.getWidth() * 0.4f, top, 20);
    assertNotEquals(0.5f, egg.getValue(Parameter.TILT), 0.05f);
    // Two fingers on the top at once: the first turns the egg while the second rubs it.
    egg.setParameter(Parameter.TILT, 0.5f);
    float temperature = egg.getValue(Parameter.TEMPERATURE);
    // Both fingers sit on the same line, 0.2 egg widths either side of the centre, and turn half a
    // circle in 20 steps.
    host.turn(centerX(), top, eggActor.getWidth() * 0.2f, 180, 20);
    assertNotEquals(0.5f, egg.getValue(Parameter.TILT), 0.05f);
    assertTrue(egg.getValue(Parameter.TEMPERATURE) > temperature);
  }

  @Test
  public void musicOffAndOnAgainResumesOnlyTheTrackThatPlayed() {
    Music day = Dictionary.music.get("music/day_music.mp3");
    Music night = Dictionary.music.get("music/night_music.mp3");
    boolean dayPlays = day.isPlaying();
    // Exactly one of the two tracks plays when the game opens.
    assertNotEquals(dayPlays, night.isPlaying());
    EggCraft.switchMusicOnOff();
    // Music stays off for 1.2 s before it is switched back on. Then only the track that played
    // before may play again.
    host.waitSeconds(1.2f);
    EggCraft.switchMusicOnOff();
    host.waitSeconds(0.1f);
    assertEquals(dayPlays, day.isPlaying());
    assertEquals(!dayPlays, night.isPlaying());
  }

  @Test
  public void anIndicatorsColourFollowsItsParameter() {
    Actor temperature = host.find("indicator1");
    // A low temperature and the middle value must give the two different colours below; rgb drops
    // alpha, so only red, green and blue are compared.
    egg.setParameter(Parameter.TEMPERATURE, 0.1f);
    host.frames(2);
    assertEquals(new Color(0.39215687f, 0.39215687f, 1f, 1), rgb(temperature));
    egg.setParameter(Parameter.TEMPERATURE, 0.5f);
    host.frames(2);
    assertEquals(new Color(0.2f, 0.6f, 0, 1), rgb(temperature));
  }

  private static Color rgb(Actor actor) {
    // Alpha is fixed at 1, so a fading indicator does not change the comparison.
    return new Color(actor.getColor().r, actor.getColor().g, actor.getColor().b, 1);
  }

  @Test
  public void aRainEventStartsAndStopsItsWeather() {
    Stage stage = (Stage) EggCraft.input.getInputProcessor();
    WeatherActor rain = null;
    // The stage is the game's input processor. The first WeatherActor under Nature is taken as the
    // rain.
    for (Actor actor : stage.getRoot().getChildren()) {
      if (actor instanceof Nature) {
        for (Actor child : ((Group) actor).getChildren()) {
          if (child instanceof WeatherActor && rain == null) {
            rain = (WeatherActor) child;
          }
        }
      }
    }
    assertTrue(rain.getParticleEffect().isPaused());
    long now = world.time.getTicks();
    // The event is added straight to the active list, starting now and ending 1000 ticks on. By
    // 1.5 s later the effect must be paused again.
    world.getActiveEvents().add(new Event(Event.RAIN, now, now + 1000));
    host.frames(2);
    assertFalse(rain.getParticleEffect().isPaused());
    assertTrue(rain.getMusic().getMusic().isPlaying());
    host.waitSeconds(1.5f);
    assertTrue(rain.getParticleEffect().isPaused());
  }

  @Test
  public void theEggDyingShowsTheFailBannerAndCountsADeadEgg() {
    // Damage 1 kills the egg within three frames. The fail banner replaces the indicators, the
    // game level is dropped and the profile counts one dead egg.
    egg.setParameter(Parameter.DAMAGE, 1f);
    host.frames(3);
    assertEquals(Egg.DEAD, egg.getState());
    assertNotNull(host.find("fail"));
    assertNull(host.find("indicator1"));
    assertNull(EggCraft.gsController.getGameLevel());
    assertTrue(EggCraft.gsController.profileToString().contains("Dead: 1"));
  }

  @Test
  public void theEggHatchingShowsTheResultsWithTheStarsItsScoreEarns() {
    egg.setParameter(Parameter.DAMAGE, 0.3f);
    egg.born();
    host.frames(3);
    assertNotNull(host.find("dialog"));
    assertNotNull(host.find("born"));
    // indicator4 being gone shows the game's indicators were removed with the level.
    assertNull(host.find("indicator4"));
    // 2000 x (1 - 0.3): two stars.
    assertEquals(2, count("star"));
    assertNull(EggCraft.gsController.getGameLevel());
    assertTrue(EggCraft.gsController.profileToString().contains("Born: 1"));
    assertTrue(EggCraft.gsController.profileToString().contains("Score: 1400"));
  }
}
