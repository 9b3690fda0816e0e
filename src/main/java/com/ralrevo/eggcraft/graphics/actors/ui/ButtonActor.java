/*
 * Draws an image button with an optional title scaled to fit the button's height and centered on
 * it. setFont measures the title once at unit scale to find the scale that fills the button
 * height, then sets a default color. draw reapplies that scale and color to the shared font every
 * frame before centering the title.
 */
package com.ralrevo.eggcraft.graphics.actors.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ButtonActor extends ImageActor
{
    private final String title;
    /**
     * Stays null until setFont is called, and draw skips the title while it is null.
     */
    private BitmapFont font;
    private final GlyphLayout textBounds = new GlyphLayout();
    private Color color;
    private float scale;
    
    public ButtonActor(TextureRegion sprite, String title)
    {
        super(sprite);
        this.title = title;
    }
    
    /**
     * Must be called after the button has its final height, because the scale is computed from
     * getHeight().
     */
    public void setFont(BitmapFont font)
    {
        this.font = font;
        this.font.setUseIntegerPositions(true);
        font.getData().setScale(1f);
        textBounds.setText(font, title);
        // The stored height is the cap height plus 1.8 descents, since descent is negative.
        // Example: with a cap height of 20 and a descent of -5, the height is 29.
        textBounds.height = font.getCapHeight() - font.getDescent() * 1.8f;
        // Example: a button 58 high with a measured height of 29 gets a scale of 2.
        scale = getHeight() / textBounds.height;
        
        // This overwrites any color set earlier, so setFontColor only takes effect if it is called
        // after setFont.
        setFontColor(0x504026ff);
    }
    
    public void setFontColor(int r, int g, int b, int a)
    {
        // Channels are 0 to 255 and are divided by 255, so 255 becomes 1.0.
        color = new Color(r / 255f, g / 255f, b / 255f, a / 255f);       
    }
    
    public void setFontColor(int rgba8888)
    {
        color = new Color(rgba8888);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        super.draw(batch, parentAlpha);
        if (font != null)
        {            
            // The color's own alpha is replaced by the parent alpha on each draw.
            color.a = parentAlpha;
            
            // The font may be shared, so its scale and color are set again on every draw.
            font.getData().setScale(scale);
            font.setColor(color);
            
            // Measuring again at the drawn scale replaces the custom height from setFont with the
            // layout's own height.
            textBounds.setText(font, title);
            
            font.draw(batch, title, 
                    getX() + (getWidth() - textBounds.width) / 2,
                    getY() + (getHeight() - textBounds.height) / 2);
        }
    }
}
