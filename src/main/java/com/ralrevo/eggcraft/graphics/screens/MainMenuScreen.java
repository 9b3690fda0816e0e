/*
 * Shows the menu over a live nature backdrop whose time of day starts at the device's local hour
 * and minute. The constructor creates a fresh world and stage and adds the shared logger. show
 * then builds nature, the menu groups and looping music, and starts world time. Each frame updates
 * the world, acts the stage and draws it.
 */
package com.ralrevo.eggcraft.graphics.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.audio.EcMusic;
import com.ralrevo.eggcraft.core.World;
import com.ralrevo.eggcraft.graphics.actors.Nature;
import com.ralrevo.eggcraft.graphics.actors.groups.GroupManager;

import java.util.Calendar;

public final class MainMenuScreen extends EcScreen
{    
    private Nature nature;
    private final Stage stage;    
    private final World world;
    private final AssetPack assets;
    
    public MainMenuScreen(AssetPack assets) 
    {
        world = new World();
        this.assets = assets;
        this.stage = EggCraft.getStandartGameStage();
        stage.addActor(EggCraft.logger);
    }    
    
    @Override
    public void render(float delta)
    {        
        world.update();
        stage.act();
        stage.draw();
    }
    
    @Override
    public void resize(int width, int height)
    {
        stage.getViewport().update(width, height, true);
        // After show, nature is moved to z-index 0 and becomes the first child. Resizing this
        // first child then makes the backdrop fill the stage.
        stage.getActors().items[0].setSize(stage.getWidth(), stage.getHeight());
    }
    
    @Override
    public void show()
    {
        world.time.setDayDurationTicks(345600L);
        // Hour and minute are read in two separate calls, each using the device's local time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        world.time.setInitialDayTime(hour, minute);
        world.time.setTimeFactor(1.0);            
        
        nature = new Nature(assets, world, stage.getWidth(), stage.getHeight());
        stage.addActor(nature);
        // Z-index 0 puts the backdrop behind the logger, which was added first.
        nature.setZIndex(0);
        
        stage.addActor(new GroupManager(assets));        
        
        EcMusic music = EggCraft.newMusic(assets.getMusic("main_menu"), 0.3f, true);
        music.adjust(0.5f, 0.5f, true);
        music.play();
        
        //start simulation
        world.finishInit();
        EggCraft.input.setInputProcessor(stage);
        world.time.start();
        
        //do not catch back key
        Gdx.input.setCatchBackKey(false);
    }    

    @Override
    public void resume()
    {        
        // The world is brought up to date before nature adjusts its animation to it.
        world.update();
        nature.adjustAnimation();
    }
    
    @Override
    public void dispose() 
    {
        stage.dispose();
    }
}
