/*
 * Draws a message that scrolls left on the level end screen by speed units per frame. The kind
 * value picks its font and sound when it is built: kind 1 uses the highlight font and the ticker
 * sound, kind 2 uses the ticker sound, and kind 3 uses the death sound. When the message has fully
 * left the screen, it marks itself finished and asks the screen to remove expired messages.
 */
package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.LevelEndScreen;

public class ScrollingTitle extends Actor {

	String text;
	float posX;
	float posY;
	int kind;
	float speed;
	float width;
	LevelEndScreen screen;
	boolean finished = false;
	BitmapFont font;
	
	public ScrollingTitle(final String txt, final float x, final float y, final int k, final float currentSpeed, final LevelEndScreen screen) {
		posX = x;
		posY = y;
		text = txt;
		kind = k;
		speed = currentSpeed;
		this.screen = screen;
		
		font = SpaceInvadersGame.getAssets().getFont();
		// This colour goes to the regular font before the highlight font may replace it. draw sets
		// the colour again on every frame anyway.
		font.setColor(Color.valueOf("FFFFFF"));
		if (k == 1) {
			font = SpaceInvadersGame.getAssets().getHighlightFont();
		}
		if (k == 1 || k == 2) {
			SpaceInvadersGame.getSoundManager().playEvent("TICKER");
		}
		if (k == 3) {
			SpaceInvadersGame.getSoundManager().playEvent("PLAYER_DEATH");
		}
		// The glyph layout is an assets object that other code also uses, so its width is copied
		// at once.
		SpaceInvadersGame.getAssets().getGlyphLayout().setText(font, txt);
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
	
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void act(final float delta) {
		super.act(delta);
		// The move is per call and does not use delta.
		posX -= speed;
		// fully scrolled off the left edge
		if (posX + width < 0) {
			// Example: with a width of 300, the message is finished once x is below -300.
			finished = true;
			screen.removeExpiredMessages();
		}
	}
	
	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (kind == 1) {
			font.setColor(Color.valueOf("e852ca"));
		} else {
			font.setColor(Color.valueOf("FFFFFF"));
		}
		font.draw(batch, text, getX(), getY());
	}
}
