/*
 * Builds a grid of KeyButtons from four fixed row strings, above them a title label, and serves as
 * a one-slot mailbox for key presses. Each button calls setPendingKey with its label, and the
 * owning screen polls takePendingKey, which returns that label and clears the slot. A second press
 * before a poll replaces the first. The layout is computed once in the constructor from width,
 * height and sprites.
 */
package com.zenvitra.spaceinvaders.hud.widgets;

import java.util.Vector;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;

public class OnScreenKeyboard extends Group {

	float posX;
	float posY;
	float width;
	float height;
	float scaleX = 1f;
	float scaleY = 1f;
	Vector<KeyButton> buttons;
	/**
	 * An empty string means no key is waiting.
	 */
	String pendingKey = "";
	SpriteSheet sprites;
	/**
	 * Field initializers run before the constructor body, so this is ready when the title position
	 * uses it.
	 */
	float keySize = com.zenvitra.spaceinvaders.SpaceInvadersGame.getProgress().getSpeedScale()*1.3f;
	BitmapFont font;
	TextLabel title;
	
	public OnScreenKeyboard(SpriteSheet sprites, float x, float y, float w, float h) {
		
		this.sprites = sprites;
		posX = x;
		posY = y;
		width = w;
		height = h;
		font = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getFont();
		// Measured with the title font so that halfTitleWidth matches the font the TextLabel draws
		// with.
		com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().setText(com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getTitleFont(), "ВВЕДИТЕ НИК:");
		// Half of the width of the measured string is subtracted from the keyboard centre to place the
		// title.
		float halfTitleWidth = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().width / 2f;
		// getX() and getWidth() read posX and width, so those must be assigned before this line.
		title = new TextLabel("ВВЕДИТЕ НИК:", getX() + getWidth() / 2f - halfTitleWidth, getKeySize() * 2.3f, com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getTitleFont());
		addActor(title);
		
		// Runs last because it reads width, height and sprites.
		layoutButtons();
	}

	private void layoutButtons() {

		buttons = new Vector<KeyButton>();
		
		String layout1 = "1234567890-_=!";
		String layout2 = "QWERTYUIOP' ";
		String layout3 = "ASDFGHJKL@ "; 
		String layout4 = "ZXCVBNM/.";
		
		// maxRowSize ends as the longest row, counting spaces: lengths 14, 12, 11 and 9 give 14.
		int maxRowSize = 0;
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				if (layout1.length() > maxRowSize) {
					maxRowSize = layout1.length();
				}
			} else if (i == 1) {
				if (layout2.length() > maxRowSize) {
					maxRowSize = layout2.length();
				}
			} else if (i == 2) {
				if (layout3.length() > maxRowSize) {
					maxRowSize = layout3.length();
				}
			} else {
				if (layout4.length() > maxRowSize) {
					maxRowSize = layout4.length();
				}				
			}
		}
		
		// One key is a square unit wide; a width of 700 gives a 50-unit key.
		float unit = width / maxRowSize;
		for (int i = 0; i < 4; i++) {
			String r;
			if (i == 0) {
				r = layout1;
			} else if (i == 1) {
				r = layout2;
			} else if (i == 2) {
				r = layout3;
			} else {
				r = layout4;
			}
			// Centres each row: a 9-key row with unit 50 and width 700 starts (700 - 450) / 2 =
			// 125 to the right of getX().
			float baseX = getX() + (width - r.length()*unit) / 2.0f;
			// Every row shares this base, and row i sits i units higher, so the digit row is
			// lowest. With height 500 and unit 50, the rows start at 250, 300, 350 and 400, so the
			// top row ends at 450, which is 0.9 * height.
			float baseY = height * 0.9f - 4 * unit;

			// spaces leave gaps in a row
			for (int j = 0; j < r.length(); j++) {
				// A space keeps its slot but gets no key; the double-width "'" and "@" keys each
				// spread over the space that follows them.
				if (r.charAt(j) != ' ') {
					// Passing this hands KeyButton a keyboard whose sprites field is already set,
					// which the special keys need for their textures.
					buttons.addElement(new KeyButton(sprites.getMenuIcon(), baseX + j * unit, baseY + i * unit, unit, unit, "" + r.charAt(j), this, font));
					addActor(buttons.lastElement());
				}
			}
		}
		
	}

	public SpriteSheet getSprites() {
		return sprites;
	}

	public float getScaleX() {
		return scaleX;
	}

	/**
	 * Returns "" when no key has been pressed since the last call.
	 */
	public String takePendingKey() {
		String p = pendingKey;
		pendingKey = "";
		return p;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setPendingKey(String pendingKey) {
		this.pendingKey = pendingKey;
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

	public float getKeySize() {
		return keySize;
	}
	
}
