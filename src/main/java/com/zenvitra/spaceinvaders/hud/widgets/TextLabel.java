/*
 * Draws a fixed string in white at a stored position with the given font. It does no alignment of
 * its own: callers such as OnScreenKeyboard compute the position, for example centring by
 * subtracting half the measured width.
 */
package com.zenvitra.spaceinvaders.hud.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextLabel extends Actor {

	float posX;
	float posY;
	String text;
	BitmapFont font;
	
	public TextLabel(String text_, float x, float y, BitmapFont f) {
		text = text_;
		posX = x;
		posY = y;
		font = f;
		
		com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().setText(f, text);
		float width = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().width;
		float height = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().height;

	}

	public float getX() {	//x
		return posX;
	}

	public float getY() {	//y
		return posY;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// White is set on every draw because the font may be shared with widgets that change its
		// colour.
		font.setColor(Color.valueOf("FFFFFF"));
		font.draw(batch, text, getX(), getY());
		super.draw(batch, parentAlpha);
	}

	
	
}
