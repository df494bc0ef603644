/*
 * Shows a single line of text entry centred on posX, with a blinking underscore cursor and a grey
 * placeholder while the text is empty. Callers change the text through appendChar and
 * deleteLastChar. act only advances the blink timer, and draw measures the text again on every
 * frame to centre it.
 */
package com.zenvitra.spaceinvaders.hud.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextInputField extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	float scaleX = 1f;
	float scaleY = 1f;
	/**
	 * Cycles from 0 up to blinkPeriod seconds and then restarts.
	 */
	float blinkTimer = 0f;
	float blinkPeriod = 1f;
	String text;
	String placeholder;
	BitmapFont font;
	
	/**
	 * Width and height stay 0 here unless set through setWidth or setHeight.
	 */
	public TextInputField(float x, float y, BitmapFont fnt, String textOut, String placeHold) {
		posX = x;
		posY = y;
		font = fnt;
		text = textOut;
		placeholder = placeHold;

	}

	public float getScaleX() {
		return scaleX;
	}
	
	public float getScaleY() {
		return scaleY;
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

	public void setHeight(float h) {	//height
		height = h;
	}
	
	public void setWidth(float w) {	//width
		width = w;
	}

	public void appendChar(String c) {
		
		// Only the length before appending is checked, so a single character stops the text at 15,
		// but appending "AB" at length 14 gives 16.
		if (text.length() < 15) {
			text += c;
		}
		
	}
	
	public void deleteLastChar() {
		// Does nothing on empty text.
		if (text.length() > 0) {
			text = text.substring(0, text.length()-1);
		}
	}
	
	@Override
	public void act(float delta) {
		blinkTimer += delta;
		if (blinkTimer > blinkPeriod) {
			blinkTimer = 0f;
		}
		super.act(delta);
	}

	public String getText() {
		return text;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Measured without the cursor, so the underscore extends to the right and the text does
		// not shift as the cursor blinks.
		com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().setText(font, text);
		
		float textWidth = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().width;
		font.setColor(Color.valueOf("FFFFFF"));
		// blinking cursor during the first half of each period
		if (blinkTimer < (blinkPeriod / 2.0f)) {
			font.draw(batch, text + "_", getX() - textWidth /2.0f, getY());
		} else {
			font.draw(batch, text, getX() - textWidth /2.0f, getY());				
		}

		if (text.length() == 0) {
			font.setColor(Color.valueOf("373737"));
			// Centring uses the placeholder's width without its last character, while the full
			// placeholder is drawn over the cursor position.
			com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().setText(font, placeholder.substring(0, placeholder.length()-1));
			float placeholderWidth = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().width;
			font.draw(batch, placeholder, getX() - placeholderWidth /2.0f, getY());

		}
		
		super.draw(batch, parentAlpha);
	}

	
	
}
