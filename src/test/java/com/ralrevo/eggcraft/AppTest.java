/*
 * Exercises the whole application under Robolectric. Each test starts the app through Host, drives
 * it by tapping actors found by name, pressing Back, pausing, resuming and waiting. It then checks
 * the current screen, the settings, the game state in progress, the profile text and the menu
 * music's playing state and volume. Calling start again inside a test acts as a relaunch in the
 * same process, so settings and game state written earlier are read back.
 */
package com.ralrevo.eggcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.ralrevo.eggcraft.assets.Dictionary;
import com.ralrevo.eggcraft.graphics.screens.GameScreen;
import com.ralrevo.eggcraft.graphics.screens.LoadScreen;
import com.ralrevo.eggcraft.graphics.screens.MainMenuScreen;
import com.ralrevo.eggcraft.graphics.screens.TutorialScreen;
import com.ralrevo.eggcraft.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  /**
   * Starts or restarts the app and waits, with a limit of 30, for the main menu; tests use a
   * second call as a relaunch.
   */
  static Host menu() {
    Host host = Host.start();
    host.waitForScreen(MainMenuScreen.class, 30);
    return host;
  }

  static Music menuMusic() {
    // The menu music is looked up by its asset path, so its playing state and volume can be
    // checked directly.
    return Dictionary.music.get("music/main_menu.mp3");
  }

  @Test
  public void startKeepsTheScreenOnAndOpensTheMenuAfterTheLoadScreen() {
    Host host = Host.start();
    assertSame(EggCraft.game, Gdx.app.getApplicationListener());
    // The first screen is the LoadScreen that loads the menu's assets before the menu appears.
    assertTrue(EggCraft.game.getScreen() instanceof LoadScreen);
    assertTrue((host.activity().getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    host.waitForScreen(MainMenuScreen.class, 30);
    assertNotNull(host.find("New Game"));
    // No game level is in progress yet, so the menu offers no Continue.
    assertNull(host.find("Continue"));
    assertNotNull(host.find("logoBeta"));
    // The 0.6 s wait gives the music time to reach volume 0.3 before it is checked.
    host.waitSeconds(0.6f);
    assertTrue(menuMusic().isPlaying());
    assertEquals(0.3f, menuMusic().getVolume(), 0.01f);
  }

  @Test
  public void aSecondLaunchInOneProcessStartsCleanly() {
    menu();
    EggCraft first = EggCraft.game;
    menu();
    // A second start in the same process must produce a new EggCraft instance.
    assertNotSame(first, EggCraft.game);
  }

  @Test
  public void switchesFlipAreKeptAcrossALaunchAndReachTheMusic() {
    Host host = menu();
    // The switch is named after its current state: tapping "MusicOn" turns music off, and the
    // actor is then found as "MusicOff".
    host.tapActor(host.find("MusicOn"));
    host.tapActor(host.find("SoundOn"));
    assertFalse(EggCraft.isMusicOn());
    assertFalse(EggCraft.isSoundsOn());
    host.waitSeconds(0.7f);
    assertFalse(menuMusic().isPlaying());

    // After the relaunch, both switches are still off because the settings file was written at
    // each tap.
    host = menu();
    assertFalse(EggCraft.isMusicOn());
    assertFalse(EggCraft.isSoundsOn());
    assertFalse(menuMusic().isPlaying());
    host.tapActor(host.find("MusicOff"));
    host.tapActor(host.find("SoundOff"));
    host.waitSeconds(0.7f);
    assertTrue(EggCraft.isMusicOn() && EggCraft.isSoundsOn());
    assertNotNull(host.find("MusicOn"));
    assertTrue(menuMusic().isPlaying());
    // Off and at once back on, while the fade-out still runs: the music plays on.
    host.tapActor(host.find("MusicOn"));
    host.tapActor(host.find("MusicOff"));
    host.waitSeconds(0.7f);
    assertTrue(menuMusic().isPlaying());
  }

  @Test
  public void newGameOpensTheTutorialOnAFirstRunAndThenAGame() {
    Host host = menu();
    host.tapActor(host.find("New Game"));
    host.waitForScreen(TutorialScreen.class, 30);
    // The tutorial does not register a game level in the controller.
    assertNull(EggCraft.gsController.getGameLevel());
    host.back();
    host.waitForScreen(MainMenuScreen.class, 30);
    // Back on the menu, New Game now opens a game instead of the tutorial.
    host.tapActor(host.find("New Game"));
    host.waitForScreen(GameScreen.class, 30);
    assertNotNull(EggCraft.gsController.getGameLevel());
  }

  @Test
  public void menuButtonAndBackLeaveTheGameThatContinueResumesAfterARelaunch() {
    Host host = menu();
    // Clearing the tutorial flag makes New Game go straight to a GameScreen.
    EggCraft.onTutorShown();
    host.tapActor(host.find("New Game"));
    host.waitForScreen(GameScreen.class, 30);
    Level level = EggCraft.gsController.getGameLevel();
    host.back();
    host.waitForScreen(MainMenuScreen.class, 30);
    host.tapActor(host.find("Continue"));
    host.waitForScreen(GameScreen.class, 30);
    // Continue resumes the same Level object, not a copy.
    assertSame(level, EggCraft.gsController.getGameLevel());
    host.tapActor(host.find("menubutton"));
    host.waitForScreen(MainMenuScreen.class, 30);

    host = menu();
    // After the relaunch, the level comes from the "game" file as a new object, so it is compared
    // by the egg's born time.
    Level saved = EggCraft.gsController.getGameLevel();
    assertEquals(level.world.getEgg().getBornTime(), saved.world.getEgg().getBornTime());
    host.tapActor(host.find("Continue"));
    host.waitForScreen(GameScreen.class, 30);
    // A new game replaces the one in progress, which counts as aborted.
    EggCraft.gsController.startNewLevel(LevelCreator.gameLevel());
    assertTrue(EggCraft.gsController.profileToString().contains("Aborted: 1"));
  }

  @Test
  public void aScreenThatFailsToOpenLeavesTheLoadScreenWithTheLog() {
    Host host = menu();
    // A level without a world is used to make the GameScreen fail to open.
    Level noWorld = new Level(LevelCreator.gameAssets());
    EggCraft.loadScreen(new GameScreen(noWorld), noWorld.assets);
    host.waitSeconds(3);
    LoadScreen load = (LoadScreen) EggCraft.game.getScreen();
    assertNotNull(EggCraft.logger.getStage());
    // The log is on a stage while the load screen stays, but it does not become the input
    // processor.
    assertNotSame(EggCraft.input.getInputProcessor(), EggCraft.logger.getStage());
    host.waitSeconds(0.5f);
    // Half a second later the same LoadScreen is still current, so no other screen replaced it.
    assertSame(load, EggCraft.game.getScreen());
  }

  @Test
  public void aboutOpensTheCreditsAndBackReturns() {
    Host host = menu();
    // About swaps the menu's content within the same screen, so no screen wait is needed.
    host.tapActor(host.find("about"));
    assertNotNull(host.find("Back"));
    assertNull(host.find("New Game"));
    host.tapActor(host.find("Back"));
    assertNotNull(host.find("New Game"));
    assertNull(host.find("Back"));
  }

  @Test
  public void pauseAndResumeFadeTheMusicOutAndBack() {
    Host host = menu();
    host.waitSeconds(0.6f);
    host.pause();
    assertTrue(EggCraft.isMinimized());
    // Music stops as soon as the app pauses, with no wait.
    assertFalse(menuMusic().isPlaying());
    host.resume();
    host.waitSeconds(0.7f);
    assertFalse(EggCraft.isMinimized());
    assertTrue(menuMusic().isPlaying());
    // After the resume, the music is back at the menu volume of 0.3.
    assertEquals(0.3f, menuMusic().getVolume(), 0.01f);
  }

  @Test
  public void levelCreatorsFilesAreTheLevelsTheAppReads() throws Exception {
    Host.start();
    // The level files shipped with the app are compared with what LevelCreator builds now.
    Level game = Level.fromInternalFile("levels/game");
    Level tutor = Level.fromInternalFile("levels/tutor");
    Level menu = Level.fromInternalFile("levels/menu.assets");
    assertEquals(java.util.Arrays.asList(LevelCreator.gameAssets().getPathsMusic()),
        java.util.Arrays.asList(game.assets.getPathsMusic()));
    assertEquals(java.util.Arrays.asList(LevelCreator.tutorAssets().getPathsAtlas()),
        java.util.Arrays.asList(tutor.assets.getPathsAtlas()));
    // [1][0] is the file name of the pack's second font.
    assertEquals(LevelCreator.menuAssets().getPathsFonts()[1][0], menu.assets.getPathsFonts()[1][0]);
    assertNull(menu.world);
    assertEquals(72000, game.world.time.getDayDurationTicks());
    assertTrue(tutor.world.getEgg().isTutorial);
    assertFalse(game.world.getEvents().isEmpty());
  }
}
