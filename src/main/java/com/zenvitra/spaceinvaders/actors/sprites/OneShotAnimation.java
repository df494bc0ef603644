/*
 * GameStage uses this for every explosion: it adds each one to its explosions or blueExplosions
 * list and, every 25 ticks, drops those whose isFinished is true. draw keeps them invisible until
 * then.
 */
package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays its frames once over a fixed box, one frame per frameTime seconds, and then shows nothing
 * and reports itself finished.
 */
public class OneShotAnimation extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	float frameTime;
	float elapsed = 0f;
	int frameIndex = 0;
	TextureRegion[] frames;
	boolean finished = false;

	public OneShotAnimation(float x, float y, float w, float h, float frameTime, TextureRegion[] frames) {
		posX = x;
		posY = y;
		width = w;
		height = h;
		this.frameTime = frameTime;
		this.frames = frames;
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

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void act(float delta) {
		elapsed += delta;
		// The loop lets one long frame step several animation frames and carries the leftover
		// time. With frameTime 0.015 and delta 0.04 it advances two frames and keeps 0.01. It
		// stops at finished, so draw never indexes past the last frame.
		while (elapsed > frameTime && !finished) {
			elapsed -= frameTime;
			frameIndex++;
			if (frameIndex == frames.length) {
				finished = true;
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (!finished) {
			batch.draw(frames[frameIndex], getX(), getY(), getWidth(), getHeight());
		}
	}
}
