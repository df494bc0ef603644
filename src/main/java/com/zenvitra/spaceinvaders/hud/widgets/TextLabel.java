package com.zenvitra.spaceinvaders.hud.widgets;

public class TextLabel extends b.a.a.v.a.b_2 {

	float posX;
	float posY;
	String text;
	com.badlogic.gdx.graphics.g2d.b_2 font;
	
	/**
	 * Position is the draw origin as given; nothing offsets the text by its size.
	 */
	public TextLabel(String text_, float x, float y, com.badlogic.gdx.graphics.g2d.b_2 f) {
		text = text_;
		posX = x;
		posY = y;
		font = f;
		
		com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().d(f, text);
		float width = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().b_4;
		float height = com.zenvitra.spaceinvaders.SpaceInvadersGame.getAssets().getGlyphLayout().c_3;

	}

	public float G() {	//x
		return posX;
	}

	public float H() {	//y
		return posY;
	}

	@Override
	public void i(float delta) {
		super.i(delta);
	}

	@Override
	public void p(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		// Colour is set on every draw because the font object can be recoloured by other widgets.
		font.F(b.a.a.t.b_2.l("FFFFFF"));
		font.m(batch, text, G(), H());
		super.p(batch, parentAlpha);
	}

	
	
}
