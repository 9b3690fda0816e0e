/*
 * Lays out the main menu once at construction: a logo, a New Game button, a Continue button when a
 * saved level already exists, and a top row of icon buttons for about, tutorial, music and sound.
 * Clicks either load a game or tutorial screen, switch groups through GroupManager, or toggle the
 * global music and sound flags. Each frame, draw first syncs the two toggle icons with those
 * flags, so the icons follow changes made anywhere.
 */
package com.ralrevo.eggcraft.graphics.actors.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrevo.eggcraft.Db;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.Level;
import com.ralrevo.eggcraft.LevelCreator;
import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.graphics.actors.ui.ButtonActor;
import com.ralrevo.eggcraft.graphics.actors.ui.ImageActor;
import com.ralrevo.eggcraft.graphics.screens.GameScreen;
import com.ralrevo.eggcraft.graphics.screens.TutorialScreen;

/**
 * Sub-group containing all needed stuff for the menu interface to be shown.
 * Uses assets
 * 
 */
public class MainMenuGroup extends Group {

	private ButtonActor musicOnOffBtn;
	private ButtonActor soundOnOffBtn;
	private final AssetPack assets;
	private final TextureRegion musicOn;
	private final TextureRegion musicOff;
	private final TextureRegion soundOn;
	private final TextureRegion soundOff;

	/**
	 * createButtons runs before the four toggle textures are assigned; this works because those
	 * textures are first read in draw, not during construction.
	 */
	public MainMenuGroup(AssetPack assets) {
		this.assets = assets;
		createButtons();
		createLogo();
		musicOn = assets.getTextureRegion("menu", "MusicOn");
		musicOff = assets.getTextureRegion("menu", "MusicOff");
		soundOn = assets.getTextureRegion("menu", "SoundOn");
		soundOff = assets.getTextureRegion("menu", "SoundOff");
	}

