package com.zenvitra.spaceinvaders.hud.messages;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.progress.GameProgress;

/**
 * Draws the record score on the left and the levels count on the right. Margins and baselines are
 * in multiples of state.getSpeedScale().
 */
public class ProgressPanel extends b.a.a.v.a.b_2 {
	
	GameProgress state;
	float posX;
	float posY;
	
	float width;

	public ProgressPanel(GameProgress st, float x, float y, float w){
		
		state = st;

		posX = x; posY = y;
		width = w;
	}
	
	@Override
	public float F() {
		return width;
	}

	@Override
	public float G() {
		return posX;
	}

	@Override
	public float H() {
		return posY;
	}

	@Override
	public void b0(float value) {
		width = value;
	}

	@Override
	public void i(float delta) {
		
		super.i(delta);
		
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		
		super.p(batch, parentAlpha);		
		
		SpaceInvadersGame.getAssets().getInfoFont().F(b.a.a.t.b_2.l("cc9966"));
		
		SpaceInvadersGame.getAssets().getInfoFont().m(batch, "РЕКОРД ОЧКОВ: " + state.getTotalRecordScore(), posX + state.getSpeedScale()*0.3f, posY + state.getSpeedScale()*0.8f);	
		
		// With fewer than 2 levels passed and no record, a not-started notice replaces the count.
		if(state.getTotalRecordLevel() < 2 && state.getTotalRecordScore() == 0){
			
			SpaceInvadersGame.getAssets().getGlyphLayout().d(SpaceInvadersGame.getAssets().getInfoFont(), "ИГРА НЕ НАЧИНАЛАСЬ");
			// Right-aligns the text: x is the right edge minus the measured width minus a 0.3-unit
			// margin, mirroring the 0.3-unit left margin. The layout must be measured for this
			// exact string first.
			SpaceInvadersGame.getAssets().getInfoFont().m(batch, "ИГРА НЕ НАЧИНАЛАСЬ", posX + width - SpaceInvadersGame.getAssets().getGlyphLayout().b_4 - state.getSpeedScale()*0.3f, posY + state.getSpeedScale()*0.8f);
			
		} else {
			
			SpaceInvadersGame.getAssets().getGlyphLayout().d(SpaceInvadersGame.getAssets().getInfoFont(), "ПРОЙДЕНО УРОВНЕЙ: " + state.getTotalRecordLevel());
			SpaceInvadersGame.getAssets().getInfoFont().m(batch, "ПРОЙДЕНО УРОВНЕЙ: " + state.getTotalRecordLevel(), posX + width - SpaceInvadersGame.getAssets().getGlyphLayout().b_4 - state.getSpeedScale()*0.3f, posY + state.getSpeedScale()*0.8f);
			
		}
		
	}


}
