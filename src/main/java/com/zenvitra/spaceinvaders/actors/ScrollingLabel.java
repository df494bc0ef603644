/*
 * Draws a text that scrolls left across the game stage by a fixed distance each frame. The kind
 * value chosen at creation picks the font and sound: kind 1 uses the highlight font in magenta and
 * plays the ticker sound, kind 2 plays the ticker sound in white, and kind 3 plays the death
 * sound. The text width is measured once. When the text has fully passed the left edge, it is
 * marked finished and the stage is asked to remove finished labels.
 */
package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

public class ScrollingLabel extends Actor {

	String text;
	float posX;
	float posY;
	int kind;
	float speed;
	float width;
	GameStage game;
	boolean finished = false;
	BitmapFont font;
	
	public ScrollingLabel(final String text, final float x, final float y, final int kind, final float speed, final GameStage gameStage) {
		posX = x;
		posY = y;
		this.text = text;
		this.kind = kind;
		this.speed = speed;
		game = gameStage;
		font = SpaceInvadersGame.getAssets().getFont();
		if (kind == 1) {
			font = SpaceInvadersGame.getAssets().getHighlightFont();
		}
		if (kind == 1 || kind == 2) {
			SpaceInvadersGame.getSoundManager().playEvent("TICKER");
		}
		if (kind == 3) {
			SpaceInvadersGame.getSoundManager().playEvent("PLAYER_DEATH");
		}
		// The glyph layout is one object held by the assets, so its width is read right after
		// setText, while it still describes this text.
		SpaceInvadersGame.getAssets().getGlyphLayout().setText(font, text);
		width = SpaceInvadersGame.getAssets().getGlyphLayout().width;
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
	
	public int getKind() {
		return kind;
	}
	
	public float getSpeed() {
		return speed;
	}
	
	@Override
	public void act(final float delta) {
		super.act(delta);
		// speed is subtracted once per act call and is not scaled by delta, so it is a distance
		// per frame; setSpeed changes it mid-scroll.
		posX -= speed;
		// fully scrolled off the left edge
		if (posX + width < 0) {
			// Example: with a width of 200, the text at x -150 is still partly on screen, and at x
			// -201 it is finished.
			finished = true;
			game.removeFinishedLabels();
		}
	}
	public boolean isFinished() {
		return finished;
	}

	public void setSpeed(final float newValue) {
		speed = newValue;
	}
	
	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (kind == 1) {
			// The fonts are shared, so the colour is set on every draw.
			font.setColor(Color.valueOf("e852ca"));
		} else {
			font.setColor(Color.valueOf("FFFFFF"));
		}
		font.draw(batch, text, getX(), getY());
	}

}
