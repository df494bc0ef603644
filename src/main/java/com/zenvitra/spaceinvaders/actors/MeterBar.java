/*
 * Draws an ammo gauge for the game stage, using its own position and size fields. The gauge shows
 * only while the game state is in phase 0 and not paused. It draws frames[1] as the full-width
 * background, then frames[0] over it with its width scaled by ammo divided by max ammo.
 */
package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.level.GameStage;

public class MeterBar extends Actor {
	float left;
	float bottom;
	float width;
	float height;
	GameStage game;
	TextureRegion[] frames;
	
	/**
	 * frames must hold at least two regions: index 0 is the fill and index 1 is the background.
	 */
	public MeterBar(final GameStage gameStage, final TextureRegion[] frames, final float left, final float bottom,
			final float w, final float h, final float width) {
		game = gameStage;
		this.frames = frames;
		this.left = left;
		this.bottom = bottom;
		this.width = w;
		this.height = h;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public void setWidth(final float w) {
		width = w;
	}
	
	@Override
	public float getX() {
		return left;
	}
	
	@Override
	public float getY() {
		return bottom;
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public void setHeight(final float h) {
		height = h;
	}
	
	@Override
	public void act(final float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (game.getGameState().getPhase() == 0) {
			float barValue = game.getAmmo() / game.getMaxAmmo();
			// A ratio above 1 is held at full width, so the fill never runs past the background.
			if (barValue > 1)
				barValue = 1;
			if (!game.getGameState().isPaused()) {
				// background frame, then the filled part scaled by the current value
				batch.draw(frames[1], getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
				batch.draw(frames[0], getX(), getY(), getOriginX(), getOriginY(), getWidth() * barValue, getHeight(), getScaleX(), getScaleY(), getRotation());
				
			}
		}
	}
}
