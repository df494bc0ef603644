package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.a_2;

/**
 * One shield cell. It stands while not enabled and shows the tile of its row; each hit takes a row
 * off, below row 0 it is knocked out (enabled). A shaken cell is see-through for a while and its
 * alpha climbs back to 1.
 */
public class FadingAnimation extends b.a.a.v.a.b_2 {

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
	public void i(float delta) {
		if (alpha < 1f) alpha = Math.min(1f, alpha + delta / 2f);
		super.i(delta);
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);
		if (enabled || row < 0) return;
		// Neighbouring cells take the four quarters of the row's 2x2 tile in turn.
		int quarter = (int) (posX / width) % 2 + 2 * ((int) (posY / height) % 2);
		batch.y(1f, 1f, 1f, alpha);
		batch.A(frames[Math.min(row, frames.length - 1)][quarter], G(), H(), F(), v());
		batch.y(1f, 1f, 1f, 1f);
	}
}
