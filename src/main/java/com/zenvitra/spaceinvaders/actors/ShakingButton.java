/*
 * Draws a texture button in its own box and adds a touch listener to it. Pressing the button plays
 * a tick and sets a held flag. Leaving the button clears that flag. Releasing while the flag is
 * still set vibrates the device and passes the stored phase to the game stage. While the flag is
 * set, draw offsets the texture by a random amount each frame.
 */
package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

/**
 * Button that jitters while held and calls onPauseRequested(phase) when released over it.
 */
public class ShakingButton extends Actor {

	float left;
	float bottom;
	float boxWidth;
	float boxHeight;
	float scaleX = 1f;
	float scaleY = 1f;
	GameStage game;
	TextureRegion texture;
	/**
	 * Set by touchDown and cleared by touchUp or exit; draw reads it for the jitter, and touchUp
	 * checks it to decide whether the release counts.
	 */
	boolean shaking = false;
	public ShakingButton(final GameStage gameStage, final TextureRegion texture, final float left, final float bottom,
			final float w, final float h, final String creationName, final int phase) {
		
		game = gameStage;
		this.texture = texture;
		this.left = left;
		this.bottom = bottom;
		boxWidth = w;
		boxHeight = h;
		this.setTouchable(Touchable.enabled);
		// Copies the box from the overridden getters into Actor's built-in bounds, which scene2d
		// uses to decide whether a touch lands on the button.
		setBounds(getX(), getY(), getWidth(), getHeight());
		addListener(new InputListener() {
			@Override
			public void exit(final InputEvent event, final float localX, final float localY, final int pointer, final Actor toActor) {
				// Leaving the button cancels the press, so a later release does not pause the game.
				shaking = false;
				super.exit(event, localX, localY, pointer, toActor);
			}
			
			@Override
			public boolean touchDown(final InputEvent event, final float localX, final float localY, final int pointer, final int button) {
				shaking = true;
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
				// Returning true claims the touch, so this listener also gets the matching
				// touchUp.
				return true;
			}
			
			@Override
			public void touchUp(final InputEvent event, final float localX, final float localY, final int pointer, final int button) {
				if (shaking) {
					shaking = false;
					SpaceInvadersGame.getSoundManager().vibrate();
					game.onPauseRequested(phase);
				}
				// The release handling above finishes before the default touchUp runs.
				super.touchUp(event, localX, localY, pointer, button);
			}
		});
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	@Override
	public float getWidth() {
		return boxWidth;
	}

	@Override
	public void setWidth(final float w) {
		boxWidth = w;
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
		return boxHeight;
	}

	@Override
	public void setHeight(final float h) {
		boxHeight = h;
	}
	
	@Override
	public void act(final float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
		float jitter = 0;
		// jitter the button while it is held down
		if (shaking)
			jitter = (float) (-game.getCellSize() * 0.1f + Math.random() * game.getCellSize() * 0.2f);
		batch.draw(texture, getX() + jitter, getY() + jitter, getWidth(), getHeight());
		
	}
}
