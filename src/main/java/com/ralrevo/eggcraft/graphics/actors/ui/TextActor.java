package com.ralrevo.eggcraft.graphics.actors.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

/**
 * Untouchable text, always black, centered in the actor's box; only the actor's alpha is taken.
 */
public class TextActor extends Actor 
{
    public String text;
    public BitmapFont font;
    private final GlyphLayout bounds = new GlyphLayout();
    
    /**
     * Leaves text and font null; both must be set before the first draw.
     */
    public TextActor()
    {
        setTouchable(Touchable.disabled);
    }
    
    public TextActor(String text, BitmapFont font)
    {
        this.text = text;
        this.font = font;
        
        setTouchable(Touchable.disabled);
        font.setUseIntegerPositions(true);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        Color color = new Color(Color.BLACK);
        color.a = getColor().a;
        font.setColor(color);
        bounds.setText(font, text);
        // The flipped font draws downward from y, which in the y-down stage is toward larger y, so
        // subtracting half the text height centers it vertically.
        font.draw(batch, text, getX(), getY() + getHeight()/2 - bounds.height/2, getWidth(), Align.center, false);
    }    
}
