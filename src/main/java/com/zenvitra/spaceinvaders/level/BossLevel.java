/*
 * Runs a boss stage as a per-frame state machine: KILL_BOSS spawns bosses, small invaders, saucers
 * and bonuses, checks hits and scores them, and WINNING and END play out the victory before
 * handing control back through game.onLevelFinished. Bosses are kept in their own vector, which
 * addIntroMessage creates during construction, while small invaders use the inherited enemies
 * list. While the intro banner or any other message is shown, input is ignored and nothing spawns.
 * After that, spawnTimer counts down to the first spawnBosses call. removeDeadBosses is polled
 * every 25 ticks and switches to WINNING once the last boss has been removed.
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.entities.Debris;
import com.zenvitra.spaceinvaders.invader.Invader;
import com.zenvitra.spaceinvaders.actors.sprites.DriftingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.FlashingInvader;
import com.zenvitra.spaceinvaders.actors.sprites.LoopingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.OneShotAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.SpinningSprite;
import com.zenvitra.spaceinvaders.actors.FloatingText;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.state.GameState;

import java.util.Vector;

public class BossLevel extends GameStage {
	//
	// Players vs One or More Boss
	//
	
	protected enum State {KILL_BOSS, WINNING, END};
	
	/**
	 * Index 0 always holds the main boss, because spawnBosses places every escort relative to
	 * element 0. fireBossWeapons relies on the same order when it picks only escorts in the
	 * several-boss case.
	 */
	Vector<Invader> bosses;

	/**
	 * Seconds before the first boss appears. It only counts down on frames with no message
	 * showing, so time spent reading the intro does not use it up.
	 */
	float spawnTimer = 5;
	
	/**
	 * Seconds between fire-rate banners. It is also the divisor that turns shotCount into shots
	 * per second, so 100 shots over one period reports 2 (100/45 truncated).
	 */
	float shotReportPeriod = 45;
	float shotReportTimer = shotReportPeriod;
	
	/**
	 * Set when the last boss is removed. Without it, update would call spawnBosses again, because
	 * the bosses vector is empty after victory. spawnBosses clears it again.
	 */
	protected boolean bossDefeated = false;
	
	/**
	 * WINNING counts this down from 0.5 seconds to 0. END then reuses it as an accumulator: first
	 * for the 0.1-second gap between invader kills, then for the one-second wait before finishing.
	 */
	protected float endTimer = 0.5f;
	protected State state = State.KILL_BOSS;
	
	public BossLevel(Game game,
						StretchViewport viewport,
						OrthographicCamera camera, 
						SpriteSheet sprites,
						GameProgress progress, 
						GameState gameState,
						Assets fonts) {
		super(game, viewport, camera, sprites, progress, gameState, fonts);
		// addIntroMessage must run here, because it also creates the bosses vector that update
		// iterates from the very first frame.
		gameState.setBossActive(true);
		addIntroMessage();
	}

	// Updates group movement
	@Override
	protected void updateFormation(float delta){
		// Recomputes formationBottom as the largest truncated Y of any enemy, after moving each
		// enemy along Y by its speed times delta. update compares this value with the shield row
		// to decide when shield collisions are worth checking.
		formationBottom = 0;
		
		for (LoopingAnimation a: enemies){
			a.setPosY(a.getY() + a.getSpeed() * delta);
			
			if (a.getY() > formationBottom) formationBottom = (int)a.getY();
			// An enemy that has moved past screenHeight gets the same setEnabled(true) flag that
			// onEnemyHit and destroyRandomInvader put on killed enemies, so removeDeadEnemies
			// drops it together with the dead.
			if (a.getY() > SpaceInvadersGame.screenHeight) a.setEnabled(true);			
		}
		
		removeDeadEnemies();
	}
	
	@Override
	public boolean handleInput(String cmd, float value) {
		// Returning false while any message is queued or once the boss fight is over makes input
		// inert during banners and the WINNING and END phases.
		if (messages.size() > 0) return false;
		if (state != State.KILL_BOSS) return false;
		switch (cmd){
		case "LEFT_RIGHT": if (!player.isDead()){
								// Maps the drag distance so that half the pad width gives an
								// offset of 100. For example, with a 400-wide pad the divisor is
								// 2, so a value of 150 gives an offset of 75. The cast truncates
								// toward zero before clamping.
								int offset = (int)(value/(movePad.getWidth()/2f/100f));
								if (offset > 100) offset = 100;
								if (offset < -100) offset = -100;
								// The base speed per unit of offset is the step width scaled by a
								// percentage that depends on weapon level. With a step width of 4
								// and a move speed of 50, that is 2 per unit, so an offset of 75
								// gives a moveSpeed of 150.
								moveSpeed = settings.getStepWidth() * gameState.getMoveSpeed(gameState.getWeaponLevel())/100f;
								moveSpeed *= offset;
								updateCannons();
							}
							break;
		case "FIRE": if (!player.isDead()) firePlayerWeapon();
					 break;
		case "MENU": break;
		}
		
		// Any command that passes the guards, including MENU, counts as handled.
		return true;
	}

	// Checks for player collisions
	@Override
	protected boolean checkPlayerCollisions() {
		// Returns false only when the player is already dead. Otherwise it scans every enemy, and
		// the overlap test gives half the enemy size as slack on the top and side edges.
		if (player.isDead()) return false;
		
		for (LoopingAnimation a: enemies){
			if (a.getY() + a.getHeight()/2f >= player.getY() && 
					a.getY() < player.getY() + player.getHeight() &&
					a.getX() + a.getWidth()/2f >= player.getX() &&
					a.getX() <= player.getX() + player.getWidth() - a.getWidth()/2f){
				// Each overlapping enemy adds its own explosion, but the dead flag set just below
				// makes sure onPlayerDeath runs at most once per collision pass.
				addPlayerExplosion();
				if (!player.isDead()) {
					onPlayerDeath();
					player.setDead(true);
				}
			
			}
		}
		
		return true;
	}

	// Add explosion to any enemy when hit
	@Override
	public void onEnemyHit(LoopingAnimation a, Debris d) {
		// The explosion is twice the enemy's size, shifted by half a size so that it is centred on
		// the enemy.
		explosions.add(new OneShotAnimation(a.getX() - a.getWidth()*0.5f,
											a.getY() - a.getHeight()*0.5f,
				a.getWidth()*2, a.getHeight()*2, 0.015f,
				assets.getExplosionFrames()));
		addActor(explosions.lastElement());
		// Stays at -1 unless the enemy is scored. An enemy already at row -1, killed earlier in
		// the same bullet pass, therefore earns no points and no end-level sound.
		int points = -1;
		
		if (a.getRow() > -1) {
			if (d!=null) {
				// Builds the combo: a bullet whose cellY is exactly one more than the last kill
				// row extends the streak, and any other cellY restarts it at 1. Both cases record
				// the new row, so the next hit is compared with this one.
				if (d.getCellY() - 1 == gameState.getLastKillRow()){
					gameState.setLastKillRow(d.getCellY());
					gameState.increaseCombo();
				}else{
					gameState.setLastKillRow(d.getCellY());
					gameState.setCombo(1);
				}
			}
		
			// Update score with combo bonus
			points = settings.getScoreBonuses()[a.getRow()] + 
							gameState.getCombo() * 1;
			// points is the row's bonus plus the combo. For example, a bonus of 30 with a combo of
			// 3 gives 33. The floating "+N" text only appears once the combo is above 1.
			gameState.addScore(points);
			if (settings.getVibration() > 3)
				Gdx.input.vibrate(25);
			if (gameState.getCombo() != 1) {
				popups.addElement(new FloatingText(
											a.getX()+a.getWidth()/4f, 
											a.getY() + a.getHeight()/2f, 
											" +" + gameState.getCombo() * 1));
				addActor(popups.lastElement());
			}
			checkExtraLife();
		}
		
		hud.setScale1(2.0F);
		SpaceInvadersGame.getSoundManager().playEvent("ENEMY_KILL");
		
		if (d!=null) {
			// A bullet with cellX 3 survives the hit and keeps 70% of its vertical speed, so it
			// can go on to hit further targets. Every other bullet is flagged for removal.
			if (d.getCellX() != 3)
				d.setRemoved(true);
			else d.setVelocityY(d.getVelocityY()*0.7f);
		}		
		// row works as remaining hits: each hit lowers it and swaps the frames, and the enemy dies
		// when it drops below 0. spawnInvader starts row at 0 to 2, so a variation-2 invader needs
		// three hits (2→1→0→-1).
		a.setRow(a.getRow() - 1);
		if (a.getRow() < 0) {
			// When the dying enemy is the only one left and it was scored, the end-level sound
			// plays and the same points are also passed to addScore.
			if (enemies.size() == 1) {
				if (points > -1) {
					SpaceInvadersGame.getSoundManager().playEvent("ENDLEVEL");
					addScore(points);
				}
			}
			a.setEnabled(true);
		}
		else a.setFrames(getEnemyFrames(a.getRow()));
	}

	
	// Removes any bullets colliding with invaders
	@Override
	protected boolean checkBulletCollisions() {
		// Does nothing and returns false when there are no player bullets. Otherwise each bullet
		// is tested against bosses, then small enemies, then saucers, and flagged bullets and
		// enemies are removed only after the loop.
		if (playerBullets.size() == 0) return false;
		
		checkBulletRocketHits();
		for (Debris d: playerBullets){
			int centerX = (int)(d.getX() + d.getWidth()/2), 
				centerY = (int)(d.getY() + d.getHeight()/2);
						
			// Check boss hit
			if (bosses!=null && !player.isDead())
				for (Invader f: bosses){
					// Rough box test from the boss position, sized by getBossWidth and
					// getBossHeight. f.checkHit then decides the exact hit: element 0 equal to 1
					// means a hit, and elements 1 and 2 give where the small explosion is drawn.
					if (centerX > f.getX() && centerX < f.getX() + getBossWidth() &&
							centerY > f.getY() && centerY < f.getY() + getBossHeight()){
						
						int[] hitResult = f.checkHit(centerX, centerY, d.getWidth(), d.getHeight());
						
						if (hitResult[0] == 1){
							// About 60% of boss hits play the kill sound.
							if (Math.random() * 100 < 60)
								SpaceInvadersGame.getSoundManager().playEvent("ENEMY_KILL");
							addSmallExplosion(hitResult[1], hitResult[2]);
							d.setRemoved(true);

						}
					}
				}
			
			// A bullet already used up on a boss skips the enemy scan. The isRemoved check inside
			// the loop stops an ordinary bullet from scoring twice, while a cellX 3 bullet can
			// keep hitting.
			if (!d.isRemoved())
				for (LoopingAnimation a: enemies){
						int xEnemy = (int)(a.getX() + a.getWidth()/2f), 
							yEnemy = (int)(a.getY() + a.getHeight()/2f);
						int deltaX = Math.abs(centerX - xEnemy), deltaY = Math.abs(centerY - yEnemy);
						// A hit is the difference between the two centres falling under the enemy
						// size times the scale factor, on each axis separately.
						if (deltaX < settings.getScaleFactor() * a.getWidth() &&
							deltaY < settings.getScaleFactor() * a.getHeight() && !d.isRemoved()){
							onEnemyHit(a, d);
						}
				}
			for (FlashingInvader f: saucers){
				// Cheap vertical band filter, from two saucer heights above to three below, before
				// the distance test.
				if ((f.getY() - f.getHeight()*2 < d.getY() && f.getY() + f.getHeight()*3 > d.getY())) {
					int xBonus = (int)(f.getX() + f.getWidth()/2), 
						yBonus = (int)(f.getY() + f.getHeight()/2);
					// The distances are multiplied by cellX/3+1 using integer division: cellX 0 to
					// 2 multiplies by 1, and cellX 3 to 5 by 2. A cellX 3 bullet therefore has to
					// come twice as close to a saucer to hit it.
					int deltaX = Math.abs(centerX - xBonus) * (d.getCellX()/3 + 1), 
						deltaY = Math.abs(centerY - yBonus) *  (d.getCellX()/3 + 1);
					if (deltaX < settings.getScaleFactor() * f.getWidth() * 2f &&
							deltaY < settings.getScaleFactor() * f.getHeight() * 2 && !d.isRemoved()){
						
						// The explosion is added for any saucer in range. Only the BLUE branch
						// below scores it, consumes the bullet and flags the saucer.
						explosions.add(new OneShotAnimation(f.getX() - f.getWidth()*0.5f,
								f.getY() - f.getHeight()*0.5f,
								f.getWidth()*2, f.getHeight()*2, 0.015f,
								assets.getExplosionFrames()));
						
						addActor(explosions.lastElement());

						
						if (f.getOwner() == SpaceInvadersGame.BonusType.BLUE){
							gameState.addScore(settings.getScoreBonuses()[GameState.HUH_ALIENS]);
							hud.setScale1(2.0F);
							checkExtraLife();
							if (settings.getVibration() > 2)
								Gdx.input.vibrate(125);
							
							SpaceInvadersGame.getSoundManager().playEvent("ENEMY_KILL");
							
							if (d.getCellX() != 3)
								d.setRemoved(true);
							else d.setVelocityY(d.getVelocityY()*0.7f);
							
							f.setEnabled(true);
						}
					}
				}
			}
			// Runs once per bullet, so a saucer destroyed by one bullet is gone before the next
			// bullet is tested.
			removeDeadSaucers();
		}
		
		removeDoneBullets();
		removeDeadEnemies();
			
		return true;
	}
	
	// Checks if level is ended
	protected boolean tryAdvanceLevel(){
		// Called every frame while the player is dead. It returns false until all rockets,
		// bullets, explosions and popups have finished, so the restart waits for the screen to
		// settle.
		moveSpeed = 0;         
		
		if (blueRockets.size() > 0 || playerBullets.size() > 0) return false;
		if (explosions.size() > 0) return false;
		if (popups.size() > 0) return false;
		
		
		// Resume enemy fire
		enemyFireEnabled = true;
		nextSoundTick = 0;
		magnetActive = false;
		
		settings.saveContinueLives();
		
		gameState.setTick(0);

		clearEnemyRockets();
		clearSaucers();
		clearBlueRockets();

		clearBonuses();
		resetPlayer();
		
		recalcFormationBottom();
		
		shotCount = 0;
		shotReportTimer = shotReportPeriod;
		
		// Switch to new level #
		if (gameState.getLives() < 0) {
			// A negative life count ends the run. The record checks here use <=, so equalling a
			// record also flags it.
			gameState.setRunning(false);
			
			if (settings.getCurrentRecordScore() <= gameState.getScore()){
				settings.setCurrentRecordScore(gameState.getScore());
				gameState.setScoreRecord(true);
			}
			
			if (settings.getCurrentRecordLevel() <= gameState.getLevel()){
				settings.setCurrentRecordLevel(gameState.getLevel());
				gameState.setLevelRecord(true);
			}
			
			
			// Each stat slot is copied into the settings when it meets or beats the stored value.
			// MISSED_SHOTS is stored like the other slots but never flagged as a record.
			for (int i=0; i<settings.getGameSlots(); i++)
				if (settings.getCurrentGameStats()[i] <= gameState.getRecordStats()[i]){
					settings.setGameStat(i, gameState.getRecordStats()[i]);
					gameState.setStatRecord(i, true);
					if (i==GameState.MISSED_SHOTS) gameState.setStatRecord(GameState.MISSED_SHOTS, false);
				}
			// Saving game stats
			settings.saveGameRecords();
			game.saveProgress();
			
			// With lives remaining, setupLevel runs again for the same level number, which
			// restarts the stage.
			endLevel();
		}
		else setupLevel(gameState.getLevel());
		
		return true;
	}
	
	// Per-frame update
	@Override
	public void update(float delta) {
		// The shot report runs on the raw delta, before the frame-time smoothing below replaces
		// it.
		updateShotReport(delta);
		
		// For the first 1500 frames the deltas are summed, and the raw delta is used while
		// averageDelta is zero. At frame 1500 the mean is stored and warmupCount jumps to 2000.
		// From then on delta is replaced by that mean and written back, so the game runs on a
		// fixed step of the warm-up average.
		if (averageDelta != 0) delta = averageDelta;
		for (com.badlogic.gdx.scenes.scene2d.Actor a: getActors()){
			// While pauseTimer runs, actors named "BlueInvaders" are not acted on, which freezes
			// them.
			if (pauseTimer > 0 && a.getName() != null && a.getName().equals("BlueInvaders")) continue;
			a.act(delta);
		}
		if (warmupCount < 1500){
			warmupCount ++;
			warmupTotal += delta;
		}
		else if (warmupCount == 1500){
			averageDelta = warmupTotal/1500f;
			warmupCount = 2000;
		}
		else {
			averageDelta = delta;
		}
		
		if (gameState.getTick() % 25 == 0) { removeDoneExplosions(); removeDeadBosses(); }
		if (gameState.getTick() % 10 == 0 && messages.size() > 0) removeDoneMessages();
		if (gameState.getTick() % 50 == 0 && popups.size() > 0) removeDonePopups();
		
		switch (state){
		case KILL_BOSS: 
							// When the player is not dragging the move pad, the ship's speed is
							// damped and the cannons follow it.
							if (!movePad.isDragging()){
								dampenPlayerSpeed();
								updateCannons();
							}

							if (messages.size() == 0){ 
								if (spawnTimer > 0) spawnTimer -= delta;
								
								if (spawnTimer <= 0 && bosses.size() == 0 && !bossDefeated)
									spawnBosses();
								
								// Random bonuses are only tried on ticks that are multiples of
								// 150. The chance is level*5 in 1000, and the number of bonuses is
								// capped below level/5. At level 20 that is a 10% chance with at
								// most 4 bonuses; below level 5 the cap is 0, so none ever spawn.
								if (Math.random()*1000<gameState.getLevel()*5 && bonuses.size() < gameState.getLevel()/5 && gameState.getTick() % 150 == 0) {
									spawnRandomBonus(randomBonusType());
									SpaceInvadersGame.getSoundManager().playEvent("BONUSBOX");
								}
								
								
								if (pauseTimer > 0) {
									pauseTimer-=delta;
									if (pauseTimer<=0) SpaceInvadersGame.getSoundManager().playEvent("SCRATCH_REV");
								}
								// Shield checks against enemies only start once the formation has
								// come within one cell of the first shield row, and then only on
								// even ticks.
								if (formationBottom > shields.getCells()[0][0].getY()  - getCellSize()&&
										gameState.getTick()%2==0) shields.collideEnemies(enemies);

								
								checkBulletCollisions();
								collectBonus();
								
								
								if (gameState.getTick() % 2 == 0){
									handleEscapedBullets();
									updateEnemyRockets(delta);
								}	
								
								
								if (!player.isDead()){
									// Every 35 ticks another invader is added while the count is
									// below 5+level/10, which is 7 at level 25.
									if (gameState.getTick()%35 == 0 && enemies.size() < 5 + gameState.getLevel()/10) 
										spawnInvader();
									
									// Bosses, the formation, enemy fire, saucers and boss weapons
									// only advance while the player is alive. When the player is
									// dead, the else branch only winds down projectiles and waits
									// in tryAdvanceLevel.
									for (Invader b: bosses) b.update(delta);
									if (pauseTimer<=0)
										updateFormation(delta);
									
									if (enemies.size() == 0) spawnInvader();
									if (enemies.size() > 0 && enemyFireEnabled && pauseTimer <= 0) enemyFire();
									
									
									if (pauseTimer <= 0) {
										spawnSaucer();
									}
									
									// Every 10 ticks, saucers that have flown into a boss are
									// turned into boss charge.
									if (saucers.size() > 0 && gameState.getTick()%10 == 0)
										rechargeBossesFromSaucers();
									
									if (bosses.size() > 0 && gameState.getTick() % 20 == 0)
										fireBossWeapons();
									
									if (blueRockets.size() > 0 && gameState.getTick() % 5 == 0) updateBlueRockets();
									
									checkPlayerCollisions();
									checkEnemyRocketHits();
									removeOffscreenSaucers();
								}
								else{
									updateEnemyRockets(delta);
									removeDoneBullets();
									removeFinishedLabels();
									tryAdvanceLevel();
								}
								updateShake(delta);
							
								
								// Shields only block bombs, rockets and player bullets from level
								// 9 on.
								if (gameState.getLevel() >= 9){
									if (enemyRockets.size() > 0 && gameState.getTick() % 3 == 0)
										shields.collideBombs(enemyRockets);
									if (blueRockets.size() > 0 && gameState.getTick() % 3 == 0)
										shields.collideRockets(blueRockets);
									if (playerBullets.size() > 0)
										shields.collideInvaders(playerBullets);
								}
							
							
								// With no enemies left, labels are dropped at once, but finishing
								// waits for explosions and popups to end. The record checks here
								// use a strict <, unlike tryAdvanceLevel.
								if (enemies.size() == 0) {
									
									for (int a=labels.size()-1; a>-1; a--){									
										labels.elementAt(a).remove();
										labels.remove(a);
									}
									
									if (explosions.size() > 0) return;
									if (popups.size() > 0) return;								
									
									if (settings.getCurrentRecordScore() < gameState.getScore()){
										settings.setCurrentRecordScore(gameState.getScore());
										gameState.setScoreRecord(true);
									}
									if (settings.getCurrentRecordLevel() < gameState.getLevel()){
										settings.setCurrentRecordLevel(gameState.getLevel());
										gameState.setLevelRecord(true);									
									}
									
									
									for (int i=0; i<settings.getGameSlots(); i++)
										if (settings.getCurrentGameStats()[i] < gameState.getRecordStats()[i]){
											settings.setGameStat(i, gameState.getRecordStats()[i]);
											gameState.setStatRecord(i, true);
											if (i==GameState.MISSED_SHOTS) gameState.setStatRecord(GameState.MISSED_SHOTS, false);
										}
									
									settings.saveGameRecords();
									
									game.saveProgress();
									game.onLevelFinished();
									return;
								}
							}
							break;
		// Projectiles and saucers are cleared every frame during the 0.5-second WINNING pause.
		case WINNING: clearSaucers(); clearEnemyRockets(); clearBlueRockets();
					if ((endTimer-=delta) <= 0){
						endTimer = 0;
						state = State.END;
					}
					return;
		case END: removeDeadEnemies(); 
				  if (enemies.size() > 0) {
					  // Destroys one remaining invader each time more than 0.1 seconds have built
					  // up, so the screen empties gradually.
					  if ((endTimer+=delta) > 0.1f){
						  endTimer = 0;
						  destroyRandomInvader();						  
					  }
					return;
					}
				  else{
					  // After the last invader is gone, onLevelFinished runs on every frame once a
					  // second has passed.
					  if ((endTimer+=delta) > 1) {
						  game.onLevelFinished();
						  return;
					}else return;
				  }
		}
	}
	
	// Picks the plural form for numbers ending in 1, 2-4 and the rest (11-14 use the last form)
	@Override
	public String pluralize(int number, String oneVal, String twoVal, String fiveVal){		
		// The number is formatted before the abs call, so a negative count keeps its sign in the
		// output. Examples: 21 takes oneVal, 3 takes twoVal, and 12 and 111 take fiveVal because
		// their last two digits fall in 10 to 19.
		String strNumber = Long.toString(number) + " ";
		number = Math.abs(number);
	
	    int lastDigit = number % 10;
	    
	    if (lastDigit == 1 && number % 100 != 11) return strNumber + oneVal;
	    if (lastDigit >= 2 && lastDigit <=4 && !(number % 100 >=10 && number % 100 < 20)) return strNumber + twoVal;
		
	    return strNumber + fiveVal;
	}
	
	@Override
	public void setupLevel(int level) {
		// Restarts the stage state: player lives go back to 5, the enemy list and tick are reset,
		// shields are thinned from level 10 on, and one invader is spawned at once.
		fireInterval = 0.8f;
		
		gameState.resetLevelStats();
		gameState.resetBossStats();
		
		if (enemies!=null)
			enemies.removeAllElements();
		
		player.setLives(5);
		enemies = new Vector<LoopingAnimation>();
		
		formationBottom = 0;
		
		if (level >= 10) shields.hideCells(level);
		removeDoneEffects();
		
		gameState.setTick(0);
		
		gameState.setBossHp(10);
		
		gameState.finishLevel();
		
		gameState.setBossIndex(0);
		
		spawnInvader();
	}

	/**
	 * Two random gates cap the fire rate. delay is level*2, capped at 55, and a single boss passes
	 * with a chance of delay*7 in 1000, which is 7% at level 5. Several bosses pass with delay*4
	 * in 1000.
	 */
	protected boolean fireBossWeapons() {
		int delay = Math.min(gameState.getLevel() * 2, 55);
		
		if (bosses.size() == 1 && Math.random()*1000 > delay*7) return false;
		if (bosses.size() > 1 && Math.random()*1000 > delay*4) return false;
		if (pauseTimer > 0) return false;
		
		// Single boss
		if (bosses.size() == 1){
			// update only calls this on ticks that are multiples of 20, so this extra modulo check
			// decides which of those ticks a single boss may fire on.
			if (gameState.getTick() % delay != 0) return false;

			
			// The shot starts at the boss position and is given the player's horizontal offset
			// from the boss, so where it goes depends on where the player stands.
			blueRockets.add(new SpinningSprite(this, assets.getBullet(),
											bosses.elementAt(0).getX(), bosses.elementAt(0).getY(),
											settings.getSpeedScale()*0.5f, settings.getSpeedScale()*0.5f, 
											player.getX() - bosses.elementAt(0).getX() + settings.getSpeedScale(), 
											(settings.getSpeedScale())/8f));
			addActor(blueRockets.lastElement());
		}else
		// Several bosses
		if (bosses.size() > 1 && blueRockets.size() < bosses.size() ){
			// Choose a boss pseudo-randomly
			int targetBoss = (int)(Math.random()*(bosses.size()-1)) + 1;
			
			// targetBoss is drawn from 1 to size-1, so the main boss at index 0 never fires here.
			// The loop bound is drawn again on every check, which makes the burst length random:
			// at level 25 it is 1 or 2 each time.
			for(int sm = 0; sm < (int)(Math.random()*((gameState.getLevel()/20 + 1))) + 1; sm++){
				// An escort whose current stage is above 0 fires spinning shots. The offset
				// sm*sm/2 uses integer division, so the first two shots start at the same X and
				// the third is two cells across. An escort at stage 0 drops a drifting bomb that
				// curves toward the player's centre instead.
				if (bosses.elementAt(targetBoss).getCurrentStage() > 0 && !bosses.elementAt(targetBoss).isEnded()) {
					blueRockets.add(new SpinningSprite(this, assets.getBullet(),
														bosses.elementAt(targetBoss).getX()+ bosses.elementAt(targetBoss).getWidth()/2 + sm*sm/2 *getCellSize(), 
														bosses.elementAt(targetBoss).getY() - sm * 3,
														settings.getSpeedScale()*0.5f, settings.getSpeedScale()*0.5f, 
														player.getX() - bosses.elementAt(targetBoss).getX() + settings.getSpeedScale(), 
														(settings.getSpeedScale())/(sm*8+1)));
					addActor(blueRockets.lastElement());
				}
				else { 
					if (!bosses.elementAt(targetBoss).isEnded()){
						Invader f = bosses.elementAt(targetBoss);
						float xCurve = player.centerX() - f.getCenterX();
						enemyRockets.add(	new DriftingAnimation(f.getX() + f.getWidth()/2f - settings.getSpeedScale()/6f, 
								f.getY() +  f.getHeight(), 
								settings.getSpeedScale()/3f,
								settings.getSpeedScale()/1.3f, 
								settings.getMaxSpeed()/5f,
								xCurve,
								assets.getBombFrames(),
								this));
						addActor(enemyRockets.lastElement());
					}
				}
			}
		}
		// The sound plays whenever the gates above pass, even if the branch added no projectile.
		SpaceInvadersGame.getSoundManager().playEvent("BLUE_ROCKET");
		return true;
	}
	
	/**
	 * Chooses the layout by level. Levels 5 and 10 get one boss, 15 and 20 add one escort centred
	 * three cells above, 25 and later add two escorts, and from 50 on the escorts sit outside both
	 * sides of the main boss. Any other level adds nothing, so update calls this again on later
	 * frames.
	 */
	protected void spawnBosses() {
		// Level 5: single boss
		if (gameState.getLevel() == 5)  {
			// X is drawn from the range minX+cell to maxX-6cell. The two speed bounds use level/35
			// with integer division, so they double from level 35. With a 40-unit cell at level 5
			// they are -10 and 27.
			bosses.addElement( new Invader(this, (float)(settings.getMinX() + getCellSize() + Math.random()*(settings.getMaxX() - settings.getMinX() - getCellSize()*7)), 
									getCellSize() + (float)(Math.random()*(SpaceInvadersGame.screenHeight - getCellSize()*12)) , 
									-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
									getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
									5f, 
									getCellSize()*6, getCellSize()*6,
									1,1,assets.getBossFrames(), 1, 700) );
			addActor(bosses.lastElement());
		}
		else
		// Level 10: single larger boss
		if (gameState.getLevel() == 10)  {
			bosses.addElement( new Invader(this, (float)(settings.getMinX() + getCellSize() + Math.random()*(settings.getMaxX() - settings.getMinX() - getCellSize()*7)), 
								getCellSize() + (float)(Math.random()*(SpaceInvadersGame.screenHeight - getCellSize()*12)) , 
								-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
								getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
								5f, 
								getCellSize()*7, getCellSize()*7,
								1,1,assets.getBossFrames(), 1, 800) );
			addActor(bosses.lastElement());
		}
		else
		// Level 15: boss with one small escort
		if (gameState.getLevel() == 15) {
			bosses.addElement( new Invader(this, (float)(settings.getMinX() + getCellSize() + Math.random()*(settings.getMaxX() - settings.getMinX() - getCellSize()*7)), 
					getCellSize() + (float)(Math.random()*(SpaceInvadersGame.screenHeight - getCellSize()*12)) , 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*6, getCellSize()*6,
					1,1,assets.getBossFrames(), 1, 900) );
			addActor(bosses.lastElement());	
			
			// The escort is centred horizontally over the 6-cell main boss: its X is the main X
			// plus half of the width left after its own 2 cells.
			bosses.addElement(new Invader(this, 
					bosses.elementAt(0).getX() + (bosses.elementAt(0).getWidth()-getCellSize()*2)/2,  
					bosses.elementAt(0).getY() - getCellSize()*3, 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*2, getCellSize()*2,
					1,1,assets.getBossFrames(), 1, 400));		
			addActor(bosses.lastElement());
		}else
		// Level 20: boss with one small escort
		if (gameState.getLevel() == 20) {
			bosses.addElement( new Invader(this, (float)(settings.getMinX() + getCellSize() + Math.random()*(settings.getMaxX() - settings.getMinX() - getCellSize()*7)), 
					getCellSize() + (float)(Math.random()*(SpaceInvadersGame.screenHeight - getCellSize()*12)) , 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*6, getCellSize()*6,
					1,1,assets.getBossFrames(), 2, 600) );
			addActor(bosses.lastElement());	
			
			bosses.addElement(new Invader(this, 
					bosses.elementAt(0).getX() + (bosses.elementAt(0).getWidth()-getCellSize()*2)/2,  
					bosses.elementAt(0).getY() - getCellSize()*3, 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*2, getCellSize()*2,
					1,1,assets.getBossFrames(), 1, 300));		
			addActor(bosses.lastElement());		
		}else
		// Level 25: boss with two small escorts
		if (gameState.getLevel() == 25) {
			bosses.addElement( new Invader(this, (float)(settings.getMinX() +  getCellSize() + Math.random()*(settings.getMaxX() - settings.getMinX() -  getCellSize()*7)), 
					getCellSize()*2.0f + (float)(Math.random()*getCellSize()*4.0f) , 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*5, getCellSize()*5,
					1,1,assets.getBossFrames(), 2, 700) );
			addActor(bosses.lastElement());	
			
			bosses.addElement(new Invader(this, 
					bosses.elementAt(0).getX(),
					bosses.elementAt(0).getY() - getCellSize()*3, 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*2, getCellSize()*2,
					1,1,assets.getBossFrames(), 1, 400));		
			addActor(bosses.lastElement());		
			
			bosses.addElement(new Invader(this, 
					bosses.elementAt(0).getX() + bosses.elementAt(0).getWidth() - getCellSize()*2,  
					bosses.elementAt(0).getY() - getCellSize()*3, 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*2, getCellSize()*2,
					1,1,assets.getBossFrames(), 1, 400));		
			addActor(bosses.lastElement());				
		}else
		// Levels between 25 and 50
		if (gameState.getLevel() > 25 && gameState.getLevel() < 50){
			// From level 26 to 49 the main boss's last argument grows by 10 per level, and the
			// escorts' by 5 per level.
			bosses.addElement( new Invader(this, (float)(settings.getMinX() +  getCellSize() + Math.random()*(settings.getMaxX() - settings.getMinX() -  getCellSize()*7)), 
					getCellSize()*2.0f + (float)(Math.random()*getCellSize()*4.0f) , 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*6, getCellSize()*6,
					1,1,assets.getBossFrames(), 2, 500 +  gameState.getLevel()*10) );

			addActor(bosses.lastElement());	
			
			bosses.addElement(new Invader(this, 
					bosses.elementAt(0).getX(),  
					bosses.elementAt(0).getY() - getCellSize()*3, 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*2, getCellSize()*2,
					1,1,assets.getBossFrames(), gameState.getLevel()%3, 100 + gameState.getLevel()*5));
			addActor(bosses.lastElement());		
			
			bosses.addElement(new Invader(this, 
					bosses.elementAt(0).getX() + bosses.elementAt(0).getWidth() - getCellSize()*2,  
					bosses.elementAt(0).getY() - getCellSize()*3, 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*2, getCellSize()*2,
					1,1,assets.getBossFrames(), gameState.getLevel()%3, 100 + gameState.getLevel()*5));
			addActor(bosses.lastElement());		
		}else
		// Levels from 50 on
		if (gameState.getLevel()  >= 50 ){
			bosses.addElement( new Invader(this, (float)(settings.getMinX() +  getCellSize() + Math.random()*(settings.getMaxX() - settings.getMinX() -  getCellSize()*7)), 
					getCellSize()*2.0f + (float)(Math.random()*getCellSize()*4.0f) , 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*4, getCellSize()*4,
					1,1,assets.getBossFrames(), 2, 800 +  gameState.getLevel()*10) );
			addActor(bosses.lastElement());	
			
			bosses.addElement(new Invader(this, 
					bosses.elementAt(0).getX()  - getCellSize()*2.5f,  
					bosses.elementAt(0).getY() - getCellSize()*3.5f, 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*2.5f, getCellSize()*2.5f,
					1,1,assets.getBossFrames(), gameState.getLevel()%3, 300 + gameState.getLevel()*5));
			addActor(bosses.lastElement());		
			
			bosses.addElement(new Invader(this, 
					bosses.elementAt(0).getX()   + bosses.elementAt(0).getWidth(),  
					bosses.elementAt(0).getY() - getCellSize()*3.5f, 
					-getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + getCellSize()/5f, 
					getCellSize() * 0.45f * (gameState.getLevel()/35 + 1) + 5f + getCellSize()/10f, 
					5f, 
					getCellSize()*2.5f, getCellSize()*2.5f,
					1,1,assets.getBossFrames(), gameState.getLevel()%3, 300 + gameState.getLevel()*5));
			addActor(bosses.lastElement());		
		}
		
		SpaceInvadersGame.getSoundManager().playEvent("BOSS_SCREEN");
		
		bossDefeated = false;
			
		clearLabels();
		
		// The same banner text is shown with second argument 1 and then 2.
		showBanner("Ваш противник " + gameState.getBossName()+": " + gameState.getBossAlias().toUpperCase(), 1);
		showBanner("Ваш противник " + gameState.getBossName()+": " + gameState.getBossAlias().toUpperCase(), 2);		
	}

	protected void spawnInvader(){
		// variation, from 0 to 2, picks both the frame set and the starting row, so it also sets
		// how many hits the invader takes.
		int variation = (int)(Math.random()*3f);
		TextureRegion[] frames = getEnemyFrames(variation);
		
		// The invader appears at a random X between minX and maxX and at Y equal to -cellSize, and
		// updateFormation moves it until it passes screenHeight.
		enemies.add( new LoopingAnimation(	this, (float)(settings.getMinX() + Math.random()*(settings.getMaxX() - settings.getMinX())), 
														-getCellSize(),
														(float)(Math.random()*getCellSize() * 3 + getCellSize()), 50f, getCellSize(), getCellSize(), 
														frames, variation));
		addActor(enemies.lastElement());
		
		// scene2d draws actors in the order they were added, so the HUD is brought back in front
		// of the new invader.
		if (hud != null) hud.toFront();
	}

	protected void destroyRandomInvader(){
		// Picks a uniform index below the enemy count. The caller only calls this when the list is
		// not empty.
		int id = (int)(Math.random()*enemies.size());
		
		addSmallExplosion(enemies.elementAt(id).getX() + getCellSize()/2, 
				enemies.elementAt(id).getY() + getCellSize()/2);
		
		enemies.elementAt(id).setEnabled(true);
		
		SpaceInvadersGame.getSoundManager().playEvent("ENEMY_KILL");
	}
	
	// Recharges any boss invader touched by a moving saucer
	protected boolean rechargeBossesFromSaucers(){
			// Ended bosses are skipped. A saucer counts only if it lies inside the boss box with
			// its own width of margin on the left, and its width plus a cell on the right.
			for (Invader b: bosses){
				if (b.isEnded()) continue;
				
				for (FlashingInvader s: saucers){
					// Saucer lies within the boss rectangle
					if (s.getX() - s.getWidth() > b.getX() 
						&& s.getX() + s.getWidth() < b.getX() + b.getWidth() - getCellSize()
						&& s.getY() + s.getHeight() > b.getY() &&
						s.getY() < b.getY() + b.getHeight() ){
						// Charge is at least 35. level/20*10 only goes above that from level 80,
						// which gives 40.
						b.addCharge(Math.max(35, gameState.getLevel()/20*10));
						
						// Flagged saucers are removed only after both loops finish, so a saucer
						// overlapping two bosses charges each of them.
						s.setEnabled(true);
					}
					
				}
				
			}
			removeDeadSaucers();
			
			return true;
	}

	protected void addIntroMessage() {
		// Creating the vector here, rather than in spawnBosses, guarantees that update can iterate
		// it before any boss exists.
		bosses = new Vector<Invader>();
		
		if (gameState.getLevel() == 5)
			messages.addElement( new WeaponBonusBanner(
							assets.getInvaderFrames(), 
							0f, getCellSize()*2, 
							"Твой противник: " + gameState.getBossName()+ ". " +
							"Имя можно примерно перевести как \"" + gameState.getBossAlias() + "\". "+
							"Не подпускай к " + gameState.getBossName() + " хух-пришельцев, иначе они восстановят ему энергию!", 
							getCellSize(), 0f));
		else
			messages.addElement( new WeaponBonusBanner(
								assets.getInvaderFrames(), 
								0f, getCellSize()*2, 
								"Твой противник: " + gameState.getBossName()+ ". " +
								"Имя можно примерно перевести как \"" + gameState.getBossAlias() + "\".", 
								getCellSize(), 0f));
		
		// At level 5 the banner adds an extra sentence about the recharge mechanic. Until it is
		// removed, input and spawning stay blocked.
		addActor(messages.lastElement());
	}
	
	public boolean removeDeadBosses(){
		if (bosses == null) return false;
		if (bosses.size() == 0) return false;
		
		boolean clearedBoss = false;
		// Iterates backwards so that removing an element does not skip the one after it. Each
		// finished boss adds ten times the HUH_ALIENS bonus.
		for (int i=bosses.size()-1; i >-1; i--){
			if (bosses.elementAt(i).isFinished()){
				gameState.addScore(settings.getScoreBonuses()[GameState.HUH_ALIENS] * 10);
				hud.setScale1(4.0F);
				bosses.elementAt(i).remove();
				bosses.remove(i);
				clearedBoss = true;
			}
		}
		
		if (!clearedBoss ) return false;
		
		// Only the frame that removes the last boss starts WINNING. Level 75 additionally marks
		// the whole game as finished.
		if (bosses.size() == 0 && clearedBoss){
			bossDefeated = true;
			
			state = State.WINNING;
			SpaceInvadersGame.getSoundManager().stopMusic();
			if (gameState.getLevel() == 75)
				gameState.setGameFinished(true);
			SpaceInvadersGame.getSoundManager().resumeMusic();
		}
		
		return true;
	}

	// Periodically reports the player's fire rate
	protected void updateShotReport(float delta) {
		// Fires every shotReportPeriod seconds and resets the count. Shots per second are
		// truncated, so 100 shots over 45 seconds reads as 2.
		if ((shotReportTimer -= delta) < 0){
			shotReportTimer = shotReportPeriod;
			showBanner("Твоя скорострельность: " + pluralize((int)(shotCount /shotReportPeriod), "выстрел", "выстрела", "выстрелов") + " в секунду!", 1);
			shotCount = 0;
		}
	}

	@Override
	protected boolean spawnSaucer() {
		// Rare blocker bonus
		if (saucers.size() > bosses.size() +  bosses.size()*0.3f) return false;
		// Besides the cap above, which with 3 bosses allows up to 4 saucers and with one boss up
		// to 2, each tick that is a multiple of 10 spawns with a chance of maxSaucers*3 in 1000.
		// maxSaucers is level*1.5, capped at 50, which gives 9% at level 20.
		int maxSaucers = (int)Math.min(gameState.getLevel() * 1.5f, 50);
		if (gameState.getTick() % 10 != 0 ||  Math.random()*1000 > maxSaucers*3) return false;
		if (bosses.size() == 0) return false;
		
		// The saucer starts just off the left edge, at the height of a random boss plus up to half
		// the main boss's height. Its speed is at least twice the speed scale, with a random extra
		// that grows with maxSaucers.
		float x = -settings.getSpeedScale() * 1.25f, 
				y = (float) (bosses.elementAt((int)(Math.random() *bosses.size())).getY() + 
						Math.random() * bosses.elementAt(0).getHeight()/2) ;
		float logicSize = settings.getSpeedScale()*1.25f;
		float logicSpeed = (float) (0 + settings.getSpeedScale()*2 + Math.random() * maxSaucers * 5f);
		// The height is clamped so that the saucer stays at least two saucer sizes below the
		// player's Y value.
		if (y > player.getY() - logicSize*2) y = player.getY() - logicSize*2;
		
		// Half the time the saucer starts past the right edge with the speed negated instead, so
		// it crosses the other way.
		if (Math.random()*100 < 50) {
			logicSpeed = -logicSpeed;
			x = SpaceInvadersGame.screenWidth + getCellSize()*1.25f;
		}
		
		if (Math.random()*100 < 50) 
			SpaceInvadersGame.getSoundManager().playEvent("SIRENA");
		
		saucers.add( new FlashingInvader(assets.getPlayerShots(), 
										x,  y, 									
										logicSize, logicSize, logicSpeed, 
										SpaceInvadersGame.BonusType.BLUE));
		
		addActor(saucers.lastElement());
		return true;
	}	

}
