/*
 * Runs the game as a libGDX application. create() sets up the shared static services, reads saved
 * settings or falls back to defaults, builds the state controller and input, and opens the main
 * menu through a load screen. Each frame, render() advances the mixer and input before the current
 * screen renders. The static helpers read the fields that create() sets, and several of them cast
 * the current screen to EcScreen. Settings and game state are stored as serialized Java objects in
 * local files by readLocal and writeLocal, and pause() writes both.
 */
package com.ralrevo.eggcraft;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.ralrevo.eggcraft.assets.AssetLoader;
import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.audio.EcMixer;
import com.ralrevo.eggcraft.audio.EcMusic;
import com.ralrevo.eggcraft.graphics.actors.EcScreenLog;
import com.ralrevo.eggcraft.graphics.screens.EcScreen;
import com.ralrevo.eggcraft.graphics.screens.GameScreen;
import com.ralrevo.eggcraft.graphics.screens.LoadScreen;
import com.ralrevo.eggcraft.graphics.screens.MainMenuScreen;
import com.ralrevo.eggcraft.input.EcInput;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The application: holds the shared services, the settings and the current screen.
 */
public final class EggCraft extends Game
{
	/*#---------------------------------------------------------------------------------------*/
	public static EggCraft game;
	public static Files files;
	public static EcMixer mixer;
	public static EcInput input;
	public static EcScreenLog logger;
	public static GameStateController gsController;

	private static Settings settings;
	private static boolean minimized;

	/*#---------------------------------------------------------------------------------------*/
	/**
	 * Releases what an earlier instance in this process still holds, so a new one can start.
	 */
	public static void KILL_IF_EXISTS()
	{
		// AssetLoader is static, so a manager from an earlier launch in this process is still
		// alive; it is disposed here before a later create() calls init() again.
		if (AssetLoader.getAssetManager() != null) {
			AssetLoader.dispose();
		}
		game = null;
	}

