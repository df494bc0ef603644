package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

/**
 * A saucer crossing the screen by itself at speedX units a second, flashing through its frames.
 * Its name makes the pause bonus freeze it; setEnabled(true) marks it destroyed.
 */
public class FlashingInvader extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	float speedX;
	float elapsed = 0f;
	int frameIndex = 0;
	TextureRegion[] frames;
	SpaceInvadersGame.BonusType owner;
	boolean enabled = false;

	public FlashingInvader(TextureRegion[] frames, float x, float y, float w, float h, float speedX,
			SpaceInvadersGame.BonusType owner) {
		this.frames = frames;
		posX = x;
		posY = y;
		width = w;
		height = h;
		this.speedX = speedX;
		this.owner = owner;
		setName("BlueInvaders");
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

	public SpaceInvadersGame.BonusType getOwner() {
		return owner;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Gone past the edge it was heading for. */
	public boolean isOffScreen() {
		return speedX > 0 ? posX > SpaceInvadersGame.screenWidth : posX + width < 0;
	}

	@Override
	public void act(float delta) {
		posX += speedX * delta;
		elapsed += delta;
		if (elapsed > 0.08f) {
			elapsed = 0f;
			frameIndex = (frameIndex + 1) % frames.length;
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(frames[frameIndex], getX(), getY(), getWidth(), getHeight());
	}
}
