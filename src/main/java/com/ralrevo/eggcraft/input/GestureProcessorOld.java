/*
 * Maps touches on the egg actor to EggEventListener calls like GestureProcessor, with these
 * differences: pinch points go through parentToLocalCoordinates, pan is ignored while more than
 * one finger is down, neither taps nor rubs are timed, and touchDown never calls take. A pinch
 * starting with both fingers on the egg reports angle changes as rotations, and fast pans that
 * stay on the egg are reported as rubs.
 */
package com.ralrevo.eggcraft.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.ralrevo.eggcraft.graphics.actors.EggActor;

/**
 * Listens for drags (or flicks).
 */
public final class GestureProcessorOld extends ActorGestureListener
{ 
  private final EggActor eggActor;
  
  private boolean lastHit;
  
  private int pointers;
  
  private EggEventListener listener;
    
  private final double rubVelocityMin;
  
  private double angle;
  
  private boolean pinch;
  
  public GestureProcessorOld(EggActor eggActor)
  {
    this.eggActor = eggActor;
    
    rubVelocityMin = 11;         
  }
        
  @Override
  public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) 
  {
    // libGDX converts the passed vectors in place and returns them.
    Vector2 localPointer1 = eggActor.parentToLocalCoordinates(initialPointer1);
    Vector2 localPointer2 = eggActor.parentToLocalCoordinates(initialPointer2);
    
    if (!pinch && eggActor.hit(localPointer1.x, localPointer1.y) && eggActor.hit(localPointer2.x, localPointer2.y)) 
    {
      pinch = true;
      
      if (listener != null)
        listener.take();
      
      // Baseline for the first rotation delta.
      angle = Math.atan2(localPointer2.y - localPointer1.y, localPointer2.x - localPointer1.x);
    }

    if (pinch) 
    {      
      double newAngle = Math.atan2(pointer2.y - pointer1.y, pointer2.x - pointer1.x);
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
        
    // While two or more fingers are down no rub is reported, so a pinch does not also rub.
    if (pointers > 1)
      return;
    final boolean hit = eggActor.hit(x, y);
    
    if (lastHit && hit)
    {
      double densityCoef = Gdx.graphics.getDensity();
      
      deltaX /= densityCoef;
      deltaY /= densityCoef;      
      
      double dst = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
      // Measured in density-independent units per second and compared with 11.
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
            
    // Any tap on the egg counts, however long the press.
    if (eggActor.hit(x, y))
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
      // Only the first finger records whether it started on the egg; take comes from pinch alone.
      lastHit = eggActor.hit(x, y);
    }
  }
  
  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {  
    if (pointers > 0)
      pointers --; 
    
    // Lifting either of two fingers ends the pinch and calls release.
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
