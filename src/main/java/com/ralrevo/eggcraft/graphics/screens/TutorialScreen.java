/*
 * Runs a six-step tutorial on top of the game world. Steps 0 and 1 only show text, while steps 2
 * to 5 each ask the player to bring one egg parameter to 0.5 with a gesture. An arrow click
 * changes the step; updateTutorialLevel then seeds the tested parameter and arrow visibility, and
 * onStart shows the intro and an animated gesture hint. Each frame checkEgg pins the other
 * parameters and clamps the tested one at 0.5, and detectCompletion sees the exact 0.5f and calls
 * onComplete to show the outro. show must call createActors before updateTutorialLevel and
 * onStart, since both use the actors.
 */
package com.ralrevo.eggcraft.graphics.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrevo.eggcraft.Db;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.Level;
import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Parameter;
import com.ralrevo.eggcraft.graphics.actors.ui.ImageActor;
import com.ralrevo.eggcraft.graphics.actors.ui.TextActor;

public final class TutorialScreen extends GameScreen
{
  /**
   * One entry per step, holding intro and outro text; the index is the step number, and steps 0
   * and 1 have no outro because they are never completed.
   */
  private TutorLevel[] levels =
  {
    new TutorLevel("Welcome to tutorial!\nRemember,\ntime and care can create a NEW life!", null),
    new TutorLevel("There are some indicators on the top.\nThey show the egg conditions.\nThe center button leads to main menu.", null),
    new TutorLevel("\nIt is cold at night and when rainy - \nRUB the egg", "\nGreat!"),
    new TutorLevel("\nTAP the egg to increase its happiness!", "\nVery Well!"),
    new TutorLevel("\nSHAKE your device\nfor reducing consistence!", "\nExcelent!"),
    new TutorLevel("\nTURN the egg with TWO fingers\nto help egg rise from its knees!", "You are ready for THIS!\nPress menu button to start creating\nNEW LIFE!"),
  };
  
  /**
   * Current step, 0 to 5; the arrows are hidden at either end, so clicks keep it inside the levels
   * array.
   */
  private int level = 0;
  
  private Actor arLeft, arRight;
  
  private Actor whiteRectangle;
  
  private TextActor mTextActor;
  
  /**
   * Hint images for steps 2 to 5, read at index level - 2.
   */
  private TextureRegion[] gestureIcons;
  
  private ImageActor gestureIcon;
  
  /**
   * Egg parameter under test; only updateTutorialLevel sets it, only for steps 2 to 5, and only
   * detectCompletion reads it, only in those steps.
   */
  private int testedParam;
  
  private final Egg egg;
 
  public TutorialScreen(Level level) 
  {
    super(level);   
    
    egg = world.getEgg(); 
  }
  
  @Override
  public void show() 
  {   
    EggCraft.onTutorShown();
    
    init();
    
    createActors();
    
    updateTutorialLevel();
    
    onStart();
    
    // Asks libGDX to deliver the Android back key to the app instead of letting the system handle
    // it.
    Gdx.input.setCatchBackKey(true);
  }
  
  @Override
  public void render(float delta)
  {
    world.update();
  
    stage.act();
    stage.draw();
    
    // Runs after world.update so the clamps act on the values it left, and before detectCompletion
    // so that check reads the clamped value.
    checkEgg();
    
    detectCompletion();
  }
   
  private void detectCompletion()
  {
    // Steps 0 and 1 have no gesture to test.
    if (level <= 1)
      return;   
    
    // Exact float equality works because the clamps write the literal 0.5f. For example,
    // TEMPERATURE starts at 0.1; when it rises to 0.53, fixParam stores 0.5f. The completed flag
    // makes onComplete fire once per visit.
    if (egg.getValue(testedParam) == 0.5f && !levels[level].completed)
    {    
      levels[level].completed = true;
      
      onComplete();
    }
  }
  
  /**
   * Cancels the delayed fade that onStart queued on the dialog and text so the outro stays fully
   * shown, then fades the hint out over 0.2 seconds.
   */
  private void onComplete()
  {    
    mTextActor.text = levels[level].outro;     
    mTextActor.getActions().clear();
    mTextActor.getColor().a = 1;
    mTextActor.setVisible(true);
    
    whiteRectangle.getActions().clear();
    whiteRectangle.getColor().a = 0.9f;
    whiteRectangle.setVisible(true);
    
    gestureIcon.addAction(Actions.fadeOut(0.2f));
  }
  