	/**
	 * Buttons can change state without creation of an action, changing sprites
	 * can happen silently so we check it on every frame
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		checkButtons();
		super.draw(batch, getColor().a);
	}

	private void createButtons() {
		// NEW GAME
		float standart = (Gdx.graphics.getHeight() / 2);
		ButtonActor newGameButton = new ButtonActor(assets.getTextureRegion(
				"menu", "button"), "New Game");
		newGameButton.setBounds(Gdx.graphics.getWidth() * 1 / 10,
				1.2F * standart, Gdx.graphics.getWidth() * 8 / 10,
				standart / 5F);
		newGameButton.setColor(1F, 1F, 1F, 0.5F);
		newGameButton.setFont(assets.getFont(Db.font.menu));
		addActor(newGameButton);
		newGameButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				try {
					// When a tutorial is forced, New Game loads the tutorial level instead;
					// otherwise a fresh level is generated and registered with the game-state
					// controller before its screen loads. Any exception is logged and the menu
					// stays shown.
					if (EggCraft.isForceTutorial()) {
						// TODO use variable to get proper path !!
						Level level = Level.fromInternalFile("levels/tutor");
						EggCraft.loadScreen(new TutorialScreen(level),
								level.assets);
					} else {
						Level level = LevelCreator.gameLevel();
						EggCraft.gsController.startNewLevel(level);
						EggCraft.loadScreen(new GameScreen(level),
								level.assets);
					}
				} catch (Exception ex) {
					EggCraft.log(ex);
				}
			}
		});

		// LOAD GAME - if save game exists
		if (EggCraft.gsController.getGameLevel() != null) {
			ButtonActor loadGameButton = new ButtonActor(assets
					.getTextureRegion("menu", "button"), "Continue");
			loadGameButton.setBounds(Gdx.graphics.getWidth() * 1 / 10,
					1.5F * standart, Gdx.graphics.getWidth() * 8 / 10,
					standart / 5F);
			loadGameButton.setColor(1F, 1F, 1F, 0.5F);
			loadGameButton.setFont(assets.getFont(Db.font.menu));
			addActor(loadGameButton);
			loadGameButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					try {
						Level level = EggCraft.gsController.getGameLevel();
						EggCraft.loadScreen(new GameScreen(level),
								level.assets);
					} catch (Exception ex) {
						EggCraft.log(ex);
					}
				}
			});
		}

		// ABOUT
		ButtonActor aboutButton = new ButtonActor(assets.getTextureRegion(
				"menu", "about"), "");
		// Icon buttons share one row at y = 1.88 * standart with sides of 0.1 * standart; at 480
		// high that is y = 451.2 and 24 pixels square, with about at x = 4.8 and tutorial at x =
		// 40.8.
		aboutButton.setBounds(0.02F * standart, 1.88F * standart, standart
				* 0.1F, standart * 0.1F);
		aboutButton.setColor(1F, 1F, 1F, 0.5F);
		addActor(aboutButton);
		aboutButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GroupManager.changeTo("about");
			}
		});

		// TUTORIAL
		ButtonActor tutorialButton = new ButtonActor(assets.getTextureRegion(
				"menu", "tuto"), "");
		tutorialButton.setBounds(0.17F * standart, 1.88F * standart, standart
				* 0.1F, standart * 0.1F);
		tutorialButton.setColor(1F, 1F, 1F, 0.5F);
		addActor(tutorialButton);
		tutorialButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				try {
					// TODO use variable to get proper path !!
					Level level = Level.fromInternalFile("levels/tutor");
					EggCraft.loadScreen(new TutorialScreen(level), level.assets);
				} catch (Exception ex) {
					EggCraft.log(ex);
				}
			}
		});

		// MUSIC ON/OFF
		musicOnOffBtn = new ButtonActor(assets.getTextureRegion("menu",
				"settings"), "");
		// Measured from the right edge: on an 800-wide screen with standart 240, this button
		// starts at x = 735.2 and the sound button at x = 771.2, leaving a 12 pixel gap after the
		// 24 pixel icon. The "settings" sprite shows only until the first draw, when checkButtons
		// swaps in the on or off icon.
		musicOnOffBtn.setBounds(Gdx.graphics.getWidth() - 0.27F * standart,
				1.88F * standart, standart * 0.1F, 0.1F * standart);
		musicOnOffBtn.setColor(1F, 1F, 1F, 0.5F);
		addActor(musicOnOffBtn);
		musicOnOffBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				EggCraft.switchMusicOnOff();
			}
		});

		// SOUNDS ON/OFF
		soundOnOffBtn = new ButtonActor(assets.getTextureRegion("menu",
				"settings"), "");
		soundOnOffBtn.setSize(musicOnOffBtn.getWidth(),
				musicOnOffBtn.getHeight());
		soundOnOffBtn.setPosition(Gdx.graphics.getWidth() - 0.12F * standart,
				1.88F * standart);
		soundOnOffBtn.setColor(1F, 1F, 1F, 0.5F);
		addActor(soundOnOffBtn);
		soundOnOffBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				EggCraft.switchSoundsOnOff();
			}
		});
	}

	/**
	 * Picks each toggle's icon from EggCraft's current flags; because it runs every frame, a flag
	 * changed outside the menu shows on the next frame.
	 */
	private void checkButtons() {
		// check if Music is ON
		if (EggCraft.isMusicOn())
			musicOnOffBtn.setSprite(musicOn);
		else
			musicOnOffBtn.setSprite(musicOff);

		// check if Sounds are ON
		if (EggCraft.isSoundsOn()) {
			soundOnOffBtn.setSprite(soundOn);
		} else
			soundOnOffBtn.setSprite(soundOff);
	}

	private void createLogo() {
		Actor logo = new ImageActor(assets.getTextureRegion("menu", "logoBeta"));
		float standart = (Gdx.graphics.getHeight() / 2);
		// Square logo of side standart, centered horizontally and anchored at y = 0; on an 800x480
		// screen it spans x 280 to 520.
		logo.setBounds((Gdx.graphics.getWidth() - standart) / 2, 0, standart,
				standart);
		addActor(logo);
	}

}
