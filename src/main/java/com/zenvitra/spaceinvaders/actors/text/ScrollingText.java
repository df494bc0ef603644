package com.zenvitra.spaceinvaders.actors.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.VictoryScreen;

/**
 * A ticker line of the statistics screen: scrolls left speed units per update and, once off the
 * left edge, tells its screen to drop it. Position 1 is the pink line; 2 and 3 share the other.
 */
public class ScrollingText extends Actor {

	String text;
	float posX;
	float posY;
	int position;
	float speed;
	float width;
	VictoryScreen owner;
	boolean finished = false;
	BitmapFont font;

	public ScrollingText(String text, float x, float y, int position, float speed, VictoryScreen owner) {
		this.text = text;
		posX = x;
		posY = y;
		this.position = position;
		this.speed = speed;
		this.owner = owner;
		font = position == 1 ? SpaceInvadersGame.getAssets().getHighlightFont() : SpaceInvadersGame.getAssets().getFont();
		SpaceInvadersGame.getSoundManager().playEvent(position == 3 ? "PLAYER_DEATH" : "TICKER");
		SpaceInvadersGame.getAssets().getGlyphLayout().setText(font, text);
		width = SpaceInvadersGame.getAssets().getGlyphLayout().width;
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

	public int getPosition() {
		return position;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		posX -= speed;
		if (posX + width < 0) {
			finished = true;
			owner.removeDoneMessages();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.setColor(Color.valueOf(position == 1 ? "e852ca" : "FFFFFF"));
		font.draw(batch, text, getX(), getY());
	}
}
