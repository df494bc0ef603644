package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One row of a bonus tally: its icon, how many were counted so far out of how many, what each is
 * worth and the total counted so far.
 */
public class Rocket {

	TextureRegion texture;
	int count;
	int targetCount;
	int points;
	int total;

	public Rocket(TextureRegion texture, int count, int targetCount, int points, int total) {
		this.texture = texture;
		this.count = count;
		this.targetCount = targetCount;
		this.points = points;
		this.total = total;
	}

	public TextureRegion getTexture() {
		return texture;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTargetCount() {
		return targetCount;
	}

	public int getPoints() {
		return points;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
