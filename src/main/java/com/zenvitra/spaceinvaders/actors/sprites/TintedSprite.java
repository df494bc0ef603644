package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one region over its box, turned about the box's centre by the actor's rotation. The
 * region can be swapped (an animation frame) and the box moved along x.
 */
public class TintedSprite extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	TextureRegion region;

	public TintedSprite(float x, float y, float w, float h, TextureRegion region) {
		posX = x;
		posY = y;
		width = w;
		height = h;
		this.region = region;
	}

	public float getWidth() {	//width
		return width;
	}

	public float getX() {	//x
		return posX;
	}

	public float getY() {	//y
		return posY;
	}

	public float getHeight() {	//height
		return height;
	}

	public void setPosX(float x) {
		posX = x;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(region, getX(), getY(), getWidth() / 2f, getHeight() / 2f, getWidth(), getHeight(), 1f, 1f, getRotation());
	}
}