  private void onStart()
  {           
    // Resetting completed lets a step be done again when the player returns to it with the arrows.
    levels[level].started = true;
    levels[level].completed = false;
    
    whiteRectangle.getActions().clear();
    whiteRectangle.getColor().a = 0.9f;
    whiteRectangle.setVisible(true);
    
    mTextActor.getActions().clear();
    mTextActor.text = levels[level].intro;
    mTextActor.getColor().a = 1;
    mTextActor.setVisible(true);
    
    // Drops the previous step's looping animation before a new one is added.
    gestureIcon.clearActions();
    // Brings the icon back to 0.6 alpha over 0.1 seconds, undoing the fade from an earlier outro.
    gestureIcon.addAction(Actions.alpha(0.6f, 0.1f));
    
    if (level >= 2)
    {
      // Step 2 reads index 0 and step 5 index 3; indices 0 and 1 hold the same region.
      gestureIcon.setSprite(gestureIcons[level - 2]);
      gestureIcon.setX((Gdx.graphics.getWidth() - mTextActor.getWidth()) / 2);
      // Dividing the free height by 1.5 lifts the icon above centre: on a 1280-pixel-high screen
      // with a 576-pixel icon, y = 704 / 1.5 ≈ 469.
      gestureIcon.setY((Gdx.graphics.getHeight() - gestureIcon.getHeight()) / 1.5f);
      // Steps 2 and 5 leave the icon rotated and step 3 scaled, so both start again from 0 and 1.
      gestureIcon.setRotation(0);
      gestureIcon.setScale(1);
      
      // Each gesture step loops its own hint: step 2 tilts 15 degrees and slides 50 by 30 pixels
      // back and forth, step 3 pulses, step 4 swings, and step 5 turns -90 degrees over a second,
      // holds a second, fades out, snaps back to 0 degrees and fades in to 0.6.
      if (level == 2)
      {
        gestureIcon.addAction(Actions.rotateTo(15));
        gestureIcon.addAction(Actions.forever(Actions.sequence(Actions.moveBy(50, 30, 0.3f), Actions.moveBy(-50, -30, 0.3f))));
      }
      else if (level == 3)
      {
        // Scene2d scales around the origin, so it is centred to make the pulse grow from the
        // middle instead of a corner.
        gestureIcon.setOriginX(gestureIcon.getWidth() / 2);
        gestureIcon.setOriginY(gestureIcon.getHeight() / 2);
        gestureIcon.addAction(Actions.forever(
                Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.15f),
                Actions.scaleTo(1.0f, 1.0f, 0.15f))));
      }
      else if (level == 4)
      {
        // Moves 70 right and 30 down while turning 12 degrees, then exactly back, so each
        // 0.4-second cycle ends where it began.
        gestureIcon.addAction(Actions.forever(
                Actions.sequence(
                Actions.parallel(
                Actions.moveBy(70, -30, 0.2f),
                Actions.rotateBy(12, 0.2f)),
                Actions.parallel(
                Actions.moveBy(-70, 30, 0.2f),
                Actions.rotateBy(-12, 0.2f)))));
      }
      else if (level == 5)
        gestureIcon.addAction(Actions.forever(
                Actions.sequence(
                Actions.rotateBy(-90, 1.0f),
                Actions.delay(1.0f),
                Actions.fadeOut(0.2f),
                Actions.rotateTo(0),
                Actions.alpha(0.6f, 0.2f))));
      
