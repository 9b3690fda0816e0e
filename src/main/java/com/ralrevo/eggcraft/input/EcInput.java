/*
 * Gathers the game's input around one libGDX InputMultiplexer: a screen processor is kept at the
 * front and a back-key processor at the end, so the back-key one only sees events the earlier ones
 * leave unhandled. startProcessing installs the multiplexer. initGameInput builds a gesture
 * processor and one EggEventListener shared with the accelerometer processor, disposeGameInput
 * drops them, and process polls the accelerometer each frame on Android while initialized.
 */
package com.ralrevo.eggcraft.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.core.Player;
import com.ralrevo.eggcraft.graphics.actors.EggActor;

public class EcInput
{
  private InputMultiplexer multiplexer;
  
  private AccelerometerProcessor accelerometerProcessor;
  
  private GestureProcessor gestureProcessor;  
  
  private InputProcessor inputProcessor;
  
  private InputProcessor backKeyProcessor;
  
  private EggEventListener eggListener;
  
  private boolean initialized = false;
  
  public EcInput()
  {
    multiplexer = new InputMultiplexer();    
  }
  
  /**
   * Replaces any previous screen processor; null only removes it.
   */
  public void setInputProcessor(InputProcessor ip)
  {
    if (inputProcessor != null)
    {
      multiplexer.removeProcessor(inputProcessor);
      inputProcessor = null;
    }
    
    if (ip != null)
    {
      multiplexer.addProcessor(0, ip);
      inputProcessor = ip;
    }
  }
  
  public InputProcessor getInputProcessor()
  {
    return inputProcessor;
  }
  
  public void setBackKeyProcessor(InputProcessor processor)
  {
    if (backKeyProcessor != null)
    {
      multiplexer.removeProcessor(backKeyProcessor);
      backKeyProcessor = null;
    }
    
    if (processor != null)
    {
      multiplexer.addProcessor(processor);
      backKeyProcessor = processor;
    }
  }
  
  public InputProcessor getBackKeyProcessor()
  {
    return backKeyProcessor;
  }
  
  public void startProcessing()
  {
    Gdx.input.setInputProcessor(multiplexer);
    // The menu key is left to the system.
    Gdx.input.setCatchMenuKey(false);
  }
  
  public void initGameInput(EggActor eggActor, Player player)
  {  
    // The accelerometer processor is kept across repeated calls, so its stored reading carries
    // over; a new one is made only after disposeGameInput.
    if (!initialized)
      accelerometerProcessor = new AccelerometerProcessor();
    
    gestureProcessor = new GestureProcessor(eggActor);
    
    // Must follow both constructions, since setListener hands the listener to both processors.
    setListener(new EggEventListener(player));
    
    initialized = true;
  }
  
  public void disposeGameInput()
  {
    initialized = false;
    accelerometerProcessor = null;
    gestureProcessor = null;
    eggListener = null;    
  }
  
  public void process(float deltaTime)
  {
    // Nothing runs before initGameInput or after disposeGameInput.
    if (!initialized)
      return;
    
    // choose instead "Gdx.input.isPeripheralAvailable(Peripheral.Accelerometer)"
    if (EggCraft.isAndroid())
      accelerometerProcessor.process(deltaTime);
  }
  
  public AccelerometerProcessor getAccelerometerProcessor()
  {
    return accelerometerProcessor;
  }
  
  public GestureProcessor getGestureProcessor()
  {
    return gestureProcessor;
  }
  
  public EggEventListener getListener()
  {
    return eggListener;
  }
  
  private void setListener(EggEventListener listener)
  {
    accelerometerProcessor.setListener(listener);
    gestureProcessor.setListener(listener);    
    
    eggListener = listener;
  }
}
