package com.zenvitra.spaceinvaders.hud.widgets;

import b.a.a.v.a.g;
import b.a.a.v.a.i;

import com.badlogic.gdx.graphics.g2d.n;

/**
 * Keyboard key that queues its label with the owner on touch-down and draws shifted while held.
 */
public class KeyButton extends b.a.a.v.a.b_2 {

	float posX;
	float posY;
	float width;
	float height;
	float scaleX = 1f;
	float scaleY = 1f;
	n texture;
	String label;
	com.badlogic.gdx.graphics.g2d.b_2 font;
	float labelWidth;
	float labelHeight;
	boolean pressed = false;
	
	public KeyButton(n tex, float x, float y, float w, float h, String text, OnScreenKeyboard owner, com.badlogic.gdx.graphics.g2d.b_2 f) {
		texture = tex;
		posX = x;
		posY = y;
		width = w;
		height = h;
		label = text;
		font = f;

		// Label size comes from the shared layout right after d(...), before any doubling.
		com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().d(f, text);
		labelWidth = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().b_4;
		labelHeight = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().c_3;
		
		// "'" and "@" are double-width keys drawn with their own texture and no label
		if (text.equals("'")) {
			// Widening happens before the bounds are set below, so the touch area matches the
			// drawn width.
			width *= 2f;
			labelWidth *= 2f;
			texture = owner.getOwner().getMenuBanner();
		} else if (text.equals("@")) {
			width *= 2f;
			labelWidth *= 2f;
			texture = owner.getOwner().getMenuFrame();
		}
		
		a0(i.enabled);
		Q(x, y, width, height);

		j(new g() {
			public boolean i(b.a.a.v.a.f e, float x, float y, int pointer, int button) {
				// Only the first touch-down before a release queues the key and plays the sound;
				// further downs while held do nothing.
				if (pressed == false) {
					com.zenvitra.spaceinvaders.SpaceInvadersGame.getSoundManager().playEvent("TICK");
					owner.setPendingKey(label);
				}
				pressed = true;
				return true;
			}

			public void k(b.a.a.v.a.f e, float x, float y, int pointer, int button) {
				pressed = false;
				super.k(e, x, y, pointer, button);

			}

		});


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

	@Override
	public void i(float delta) {
		super.i(delta);
	}

	@Override
	public void p(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		if (pressed) {
			// While pressed, texture and label shift by 5% of the key size, e.g. a 40-unit key
			// moves 2 units on each axis.
			batch.A(texture, G() + width * 0.05f, H() + height * 0.05f, F(), v());
			if (!label.equals("'") && !label.equals("@")) {
				// Label is centred in the key: x = left + (width - labelWidth) / 2, so a 16-wide
				// label on a 40-wide key starts 12 in.
				font.m(batch, label, G() + (width - labelWidth) / 2.0f + width*0.05f, H() + (height - labelHeight) / 2.0f + height * 0.05f);
			}
		} else {
			batch.A(texture, G(), H(), F(), v());
			if (!label.equals("'") && !label.equals("@")) {
				font.m(batch, label, G() + (width - labelWidth) / 2.0f, H() + (height - labelHeight) / 2.0f);
			}
		}
		super.p(batch, parentAlpha);
	}

	
	
}
