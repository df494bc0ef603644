/*
 * Draws one key of the on-screen keyboard as a texture with a centred label, and on touch plays a
 * tick and hands its label to the owning OnScreenKeyboard as the pending key. The key is pressed
 * from touchDown until touchUp, and while pressed the texture and label are drawn shifted by 5% of
 * the key size. The labels "'" and "@" become double-width keys with their own textures and no
 * drawn label.
 */
package com.zenvitra.spaceinvaders.hud.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;



public class KeyButton extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	float scaleX = 1f;
	float scaleY = 1f;
	TextureRegion texture;
	String label;
	BitmapFont font;
	float labelWidth;
	float labelHeight;
	/**
	 * Guards against repeat reports: touchDown sends the label only when the key is not already
	 * pressed, so a second pointer landing before touchUp adds nothing.
	 */
	boolean pressed = false;
	
	public KeyButton(TextureRegion tex, float x, float y, float w, float h, String text, OnScreenKeyboard owner, BitmapFont f) {
		texture = tex;
		posX = x;
		posY = y;
		width = w;
		height = h;
		label = text;
		font = f;

		// Label size comes from the shared layout right after setText(...), before any doubling.
		com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().setText(f, text);
		labelWidth = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().width;
		labelHeight = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().height;
		
		// "'" and "@" are double-width keys drawn with their own texture and no label
		if (text.equals("'")) {
			width *= 2f;
			// Doubled to keep pace with width, even though no label is drawn for these two keys.
			labelWidth *= 2f;
			texture = owner.getSprites().getMenuBanner();
		} else if (text.equals("@")) {
			width *= 2f;
			labelWidth *= 2f;
			texture = owner.getSprites().getMenuFrame();
		}
		
		setTouchable(Touchable.enabled);
		// Runs after the doubling, so the touch area covers the full double-width texture.
		setBounds(x, y, width, height);

		addListener(new InputListener() {
			public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
				if (pressed == false) {
					com.zenvitra.spaceinvaders.SpaceInvadersGame.getSoundManager().playEvent("TICK");
					owner.setPendingKey(label);
				}
				pressed = true;
				// Returning true claims the touch, which is what lets this listener receive the
				// matching touchUp that clears pressed.
				return true;
			}

			public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
				pressed = false;
				super.touchUp(e, x, y, pointer, button);

			}

		});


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

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (pressed) {
			// The pressed offset is 5% of each side: a 40-unit key moves 2 units right and 2 units
			// up.
			batch.draw(texture, getX() + width * 0.05f, getY() + height * 0.05f, getWidth(), getHeight());
			if (!label.equals("'") && !label.equals("@")) {
				font.draw(batch, label, getX() + (width - labelWidth) / 2.0f + width*0.05f, getY() + (height - labelHeight) / 2.0f + height * 0.05f);
			}
		} else {
			batch.draw(texture, getX(), getY(), getWidth(), getHeight());
			if (!label.equals("'") && !label.equals("@")) {
				// Centring: for width 40 and labelWidth 16 the label starts 12 units to the right
				// of the key's left edge.
				font.draw(batch, label, getX() + (width - labelWidth) / 2.0f, getY() + (height - labelHeight) / 2.0f);
			}
		}
		super.draw(batch, parentAlpha);
	}

	
	
}
