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
	private Hud levelMap;
	
	boolean touched = false;	
	int frameIndex = 0;
	boolean reattach = false;
	Game game;
	SpriteSheet assets; 
	GameState levelState;
	SoundManager eventLog;
	GameProgress player;	
	WeaponBonusBanner hint;
	Vector<ScrollingTitle> messages;
	private Vector<Rocket> stars;
	int rocketY;	
	private BonusScreen rocketRow;
	
	public LevelEndScreen(StretchViewport viewport, OrthographicCamera batch, Game game,
			SpriteSheet assets, GameState levelState, SoundManager eventLog,
			GameProgress player, Assets resources) {
				
		this.game = game;
		this.assets = assets;				
		this.levelState = levelState;
		this.eventLog = eventLog;
		this.player = player;
		this.hint = null;
		// reattach holds back the rocket and its label. If the help flag is set, they are added
		// only after the hint has finished. Otherwise they are added on the first frame after
		// rocketRow stops running.
		if (!player.isNextLevelHelpShown()) {
			reattach = true;			
		}
		this.messages = new Vector<ScrollingTitle>();				
		// Twice the speed scale is the rocket's rest position, and the drift back clamps to it.
		this.rocketY = (int)(player.getSpeedScale() * 2);				 
    	Gdx.input.setInputProcessor(this);
		// adding touch listener  
	    addListener(new InputListener() {	        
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
		ground = new CenteredImage(assets.getNextLevelBackground());
		float scale = SpaceInvadersGame.screenWidth / assets.getNextLevelBackground().getRegionWidth();
		ground.setWidth(SpaceInvadersGame.screenWidth);
		ground.setHeight(assets.getNextLevelBackground().getRegionHeight() * scale);
		
		// areas of the info bar and of its four icons
		int[][] rects = new int[][]{
			{0, 0, (int) SpaceInvadersGame.screenWidth, (int)(player.getSpeedScale() * 1.3f)},			
			{(int)(player.getSpeedScale() * 0.5f), (int)(player.getSpeedScale() * 0.25f), (int)(player.getSpeedScale() * 0.8f), (int)(player.getSpeedScale() * 0.8f)},
			{(int)(player.getSpeedScale() * 6.5f), (int)(player.getSpeedScale() * 0.25f), (int)(player.getSpeedScale() * 0.8f), (int)(player.getSpeedScale() * 0.8f)},
			{(int)(player.getSpeedScale() * 9.5f), (int)(player.getSpeedScale() * 0.25f), (int)(player.getSpeedScale() * 0.8f), (int)(player.getSpeedScale() * 0.8f)},
			{(int)(player.getSpeedScale() * 12.5f), (int)(player.getSpeedScale() * 0.25f), (int)(player.getSpeedScale() * 0.8f), (int)(player.getSpeedScale() * 0.8f)}
		};
		
		// With speed scale 40, the bar is 52 high and the icons are 32-pixel squares at x 20, 260,
		// 380 and 500.
		levelMap = new Hud(rects, assets.getInfoIcons(), levelState, game);
		addActor(ground);
		addActor(levelMap);
		
		// The NEXT_LEVEL sound plays only for ordinary levels. The platform is told of completion
		// only after a boss level that completes the game.
		if (!levelState.isBossLevel()) {
			eventLog.playEvent("NEXT_LEVEL");
		} else if (levelState.isGameCompleted()) {
			SpaceInvadersGame.platform.onGameCompleted();
		}
		String message;
		if (levelState.isBossLevel()) {
			if (levelState.isGameCompleted()) {
				SpaceInvadersGame.getSoundManager().playBearGuitarMusic();
				showMessage("Полная и безоговорочная победа! Было очень сложно но ты справился, твоё упорство делает тебе честь! Адмирал, мы падаем ниц перед тобой!".toUpperCase(), 2);
				message = "Полная и безоговорочная победа! Было очень сложно но ты справился, твоё упорство делает тебе честь! Адмирал, мы падаем ниц перед тобой!".toUpperCase();
			} else {
				String nickname = player.getNickName();
				// An ANONYMOUS nickname is left out. Any other nickname gets a trailing space so
				// the sentence keeps single spacing.
				nickname =  nickname.equals("ANONYMOUS")?"": nickname + " ";
				showMessage(levelState.getBossName() + " побеждён!".toUpperCase(), 2);
				message =  levelState.getBossAlias() + ", наш Единственный и Великий Адмирал " + nickname + "сильнее тебя!".toUpperCase();
			}
		} else {
			showMessage(game.getTexts().getRecord(levelState.getLevel()), 2);
			message =  game.getTexts().randomQuote();
		}
		showMessage(message, 1);

		speedBar = new TintedSprite(rocketY, SpaceInvadersGame.screenHeight -(player.getSpeedScale() * 3), player.getSpeedScale()*0.5f, player.getSpeedScale()*1.5f, assets.getRocketKeys()[0]);		
		speedBar.setRotation(90);
		speedLabel = new TintedSprite(rocketY - (speedBar.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth, (SpaceInvadersGame.screenHeight - player.getSpeedScale() * 3.2f), SpaceInvadersGame.screenWidth, player.getSpeedScale()*0.9f, assets.getLineNext());		
		buildRockets();
	}
	
	@Override
	public void act(float delta) {	
		if (levelState.getTick() % 5 == 0) {
			frameIndex++;
			if (frameIndex > 3) frameIndex = 0;
			speedBar.setRegion(assets.getRocketKeys()[frameIndex]);	
		}			
		// Nothing moves the rocket until rocketRow stops running. Touching does nothing while a
		// hint is on screen.
		if (!rocketRow.isRunning()) {
			if (player.isNextLevelHelpShown()) {
				hint = new WeaponBonusBanner(assets.getInvaderFrames(), 0, SpaceInvadersGame.screenHeight / 3, "Мудрый совет: для переключения на следующий уровень достаточно прикоснуться к экрану и не отпускать, пока ракета не улетит.", player.getSpeedScale(), 0);
				addActor(hint);
				player.setNextLevelHelpShown(false);				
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
			if (touched && hint == null) {				
				rocketY = rocketY + (int)(SpaceInvadersGame.screenWidth * delta);
				speedBar.setPosX(rocketY);
				speedLabel.setPosX(rocketY - (speedBar.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth);
				if (rocketY > SpaceInvadersGame.screenWidth) {
					eventLog.playEvent("NEXTLEVEL_STOP");
					eventLog.playEvent("ITS_RECORD!_STOP");
					levelState.finishLevel();
					player.saveGameRecords();
					// A completed game restarts at level 1 with 3 lives.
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
						// The level number is raised only on this branch.
						levelState.setLevel(levelState.getLevel() + 1);
						game.startNextLevel();
					}
					dispose();
				}				
			} else if (rocketY > (player.getSpeedScale() * 2)) {
				rocketY = rocketY - (int)(SpaceInvadersGame.screenWidth * delta / 3);
				speedBar.setPosX(rocketY);
				speedLabel.setPosX(rocketY - (speedBar.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth);
				if (rocketY < player.getSpeedScale() * 2){
					rocketY = (int)player.getSpeedScale() * 2;
				}
			}
		}
		
		// Whenever the list is empty, the instruction line is queued again.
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
			
	public void addMessage(String s, float x, float y, int kind, float glitch) {		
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
						pos_x = (int)(scr.getX() + scr.getWidth() + player.getSpeedScale() * 0.3f); 
					}
				}
			}
		}
		if ((float) pos_x < SpaceInvadersGame.screenWidth) pos_x = (int)SpaceInvadersGame.screenWidth; 
		
		// a message queued behind another one gets a separator
		if (pos_x > SpaceInvadersGame.screenWidth) {
			s = " \\\\   " + s;
		}
		messages.add(new ScrollingTitle( s, pos_x, y, kind, glitch, this));
		addActor(messages.lastElement());
	}
	
	public void showMessage(String text, int type) {
		float glitch = player.getSpeedScale() * 0.05f;
		// Kinds 2 and 3 get twice the glitch of the others: 0.1 against 0.05 of the speed scale.
		showMessageAt(text, type, type==2 || type==3 ? player.getSpeedScale() * 0.1f : glitch);
	}
	
	/** Creates a new message line with the given glitch amount. */
	public void showMessageAt(String text, int type, float glitch) {
		// determine message coordinates
		float y = SpaceInvadersGame.screenHeight - player.getSpeedScale() / 0.8f;
		// With scale 40, kind 1 sits 23.5 below screenHeight, and the other kinds sit 50 below it.
		if (type==1)  
			y = SpaceInvadersGame.screenHeight - player.getSpeedScale() / 1.7f;				
		// create a new message line
		addMessage(text, SpaceInvadersGame.screenWidth - 100, y, type, glitch);	  		
	}
	
	/** Removes messages that have finished. */
	public void removeExpiredMessages() {
		// Counting down keeps the indices of entries not yet visited valid after remove(i).
		for (int i = messages.size() - 1; i > -1; i--) {
			if (messages.elementAt(i).isFinished()) {
				messages.elementAt(i).remove();
				messages.remove(i);
			}
		}
	}
	
	void buildRockets() {
		stars = new Vector<Rocket>();
		// Each ammo cost rises by twice the level number. The bonus item is the exception: its
		// cost falls by level × 2 / 10 in integer division, so level 7 adds 14 to the others and
		// takes 1 from it.
		int speed = levelState.getLevel() * 2;
		stars.add(new Rocket(assets.getInvader1Frames()[0],  0, levelState.getAmmoCount(0), player.getAmmoCost(0) + speed, 0)); 
		stars.add(new Rocket(assets.getInvader2Frames()[0],  0, levelState.getAmmoCount(1), player.getAmmoCost(1) + speed, 0)); 
		stars.add(new Rocket(assets.getInvader3Frames()[0],  0, levelState.getAmmoCount(2), player.getAmmoCost(2) + speed, 0)); 
		stars.add(new Rocket(assets.getPlayerShots()[0], 	 0, levelState.getAmmoCount(3), player.getAmmoCost(3) + speed, 0)); 
		stars.add(new Rocket(assets.getBonusItem(), 		 0, levelState.getAmmoCount(4), player.getAmmoCost(4) - speed / 10, 0));
		stars.add(new Rocket(assets.getPowerupFrames()[0],   0, levelState.getAmmoCount(5), player.getAmmoCost(5) + speed, 0)); 
		stars.add(new Rocket(assets.getPowerupFrames()[1],   0, levelState.getAmmoCount(6), player.getAmmoCost(6) + speed, 0));
		stars.add(new Rocket(assets.getPowerupFrames()[2],   0, levelState.getAmmoCount(7), player.getAmmoCost(7) + speed, 0));
		stars.add(new Rocket(assets.getPowerupFrames()[3],   0, levelState.getAmmoCount(8), player.getAmmoCost(8) + speed, 0));
		stars.add(new Rocket(assets.getPowerupFrames()[4],   0, levelState.getAmmoCount(9), player.getAmmoCost(9) + speed, 0));				
		TextureRegion [] uHeroes = {assets.getUfo(), assets.getBigShip()};
		rocketRow = new BonusScreen(eventLog, levelState, game, player, stars, 0.03f, uHeroes);		
		addActor(rocketRow);						
	}
}
