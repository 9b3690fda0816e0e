/*
 * Turns touches on the egg actor into EggEventListener calls. touchDown counts fingers and, on the
 * first, records the time and calls take if it lands on the egg. pan reports a rub when the finger
 * stays on the egg, moves fast enough and the touch is older than rubPreventionTime, and tap
 * counts only within tapMaxTime. A pinch starting with both points on the egg reports each angle
 * change as a rotation; touchUp ends it and calls release once fewer than two fingers remain.
 */
package com.ralrevo.eggcraft.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.ralrevo.eggcraft.graphics.actors.EggActor;

/**
 * Listens for drags (or flicks) and taps.
 */
public final class GestureProcessor extends ActorGestureListener
{ 
  private final EggActor eggActor;
  
  private boolean lastHit;
  
  private int pointers;
  
  private EggEventListener listener;
    
  private final double rubVelocityMin;
  
  /**
   * Angle in radians between the two pinch fingers at the last pinch call.
   */
  private double angle;
  
  private boolean pinch;
  
  
  /**
   * Milliseconds of the first finger down, read by pan and tap.
   */
  private long touchDownTime;
  
  public int 
          rubPreventionTime = 400, // ms
          tapMaxTime = 200; // ms
  
  public float
          autoReleaseDelay = 2.5f;
   
  public GestureProcessor(EggActor eggActor)
  {
    this.eggActor = eggActor;
    
    rubVelocityMin = 11;         
  }
        
  @Override
  public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
  {
    float x = eggActor.getX(), y = eggActor.getY();
    // Only the initial points are shifted, in place; a shift does not change the difference of two
    // points, so the angles stay comparable.
    initialPointer1.sub(x, y);
    initialPointer2.sub(x, y);
    
    if (!pinch && eggActor.hit(initialPointer1.x, initialPointer1.y) && eggActor.hit(initialPointer2.x, initialPointer2.y)) 
    {
      pinch = true;
      
      if (listener != null)
        listener.take();
      
      angle = Math.atan2(initialPointer2.y - initialPointer1.y, initialPointer2.x - initialPointer1.x);
    }

    if (pinch) 
    {      
      double newAngle = Math.atan2(pointer2.y - pointer1.y, pointer2.x - pointer1.x);
      // Going from 3.1 to -3.1 radians gives -6.2, which the wrap turns into about 0.08.
      double delta = newAngle - angle;
      angle = newAngle;

      // wrap the delta into [-PI, PI] when crossing the atan2 boundary
      if (delta > Math.PI)
        delta = delta - Math.PI * 2;
      else if (delta < -Math.PI)
        delta = delta + Math.PI * 2;
      
      if (listener != null)
        listener.rotate((float) delta);
    }
  }
    
  @Override
  public void pan(InputEvent event, float x, float y, float deltaX, float deltaY)
  { 
    x -= eggActor.getX();
    y -= eggActor.getY();
    
    final boolean hit = eggActor.hit(x, y);
    
    // Both the previous and current pan points must be on the egg and more than 400 ms must have
    // passed since touch down, so short taps do not rub.
    if (lastHit && hit && TimeUtils.millis() - touchDownTime > rubPreventionTime)
    {
      double densityCoef = Gdx.graphics.getDensity();
      
      // With density 2 and a 10-pixel pan at 1/60 s, dst is 5 and velocity 300, well over the
      // minimum of 11.
      deltaX /= densityCoef;
      deltaY /= densityCoef;      
      
      double dst = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
      double velocity = dst / Gdx.graphics.getDeltaTime();
      
      if (velocity > rubVelocityMin)
      {                  
        if (listener != null)
          listener.rub((float) dst);
      }
    }
    
    lastHit = hit;
  }
 
  @Override
  public void tap(InputEvent event, float x, float y, int count, int button)
  {   
    x -= eggActor.getX();
    y -= eggActor.getY();
            
    // Counts only within 200 ms of the first touch down.
    if (eggActor.hit(x, y) && TimeUtils.millis() - touchDownTime < tapMaxTime)
    {
      if (listener != null)
        listener.tap(x, y);           
    }    
  }
  
  @Override
  public void touchDown(InputEvent event, float x, float y, int pointer, int button)
  {    
    x -= eggActor.getX();
    y -= eggActor.getY();
    
    pointers ++;
    
    if (pointers == 1)
    {
      touchDownTime = TimeUtils.millis();
      
      lastHit = eggActor.hit(x, y);
      
      if (lastHit)
      {
        if (listener != null)
          listener.take();
      }
    }
  }
  
  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {  
    if (pointers > 0)
      pointers --; 
    
    // Lifting one of two fingers already releases.
    if (pointers < 2)
    {
      pinch = false;
      
      if (listener != null)
        listener.release();      
    }
  }

  public void setListener(EggEventListener listener)
  { 
    this.listener = listener;
  }
  
  public EggEventListener getListener()
  {
    return listener;
  }
}
