package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

/**
 * A saucer crossing the screen by itself at speedX units a second, flashing through its frames.
 * Its name makes the pause bonus freeze it; setEnabled(true) marks it destroyed.
 */
public class FlashingInvader extends b.a.a.v.a.b_2 {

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

	public float F() {	//width
		return width;
	}

	public float G() {	//x
		return posX;
	}

	public float H() {	//y
		return posY;
	}

	public float v() {	//height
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
	public void i(float delta) {
		posX += speedX * delta;
		elapsed += delta;
		if (elapsed > 0.08f) {
			elapsed = 0f;
			frameIndex = (frameIndex + 1) % frames.length;
		}
		super.i(delta);
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);
		batch.A(frames[frameIndex], G(), H(), F(), v());
	}
}
