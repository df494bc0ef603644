package com.zenvitra.spaceinvaders.hud.messages;

import b.a.a.v.a.f;
import b.a.a.v.a.g;
import b.a.a.v.a.i;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.MenuScreen3;

/**
 * index picks the action key in labelKeys, so it must be 0..11. Index 3 acts only after being held
 * down.
 */
public class MenuButton extends b.a.a.v.a.b_2 {
	
	n texture;
	String caption;
	
	float posX;
	float posY;
	
	float width;
	float height;
	
	float scaleX = 1f;
	float scaleY = 1f;
	int index;
	
	MenuScreen3 screen;
	boolean pressed = false;
	
	float timer = 4f;
	int tickCount = 3;
	
	String[] labelKeys = 
		{"START", "SOUNDVOLUME", "AUTHORS", "RESET", 
		"CONTINUE", "BREAK", "ADVERT", "VIBRATION", 
		"RECORDS", "LEFTINTERFACE", "LOR", "REVIEW"
	};
	
	/**
	 * Read with (int) timer while the hold countdown runs. timer stays below 4 and above 0 there,
	 * so indices 0..3 are needed.
	 */
	String[] labels = {"РЕКОРДЫ", "ВСЕ", "ИСЧЕЗНУТ", "СЕЙЧАС"};
	
	public MenuButton(final MenuScreen3 screen, n tex, float x, float y, float w, float h, String cap, final int index){
		
		this.screen = screen;

		texture = tex;
		
		posX = x; posY = y;
		width = w; height = h;
		
		caption = cap;
		this.index = index;
		
		a0(i.enabled);
		
		Q(G(), H(), F(), v());
		
		j(new g(){

			@Override
			public void c(f event, float x, float y, int pointer, b.a.a.v.a.b_2 button) {
				pressed = false;
				super.c(event, x, y, pointer, button);
			}

			@Override
			public boolean i(f event, float x, float y, int pointer,
					int button) {
				
				pressed = true;
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
				return true;
			}

			@Override
			public void k(f event, float x, float y, int pointer,
					int button) {
				
				// Index 7 never vibrates on release.
				if(pressed && (index != 7)){
					SpaceInvadersGame.getSoundManager().vibrate();
				}
				
				if(pressed && (index != 3)){
					screen.handleAction(labelKeys[index]);
				}
				
				// Releasing index 3 fires only in the last second of the hold, when timer is
				// between 0 and 1. Earlier releases do nothing.
				if(pressed && (index == 3) && (((int) timer) == 0)){
					screen.handleAction(labelKeys[index]);
				}
				pressed = false;
				
				super.k(event, x, y, pointer, button);
			}
			
			
			
		});
		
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
	
	public int getIndex(){
		return index;
	}
	
	public void setCaption(String cap){
		caption = cap;
	}

	@Override
	public void i(float delta) {
		// while pressed, count down and fire the action when the timer runs out
		if(pressed){
			
			timer -= Gdx.graphics.getDeltaTime();
			
			if(timer <= 0){
				
				timer = 4f;
				pressed = false;
				
				screen.handleAction(labelKeys[index]);
				
			}
			
		} else {
			timer = 4f;
			tickCount = 3;
		}
		
		// One TICK plays as the whole seconds pass 3, 2 and 1. At 0 there is a 50% chance of
		// SIRENA. When idle, timer is 4 and tickCount 3, so nothing plays.
		if((int) timer == tickCount){
			
			if(tickCount > 0){
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
			}
			
			if((tickCount == 0) && (Math.random()*100 < 50)){
				SpaceInvadersGame.getSoundManager().playEvent("SIRENA");
			}
			
			tickCount--;
			if(tickCount == -1){
				tickCount = 3;
			}
			
		}
			
		super.i(delta);
		
		
	}

	@Override
	public void p(a_2 batch, float parentAlpha) {
		
		super.p(batch, parentAlpha);		
	
		if(pressed){
			batch.y(1f, 0.5f, 1f, 1f);
		} else {
			batch.y(1f, 1f, 1f, 1f);
		}
		
		batch.A(texture, G(), H(), F(), v());
		
		SpaceInvadersGame.getAssets().getButtonFont().F(b.a.a.t.b_2.l("FFFFFF"));
		
		// For example, timer 2.6 shows labels[2] followed by "(2)".
		if(getIndex() == 3 && timer < 4f){
			SpaceInvadersGame.getAssets().getButtonFont().m(batch, labels[(int) timer] + " (" + ((int) timer) + ")", G() + v()/3f, H() + v()/3.7f);
		} else {
			SpaceInvadersGame.getAssets().getButtonFont().m(batch, caption, G() + v()/3f, H() + v()/3.7f);
		}

		// Restores white so later draws in the same batch are not tinted.
		batch.y(1f, 1f, 1f, 1f);		
		
	}

	@Override
	public float v() {
		return height;
	}
	
	


}