	@Override
	public void create()
	{
		// game is set first because openMainMenu at the end of create() reaches the current screen
		// through this static field.
		game = this;
		files = Gdx.files;
		mixer = new EcMixer();
		logger = new EcScreenLog();
		minimized = false;

		// Settings are read after logger exists, since readLocal reports a bad file through log().
		AssetLoader.init();

		settings = (Settings) readLocal("settings");
		// A null result means a first run or a file that could not be read; the defaults then turn
		// music and sounds on and force the tutorial.
		if (settings == null) {
			settings = new Settings();
			settings.musicOn = true;
			settings.soundsOn = true;
			settings.forceTutorial = true;
		}
		// The controller's constructor reads the "profile" and "game" files, so it also depends on
		// logger and files already being set.
		gsController = new GameStateController();

		input = new EcInput();
		// Back in a game or the tutorial leads to the main menu; elsewhere it is not caught.
		input.setBackKeyProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				// Returning true consumes Back; returning false passes it on to other processors.
				if (keycode == Keys.BACK && getScreen() instanceof GameScreen) {
					openMainMenu();
					return true;
				}
				return false;
			}
		});
		input.startProcessing();

		// The first screen shown is a LoadScreen, because openMainMenu goes through
		// loadScreen(next, pack).
		openMainMenu();
	}

	@Override
	public void render()
	{
		float delta = Gdx.graphics.getDeltaTime();
		// Mixer and input are advanced before super.render(), so the screen drawn this frame sees
		// this frame's volumes and input.
		mixer.update(delta);
		input.process(delta);
		super.render();
	}

	@Override
	public void pause()
	{
		// minimized is set before the screen's onPause, so anything that reads isMinimized()
		// during the callback already sees true.
		minimized = true;
		if (getScreen() instanceof EcScreen) {
			((EcScreen) getScreen()).onPause();
		}
		super.pause();
		// Settings and the game state are written on every pause, because the process may not come
		// back after being minimized.
		writeLocal("settings", settings);
		gsController.save();
	}

	@Override
	public void resume()
	{
		minimized = false;
		if (getScreen() instanceof EcScreen) {
			((EcScreen) getScreen()).onResume();
		}
		super.resume();
	}

	/*#---------------------------------------------------------------------------------------*/
	public static Stage getStandartGameStage()
	{
		OrthographicCamera camera = new OrthographicCamera();
		// setToOrtho(true) makes y grow downward, which is why EcScreenLog uses a flipped font and
		// EggActor.hitTop tests y below half the height.
		camera.setToOrtho(true);
		return new Stage(new ScreenViewport(camera));
	}

	public static void loadScreen(EcScreen next, AssetPack pack)
	{
		// Wraps next in a LoadScreen that loads pack; the middle argument is always null here.
		loadScreen(new LoadScreen(pack, null, next));
	}

	public static void loadScreen(EcScreen screen)
	{
		// onHide is called on the outgoing screen before setScreen, so it runs before libGDX's own
		// hide().
		if (game.getScreen() instanceof EcScreen) {
			((EcScreen) game.getScreen()).onHide();
		}
		game.setScreen(screen);
	}

	/**
	 * Music registered with the screen being shown.
	 */
	public static EcMusic newMusic(Music music, float volume, boolean isMusic)
	{
		// The cast below requires the current screen to be an EcScreen when this is called.
		EcMusic ecMusic = new EcMusic(music, volume, isMusic);
		((EcScreen) game.getScreen()).addMusic(ecMusic);
		return ecMusic;
	}

	private static void openMainMenu()
	{
		try {
			// The menu level file holds assets only; its world is null.
			Level level = Level.fromInternalFile("levels/menu.assets");
			loadScreen(new MainMenuScreen(level.assets), level.assets);
		} catch (Exception ex) {
			// On failure, the exception is logged and the current screen stays as it is.
			log(ex);
		}
	}

	/*#---------------------------------------------------------------------------------------*/
	public static boolean isMusicOn()
	{
		return settings.musicOn;
	}

	public static boolean isSoundsOn()
	{
		return settings.soundsOn;
	}

	public static boolean isForceTutorial()
	{
		return settings.forceTutorial;
	}

	public static void switchMusicOnOff()
	{
		settings.musicOn = !settings.musicOn;
		// Each switch is written to disk at once, so it survives a relaunch even without a pause.
		writeLocal("settings", settings);
		((EcScreen) game.getScreen()).onMusicChanged(settings.musicOn);
	}

	public static void switchSoundsOnOff()
	{
		settings.soundsOn = !settings.soundsOn;
		writeLocal("settings", settings);
		((EcScreen) game.getScreen()).onSoundsChanged(settings.soundsOn);
	}

	public static void onTutorShown()
	{
		// Once the flag is cleared and written, isForceTutorial stays false, including after a
		// relaunch.
		settings.forceTutorial = false;
		writeLocal("settings", settings);
	}

	public static boolean isMinimized()
	{
		return minimized;
	}

	public static boolean isAndroid()
	{
		return Gdx.app.getType() == ApplicationType.Android;
	}

	/*#---------------------------------------------------------------------------------------*/
	public static void log(String message)
	{
		logger.log(message);
		// Each message goes both to the on-screen log and to the platform log under the "EggCraft"
		// tag.
		Gdx.app.log("EggCraft", message);
	}

	public static void log(Exception ex)
	{
		logger.log(ex.toString());
		Gdx.app.error("EggCraft", ex.toString(), ex);
	}

	/*#---------------------------------------------------------------------------------------*/
	/**
	 * Reads an object written by writeLocal; null when there is none or it can't be read.
	 */
	static Object readLocal(String name)
	{
		FileHandle file = Gdx.files.local(name);
		// With no file, null is returned without logging; that is the normal first-run case.
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(file.read())) {
			return in.readObject();
		} catch (Exception ex) {
			log(ex);
			return null;
		}
	}

	/**
	 * Writes the object to a local file, or deletes the file when the object is null.
	 */
	static void writeLocal(String name, Serializable object)
	{
		FileHandle file = Gdx.files.local(name);
		if (object == null) {
			// A null object deletes the file. For example, saving with no game in progress removes
			// "game", so the next launch reads null.
			file.delete();
			return;
		}
		// write(false) replaces the whole file instead of appending to it.
		try (ObjectOutputStream out = new ObjectOutputStream(file.write(false))) {
			out.writeObject(object);
		} catch (Exception ex) {
			log(ex);
		}
	}
}
