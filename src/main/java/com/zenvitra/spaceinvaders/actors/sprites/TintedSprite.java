package com.zenvitra.spaceinvaders.actors.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.a_2;

/**
 * Draws one region over its box, turned about the box's centre by the actor's rotation. The
 * region can be swapped (an animation frame) and the box moved along x.
 */
public class TintedSprite extends b.a.a.v.a.b_2 {

	float posX;
	float posY;
	float width;
	float height;
	TextureRegion region;

	public TintedSprite(float x, float y, float w, float h, TextureRegion region) {
		posX = x;
		posY = y;
		width = w;
		height = h;
		this.region = region;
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

	public void setPosX(float x) {
		posX = x;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);
		batch.k(region, G(), H(), F() / 2f, v() / 2f, F(), v(), 1f, 1f, A());
	}
}
