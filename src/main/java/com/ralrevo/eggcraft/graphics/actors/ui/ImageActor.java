package com.ralrevo.eggcraft.graphics.actors.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one region over the actor's bounds, with its color, origin, scale and rotation.
 */
public class ImageActor extends Actor
{
    private TextureRegion sprite;
    
    public ImageActor()
    {
    }
    
    public ImageActor(TextureRegion sprite)
    {
        this.sprite = sprite;
    }
    
    public void setSprite(TextureRegion sprite)
    {
        this.sprite = sprite;
    }
    
    /**
     * Draws nothing while there is no region.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        if (sprite == null)
            return;
        
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
