/*
 * Moves an actor around an ellipse centred at (xcenter, ycenter), one lap per action duration,
 * starting at a fractional offset along the lap.
 */
package com.ralrevo.eggcraft.graphics;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public final class EllipseMove extends MoveToAction {
  private float xcenter, ycenter, radiusA, radiusB, shift;

  public EllipseMove(float duration) {
    setDuration(duration);
  }

  public void setCenter(float xc, float yc) {
    xcenter = xc;
    ycenter = yc;
  }

  public void setRadiusA(float radius) {
    radiusA = radius;
  }

  public void setRadiusB(float radius) {
    radiusB = radius;
  }

  /**
   * Wraps the shift into [0, 1], so -0.25 becomes 0.75.
   */
  public void setShift(float s) {
    while (s < 0) s += 1;
    while (s > 1) s -= 1;

    shift = s;
  }

  public float getShift() {
    return shift;
  }

  @Override
  public void update(float percent) {
    float f = percent + shift;
    if (f > 1)
      f -= 1;
    else if (f < 0)
      f += 1;
    double angle = f * Math.PI * 2;
    // Subtracting half the actor's size puts its centre, not its corner, on the ellipse.
    actor.setX(xcenter + (float) Math.cos(angle) * radiusA - actor.getWidth() / 2);
    actor.setY(ycenter + (float) Math.sin(angle) * radiusB - actor.getHeight() / 2);
  }
}
