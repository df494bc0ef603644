package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

/**
 * A boss's blue rocket: it spins while it flies, vx units a second sideways and vy cells a second
 * down. Once off the screen it is finished and has its stage drop it.
 */
public class SpinningSprite extends b.a.a.v.a.b_2 {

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

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public void i(float delta) {
		posX += velocityX * delta;
		posY += velocityY * delta;
		angle += 360f * delta;
		if (posY > SpaceInvadersGame.screenHeight || posX + width < 0 || posX > SpaceInvadersGame.screenWidth) {
			finished = true;
			stage.removeFinishedBlueRockets();
		}
		super.i(delta);
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);
		batch.k(region, G(), H(), F() / 2f, v() / 2f, F(), v(), 1f, 1f, angle);
	}
}
