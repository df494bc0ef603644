package com.zenvitra.spaceinvaders.hud.widgets;

import com.badlogic.gdx.graphics.g2d.n;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

/**
 * Moves horizontally and cycles through frames; flags itself once its x leaves 0..screenWidth.
 */
public class AnimatedSprite extends b.a.a.v.a.b_2 {

	float posX;
	float posY;
	float width;
	float height;
	float velocityX;
	float frameTime;
	int frameIndex;
	n[] frames;
	boolean offScreen = false;
	
	/**
	 * The time argument seeds the frame timer, so sprites can start out of phase.
	 */
	public AnimatedSprite(float x, float y, float vX, float time, float w, float h, n[] f, int fIndex) {
		posX = x;
		posY = y;
		velocityX = vX;
		width = w;
		height = h;
		frames = f;
		frameTime = time;
		frameIndex = fIndex;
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
	
	public void S(float h) {	//height
		height = h;
	}
	
	public void b0(float w) {	//width
		width = w;
	}

	public boolean isOffScreen() {
		return offScreen;
	}

	public void setOffScreen(boolean offScreen) {
		this.offScreen = offScreen;
	}

	@Override
	public void i(float delta) {
		frameTime += delta;
		// Frames advance after 0.6 s of summed delta; time beyond 0.6 is dropped on reset.
		if (frameTime > 0.6) {
			frameTime = 0f;
			frameIndex++;
			// Wraps to 0; frames must hold at least one entry for drawing.
			if (frameIndex == frames.length) {
				frameIndex = 0;
			}
		}
		posX += velocityX * delta;
		// Movement scales with delta here. Update sets the flag but never clears it.
		if (posX < 0 || posX > SpaceInvadersGame.screenWidth) {
			offScreen = true;
		}
		
		super.i(delta);
	}

	@Override
	public void p(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);
		batch.k(frames[frameIndex], G(), H(),
				x(), y(), F(), v(), B(), C(), A());
	}
	
	
}
