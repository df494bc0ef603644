/*
 * Draws a texture region over a fixed rectangle at an opacity that startFade sets and act lowers
 * by one third per second; once the opacity reaches zero nothing is drawn. The position and size
 * live in this class's own fields, and the overridden getters return those fields instead of
 * Actor's built-in values.
 */
package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FadingImage extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	float scaleX = 1f;
	float scaleY = 1f;
	TextureRegion texture;
	float alpha = 0;
	
	public FadingImage(final TextureRegion texture, final float x, final float y, final float w, final float h) {
		this.texture = texture;
		posX = x;
		posY = y;
		width = w;
		height = h;
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public void setWidth(final float w) {
		width = w;
	}
	
	@Override
	public float getX() {
		return posX;
	}
	
	@Override
	public float getY() {
		return posY;
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public void setHeight(final float h) {
		height = h;
	}
	
	// restarts the fade only once the previous one has finished
	public void startFade(final float fadeLevel) {
		if (alpha <= 0)
			alpha = fadeLevel;
	}
	
	@Override
	public void act(final float delta) {
		if (alpha > 0) {
			// Example: a fade started at 0.9 loses about 0.0056 per frame at 60 frames per second
			// and reaches zero after 2.7 seconds.
			alpha -= delta / 3;
		}
		super.act(delta);
	}

	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (alpha > 0) {
			batch.setColor(1, 1, 1, alpha);
			batch.draw(texture, this.getX(), this.getY(), getWidth(), getHeight());
			// Reset to opaque white so later draws on the same batch are not faded.
			batch.setColor(1, 1, 1, 1);
		}
	}
}
