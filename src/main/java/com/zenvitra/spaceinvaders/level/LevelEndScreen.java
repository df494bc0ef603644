/*
 * An end-of-level screen built as a libGDX Stage. It shows a background, an info bar, two lanes of
 * scrolling text, a row of bonus rockets and a rocket the player launches by holding a touch. The
 * constructor stores the shared game objects, sends input to this stage and keeps only whether a
 * touch is held. act() waits until the bonus row stops running, shows a hint if the progress flag
 * asks for one, then moves the rocket right while held and back left when released. When the
 * rocket passes the right edge, the level is finished, records are saved, the next level kind is
 * chosen and the stage disposes itself.
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.credits.Rocket;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.actors.BonusScreen;
import com.zenvitra.spaceinvaders.actors.CenteredImage;
import com.zenvitra.spaceinvaders.actors.Hud;
import com.zenvitra.spaceinvaders.actors.ScrollingTitle;
import com.zenvitra.spaceinvaders.actors.sprites.TintedSprite;

import java.util.Vector;

public class LevelEndScreen extends Stage {	
	private TintedSprite speedBar;
	private TintedSprite speedLabel;
	private CenteredImage ground;
	private Hud hud;
	
	/**
	 * Set on touch down or drag and cleared on touch up; act() reads it to push the rocket.
	 */
	boolean touched = false;	
	/**
	 * Index into the four rocket key frames, cycling 0 to 3.
	 */
	int frameIndex = 0;
	/**
	 * When true, the next act() after the bonus row stops adds speedLabel and speedBar. It starts
	 * true only when no hint is pending, and is set again once the hint finishes.
	 */
	boolean reattach = false;
	Game game;
	SpriteSheet assets; 
	GameState levelState;
	SoundManager sounds;
	GameProgress progress;	
	WeaponBonusBanner hint;
	Vector<ScrollingTitle> messages;
	private Vector<Rocket> rockets;
	/**
	 * Rocket x in pixels; it rests at 2 × speed scale, so 80 with a scale of 40.
	 */
	int rocketX;	
	private BonusScreen rocketRow;
	
	public LevelEndScreen(StretchViewport viewport, OrthographicCamera camera, Game game,
			SpriteSheet assets, GameState levelState, SoundManager sounds,
			GameProgress progress, Assets resources) {
				
		this.game = game;
		this.assets = assets;				
		this.levelState = levelState;
		this.sounds = sounds;
		this.progress = progress;
		this.hint = null;
		if (!progress.isNextLevelHelpShown()) {
			reattach = true;			
		}
		this.messages = new Vector<ScrollingTitle>();				
		this.rocketX = (int)(progress.getSpeedScale() * 2);				 
    	// All input goes to this stage; the listener only tracks whether a touch is held.
    	Gdx.input.setInputProcessor(this);
		// adding touch listener  
	    addListener(new InputListener() {	        
	        @Override
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {				
	        	touched = true;  
	            // Returning true makes scene2d send the later touchDragged and touchUp for this
	            // pointer to this listener, which is what clears touched.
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
		ground = new CenteredImage(assets.getNextLevelBackground());
		// The background is stretched to the screen width and its height is scaled by the same
		// factor: a 400×300 region on an 800 wide screen gives scale 2 and a height of 600.
		float scale = SpaceInvadersGame.screenWidth / assets.getNextLevelBackground().getRegionWidth();
		ground.setWidth(SpaceInvadersGame.screenWidth);
		ground.setHeight(assets.getNextLevelBackground().getRegionHeight() * scale);
		
		// areas of the info bar and of its four icons
		int[][] rects = new int[][]{
			{0, 0, (int) SpaceInvadersGame.screenWidth, (int)(progress.getSpeedScale() * 1.3f)},			
			{(int)(progress.getSpeedScale() * 0.5f), (int)(progress.getSpeedScale() * 0.25f), (int)(progress.getSpeedScale() * 0.8f), (int)(progress.getSpeedScale() * 0.8f)},
			{(int)(progress.getSpeedScale() * 6.5f), (int)(progress.getSpeedScale() * 0.25f), (int)(progress.getSpeedScale() * 0.8f), (int)(progress.getSpeedScale() * 0.8f)},
			{(int)(progress.getSpeedScale() * 9.5f), (int)(progress.getSpeedScale() * 0.25f), (int)(progress.getSpeedScale() * 0.8f), (int)(progress.getSpeedScale() * 0.8f)},
			{(int)(progress.getSpeedScale() * 12.5f), (int)(progress.getSpeedScale() * 0.25f), (int)(progress.getSpeedScale() * 0.8f), (int)(progress.getSpeedScale() * 0.8f)}
		};
		
		// With a speed scale of 40 the bar is 52 high, and the icons are 32×32 at y 10 and x 20,
		// 260, 380 and 500.
		hud = new Hud(rects, assets.getInfoIcons(), levelState, game);
		addActor(ground);
		addActor(hud);
		
		// A boss level that is not the end of the game plays no sound here.
		if (!levelState.isBossLevel()) {
			sounds.playEvent("NEXT_LEVEL");
		} else if (levelState.isGameCompleted()) {
			SpaceInvadersGame.platform.onGameCompleted();
		}
		String message;
		// Two lines are queued: the first as kind 2 (fast) and the second as kind 1 (slow).
		if (levelState.isBossLevel()) {
			if (levelState.isGameCompleted()) {
				SpaceInvadersGame.getSoundManager().playBearGuitarMusic();
				showMessage("Полная и безоговорочная победа! Было очень сложно но ты справился, твоё упорство делает тебе честь! Адмирал, мы падаем ниц перед тобой!".toUpperCase(), 2);
				message = "Полная и безоговорочная победа! Было очень сложно но ты справился, твоё упорство делает тебе честь! Адмирал, мы падаем ниц перед тобой!".toUpperCase();
			} else {
				String nickname = progress.getNickName();
				// An "ANONYMOUS" nickname is left out; any other name is followed by a space so
				// the sentence reads on.
				nickname =  nickname.equals("ANONYMOUS")?"": nickname + " ";
				showMessage(levelState.getBossName() + " побеждён!".toUpperCase(), 2);
				message =  levelState.getBossAlias() + ", наш Единственный и Великий Адмирал " + nickname + "сильнее тебя!".toUpperCase();
			}
		} else {
			showMessage(game.getTexts().getRecord(levelState.getLevel()), 2);
			message =  game.getTexts().randomQuote();
		}
		showMessage(message, 1);

		// The rocket is turned 90 degrees. The label is as wide as the screen and is placed so its
		// right end trails the rocket by 3.5 rocket widths, which puts it almost fully off the
		// left edge at first.
		speedBar = new TintedSprite(rocketX, SpaceInvadersGame.screenHeight -(progress.getSpeedScale() * 3), progress.getSpeedScale()*0.5f, progress.getSpeedScale()*1.5f, assets.getRocketKeys()[0]);		
		speedBar.setRotation(90);
		speedLabel = new TintedSprite(rocketX - (speedBar.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth, (SpaceInvadersGame.screenHeight - progress.getSpeedScale() * 3.2f), SpaceInvadersGame.screenWidth, progress.getSpeedScale()*0.9f, assets.getLineNext());		
		// Neither rocket sprite is added here; act() adds them once reattach is set.
		buildRockets();
	}
	
	@Override
	public void act(float delta) {	
		// The rocket animation advances one frame every fifth tick.
		if (levelState.getTick() % 5 == 0) {
			frameIndex++;
			if (frameIndex > 3) frameIndex = 0;
			speedBar.setRegion(assets.getRocketKeys()[frameIndex]);	
		}			
		// The hint and the rocket wait until the bonus row has stopped running.
		if (!rocketRow.isRunning()) {
			// The flag is cleared right away so the hint appears once. reattach stays false, so
			// the rocket only appears after the hint ends.
			if (progress.isNextLevelHelpShown()) {
				hint = new WeaponBonusBanner(assets.getInvaderFrames(), 0, SpaceInvadersGame.screenHeight / 3, "Мудрый совет: для переключения на следующий уровень достаточно прикоснуться к экрану и не отпускать, пока ракета не улетит.", progress.getSpeedScale(), 0);
				addActor(hint);
				progress.setNextLevelHelpShown(false);				
			}
			if (hint != null && hint.isFinished()) {
				hint.remove();
				hint = null;
				reattach = true;
			}				
			if (reattach) {
				addActor(speedLabel);
				addActor(speedBar);
				reattach = false;
			}
			// While the hint is up, touches do not move the rocket. The rocket moves one screen
			// width per second: with width 800 and delta 0.016 the step is (int)12.8 = 12, so it
			// crosses from 80 in about a second.
			if (touched && hint == null) {				
				rocketX = rocketX + (int)(SpaceInvadersGame.screenWidth * delta);
				speedBar.setPosX(rocketX);
				speedLabel.setPosX(rocketX - (speedBar.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth);
				if (rocketX > SpaceInvadersGame.screenWidth) {
					sounds.playEvent("NEXTLEVEL_STOP");
					sounds.playEvent("ITS_RECORD!_STOP");
					levelState.finishLevel();
					progress.saveGameRecords();
					// The branches are tested in order. Level 75 is caught before the
					// multiple-of-5 test. Level 30 gives a mega boss because 15 is tested before
					// 10, level 20 a big boss and level 25 a plain boss. Only the last branch
					// raises the level number.
					if (levelState.isGameCompleted()) {
						levelState.setLevel(1);
						levelState.setLives(3);
						game.startNewGame();
					} else
					if (levelState.getLevel() == 75) {
						game.startFinalLevel();
					} else
					if (levelState.getLevel() % 5 == 0 && !levelState.isBossLevel()) {
						if (levelState.getLevel() % 15 == 0) {
							game.startMegaBossLevel();
						} else if (levelState.getLevel() % 10 == 0) {
							game.startBigBossLevel();
						} else
							game.startBossLevel();
					} else {
						levelState.setLevel(levelState.getLevel() + 1);
						game.startNextLevel();
					}
					// The stage disposes itself right after handing control to the next level.
					dispose();
				}				
			} else if (rocketX > (progress.getSpeedScale() * 2)) {
				rocketX = rocketX - (int)(SpaceInvadersGame.screenWidth * delta / 3);
				speedBar.setPosX(rocketX);
				speedLabel.setPosX(rocketX - (speedBar.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth);
				if (rocketX < progress.getSpeedScale() * 2){
					rocketX = (int)progress.getSpeedScale() * 2;
				}
			}
		}
		
		// messages only shrinks through removeExpiredMessages, so this instruction is queued
		// whenever every line has expired.
		if (messages.size() == 0) { 
			showMessage("Нажмите на экран и удерживайте, пока ракета не улетит!", 2);				
		}		
		
		super.act(delta);		
	}
	
	@Override
	public void draw() {							
		super.draw();
	}
			
	@Override
	public void dispose() {
		super.dispose();
	}
			
	/**
	 * Chooses where the new line starts in its lane, adds the line to messages and adds it to the
	 * stage.
	 */
	public void addMessage(String s, float x, float y, int kind, float speed) {		
		// All text is uppercased here, so how callers case their strings does not reach the
		// screen.
		s = s.toUpperCase();
		int pos_x = 0;
		if (messages.size() > 0) {
			for (ScrollingTitle scr : messages) {
				// Kinds 2 and 3 share one lane. A new message starts at the largest getX() + getWidth() in
				// its lane plus a gap of 0.3 × speed scale, but never left of screenWidth. With
				// screenWidth 800, scale 40 and a lane value of 1000, it starts at 1012 and gets
				// the separator.
				if (scr.getKind() == kind || ((scr.getKind()==2 && kind==3) || (scr.getKind()==3 && kind==2))) {
					if (pos_x < (scr.getX() + scr.getWidth())) {
						pos_x = (int)(scr.getX() + scr.getWidth() + progress.getSpeedScale() * 0.3f); 
					}
				}
			}
		}
		if (pos_x < SpaceInvadersGame.screenWidth) pos_x = (int)SpaceInvadersGame.screenWidth; 
		
		// a message queued behind another one gets a separator
		if (pos_x > SpaceInvadersGame.screenWidth) {
			s = " \\\\   " + s;
		}
		// Each line is given this stage along with its kind and speed.
		messages.add(new ScrollingTitle( s, pos_x, y, kind, speed, this));
		addActor(messages.lastElement());
	}
	
	public void showMessage(String text, int type) {
		float speed = progress.getSpeedScale() * 0.05f;
		// Kinds 2 and 3 get twice the speed of the others: 0.1 against 0.05 of the speed scale.
		showMessageAt(text, type, type==2 || type==3 ? progress.getSpeedScale() * 0.1f : speed);
	}
	
	/** Creates a new message line with the given speed. */
	public void showMessageAt(String text, int type, float speed) {
		// determine message coordinates
		float y = SpaceInvadersGame.screenHeight - progress.getSpeedScale() / 0.8f;
		// Kind 1 sits nearer the top edge: with height 480 and scale 40 it is at 456.5, while the
		// other kinds are at 430.
		if (type==1)  
			y = SpaceInvadersGame.screenHeight - progress.getSpeedScale() / 1.7f;				
		// create a new message line
		addMessage(text, SpaceInvadersGame.screenWidth - 100, y, type, speed);	  		
	}
	
	/** Removes messages that have finished. */
	public void removeExpiredMessages() {
		// The loop runs backwards so that removing by index does not skip the next element.
		for (int i = messages.size() - 1; i > -1; i--) {
			if (messages.elementAt(i).isFinished()) {
				messages.elementAt(i).remove();
				messages.remove(i);
			}
		}
	}
	
	void buildRockets() {
		rockets = new Vector<Rocket>();
		// Each kill value rises by twice the level number. The bonus item is the exception: its
		// value falls by level × 2 / 10 in integer division, so level 7 adds 14 to the others and
		// takes 1 from it.
		int levelBonus = levelState.getLevel() * 2;
		// Rocket i is paired with kill counter i and kill value i, for i from 0 to 9.
		rockets.add(new Rocket(assets.getInvader1Frames()[0],  0, levelState.getLevelKills(0), progress.getKillValue(0) + levelBonus, 0)); 
		rockets.add(new Rocket(assets.getInvader2Frames()[0],  0, levelState.getLevelKills(1), progress.getKillValue(1) + levelBonus, 0)); 
		rockets.add(new Rocket(assets.getInvader3Frames()[0],  0, levelState.getLevelKills(2), progress.getKillValue(2) + levelBonus, 0)); 
		rockets.add(new Rocket(assets.getPlayerShots()[0], 	 0, levelState.getLevelKills(3), progress.getKillValue(3) + levelBonus, 0)); 
		rockets.add(new Rocket(assets.getBonusItem(), 		 0, levelState.getLevelKills(4), progress.getKillValue(4) - levelBonus / 10, 0));
		rockets.add(new Rocket(assets.getPowerupFrames()[0],   0, levelState.getLevelKills(5), progress.getKillValue(5) + levelBonus, 0)); 
		rockets.add(new Rocket(assets.getPowerupFrames()[1],   0, levelState.getLevelKills(6), progress.getKillValue(6) + levelBonus, 0));
		rockets.add(new Rocket(assets.getPowerupFrames()[2],   0, levelState.getLevelKills(7), progress.getKillValue(7) + levelBonus, 0));
		rockets.add(new Rocket(assets.getPowerupFrames()[3],   0, levelState.getLevelKills(8), progress.getKillValue(8) + levelBonus, 0));
		rockets.add(new Rocket(assets.getPowerupFrames()[4],   0, levelState.getLevelKills(9), progress.getKillValue(9) + levelBonus, 0));				
		// rocketRow gets the rockets and a speed of 0.03. Its isRunning() decides when act()
		// starts handling the rocket.
		rocketRow = new BonusScreen(sounds, levelState, game, progress, rockets, 0.03f, new TextureRegion[]{assets.getUfo(), assets.getBigShip()});		
		addActor(rocketRow);						
	}
}
