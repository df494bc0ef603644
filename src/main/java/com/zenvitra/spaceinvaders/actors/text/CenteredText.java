/*
 * Measures its text with the shared GlyphLayout from Assets on every draw, then draws it white in
 * the default font.
 */
package com.zenvitra.spaceinvaders.actors.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

/**
 * One still line of text, centred across the screen at the given height; x is not used.
 */
public class CenteredText extends Actor {

	float posY;
	String text;

	public CenteredText(float x, float y, String text) {
		posY = y;
		this.text = text;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		SpaceInvadersGame.getAssets().getGlyphLayout().setText(SpaceInvadersGame.getAssets().getFont(), text);
		float x = (SpaceInvadersGame.screenWidth - SpaceInvadersGame.getAssets().getGlyphLayout().width) / 2f;
		SpaceInvadersGame.getAssets().getFont().setColor(Color.valueOf("FFFFFF"));
		SpaceInvadersGame.getAssets().getFont().draw(batch, text, x, posY);
	}
}
