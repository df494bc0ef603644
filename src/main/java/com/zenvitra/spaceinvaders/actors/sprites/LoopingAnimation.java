package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.level.GameStage;

/**
 * An invader: loops its frames while the stage moves it. Its row is both the hits it can still
 * take and its score index; setEnabled(true) marks it destroyed.
 */
public class LoopingAnimation extends Actor {

	float posX;
	float posY;
	float startX;
	float startY;
	float speed;
	float frameTime;
	float elapsed = 0f;
	int frameIndex = 0;
	float width;
	float height;
	TextureRegion[] frames;
	int row;
	int kind;
	boolean enabled = false;

	/**
	 * period is the time each frame shows, in hundredths of a second; kind is the starting row,
	 * which names the invader for the statistics.
	 */
	public LoopingAnimation(GameStage stage, float x, float y, float speed, float period, float w, float h,
			TextureRegion[] frames, int kind) {
		posX = startX = x;
		posY = startY = y;
		this.speed = speed;
		frameTime = period / 100f;
		width = w;
		height = h;
		this.frames = frames;
		this.kind = kind;
		row = kind;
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

	public void setPosY(float y) {
		posY = y;
	}

	public float getStartX() {
		return startX;
	}

	public float getStartY() {
		return startY;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getKind() {
		return kind;
	}

	public void setFrames(TextureRegion[] frames) {
		this.frames = frames;
		frameIndex = 0;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void act(float delta) {
		elapsed += delta;
		if (elapsed > frameTime) {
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
