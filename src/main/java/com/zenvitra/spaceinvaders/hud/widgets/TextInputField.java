package com.zenvitra.spaceinvaders.hud.widgets;

public class TextInputField extends b.a.a.v.a.b_2 {

	float posX;
	float posY;
	float width;
	float height;
	float scaleX = 1f;
	float scaleY = 1f;
	float blinkTimer = 0f;
	float blinkPeriod = 1f;
	String text;
	String placeholder;
	com.badlogic.gdx.graphics.g2d.b_2 font;
	
	/**
	 * Width and height stay 0 here unless set through b0 or S.
	 */
	public TextInputField(float x, float y, com.badlogic.gdx.graphics.g2d.b_2 fnt, String textOut, String placeHold) {
		posX = x;
		posY = y;
		font = fnt;
		text = textOut;
		placeholder = placeHold;

	}

	public float B() {
		return scaleX;
	}
	
	public float C() {
		return scaleY;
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

	public void S(float h) {	//height
		height = h;
	}
	
	public void b0(float w) {	//width
		width = w;
	}

	public void appendChar(String c) {
		
		// Caps by length before appending, so a multi-character c can exceed 15, e.g. 14
		// characters plus "ab" gives 16.
		if (text.length() < 15) {
			text += c;
		}
		
	}
	
	public void deleteLastChar() {
		// No-op on empty text.
		if (text.length() > 0) {
			text = text.substring(0, text.length()-1);
		}
	}
	
	@Override
	public void i(float delta) {
		blinkTimer += delta;
		// Timer wraps to 0 after passing the period, so the cursor shows for the first half of
		// each cycle.
		if (blinkTimer > blinkPeriod) {
			blinkTimer = 0f;
		}
		super.i(delta);
	}

	public String getText() {
		return text;
	}

	@Override
	public void p(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().d(font, text);
		
		float width = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().b_4;
		font.F(b.a.a.t.b_2.l("FFFFFF"));
		// blinking cursor during the first half of each period
		if (blinkTimer < (blinkPeriod / 2.0f)) {
			// Text is centred on posX by half its measured width; the "_" is not measured, so the
			// text stays put when it blinks.
			font.m(batch, text + "_", G() - width /2.0f, H());
		} else {
			font.m(batch, text, G() - width /2.0f, H());				
		}

		// Placeholder is drawn only while the text is empty and needs at least one character,
		// since its last one is cut before measuring.
		if (text.length() == 0) {
			font.F(b.a.a.t.b_2.l("373737"));
			com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().d(font, placeholder.substring(0, placeholder.length()-1));
			float w2 = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().b_4;
			font.m(batch, placeholder, G() - w2 /2.0f, H());

		}
		
		super.p(batch, parentAlpha);
	}

	
	
}
