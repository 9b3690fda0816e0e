/*
 * Loading screen that clears to green, draws an egg picture and the load percentage while the
 * inherited render advances asset loading, then switches the game to the main menu once loading
 * finishes.
 */
package com.ralrevo.eggcraft.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.LevelCreator;
import com.ralrevo.eggcraft.graphics.screens.MainMenuScreen;
import com.ralrevo.games.assets.AssetPack;

public class EggLoadScreen extends LoadScreen {

    private String loadPer;

    private Stage stage;

    private TextureRegion egg;

    private BitmapFont bitmapFont;

    public EggLoadScreen(AssetPack packToLoad, AssetPack loadscreenPack) {
        super(packToLoad);
        loadPer = "";
        stage = EggCraft.getStandartGameStage();
        egg = loadscreenPack.getTextureRegion("load", "load_egg");
        bitmapFont = loadscreenPack.getFont("gadugi", "220");
        // The scale is set once on the font's data and applies to every later draw with it.
        bitmapFont.getData().setScale(0.5f);
    }

    @Override
    public void render(float delta) {
        // Loading advances first; if it completes, loadFinished switches screens, yet this frame's
        // drawing still runs afterwards.
        super.render(delta);

        // clear the screen with green color
        Gdx.gl.glClearColor(0, 129 / 256.0f, 42 / 256.0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.getBatch().begin();
        // This overload turns the region by 90 degrees clockwise, so width and height take the
        // region's height and width, and x centres the turned image horizontally.
        stage.getBatch().draw(egg, (stage.getWidth() - egg.getRegionHeight()) / 2,
                235, 0, 0, egg.getRegionHeight(), egg.getRegionWidth(), 1, 1, 0, true);
        // Progress from 0 to 1 becomes a whole percent, truncated; e.g. 0.456 gives 45%.
        loadPer = String.valueOf((int) (100 * getLoadPercentage())) + "%";
        bitmapFont.setColor(Color.BLACK);
        bitmapFont.draw(stage.getBatch(), loadPer,
                (stage.getWidth() - new GlyphLayout(bitmapFont, loadPer).width) / 2, 500);
        stage.getBatch().end();

        Gdx.app.log("EggLoadScreen", "Loading assets ... " + loadPer);
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void loadFinished() {
        // Each call creates a new main menu screen built from the menu assets.
        EggCraft.game.setScreen(new MainMenuScreen(LevelCreator.menuAssets()));
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
