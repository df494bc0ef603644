package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.a_2;

/**
 * Plays its frames once over a fixed box, one frame per frameTime seconds, and then shows nothing
 * and reports itself finished.
 */
public class OneShotAnimation extends b.a.a.v.a.b_2 {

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

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void i(float delta) {
		elapsed += delta;
		while (elapsed > frameTime && !finished) {
			elapsed -= frameTime;
			frameIndex++;
			if (frameIndex == frames.length) {
				finished = true;
			}
		}
		super.i(delta);
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);
		if (!finished) {
			batch.A(frames[frameIndex], G(), H(), F(), v());
		}
	}
}
