package com.zenvitra.spaceinvaders.actors.text;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

/**
 * One still line of text, centred across the screen at the given height; x is not used.
 */
public class CenteredText extends b.a.a.v.a.b_2 {

	float posY;
	String text;

	public CenteredText(float x, float y, String text) {
		posY = y;
		this.text = text;
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);
		SpaceInvadersGame.getAssets().getGlyphLayout().d(SpaceInvadersGame.getAssets().getFont(), text);
		float x = (SpaceInvadersGame.screenWidth - SpaceInvadersGame.getAssets().getGlyphLayout().b_4) / 2f;
		SpaceInvadersGame.getAssets().getFont().F(b.a.a.t.b_2.l("FFFFFF"));
		SpaceInvadersGame.getAssets().getFont().m(batch, text, x, posY);
	}
}
