package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One shield cell. It stands while not enabled and shows the tile of its row; each hit takes a row
 * off, below row 0 it is knocked out (enabled). A shaken cell is see-through for a while and its
 * alpha climbs back to 1.
 */
public class FadingAnimation extends Actor {

	float posX;
	float posY;
	float width;
	float height;
	int row;
	int startRow;
	TextureRegion[][] frames;
	float alpha = 1f;
	boolean enabled = false;

	public FadingAnimation(float x, float y, float w, float h, int row, TextureRegion[][] frames) {
		posX = x;
		posY = y;
		width = w;
		height = h;
		this.row = startRow = row;
		this.frames = frames;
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

	public boolean isEnabled() {
		return enabled;
	}

	/** True knocks the cell out; false puts it up again, whole if it was broken. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled && row < 0) {
			row = startRow;
			alpha = 1f;
		}
	}

	public int getRow() {
		return row;
	}

	public void decrementRow() {
		row--;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void act(float delta) {
		if (alpha < 1f) alpha = Math.min(1f, alpha + delta / 2f);
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (enabled || row < 0) return;
		// Neighbouring cells take the four quarters of the row's 2x2 tile in turn.
		int quarter = (int) (posX / width) % 2 + 2 * ((int) (posY / height) % 2);
		batch.setColor(1f, 1f, 1f, alpha);
		batch.draw(frames[Math.min(row, frames.length - 1)][quarter], getX(), getY(), getWidth(), getHeight());
		batch.setColor(1f, 1f, 1f, 1f);
	}
}
