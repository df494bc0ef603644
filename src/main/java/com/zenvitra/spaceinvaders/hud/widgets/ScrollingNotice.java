/*
 * Slides one line of text left by a fixed step on each act call. Once the text is entirely past
 * the left edge, it marks itself expired and asks the owning GameScreen to remove dead texts. The
 * kind selects the font, the draw colour and, when playSound is true, a sound: kind 1 uses the
 * highlight font and the ticker sound, kind 2 the ticker sound, and kind 3 the death sound. The
 * width is measured once, with the chosen font.
 */
package com.zenvitra.spaceinvaders.hud.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.credits.GameScreen;

public class ScrollingNotice extends Actor {

	float width;
	float posX;
	float posY;
	String text;
	BitmapFont font;
	int kind;
	float speed;
	GameScreen listener;
	boolean expired = false;
	
	public ScrollingNotice(String text_, float posX_, float posY_, int messageType_, float speed_, GameScreen owner, boolean playSound) {
		
		posX = posX_;
		posY = posY_;
		text = text_;
		kind = messageType_;
		speed = speed_;
		listener = owner;
		
		font = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getFont();
		font.setColor(Color.valueOf("FFFFFF"));
		if (messageType_ == 1) {
			font = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getHighlightFont();
		}
		
		if ((messageType_ == 1 || messageType_ == 2) && playSound) {
			com.zenvitra.spaceinvaders.SpaceInvadersGame.getSoundManager().playEvent("TICKER");
		}
		if (messageType_ == 3 && playSound) {
			com.zenvitra.spaceinvaders.SpaceInvadersGame.getSoundManager().playEvent("PLAYER_DEATH");
		}
		
		// The font is chosen before this call so the measured width matches the font that draws
		// the text.
		com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().setText(font, text_);
		
		width = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().width;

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
	
	public void setWidth(float w) {	//width
		width = w;
	}

	public int getKind() {
		return kind;
	}

	public boolean isExpired() {
		return expired;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// The step is per call and not scaled by delta.
		posX -= speed;
		// The text expires once its right edge passes 0: a text 200 wide expires at posX -201.
		// removeDeadTexts is called again on every act call that follows while the text is still
		// acting.
		if (posX + width < 0) {
			expired = true;
			listener.removeDeadTexts();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The colour is set on every draw because the font objects come from shared assets.
		if (kind == 1) {
			font.setColor(Color.valueOf("e852ca"));
		} else {
			font.setColor(Color.valueOf("FFFFFF"));
		}
		font.draw(batch, text, getX(), getY());
	}
	
}
