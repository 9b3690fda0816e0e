package com.ralrevo.eggcraft.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Scene2d actor named "Egg" that carries an Egg and accepts touches.
 */
public class ActorEgg extends Actor {
    Egg egg;
    public ActorEgg(Egg egg) {
        this.egg = egg;
        this.setName("Egg");
        this.setTouchable(Touchable.enabled);
    }
    public Egg getEgg() {
        return egg;
    }
}
