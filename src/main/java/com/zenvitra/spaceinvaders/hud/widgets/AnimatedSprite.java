/*
 * Moves a sprite horizontally and cycles through its frames on a timer, flagging itself once it
 * leaves the screen. act advances the frame timer, the position and the off-screen flag, in that
 * order. draw renders the current frame at the stored position, using the Actor's origin, scale
 * and rotation. Callers read and reset the flag through isOffScreen and setOffScreen; nothing here
 * removes the actor from its stage.
 */
package com.zenvitra.spaceinvaders.hud.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

public class AnimatedSprite extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	float velocityX;
	/**
	 * Seconds since the last frame change; the constructor value is a starting offset, so a value
	 * close to 0.6 makes the first switch come sooner.
	 */
	float frameTime;
	/**
	 * draw indexes frames with this directly, so it must start below frames.length.
	 */
	int frameIndex;
	TextureRegion[] frames;
	boolean offScreen = false;
	
	public AnimatedSprite(float x, float y, float vX, float time, float w, float h, TextureRegion[] f, int fIndex) {
		posX = x;
		posY = y;
		velocityX = vX;
		width = w;
		height = h;
		frames = f;
		frameTime = time;
		frameIndex = fIndex;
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
	
	public void setHeight(float h) {	//height
		height = h;
	}
	
	public void setWidth(float w) {	//width
		width = w;
	}

	public boolean isOffScreen() {
		return offScreen;
	}

	public void setOffScreen(boolean offScreen) {
		this.offScreen = offScreen;
	}

	@Override
	public void act(float delta) {
		frameTime += delta;
		// Leftover time is dropped rather than carried over: with delta 0.25 the timer reads 0.25,
		// 0.5, 0.75, and the frame advances on the third tick.
		if (frameTime > 0.6) {
			frameTime = 0f;
			frameIndex++;
			if (frameIndex == frames.length) {
				frameIndex = 0;
			}
		}
		// velocityX is in units per second; for example -120 * 0.016 moves the sprite 1.92 units
		// left.
		posX += velocityX * delta;
		// Only the left edge posX is tested, and the flag is never cleared here once set.
		if (posX < 0 || posX > SpaceInvadersGame.screenWidth) {
			offScreen = true;
		}
		
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(frames[frameIndex], getX(), getY(),
				getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
	
	
}
