/*
 * A menu screen built as a libGDX Stage. It shows a game backdrop, a credits scroller and the same
 * hold-to-launch rocket as the level-end screen. Holding a touch moves the rocket right. Once the
 * rocket passes half the screen the credits scroll six times faster, and once it passes the right
 * edge an explosion plays and game.goBack() is called. The Android back key also calls
 * game.goBack().
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.credits.CreditsScroller;
import com.zenvitra.spaceinvaders.credits.GameScreen;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.actors.sprites.TintedSprite;

public class MenuScreen2 extends Stage {

	GameScreen backdrop;
	private TintedSprite slider;
	private TintedSprite label;
	
	CreditsScroller scroller;
	boolean touched = false;
	int frameIndex = 0;
	Game game;
	SpriteSheet atlas;
	GameState levelState;
	SoundManager sounds;
	GameProgress progress;
	/**
	 * The speed scale is read once when the menu is built and sets the scroller speed.
	 */
	float unit;
	/**
	 * Rocket x in pixels, starting at its rest position of 2 × speed scale.
	 */
	int offset;	
	
	public MenuScreen2(Game game, StretchViewport viewport, OrthographicCamera camera, 
			SpriteSheet atlas, GameProgress progress, GameState levelState, Assets assets) {		
		
		// Makes libGDX pass the Android back key to the app instead of letting the system close
		// it.
		Gdx.input.setCatchBackKey(true);
		this.game = game;
		this.atlas = atlas;		
		this.levelState = levelState;
		this.sounds = sounds;
		this.progress = progress;
		this.unit = progress.getSpeedScale();

    	SpaceInvadersGame.getSoundManager().playEvent("MENU");		
    	offset = (int)(progress.getSpeedScale() * 2f);
    	Gdx.input.setInputProcessor(this);   		    	        
	    addListener(new InputListener() {
	        @Override
	        public boolean keyDown(InputEvent event, int keycode) {
	        	// Android back key
        		if (keycode == Input.Keys.BACK) {
        			game.goBack();
        		} 	            
            	// After goBack() the key event still goes on to the default handling.
            	return super.keyDown(event, keycode);
	        }	        
	        
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {				
	        	touched = true;  
	            return true;
	        }
	        
			@Override
	        public void touchDragged(InputEvent event, float x, float y, int pointer) {
				touched = true;	        	
	            super.touchDragged(event, x, y, pointer); 
	        }
	        
	        @Override
	        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	        	touched = false;
	            super.touchUp(event, x, y, pointer, button);
	        }	        
		});        
    							
		buildActors();
	}	
	
	private void buildActors() {
		backdrop= new GameScreen(game, atlas, levelState, progress, progress.getMinX(), 0,    
				SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight, false, false);
		addActor(backdrop);		
		slider = new TintedSprite(offset, SpaceInvadersGame.screenHeight - progress.getSpeedScale()*2,  progress.getSpeedScale()*0.5f, progress.getSpeedScale()*1.4f, atlas.getRocketKeys()[0]);		
		slider.setRotation(90);
		
		label = new TintedSprite(offset - (slider.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth, (SpaceInvadersGame.screenHeight - progress.getSpeedScale() * 2.1f), SpaceInvadersGame.screenWidth, progress.getSpeedScale()*0.8f, atlas.getLineNext());
		
		scroller = new CreditsScroller(0, SpaceInvadersGame.screenHeight, 0, unit * 0.5f, SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight);
		addActor(scroller);
		// The label and the rocket are added after the scroller, so they are drawn over it.
		addActor(label);
		addActor(slider);							
	}	
	
	@Override
	public void act(float delta) {				
		
		if (levelState.getTick() % 5 == 0) {
			frameIndex++;		
			if (frameIndex > 3) frameIndex = 0;		
			slider.setRegion(atlas.getRocketKeys()[frameIndex]);
		}		
		
		// holding the screen moves the rocket right; past the right edge the menu is left
		if (touched) {						
			// The edge test runs before this frame's step, so the menu is left one frame after the
			// rocket passes screenWidth. Resetting offset and clearing touched keeps one hold from
			// calling game.goBack() twice.
			if (offset > SpaceInvadersGame.screenWidth){
				SpaceInvadersGame.getSoundManager().playExplosion();
				game.goBack();
				// The reset puts the rocket below its rest position: with scale 40 it is 28, plus
				// this frame's step of 12 gives 40, which is under 80, so the release branch
				// leaves it there.
				offset = (int)(progress.getSpeedScale()  * 0.7f);
				touched = false;
			}
			offset += (int)(SpaceInvadersGame.screenWidth * delta);
			// With an 800 wide screen the credits stop until offset reaches 400 and then run at
			// six times their base speed.
			if (offset < SpaceInvadersGame.screenWidth / 2){
				scroller.setScrollSpeed(0);
			} else 
				scroller.setScrollSpeed(scroller.getBaseSpeed() * 6);
			slider.setPosX(offset);
			// This keeps the label a fixed distance behind the rocket: offset minus 3.5 ×
			// slider.getWidth() minus screenWidth, which is also the label's width.
			label.setPosX(offset - (slider.getWidth() * 3.5f) -SpaceInvadersGame.screenWidth);
			
		} else if (offset > (progress.getSpeedScale() * 2)) {			
			// On release the credits return to their normal speed and the rocket drifts back at a
			// third of the forward speed, clamped to 2 × scale.
			scroller.resetSpeed();
			offset -= (int)(SpaceInvadersGame.screenWidth * delta / 3);
			slider.setPosX(offset);
			label.setPosX(offset - (slider.getWidth() * 3.5f) -SpaceInvadersGame.screenWidth);
			if (offset < progress.getSpeedScale() * 2) {
				offset = (int)progress.getSpeedScale() * 2;
			}
		}
		super.act(delta);
	}	
}
