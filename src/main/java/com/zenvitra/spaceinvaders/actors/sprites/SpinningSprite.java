package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

/**
 * A boss's blue rocket: it spins while it flies, vx units a second sideways and vy cells a second
 * down. Once off the screen it is finished and has its stage drop it.
 */
public class SpinningSprite extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	float velocityX;
	float velocityY;
	float angle = 0f;
	TextureRegion region;
	GameStage stage;
	boolean finished = false;

	public SpinningSprite(GameStage stage, TextureRegion region, float x, float y, float w, float h, float vx, float vy) {
		this.region = region;
		this.stage = stage;
		posX = x;
		posY = y;
		width = w;
		height = h;
		velocityX = vx;
		velocityY = vy * stage.getCellSize();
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
		posX += velocityX * delta;
		posY += velocityY * delta;
		angle += 360f * delta;
		if (posY > SpaceInvadersGame.screenHeight || posX + width < 0 || posX > SpaceInvadersGame.screenWidth) {
			finished = true;
			stage.removeFinishedBlueRockets();
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(region, getX(), getY(), getWidth() / 2f, getHeight() / 2f, getWidth(), getHeight(), 1f, 1f, angle);
	}
}
