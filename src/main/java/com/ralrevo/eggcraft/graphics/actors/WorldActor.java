/*
 * Draws a world sprite stretched to the actor's bounds over a backing layer. The backing layer is
 * the night sprite at full color or, when no night sprite is set, the day sprite tinted opaque
 * black. The day sprite is then drawn on top with the actor's alpha, so fading the actor blends
 * day into night.
 */
package com.ralrevo.eggcraft.graphics.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class WorldActor extends Actor {

	private TextureRegion sprite;
	private TextureRegion nightsprite;

	public WorldActor() {
		this(null, null);
	}

	public WorldActor(TextureRegion sprite) {
		this(sprite, null);
	}

	public WorldActor(TextureRegion sprite, TextureRegion nightsprite) {
		this.sprite = sprite;
		this.nightsprite = nightsprite;
	}

	public final void setSprite(TextureRegion sprite) {
		this.sprite = sprite;
	}

	public final TextureRegion getSprite() {
		return sprite;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (nightsprite == null) {
			batch.setColor(0, 0, 0, 1);
			batch.draw(sprite, getX(), getY(), getWidth(), getHeight());
		} else {
			batch.setColor(1, 1, 1, 1);
			batch.draw(nightsprite, getX(), getY(), getWidth(),
					getHeight());
		}
		if (sprite != null) {
			batch.setColor(1, 1, 1, getColor().a * parentAlpha);
			batch.draw(sprite, getX(), getY(), getWidth(),
					getHeight());
		}
	}
}
