package com.ralrevo.eggcraft.graphics.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.LinkedList;

/**
 * On-screen log: the last maxLines lines, drawn with libGDX's built-in font from the top left.
 */
public final class EcScreenLog extends Actor
{
    public int maxLines = 8;
    /**
     * While true, new lines are dropped.
     */
    public boolean stop;
    
    private final LinkedList<String> lines = new LinkedList<String>();
    private BitmapFont font;
    
    public EcScreenLog()
    {
        setTouchable(Touchable.disabled);
    }
    
    public void log(String line)
    {
        if (!stop)
            lines.add(line);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        while (lines.size() > Math.max(maxLines, 0))
            lines.removeFirst();
        
        // Created on first draw, when GL is there; flipped for the y-down stage.
        if (font == null)
            font = new BitmapFont(true);
        
        float y = getY();
        for (String line : lines)
        {
            font.draw(batch, line, getX(), y);
            y += font.getLineHeight();
        }
    }
}
