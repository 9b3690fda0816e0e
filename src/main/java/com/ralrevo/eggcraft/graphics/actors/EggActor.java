package com.ralrevo.eggcraft.graphics.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralrevo.eggcraft.core.Egg;
import com.ralrevo.eggcraft.core.Parameter;

/**
 * Scene2d actor named "Egg" that carries an Egg and accepts touches.
 */
public class EggActor extends Actor {
    Egg egg;
    private TextureRegion eggSprite, bornSprite;
    private boolean born;
    public EggActor(Egg egg) {
        this.egg = egg;
        this.setName("Egg");
        this.setTouchable(Touchable.enabled);
    }
    public EggActor(Egg egg, TextureRegion eggSprite, TextureRegion bornSprite) {
        this(egg);
        this.eggSprite = eggSprite;
        this.bornSprite = bornSprite;
    }
    public Egg getEgg() {
        return egg;
    }

    public void born() {
        born = true;
    }

    /**
     * x and y are relative to the actor: true inside the egg's ellipse.
     */
    public boolean hit(float x, float y) {
        float dx = (x - getWidth() / 2) / (getWidth() / 2);
        float dy = (y - getHeight() / 2) / (getHeight() / 2);
        return dx * dx + dy * dy <= 1;
    }

    /**
     * Like hit, but only the upper half of the egg (y grows downward).
     */
    public boolean hitTop(float x, float y) {
        return y < getHeight() / 2 && hit(x, y);
    }

    /**
     * The egg leans by its TILT value, upright at 0.5 and on its side at 0 or 1.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion sprite = born ? bornSprite : eggSprite;
        if (sprite == null) {
            return;
        }
        setOrigin(getWidth() / 2, getHeight());
        setRotation(born ? 0 : (egg.getValue(Parameter.TILT) - 0.5f) * 180);
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
