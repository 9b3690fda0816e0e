/*
 * Starts loading an asset pack in the background while showing progress. Each frame it polls the
 * asset manager and fades the clear color from black to dark green over 500 ms. It also draws a
 * bar across the screen whose length slides over 200 ms toward each new progress value. Once
 * loading is done and the bar has caught up, it prepares the pack's dictionary once and switches
 * to the next screen. If that switch throws, it shows the logger and stays on this screen.
 */
package com.ralrevo.eggcraft.graphics.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.TimeUtils;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.assets.AssetLoader;
import com.ralrevo.eggcraft.assets.AssetPack;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoadScreen extends EcScreen
{
    private final EcScreen nextScreen;
    private final Stage stage;
    /**
     * In milliseconds.
     */
    private final float fadeDuration;
    private final Texture loadBar;
    private final AssetPack packToLoad;
    private long showTime;
    /**
     * The start and end of the current 200 ms slide toward curProgress.
     */
    private long startTime, endTime; //start time, end time
    private float curProgress, prevProgress, displayedProgress; //for smooth progress animation
    private boolean crashed;
    
    /**
     * update() keeps returning true on later frames, so this flag keeps prepareDictionary to a
     * single call.
     */
    private boolean createdDictionary = false;

    public LoadScreen(AssetPack packToLoad, AssetPack loadedPack, EcScreen nextScreen)
    {
        this.packToLoad = packToLoad;
        
        //starting to load
        AssetLoader.load(packToLoad);

        stage = EggCraft.getStandartGameStage();
        this.nextScreen = nextScreen;
        fadeDuration = 500f;
        crashed = false;

        //create line
        Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGB565);
        pix.setColor(0xc7c370ff);
        pix.fill();
        loadBar = new Texture(pix);
        pix.dispose();
        prevProgress = 0;
    }

    @Override
    public void render(float delta)
    {
        // True once every queued asset has finished loading.
        if (AssetLoader.getAssetManager().update())
        {
            //prepare dictionary
            if (!createdDictionary)
            {
                AssetLoader.prepareDictionary(packToLoad);
                createdDictionary = true;
            }
            loadFinished();
        }

        //FADE EFFECT
        float fadeProgress = Math.min((float) (TimeUtils.millis() - showTime) / fadeDuration, 1);
        float g = 0.5f * fadeProgress;
        float b = 0.16f * fadeProgress;
        Gdx.gl.glClearColor(0, g, b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //LOAD VISULISATION
        updateProgress();
        stage.getBatch().begin();
        // The bar is 1% of the screen height, capped at 20 pixels. A screen 1080 high gets 10.8,
        // and one 3000 high gets 20.
        float h = Math.min(Gdx.graphics.getHeight() * 0.01f, 20);
        stage.getBatch().draw(loadBar, 0, Gdx.graphics.getHeight() - h, Gdx.graphics.getWidth() * displayedProgress, h);
        stage.getBatch().end();

        stage.draw();
    }

    @Override
    public void show()
    {
        showTime = TimeUtils.millis();
        Gdx.input.setCatchBackKey(false);
    }

    @Override
    public void resize(int width, int height)
    {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose()
    {
        loadBar.dispose();
        stage.dispose();
    }

    private void updateProgress()
    {
        float f = getLoadPercentage();

        //new percent of loading
        if (curProgress != f)
        {
            // Each new value restarts the slide from the value currently shown, so the bar never
            // jumps.
            startTime = TimeUtils.millis();
            endTime = startTime + 200;
            prevProgress = displayedProgress;
            curProgress = f;
        }

        //interpolate displayed progress
        long curTime = TimeUtils.millis();
        if (curTime < endTime)
        {
            // Example: sliding from 0.4 to 0.8, the bar shows 0.6 after 100 ms. The divisor is
            // always 200.
            displayedProgress = prevProgress + (curProgress - prevProgress) * ((float) (curTime - startTime) / (endTime - startTime));
        }
        else
        {
            displayedProgress = curProgress;
        }
    }

    private void loadFinished()
    {
        // The screen waits for the bar to reach its final value before switching. After a crash it
        // never tries again.
        if (!crashed && displayedProgress == curProgress)
        {
            try
            {
                EggCraft.loadScreen(nextScreen);
            }
            catch (Exception ex)
            {
                EggCraft.log(ex);
                Logger.getLogger(LoadScreen.class.getName()).log(Level.SEVERE, null, ex);
                crashed = true;
                stage.addActor(EggCraft.logger);
                // Reloads this screen so that it keeps drawing with the logger visible.
                EggCraft.loadScreen(this);
            }
        }
    }

    private float getLoadPercentage()
    {
        return AssetLoader.getAssetManager().getProgress();
    }
}
