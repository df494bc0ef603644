package com.zenvitra.spaceinvaders.hud.messages;

import b.a.a.v.a.f;
import b.a.a.v.a.g;
import b.a.a.v.a.i;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.MenuScreen3;
import com.zenvitra.spaceinvaders.progress.GameProgress;

/**
 * Selects game mode level. It accepts input only if the session's game has not started; otherwise
 * it is drawn only.
 */
public class LevelButton extends b.a.a.v.a.b_2 {
	
	n texture;
	n badge;
	GameProgress state;
	
	float posX;
	float posY;
	float width;
	float height;	
	
	float scaleX = 1f;
	float scaleY = 1f;
	
	MenuScreen3 screen;
	
	int level;

	public LevelButton(final MenuScreen3 screen, final GameProgress gameProgress, float x, float y, float w, float h, n tex, final int level, n badge){
		
		this.screen = screen;
		state = gameProgress;
		
		posX = x; posY = y;
		width = w; height = h;
		
		texture = tex;
		this.level = level;
		this.badge = badge;
		
		if(!screen.getSession().hasSavedGame()){
			
			a0(i.enabled);
			
			Q(G(), H(), F(), v());
			
			j(new g(){

				@Override
				public boolean i(f event, float x, float y, int pointer, int button) {
					SpaceInvadersGame.getSoundManager().playEvent("TICK");
					// The mode is stored before the message and onGameModeChanged, so both see the
					// new mode. hideMessage runs first so the new text replaces the old. Levels
					// other than 0..2 change the mode silently.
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
					return super.i(event, x, y, pointer, button);
				}
				
			});
			
		}
		
	}

	@Override
	public float B() {
		return scaleX;
	}

	@Override
	public float C() {
		return scaleY;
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
	public void S(float value) {
		height = value;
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

		if(state.getGameMode() == level){
			batch.y(1f, 1f, 1f, 1f);
		} else {
			// Unselected modes are drawn at 0.4 alpha before a game starts and 0.1 after.
			batch.y(1f, 1f, 1f, !screen.getSession().hasSavedGame() ? 0.4f : 0.1f);
		}
		
		
		batch.k(texture, G(), H(), x(), y(), F(), v(), B(), C(), A());
		
		if(state.getGameMode() == level){
			// The badge is a square F()/12 wide, inset from the lower-left corner, and is drawn
			// only for the selected mode.
			batch.A(badge, G()+F()/16f, H()+v()/7f, F()/12f, F()/12f);
		}
		
		// Resets the colour so the alpha does not carry over to other actors.
		batch.y(1f, 1f, 1f, 1f);	
	}

	@Override
	public float v() {
		return height;
	}
}
