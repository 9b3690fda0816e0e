/*
 * Runs one level. show builds the backdrop and egg, then the four indicators and the menu button,
 * and then starts world time. Each frame, while the outcome is still open, it checks the egg's
 * state. Death shows a fail banner and reports a failed level. Any other state besides growing
 * counts as birth: it shows a delayed win dialog with score stars and completes the level. After
 * either outcome the world keeps updating and the stage keeps drawing.
 */
package com.ralrevo.eggcraft.graphics.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrevo.eggcraft.Db;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.Level;
import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Parameter;
import com.ralrevo.eggcraft.core.World;
import com.ralrevo.eggcraft.graphics.actors.EcScreenLog;
import com.ralrevo.eggcraft.graphics.actors.Nature;
import com.ralrevo.eggcraft.graphics.actors.WorldActor;
import com.ralrevo.eggcraft.graphics.actors.ui.ButtonActor;
import com.ralrevo.eggcraft.graphics.actors.ui.ImageActor;
import com.ralrevo.eggcraft.graphics.actors.ui.Indicator;
import com.ralrevo.eggcraft.graphics.actors.ui.TextActor;

public class GameScreen extends EcScreen
{
    protected World world;
    private Nature nature;
    protected AssetPack assets;    
    /**
     * Stays true until the egg leaves GROWING. It then goes false, so death or birth handling runs
     * only once.
     */
    private boolean update;

    protected Stage stage;
    protected final EcScreenLog logger;

    public GameScreen(Level level)
    {
        world = level.world;
        assets = level.assets;
        stage = EggCraft.getStandartGameStage();
        logger = EggCraft.logger;
        // The logger is a single shared actor. Adding it to this stage takes it out of any stage
        // it was in before.
        logger.maxLines = 8;
        logger.stop = false;
        stage.addActor(logger);
        update = true;                
    }
    
    @Override
    public void show() 
    {
        // init sets nature, which resume uses, so show must run before resume.
        init();        
        
        //start simulation
        world.time.setTimeFactor(1.0);        
        
        // Catching the back key keeps it from leaving the app while a level is running.
        Gdx.input.setCatchBackKey(true);
    }
    
