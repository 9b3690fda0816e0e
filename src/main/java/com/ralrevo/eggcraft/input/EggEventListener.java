/*
 * Forwards each gesture event from the input processors to the Player; tap also plays tapSound
 * when one has been set.
 */
package com.ralrevo.eggcraft.input;

import com.ralrevo.eggcraft.audio.EcSound;
import com.ralrevo.eggcraft.core.Player;

public class EggEventListener
{ 
  private final Player player;
  
  public EcSound tapSound;
  
  public EggEventListener(Player player)
  {
    this.player = player;    
  }
  
  public void take()
  {    
    player.take();
  }
  
  public void release()
  {    
    player.release();
  }
  
  public void tap(float x, float y)
  {
    player.tap();
    
    if (tapSound != null)
      tapSound.play();
  }
  
  public void rub(float distance)
  {
    player.rub(distance);
  }
  
  public void blow(float amount)
  {
    player.blow(amount);
  }
  
  public void shake(float deltaTime)
  {
    player.shake(deltaTime);
  }
  
  public void rotate(float angle)
  {
    player.rotate(angle);
  }
}
