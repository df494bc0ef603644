/*
 * Draws a line of text in the highlight font that moves toward lower y at 75 units per second and
 * sways sideways as it fades. act moves it, advances the sway clock, lowers the opacity by half
 * per second and sets a finished flag once the opacity is 0.4 or less. Removing the text is left
 * to whoever polls isFinished.
 */
package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

public class FloatingText extends Actor {

	private float posX;
	private float posY;
	private String text;
	private float width;
	private float height;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float alpha = 1.0f;
	boolean finished = false;
	BitmapFont font;
	float time = 0;
	float speed = -75f;
	boolean swayingRight = true;
	
	public FloatingText(final float x, final float y, final String t) {
		posX = x;
		posY = y;
		text = t;
		font = SpaceInvadersGame.getAssets().getHighlightFont();
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public void setWidth(final float w) {
		width = w;
	}
	
	@Override
	public float getX() {
		return posX;
	}
	
	@Override
	public float getY() {
		return posY;
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public void setHeight(final float h) {
		height = h;
	}
	
	public boolean isFinished() {
		return finished;
	}

	public void setFinished(final boolean finished) {
		this.finished = finished;
	}
	
	@Override
	public void act(final float delta) {
		posY += speed * delta;
		// sway sideways, reversing direction at the ends of the range
		posX += Math.sin(time * 3);
		// The sway clock runs down to below -4, then back up past 4, and repeats, so the sine
		// phase swings back and forth and the sideways drift keeps changing direction.
		if (swayingRight) {
			time -= delta;
		} else {
			time += delta;
		}
		if (time < -4) {
			swayingRight = false;
		}
		if (time > 4) {
			swayingRight = true;
		}
		if (alpha > 0)
			alpha -= delta / 2;
		// Example: starting from 1 and losing 0.5 per second, alpha passes 0.4 after about 1.2
		// seconds, so the text is marked finished while it is still partly visible.
		if (alpha <= 0.4) {
			this.setFinished(true);
		}
		super.act(delta);
	}
	
	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The highlight font is also used by other actors that set their own colour, so the colour
		// is set again before each draw.
		font.setColor(1f, 1f, 0.19607843f, alpha);
		font.draw(batch, text, posX, posY);
		
	}
}
