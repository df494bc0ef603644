/*
 * A menu button that maps its index to an action key in labelKeys and passes it to
 * MenuScreen3.handleAction. A press fires on release or, if held, after a four-second countdown
 * that act() runs with a tick each second. Dragging off the button clears pressed and cancels
 * both. Index 3 differs: release fires only in the last second of the countdown, and draw()
 * replaces its caption with a countdown text.
 */
package com.zenvitra.spaceinvaders.hud.messages;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.MenuScreen3;

public class MenuButton extends Actor {
	
	TextureRegion texture;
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
	
	String[] labels = {"РЕКОРДЫ", "ВСЕ", "ИСЧЕЗНУТ", "СЕЙЧАС"};
	
	public MenuButton(final MenuScreen3 screen, TextureRegion tex, float x, float y, float w, float h, String cap, final int index){
		
		this.screen = screen;

		texture = tex;
		
		posX = x; posY = y;
		width = w; height = h;
		
		caption = cap;
		this.index = index;
		
		setTouchable(Touchable.enabled);
		
		setBounds(getX(), getY(), getWidth(), getHeight());
		
		addListener(new InputListener(){

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				pressed = false;
				super.exit(event, x, y, pointer, toActor);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				
				pressed = true;
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				// Index 7 skips vibration on release; every other index vibrates.
				if(pressed && (index != 7)){
					SpaceInvadersGame.getSoundManager().vibrate();
				}
				
				if(pressed && (index != 3)){
					screen.handleAction(labelKeys[index]);
				}
				
				// (int) timer is 0 only while timer is in (0, 1), that is after holding index 3
				// for more than three seconds; an earlier release just drops the press.
				if(pressed && (index == 3) && (((int) timer) == 0)){
					screen.handleAction(labelKeys[index]);
				}
				pressed = false;
				
				super.touchUp(event, x, y, pointer, button);
			}
			
			
			
		});
		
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
	
	public int getIndex(){
		return index;
	}
	
	public void setCaption(String cap){
		caption = cap;
	}

	@Override
	public void act(float delta) {
		// while pressed, count down and fire the action when the timer runs out
		if(pressed){
			
			timer -= Gdx.graphics.getDeltaTime();
			
			if(timer <= 0){
				
				// Clearing pressed here stops touchUp from firing the same action a second time.
				timer = 4f;
				pressed = false;
				
				screen.handleAction(labelKeys[index]);
				
			}
			
		} else {
			timer = 4f;
			tickCount = 3;
		}
		
		// While held, timer 3.x, 2.x and 1.x match tickCount 3, 2 and 1 and play TICK; at 0.x
		// tickCount 0 matches, SIRENA plays half the time, and tickCount wraps to 3. When not
		// pressed, timer is 4 and tickCount 3, so nothing matches.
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
			
		super.act(delta);
		
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);		
	
		if(pressed){
			batch.setColor(1f, 0.5f, 1f, 1f);
		} else {
			batch.setColor(1f, 1f, 1f, 1f);
		}
		
		batch.draw(texture, getX(), getY(), getWidth(), getHeight());
		
		SpaceInvadersGame.getAssets().getButtonFont().setColor(Color.valueOf("FFFFFF"));
		
		if(getIndex() == 3 && timer < 4f){
			// timer stays in (0, 4) here because act() resets it to 4 at zero, so (int) timer
			// indexes labels 0 to 3.
			SpaceInvadersGame.getAssets().getButtonFont().draw(batch, labels[(int) timer] + " (" + ((int) timer) + ")", getX() + getHeight()/3f, getY() + getHeight()/3.7f);
		} else {
			SpaceInvadersGame.getAssets().getButtonFont().draw(batch, caption, getX() + getHeight()/3f, getY() + getHeight()/3.7f);
		}

		batch.setColor(1f, 1f, 1f, 1f);		
		
	}

	@Override
	public float getHeight() {
		return height;
	}
	
	


}
