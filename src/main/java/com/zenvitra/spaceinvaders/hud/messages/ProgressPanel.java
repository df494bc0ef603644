/*
 * Reads the record score and record level from GameProgress on every draw, so it shows current
 * values without callers having to update it. The right-hand text is measured with the shared
 * GlyphLayout and placed so its right edge sits a margin inside posX + width. It only draws and
 * adds no input listener.
 */
package com.zenvitra.spaceinvaders.hud.messages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.progress.GameProgress;

/**
 * Draws the record score on the left and the levels count on the right. Margins and baselines are
 * in multiples of progress.getSpeedScale().
 */
public class ProgressPanel extends Actor {
	
	GameProgress progress;
	float posX;
	float posY;
	
	float width;

	public ProgressPanel(GameProgress progress, float x, float y, float w){
		
		this.progress = progress;

		posX = x; posY = y;
		width = w;
	}
	
	@Override
	public float getWidth() {
		return width;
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
	public void setWidth(float value) {
		width = value;
	}

	@Override
	public void act(float delta) {
		
		super.act(delta);
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);		
		
		// The info font is shared, so its colour is set on each draw to keep this text in this
		// colour whatever was drawn before.
		SpaceInvadersGame.getAssets().getInfoFont().setColor(Color.valueOf("cc9966"));
		
		SpaceInvadersGame.getAssets().getInfoFont().draw(batch, "РЕКОРД ОЧКОВ: " + progress.getTotalRecordScore(), posX + progress.getSpeedScale()*0.3f, posY + progress.getSpeedScale()*0.8f);	
		
		// A record level below 2 together with a zero record score counts as no game played, so a
		// placeholder replaces the level count.
		if(progress.getTotalRecordLevel() < 2 && progress.getTotalRecordScore() == 0){
			
			SpaceInvadersGame.getAssets().getGlyphLayout().setText(SpaceInvadersGame.getAssets().getInfoFont(), "ИГРА НЕ НАЧИНАЛАСЬ");
			// With width 500, measured text width 120 and speed scale 10, x = posX + 500 − 120 − 3
			// = posX + 377.
			SpaceInvadersGame.getAssets().getInfoFont().draw(batch, "ИГРА НЕ НАЧИНАЛАСЬ", posX + width - SpaceInvadersGame.getAssets().getGlyphLayout().width - progress.getSpeedScale()*0.3f, posY + progress.getSpeedScale()*0.8f);
			
		} else {
			
			SpaceInvadersGame.getAssets().getGlyphLayout().setText(SpaceInvadersGame.getAssets().getInfoFont(), "ПРОЙДЕНО УРОВНЕЙ: " + progress.getTotalRecordLevel());
			SpaceInvadersGame.getAssets().getInfoFont().draw(batch, "ПРОЙДЕНО УРОВНЕЙ: " + progress.getTotalRecordLevel(), posX + width - SpaceInvadersGame.getAssets().getGlyphLayout().width - progress.getSpeedScale()*0.3f, posY + progress.getSpeedScale()*0.8f);
			
		}
		
	}


}
