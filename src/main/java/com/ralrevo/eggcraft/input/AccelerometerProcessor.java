package com.ralrevo.eggcraft.input;

import com.badlogic.gdx.Gdx;

/**
 * Reports a shake when the acceleration changes enough between two calls.
 */
public final class AccelerometerProcessor
{ 
  private EggEventListener listener;
  
  private float accelX, accelY, accelZ;
  
  private static final float THRESHOLD = 6000;
  
  public AccelerometerProcessor()
  {  
    // Seeded with the current reading, so the first call does not take gravity for a shake.
    accelX = Gdx.input.getAccelerometerX();
    accelY = Gdx.input.getAccelerometerY();
    accelZ = Gdx.input.getAccelerometerZ();
  }
  
  public void process(float deltaTime)
  {    
    // get the current acceleration
    float x = Gdx.input.getAccelerometerX(), 
            y = Gdx.input.getAccelerometerY(), 
            z = Gdx.input.getAccelerometerZ();
    
    // find the difference in acceleration. use this to determine if a shake occured    
    float deltaX = x - accelX, deltaY = y - accelY, deltaZ = z - accelZ;
    
    // square the difference to factor in negative numbers
    float acceleration = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
    
    // Compares the squared change against a threshold scaled by frame time. At deltaTime 0.016 the
    // threshold is 96, a change of about 9.8 per axis combined.
    if (listener != null && acceleration > THRESHOLD * deltaTime) 
    {        
      listener.shake(deltaTime);
    }
    
    // Stored for the next call; the constructor stores the first reading.
    accelX = x;
    accelY = y;
    accelZ = z;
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