      gestureIcon.setVisible(true);
    }
    else
      gestureIcon.setVisible(false);
    

    if (level > 1)
    {
      // In gesture steps the intro stays 2.5 seconds and then fades over 0.8 seconds; in steps 0
      // and 1 it stays until the step changes.
      whiteRectangle.addAction(Actions.delay(2.5f, Actions.alpha(0, 0.8f)));
      mTextActor.addAction(Actions.delay(2.5f, Actions.alpha(0, 0.8f)));
    }   
  }
  
  /**
   * Both arrows call onStart right after this, which shows the dialog and text again.
   */
  private void onSwitch()
  {
    whiteRectangle.setVisible(false);
    mTextActor.setVisible(false);
  }
  
  /**
   * Builds every actor once; they are added as arrows, dialog, text, icon, so the icon is drawn
   * over the rest.
   */
  private void createActors()
  {
    float w = Gdx.graphics.getWidth();
    
    // LEFT ARROW
    arLeft = new ImageActor(assets.getTextureRegion("menu", "ar_left"));
    // An alpha action with no duration sets 20% alpha on the first act.
    arLeft.addAction(Actions.alpha(0.2f));
    // Each arrow is 10% of the width wide and twice that high, e.g. 72 by 144 pixels on a
    // 720-pixel-wide screen, and is centred vertically.
    arLeft.setSize(0.1f * w, 0.2f * w);
    arLeft.setX(0 * w);
    arLeft.setY((Gdx.graphics.getHeight() - arLeft.getHeight()) / 2);
    stage.addActor(arLeft);
    
    arLeft.addListener(new ClickListener()
    {
      @Override
      public void clicked(InputEvent event, float x, float y)
      {       
        // Lowers the step, reseeds the egg and arrows, then shows the new intro; the right arrow
        // follows the same order.
        level--;
        updateTutorialLevel();
        onSwitch();
        onStart();
      }
    });
     
    // RIGHT ARROW
    arRight = new ImageActor(assets.getTextureRegion("menu", "ar_right"));
    arRight.addAction(Actions.alpha(0.2f));
    arRight.setSize(0.1f * w, 0.2f * w);
    // At 0.9 of the width with a width of 0.1, its right edge meets the screen edge.
    arRight.setX(0.9f * w);
    arRight.setY((Gdx.graphics.getHeight() - arRight.getHeight()) / 2);
    stage.addActor(arRight);
    
    arRight.addListener(new ClickListener()
    {
      @Override
      public void clicked(InputEvent event, float x, float y)
      { 
        level++;
        updateTutorialLevel();
        onSwitch();
        onStart();
      }
    });
    
    // DIALOG RECTANGLE
    whiteRectangle = new ImageActor(assets.getTextureRegion("menu", "dialog"));

    whiteRectangle.getColor().a = 0.9f;
    // Smaller screen side, so the dialog and text fit in both portrait and landscape.
    float standart;
    if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight())
      standart = Gdx.graphics.getWidth();
    else
      standart = Gdx.graphics.getHeight();
    // On a 720 by 1280 screen the dialog is about 706 by 360 pixels.
    whiteRectangle.setSize(0.98f * standart, 0.5f * standart);
    whiteRectangle.setOrigin(whiteRectangle.getWidth() / 2, whiteRectangle.getHeight() / 2);
    // Centring the origin first makes the 180-degree turn flip the texture inside its own bounds.
    whiteRectangle.setRotation(180);
    whiteRectangle.setX((Gdx.graphics.getWidth() - whiteRectangle.getWidth()) / 2);
    // Scene2d measures y from the bottom, so the dialog's top edge meets the top of the screen.
    whiteRectangle.setY(Gdx.graphics.getHeight() - whiteRectangle.getHeight());
    whiteRectangle.setVisible(false);
    
    // tapping the dialog hides the intro of an unfinished gesture level
    whiteRectangle.addListener(new ClickListener()
    {      
      @Override
      public void clicked(InputEvent event, float x, float y) 
      {               
        // Clearing the actions also cancels the delayed fade from onStart; outros and the text of
        // steps 0 and 1 ignore the tap.
        if (level > 1 && !levels[level].completed)
        {
          whiteRectangle.clearActions();
          whiteRectangle.setVisible(false);
          
          mTextActor.clearActions();          
          mTextActor.setVisible(false);
        }                     
      }
    });                  
    
    stage.addActor(whiteRectangle);
    
    // TUTORIAL TEXT ACTOR
    mTextActor = new TextActor("", assets.getFont(Db.font.tutor));
    mTextActor.setSize(standart * 0.8f, standart * 0.4f);
    mTextActor.setX((Gdx.graphics.getWidth() - mTextActor.getWidth()) / 2);
    // Starts 14% of the dialog height above its bottom: with the 720 by 1280 numbers, y = 920 +
    // 50.4 = 970.4.
    mTextActor.setY(whiteRectangle.getY() + whiteRectangle.getHeight() * 0.14f);
    mTextActor.setVisible(false);
    
    stage.addActor(mTextActor);
    
    // One region per gesture step 2 to 5; steps 2 and 3 share the "tap" region.
    gestureIcons = new TextureRegion[4];
    gestureIcons[0] = assets.getTextureRegion("menu", "tap");  
    gestureIcons[1] = gestureIcons[0];
    gestureIcons[2] = assets.getTextureRegion("menu", "shake");
    gestureIcons[3] = assets.getTextureRegion("menu", "rotate");
    
    gestureIcon = new ImageActor();
    gestureIcon.setSize(standart * 0.8f, standart * 0.8f);
    gestureIcon.setX((Gdx.graphics.getWidth() - mTextActor.getWidth()) / 2);
    gestureIcon.setY((Gdx.graphics.getHeight() - gestureIcon.getHeight()) / 1.5f);
    // Same 0.6 alpha that onStart animates to.
    gestureIcon.setColor(1, 1, 1, 0.6f);
    gestureIcon.setVisible(false);
    // Disabled so the large icon never takes touches meant for actors beneath it.
    gestureIcon.setTouchable(Touchable.disabled);
    
    stage.addActor(gestureIcon);
  }
  
  /**
   * Seeds the tested parameter on the far side of 0.5: TEMPERATURE and HAPPINESS start at 0.1 and
   * must rise, CONSISTENCE and TILT start at 0.9 and must fall. Entering a step again reseeds it;
   * steps 0 and 1 leave testedParam unchanged.
   */
  private void updateTutorialLevel()
  {    
    if (level == 2)
    {
      egg.setParameter(Parameter.TEMPERATURE, 0.1f);
      testedParam = Parameter.TEMPERATURE;
    }
    
    if (level == 3)
    {
      egg.setParameter(Parameter.HAPPINESS, 0.1f);
      testedParam = Parameter.HAPPINESS;
    }
    
    if (level == 4)
    {
      egg.setParameter(Parameter.CONSISTENCE, 0.9f);
      testedParam = Parameter.CONSISTENCE;
    }
    
    if (level == 5)
    {
      egg.setParameter(Parameter.TILT, 0.9f);
      testedParam = Parameter.TILT;
    }
    
    arLeft.setVisible(level != 0);
    arRight.setVisible(level != 5);
  }
  
  /**
   * Every frame, all other parameters are pinned at 0.5 and DAMAGE at 0, so only the tested one
   * can move. The tested one is capped at 0.5 from its far side.
   */
  private void checkEgg()
  {    
    // Steps 0 and 1 pin every parameter, so nothing moves while only text is shown.
    if (level == 0 || level == 1)
    {
      egg.setParameter(Parameter.TEMPERATURE, 0.5f);
      egg.setParameter(Parameter.HAPPINESS, 0.5f);
      egg.setParameter(Parameter.CONSISTENCE, 0.5f);
      egg.setParameter(Parameter.TILT, 0.5f);
      egg.setParameter(Parameter.DAMAGE, 0);
    }
    
    if (level == 2)
    {
      egg.setParameter(Parameter.HAPPINESS, 0.5f);
      egg.setParameter(Parameter.CONSISTENCE, 0.5f);
      egg.setParameter(Parameter.TILT, 0.5f);
      egg.setParameter(Parameter.DAMAGE, 0);
      // TEMPERATURE may rise from its 0.1 start but stops at 0.5.
      fixParam(Parameter.TEMPERATURE);
    }
    
    if (level == 3)
    {
      egg.setParameter(Parameter.TEMPERATURE, 0.5f);
      egg.setParameter(Parameter.CONSISTENCE, 0.5f);
      egg.setParameter(Parameter.TILT, 0.5f);
      egg.setParameter(Parameter.DAMAGE, 0);
      fixParam(Parameter.HAPPINESS);
    }
    
    if (level == 4)
    {
      egg.setParameter(Parameter.TEMPERATURE, 0.5f);
      egg.setParameter(Parameter.HAPPINESS, 0.5f);
      egg.setParameter(Parameter.TILT, 0.5f);
      egg.setParameter(Parameter.DAMAGE, 0);
      // CONSISTENCE may fall from 0.9 but not below 0.5; TILT is held the same way in step 5.
      fixParamLess(Parameter.CONSISTENCE);
    }
    
    if (level == 5)
    {
      egg.setParameter(Parameter.TEMPERATURE, 0.5f);
      egg.setParameter(Parameter.HAPPINESS, 0.5f);
      egg.setParameter(Parameter.CONSISTENCE, 0.5f);
      egg.setParameter(Parameter.DAMAGE, 0);
      fixParamLess(Parameter.TILT);
      
      // Once step 5 is completed, both clamps hold TILT at exactly 0.5.
      if (levels[level].completed)
        fixParam(Parameter.TILT);
    }
  }
    
  /**
   * Caps from above: 0.53 becomes 0.5f, while 0.5 and lower values are kept.
   */
  private void fixParam(int param)
  {
    if (egg.getValue(param) > 0.5)
        egg.setParameter(param, 0.5f);
  }
  
  /**
   * Floors from below: 0.47 becomes 0.5f, while 0.5 and higher values are kept.
   */
  private void fixParamLess(int param)
  {
    if (egg.getValue(param) < 0.5)
        egg.setParameter(param, 0.5f); 
  }
}
