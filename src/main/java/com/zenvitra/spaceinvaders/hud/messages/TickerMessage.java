package com.zenvitra.spaceinvaders.hud.messages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.MenuScreen3;

/**
 * Scrolls leftwards one speed step per update and tells the owner once it has fully left the
 * screen; kind picks font, colour and sound.
 */
public class TickerMessage extends Actor {

	float width;
	float posX;
	float posY;
	String text;
	BitmapFont font;
	int kind;
	float speed;
	MenuScreen3 listener;
	boolean expired = false;
	
	public TickerMessage(String text_, float posX_, float posY_, int msgKind, float speed_, MenuScreen3 owner) {
		
		posX = posX_;
		posY = posY_;
		text = text_;
		kind = msgKind;
		speed = speed_;
		listener = owner;
		
		// kind 1 uses the accent font; kinds 1 and 2 play the ticker sound, kind 3 the death sound
		font = SpaceInvadersGame.getAssets().getFont();
		if (msgKind == 1) {
			font = SpaceInvadersGame.getAssets().getHighlightFont();
		}
		
		if (msgKind == 1 || msgKind == 2) {
			SpaceInvadersGame.getSoundManager().playEvent("TICKER");
		}
		if (msgKind == 3) {
			SpaceInvadersGame.getSoundManager().playEvent("PLAYER_DEATH");
		}
		
		// Font must be chosen before this call, since the width read next from the shared layout
		// follows the setText(...) call for this font and text.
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
		
		// Moves speed units per update regardless of delta. It expires once its right edge passes
		// x = 0, e.g. posX -130 with width 120 gives -10.
		posX -= speed;
		if (posX + width < 0) {
			expired = true;
			// Called again on each later update while the message stays past the edge.
			listener.clearExpiredMessages();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (kind == 1) {
			font.setColor(Color.valueOf("e852ca"));
		} else {
			font.setColor(Color.valueOf("FFFFFF"));
		}
		font.draw(batch, text, getX(), getY());
	}
	
}
