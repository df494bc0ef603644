package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

/**
 * An enemy bomb: falls at speed units a second, drifting sideways by xCurve units a second at
 * first, a drift that dies away, while it loops its frames. Below the screen it is finished and
 * has its stage drop it.
 */
public class DriftingAnimation extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	float speed;
	float drift;
	float elapsed = 0f;
	int frameIndex = 0;
	TextureRegion[] frames;
	GameStage stage;
	boolean finished = false;

	public DriftingAnimation(float x, float y, float w, float h, float speed, float xCurve, TextureRegion[] frames,
			GameStage stage) {
		posX = x;
		posY = y;
		width = w;
		height = h;
		this.speed = speed;
		drift = xCurve;
		this.frames = frames;
		this.stage = stage;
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

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public void act(float delta) {
		posY += speed * delta;
		posX += drift * delta;
		if (posY > SpaceInvadersGame.screenHeight) {
			finished = true;
			stage.removeDoneRockets();
		}
		drift *= 0.98f;
		elapsed += delta;
		if (elapsed > 0.1f) {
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
