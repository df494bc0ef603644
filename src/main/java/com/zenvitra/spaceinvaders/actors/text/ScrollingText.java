package com.zenvitra.spaceinvaders.actors.text;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.VictoryScreen;

/**
 * A ticker line of the statistics screen: scrolls left speed units per update and, once off the
 * left edge, tells its screen to drop it. Position 1 is the pink line; 2 and 3 share the other.
 */
public class ScrollingText extends b.a.a.v.a.b_2 {

	String text;
	float posX;
	float posY;
	int position;
	float speed;
	float width;
	VictoryScreen owner;
	boolean finished = false;
	com.badlogic.gdx.graphics.g2d.b_2 font;

	public ScrollingText(String text, float x, float y, int position, float speed, VictoryScreen owner) {
		this.text = text;
		posX = x;
		posY = y;
		this.position = position;
		this.speed = speed;
		this.owner = owner;
		font = position == 1 ? SpaceInvadersGame.getAssets().getHighlightFont() : SpaceInvadersGame.getAssets().getFont();
		SpaceInvadersGame.getSoundManager().playEvent(position == 3 ? "PLAYER_DEATH" : "TICKER");
		SpaceInvadersGame.getAssets().getGlyphLayout().d(font, text);
		width = SpaceInvadersGame.getAssets().getGlyphLayout().b_4;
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

	public int getPosition() {
		return position;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void i(float delta) {
		super.i(delta);
		posX -= speed;
		if (posX + width < 0) {
			finished = true;
			owner.removeDoneMessages();
		}
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);
		font.F(b.a.a.t.b_2.l(position == 1 ? "e852ca" : "FFFFFF"));
		font.m(batch, text, G(), H());
	}
}
