/*
 * Builds an on-screen touch control in one of three modes, chosen by modeId: 0 is a left-right bar
 * with a knob, 1 is a menu bar and 2 is a fire area. The touch listener records the finger's x.
 * While a drag is held, act sends the finger's offset from the bar centre to game.handleInput on
 * every frame, tagged with the mode name. The fire mode instead sends the touch x once, at
 * touchDown. layout places the bar for left- or right-handed play and enlarges its touch area, and
 * act lowers its opacity as the level rises.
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

public class Slider extends Actor {

	private enum Mode {
		LEFT_RIGHT, MENU, FIRE
	}

	float posX;
	float posY;
	float dragX = 0;
	float alpha = 0.9f;
	float width;
	float height;
	float margin;
	private TextureRegion texture;
	GameStage game;
	private Mode mode;
	private TextureRegion knobTexture;
	boolean dragging = false;
	
	public Slider(final float x, final float y, final float width,
			final float height, final int modeId,
			final TextureRegion sliderTexture, final GameStage gameStage) {
		texture = sliderTexture;
		game = gameStage;
		posX = x;
		posY = y;
		// The starting x is kept as the distance from the screen edge that layout uses for either
		// hand.
		margin = x;
		this.width = width;
		this.height = height;
		switch(modeId) {
		case 0:
			mode = Mode.LEFT_RIGHT;
			knobTexture = game.getAssets().getJoystickCircle();
			break;
		
		case 1:
			mode = Mode.MENU;
			break;
		case 2:
			mode = Mode.FIRE;
			break;
		}
		this.setTouchable(Touchable.enabled);
		// Runs after mode is set, because layout chooses its branch by mode.
		layout();
		addListener(new InputListener() {
			@Override
			public boolean touchDown(final InputEvent event, final float localX, final float localY, final int pointer, final int button) {
				if (mode != Mode.FIRE) {
					// The non-fire modes return true, so drag and release events for this touch
					// reach the listener.
					dragging = true;
					dragX = localX;
					return true;
				} else {
					if (mode == Mode.FIRE) {
						game.handleInput(mode.toString(), localX);
						// Returning false lets go of the touch, so a fire touch gets no drag or
						// release events and sends only this one input.
						return false;
					}
				}
				return super.touchDown(event, localX, localY, pointer, button);
			}
			
			@Override
			public void touchDragged(final InputEvent event, final float localX, final float localY, final int pointer) {
				// dragX follows the finger even outside the bar, and act clamps it later; dragging
				// is set again only while the finger is inside the bar's width.
				dragX = localX;
        if (localX > 0 && localX < getWidth()) {
				  dragging = true;
        }
				super.touchDragged(event, localX, localY, pointer);
			}
			
			@Override
			public void touchUp(final InputEvent event, final float localX, final float localY, final int pointer, final int button) {
				dragging = false;
			}
		});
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
		return posX;
	}
	
	@Override
	public float getY() {
		return posY;
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public void setHeight(final float h) {
		height = h;
	}
	
	public void layout() {
		if (SpaceInvadersGame.getProgress().isLeftHanded()) {
			if (mode == Slider.Mode.LEFT_RIGHT) {
				// Left-handed play mirrors the bar to the right edge. Example: a screen width of
				// 1080, a margin of 40 and a bar width of 400 give x 640.
				setPositionX(SpaceInvadersGame.screenWidth - margin - getWidth());
				// The touch area starts two bar heights below the bar and is six heights tall, so
				// touches near the bar still grab it.
				setBounds(getX(), getY()- (getHeight() * 2), getWidth(), getHeight()*6);
			}
			if (mode == Slider.Mode.FIRE) {
				setPositionX(SpaceInvadersGame.screenWidth - getX() - getWidth());
				// In fire mode the whole screen takes touches.
				setBounds(0, 0, SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight);
			}
		} else {
			if (mode == Slider.Mode.LEFT_RIGHT) {
				setPositionX(margin);
				setBounds(getX(), getY()- (getHeight() * 2), getWidth(), getHeight()*6);
			}
			if (mode == Slider.Mode.FIRE) {
				setPositionX(margin);
				setBounds(0, 0, SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight);
			}
		}
	}

	@Override
	public void act(final float delta) {
		if (dragging) {
			// The value sent is the offset from the bar centre. Example: with a width of 400, a
			// finger at 300 sends 100 and a finger at 0 sends -200.
			game.handleInput(mode.toString(), dragX - getWidth() / 2);
		}
		if (dragX < 0)
			dragX = 0;
		if (dragX > getWidth())
			dragX = getWidth();
		// the control becomes more transparent as the level grows
		if (alpha > 0.7) {
			// Gives 1/(level/5), limited to the range 0.5 to 1. Level 10 gives 0.5, and a zero
			// divisor gives Infinity, which becomes 1. Once alpha is 0.7 or less, it is no longer
			// recomputed.
			alpha = Math.max(1f / (game.getGameState().getLevel()/5), 0.3f);
			if (alpha > 1) {
				alpha = 1f;
			}
			if (alpha < 0.5) {
				alpha = 0.5f;
			}
		}
		super.act(delta);
	}
	
	public float getAlpha() {
		return alpha;
	}

	public boolean isDragging() {
		return dragging;
	}
	
	public void setPositionX(final float newXPos) {
		posX = newXPos;
	}
	
	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
		// alpha is the opacity of the bar. The colour is reset to opaque so later draws are
		// not tinted.
		batch.setColor(1f, 1f, 1f, getAlpha());
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(1f, 1f, 1f, 1f);
		if (mode == Mode.LEFT_RIGHT) {
			if (dragging) {
			  // Example: a bar height of 100 gives a 40-unit knob drawn 27 units above the bar's
			  // bottom, and a dragX of 400 puts the knob 336 units from the bar's left.
			  batch.draw(knobTexture, getX()+dragX*0.84f, getY()+getHeight()*0.27f, getHeight()/2.5f, getHeight()/2.5f);
			}
		}
	}
}