    @Override
    public void render(float delta)
    {                
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        //egg death/born check
        if (update)
        {                
        	// Any state other than GROWING and DEAD is treated as birth.
        	byte state = world.getEgg().getState();
            if (state != Egg.GROWING) //check egg state
            {
                if (state == Egg.DEAD) //death
                {                    
                    onEggDeath();
                    EggCraft.gsController.failLevel();
                }
                else //birth
                {
                    // Indicators are removed before the win dialog is built. removeIndicators
                    // cannot safely run twice, and the update flag keeps that from happening.
                    nature.born();
                    removeIndicators();
                    onEggBorn();
                    EggCraft.gsController.completeLevel();
                }
                update = false;
            }            
        }                
        
        // The world is updated before the stage acts, so actors read this frame's state.
        world.update();        
        stage.act();        
        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide()
    {
        EggCraft.input.disposeGameInput();
    }

    @Override
    public void pause() {}

    @Override
    public void resume() 
    {
        world.update();
        nature.adjustAnimation();
    }

    @Override
    public void dispose()
    {
        stage.dispose();
    }
    
    //----------------- INITIALIZE IN LOAD --------------------
    protected void init()
    {
        createNature();
        createTopBar();
        startSimulation();
    }
    
    //----------------- LOG INFO IN STAGE --------------------
    protected void log() //DEBUG PURPOSES
    {
        logger.log("Build from 11.03.15 [with profile]");
        logger.log(EggCraft.gsController.profileToString());
        logger.log("Time: " + world.time.getDayTimeString() + "     [" + (world.time.getTicks() / 1000) + "s]");
        for (int i = 0; i < Parameter._COUNT; ++i)
        {
            logger.log(Parameter.names[i]+": "+String.format("%.2f", world.getEgg().getValue(i)));
        }        
    }

    //----------------- CREATE IN STAGE ----------------------
    private void createNature()
    {
        nature = new Nature(assets, world, stage.getWidth(), stage.getHeight());        
        nature.createEgg();
        stage.addActor(nature);        
        // Z-index 0 puts nature behind the logger added in the constructor.
        nature.setZIndex(0);
    }
    
    private void createTopBar()
    {
        for (int i = 1; i <= 4; ++i)
            stage.addActor(new Indicator(assets, i, world.getEgg()));
        
        // The title is empty and setFont is never called, so the button draws only its image.
        ButtonActor menubutton = new ButtonActor(assets.getTextureRegion("indicator", "menubutton"), "");
        menubutton.setSize(Gdx.graphics.getHeight() / 10, Gdx.graphics.getHeight() / 10);
        // Centered horizontally. The button is a tenth of the screen height, and its y offset is a
        // fifth of that size.
        menubutton.setPosition(Gdx.graphics.getWidth() / 2 - menubutton.getWidth() / 2, menubutton.getHeight() / 5);
        menubutton.setColor(1f, 1f, 1f, 0.2F);                
        stage.addActor(menubutton);
        
        menubutton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) 
            {                
                // If loading the menu fails, the error is logged and the level keeps running.
                try
                {
                    Level level = Level.fromInternalFile("levels/menu.assets");
                    EggCraft.loadScreen(new MainMenuScreen(level.assets), level.assets);
                }
                catch (Exception ex)
                {                                                                                                                 
                    EggCraft.log(ex);
                }              
            }
        });
    }
    
    //----------------- ACTIONS IN STAGE --------------------
    private void onEggDeath()
    {
        //CLEAR FUTURE EVENTS
        world.clearFutureEvents();        
        
        //SHOW MESSAGE
        WorldActor fail = new WorldActor();
        // The banner is 80% of the screen width wide and 10% of the width tall (8:1), and it is
        // centered on the screen.
        fail.setSprite(assets.getTextureRegion("indicator", "fail"));
        
        float w = Gdx.graphics.getWidth();
        
        fail.setSize(0.8f * w, 0.1f * w);
        fail.setPosition((w - fail.getWidth())/2, (Gdx.graphics.getHeight() - fail.getHeight())/2);
        fail.setTouchable(Touchable.disabled);
                
        stage.addActor(fail);
        fail.toFront();
        // Alpha starts at 0 so that the 1-second fade-in starts from invisible.
        fail.getColor().a = 0;
        fail.addAction(Actions.fadeIn(1.0f));
        
        //REMOVE INDICATORS
        removeIndicators();     
    }
    
    private void onEggBorn()
    {
        ImageActor dialog = new ImageActor(assets.getTextureRegion("menu", "dialog"));
        // The dialog is 95% of the screen width wide and 44% of the width tall, placed at 12% of
        // the screen height.
        dialog.setSize(Gdx.graphics.getWidth() * 0.95f, Gdx.graphics.getWidth() * 0.44f);
        dialog.setX((Gdx.graphics.getWidth() - dialog.getWidth()) / 2);
        dialog.setY(Gdx.graphics.getHeight() * 0.12f);
        dialog.getColor().a = 0.9f;
        stage.addActor(dialog);

        //creating win slogan
        TextActor winSlogan = new TextActor("Hello, world!", assets.getFont(Db.font.menu));
        winSlogan.setSize(10, 10);
        winSlogan.setX((Gdx.graphics.getWidth() - winSlogan.getWidth()) / 2);
        winSlogan.setY(Gdx.graphics.getHeight() / 6f);        
        stage.addActor(winSlogan);

        //score grade
        int score = EggCraft.gsController.getScore();
        // This text is shown only when the score is below 500.
        String grade = "Try again better!";
       
        TextActor gradeActor = new TextActor(grade, assets.getFont(Db.font.menu));
        gradeActor.setSize(20, 20);
        gradeActor.setX((Gdx.graphics.getWidth() - gradeActor.getWidth()) / 2);
        gradeActor.setY(Gdx.graphics.getHeight() / 6f * 1.4f);
        gradeActor.getColor().a = 1.0f;
        
        //show score
        TextActor scoreActor = new TextActor("" + score, assets.getFont(Db.font.born));
        scoreActor.setSize(20, 20);
        scoreActor.setX((Gdx.graphics.getWidth() - scoreActor.getWidth()) / 2);
        scoreActor.setY(Gdx.graphics.getHeight() / 6f * 1.4f);        
        stage.addActor(scoreActor);

        //adding score eggs
        ImageActor starEgg1 = new ImageActor(assets.getTextureRegion("nature", "star"));
        starEgg1.setSize(Gdx.graphics.getWidth() * 0.14f, Gdx.graphics.getWidth() * 0.18f);
        starEgg1.setX((Gdx.graphics.getWidth() - starEgg1.getWidth()) / 2 - Gdx.graphics.getWidth() * 0.2f);
        starEgg1.setY(Gdx.graphics.getHeight() / 6f * 1.25f);

        ImageActor starEgg2 = new ImageActor(assets.getTextureRegion("nature", "star"));
        starEgg2.setSize(Gdx.graphics.getWidth() * 0.14f, Gdx.graphics.getWidth() * 0.18f);
        starEgg2.setX((Gdx.graphics.getWidth() - starEgg1.getWidth()) / 2);
        starEgg2.setY(Gdx.graphics.getHeight() / 6f * 1.25f);

        ImageActor starEgg3 = new ImageActor(assets.getTextureRegion("nature", "star"));
        starEgg3.setSize(Gdx.graphics.getWidth() * 0.14f, Gdx.graphics.getWidth() * 0.18f);
        starEgg3.setX((Gdx.graphics.getWidth() - starEgg1.getWidth()) / 2 + Gdx.graphics.getWidth() * 0.2f);
        starEgg3.setY(Gdx.graphics.getHeight() / 6f * 1.25f);

        //setting star eggs/text
        if (score < 500) {
        	stage.addActor(gradeActor);
        }
        else if (score < 1000) {
            stage.addActor(starEgg1);
        }
        else if (score < 1500) {
        	stage.addActor(starEgg1);
            stage.addActor(starEgg2);
        }
        else if (score <= 2000) {
            stage.addActor(starEgg1);
            stage.addActor(starEgg2);
            stage.addActor(starEgg3);
        }

        //actions
        dialog.addAction(Actions.sequence(Actions.alpha(0), 
        		Actions.delay(4.0f), 
        		Actions.visible(true), 
        		Actions.fadeIn(2.0f)));
        winSlogan.addAction(Actions.sequence(Actions.alpha(0), 
        		Actions.delay(4.0f), 
        		Actions.visible(true), 
        		Actions.fadeIn(3.0f)));
        scoreActor.addAction(Actions.sequence(Actions.alpha(0), 
        		Actions.delay(6), 
        		Actions.visible(true), 
        		Actions.fadeIn(2.0f), 
        		Actions.fadeOut(2.0f), 
        		Actions.visible(false)));
        
        // Actions on an actor that was never added to the stage never run. Example: a score of
        // 1200 adds two stars, which start fading in at 10 s and 11 s and are fully shown at 12 s
        // and 13 s.
        setFinalScoreAction(gradeActor, 0.0f);
        setFinalScoreAction(starEgg1, 0.0f);
        setFinalScoreAction(starEgg2, 1.0f);
        setFinalScoreAction(starEgg3, 2.0f);
    }
     
    /**
     * Alpha is set to 0 at once, and the fade-in starts after 10 s plus the stagger.
     */
    private void setFinalScoreAction(Actor actor, float delay)
    {
        actor.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(10.0f+delay), Actions.visible(true), Actions.fadeIn(2.0f)));    	
    }
    
    private void removeIndicators()
    {
        // Expects all four indicators to be present. findActor returns null for a missing one, and
        // remove() on null would throw.
        for (int i = 1; i <= 4; ++i)
            stage.getRoot().findActor("indicator" + i).remove();
    }
    
    private void startSimulation() //simulation entry point
    {
        // The world must finish init before its time starts, and the stage must take input before
        // play begins.
        world.finishInit();        
        EggCraft.input.setInputProcessor(stage);
        world.time.start();
    }
}
