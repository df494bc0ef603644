/*
 * A mode-selection button: a touch stores its level number as the game mode in the shared
 * GameProgress, shows that mode's description through MenuScreen3 and refreshes the level bar.
 * Every button reads GameProgress when it draws, so selecting one at once dims the others and
 * moves the badge to the new one. While the session holds a saved game, no listener is attached
 * and the buttons are drawn fainter.
 */
package com.zenvitra.spaceinvaders.hud.messages;


import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.MenuScreen3;
import com.zenvitra.spaceinvaders.progress.GameProgress;

public class LevelButton extends Actor {
	
	TextureRegion texture;
	TextureRegion badge;
	GameProgress progress;
	
	float posX;
	float posY;
	float width;
	float height;	
	
	float scaleX = 1f;
	float scaleY = 1f;
	
	MenuScreen3 screen;
	
	int level;

	public LevelButton(final MenuScreen3 screen, final GameProgress gameProgress, float x, float y, float w, float h, TextureRegion tex, final int level, TextureRegion badge){
		
		this.screen = screen;
		progress = gameProgress;
		
		posX = x; posY = y;
		width = w; height = h;
		
		texture = tex;
		this.level = level;
		this.badge = badge;
		
		// Outside this branch the actor keeps zero Actor bounds and no listener, so touches do
		// nothing.
		if(!screen.getSession().hasSavedGame()){
			
			setTouchable(Touchable.enabled);
			
			// Copies the stored position and size into Actor's own bounds, which scene2d hit
			// testing reads; the overridden getters return only the private fields.
			setBounds(getX(), getY(), getWidth(), getHeight());
			
			addListener(new InputListener(){

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					SpaceInvadersGame.getSoundManager().playEvent("TICK");
					gameProgress.setGameMode(level);
					if(level == 0){
						screen.removeAuthorMessages();
						screen.showMessage("Уровни заданы в программе. Вражеские ракеты сбивать нельзя. Мало разнообразия, но играть проще", 2);
					}
					if(level == 1){
						screen.removeAuthorMessages();
						screen.showMessage("Уровни генерируются с ограничениями. Каждый раз разные, рандом рулит! Вражеские ракеты можно сбить.", 2);
					}
					if(level == 2){
						screen.removeAuthorMessages();
						screen.showMessage("Полный хаос. Интересно пострелять. Вражеские ракеты можно сбить.", 2);
					}
					screen.updateLevelBar();
					// InputListener's default touchDown returns false, so this listener does not
					// claim the touch and gets no touchUp or drag.
					return super.touchDown(event, x, y, pointer, button);
				}
				
			});
			
		}
		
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
	public float getX() {
		return posX;
	}

	@Override
	public float getY() {
		return posY;
	}

	@Override
	public void setHeight(float value) {
		height = value;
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

		// Alpha is 1 for the selected mode; otherwise it is 0.4 while modes can be picked and 0.1
		// when a saved game exists.
		if(progress.getGameMode() == level){
			batch.setColor(1f, 1f, 1f, 1f);
		} else {
			batch.setColor(1f, 1f, 1f, !screen.getSession().hasSavedGame() ? 0.4f : 0.1f);
		}
		
		
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		
		if(progress.getGameMode() == level){
			// The badge is a square getWidth()/12 wide, inset from the lower-left corner, and is drawn
			// only for the selected mode.
			batch.draw(badge, getX()+getWidth()/16f, getY()+getHeight()/7f, getWidth()/12f, getWidth()/12f);
		}
		
		// Resets the batch tint so actors drawn after this one are not faded.
		batch.setColor(1f, 1f, 1f, 1f);	
	}

	@Override
	public float getHeight() {
		return height;
	}
}
