/*
 * Shows one of four status icons for the egg. On every draw it reads the egg's status for its
 * parameter. When that status differs from the last one seen, it recolors the icon and replaces
 * its blink loop: steady green, a slow yellow blink, or a fast red or blue blink. Each icon is
 * named "indicator1" to "indicator4" so that other code can find it by name.
 */
package com.ralrevo.eggcraft.graphics.actors.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Parameter;

public final class Indicator extends Actor
{
    /**
     * The last status seen. The constructor sets it to -1, so the first draw applies a color for
     * any status other than -1.
     */
    int range;
    /**
     * 1-based index. It picks the sign texture, the screen slot, and the egg status index
     * (parameter - 1).
     */
    int parameter;
    TextureRegion sign;
    TextureRegion background;    
    Egg egg;

    public Indicator(AssetPack assets, int index, Egg egg) //indexes are from 1 to 4
    {
        background = assets.getTextureRegion("indicator", "background");
        sign = assets.getTextureRegion("indicator", Integer.toString(index));
        
        this.egg = egg;
        setColor(0.2f, 0.6f, 0, 1);
        
        parameter = index;
        createIndicator();
        range = -1;
        setName("indicator" + index);
    }

    private void createIndicator()
    {
        // Integer division is used for size and position, so the results are truncated to whole
        // pixels.
        setSize(Gdx.graphics.getHeight() / 11, Gdx.graphics.getHeight() / 11);
        // The slot centers follow (3p - 1)/17 of the screen width, and slots 3 and 4 get an extra
        // 4/17. That places the centers at 2/17, 5/17, 12/17 and 15/17, which leaves the middle
        // free for the menu button at 1/2.
        setX((Gdx.graphics.getWidth() * (parameter * 3 - 1) / 17) - getWidth() / 2);
        setY(getHeight() / 5);
        if (parameter > 2)
            setX(getX() + Gdx.graphics.getWidth() * 4 / 17);        
    }

    private void checkRange()
    {
        int newRange = egg.getStatusParameter5(parameter-1);
        
        if (range != newRange)
        {
            range = newRange;
            // Removes the running blink loop before adding a new one, so that loops never stack
            // up.
            clearActions();
            if (range == Parameter.GREEN) //ok!
            {
                setColor(0.2f, 0.6f, 0, 1);
                addAction(Actions.fadeIn(0.1f));
            }
            else if (range == Parameter.YELLOW_LOW || range == Parameter.YELLOW_HIGH) //warning!
            {
                // Yellow blinks with 1-second pauses, which is half the rate of the red states.
                setColor(0.9529412f, 0.9843137f, 0.05882353f, 1);
                addAction(Actions.forever(Actions.sequence(
                        Actions.alpha(1, 0.1f),
                        Actions.delay(1),
                        Actions.alpha(0, 0.1f),
                        Actions.delay(1))));
            }
            else if (range == Parameter.RED_LOW) //error! cold
            {
                setColor(0.39215687f, 0.39215687f, 1f, 1);
                addAction(Actions.forever(Actions.sequence(
                        Actions.alpha(1, 0.1f),
                        Actions.delay(0.5f),
                        Actions.alpha(0, 0.1f),
                        Actions.delay(0.5f))));
            }
            else //error!
            {
                // Any status that is not green, yellow or RED_LOW falls into this branch.
                setColor(1, 0.2f, 0, 1);
                addAction(Actions.forever(Actions.sequence(
                        Actions.alpha(1, 0.1f),
                        Actions.delay(0.5f),
                        Actions.alpha(0, 0.1f),
                        Actions.delay(0.5f))));
            }                            
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) 
    {
        //check color
        checkRange();
        
        //draw textures
        batch.setColor(1f, 1f, 1f, 0.2F);
        // The background is always drawn as faint white at 20% alpha, and only the sign carries
        // the status color and the animated alpha.
        batch.draw(background, getX(), getY(), getWidth(), getHeight());
        batch.setColor(getColor());
        batch.draw(sign, getX(), getY(), getWidth(), getHeight());
    }    
}
