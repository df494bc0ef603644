/*
 * Runs the final boss stage. The constructor flags the boss as active. Each frame, update smooths
 * the frame time and advances the actors, then drives a state machine over KILL_BOSS, WINNING and
 * END. Most work in KILL_BOSS runs only on certain values of the shared gameState tick. That state
 * spawns the five-part boss through spawnBosses, adds ordinary invaders, saucers and bonuses, and
 * calls splitDamagedEnemies to break hit boss parts into smaller ones. Once enemies, explosions
 * and popups are all gone, it saves the records and finishes the game.
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.invader.Invader;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.state.GameState;

import java.util.Vector;

public class FinalBossLevel extends BossLevel {
	
	public FinalBossLevel(Game game, StretchViewport viewport, OrthographicCamera camera,
			SpriteSheet sprites, GameProgress progress, GameState gameState, Assets fonts) {
		super(game, viewport, camera, sprites, progress, gameState, fonts);
		// The boss is flagged in the shared game state during construction, before the first
		// update runs.
		gameState.setBossActive(true);
	}

	@Override
	protected boolean spawnBonuses() {
		// This method is called every 5th tick, and this check narrows it to every 20th. On tick
		// 40 it goes on; on tick 45 it returns false.
		if (gameState.getTick() % 20 != 0) return false;

		// Above level 3, a random bonus needs a chance of level*5 in 1000 (5% at level 10) and a
		// tick that is a multiple of 75. Combined with the 20-tick gate, that means a tick that is
		// a multiple of 300.
		if (gameState.getLevel() > 3)
			if (Math.random() * 1000 < gameState.getLevel() * 5 && bonuses.size() < gameState.getLevel() 
					&& gameState.getTick() % 75 == 0) {
					spawnRandomBonus(randomBonusType());
					SpaceInvadersGame.getSoundManager().playEvent("BONUSBOX");
				}
		
		// The kill threshold uses integer division. With a quota of 100 at level 75, more than 750
		// kills are needed, and no bonus may be on screen.
		if (bonuses.size() == 0 && gameState.getKillCount() > gameState.getKillQuota() * gameState.getLevel() / 10
				&& gameState.getBonusCooldown() == 0) {
			// The branches below read the weapon level after it has been advanced.
			gameState.nextWeaponLevel();
			if (gameState.getWeaponLevel() == 1) {
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				// The weapon bonus enters at x = 0, seven cells below screenHeight, with a
				// horizontal speed of 1.8 cells and no vertical speed.
				spawnBonus(0, 
						SpaceInvadersGame.screenHeight - 7 * getCellSize(),
						1.8f * getCellSize(), 0,
						SpaceInvadersGame.BonusType.BONUS_2_ROCKET
						);
			} else if (gameState.getWeaponLevel() == 2) {
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				spawnBonus(0, 
						SpaceInvadersGame.screenHeight - 7 * getCellSize(),
						1.8f * getCellSize(), 0,
						SpaceInvadersGame.BonusType.BONUS_3_ROCKET
						);		
			} else if (gameState.getWeaponLevel() == 3) {
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				spawnBonus(0, 
						SpaceInvadersGame.screenHeight - 7 * getCellSize(), 
						1.8f * getCellSize(), 0,
						SpaceInvadersGame.BonusType.BONUS_ULTRA
						);							
			} else {
				// At any other weapon level nothing spawns, but the method still reports true.
				return true;
			}
			
		}
		return true;
	}
	
	@Override
	public void update(float dt) {
		// Once averageDelta has been computed, it replaces the raw frame time for the whole
		// update.
		if (averageDelta != 0) dt = averageDelta;

		updateShotReport(dt);

		// ACTOR UPDATES
		for (com.badlogic.gdx.scenes.scene2d.Actor actor : getActors()) {
			// While pauseTimer is positive, actors whose getName() equals "BlueInvaders" are frozen.
			if (pauseTimer > 0 && actor.getName() != null && (actor.getName().equals("BlueInvaders"))) continue;
			actor.act(dt);
		}

		if (warmupCount < 1500) {
			warmupCount++;
			warmupTotal += dt;
		} else if (warmupCount == 1500) {
			averageDelta = warmupTotal / 1500f;
			warmupCount = 2000;
		} else {
			averageDelta = dt;
		}

		// Периодически: проверка на удаление и фикс уничтоженных взрывов и сообщений
		if (gameState.getTick() % 25 == 0) {
			removeDoneExplosions();
			removeDeadBosses();
		}
		if (gameState.getTick() % 10 == 0 && messages.size() > 0)
			removeDoneMessages();
		if (gameState.getTick() % 50 == 0 && popups.size() > 0)
			removeDonePopups();		

		switch(state) {
			case KILL_BOSS:
				// PLAYER UPDATES
				if (!movePad.isDragging()) {
					dampenPlayerSpeed();
					updateCannons();
				}

				// While an intro message is shown, nothing below runs in this state, including
				// spawning and the win check. Only the player damping above still runs.
				if (messages.size() > 0)
					return;
				
				// Bosses spawn only after this timer has run out, while none are alive and the
				// boss has not been defeated.
				if (spawnTimer > 0) spawnTimer -= dt;
				
				// Спаунинг боссов
				if (spawnTimer <= 0 && bosses.size() == 0
						&& !bossDefeated) {
					spawnBosses();
				}

				
				// Спаунинг бонусов
				if (Math.random() * 1000 < gameState.getLevel() * 5 && bonuses.size() < gameState.getLevel() / 5 
						&& gameState.getTick() % 150 == 0) {
					// This needs a chance of level*5 in 1000 (37.5% at level 75), fewer than
					// level/5 bonuses on screen (15 at level 75), and a tick that is a multiple of
					// 150.
					spawnRandomBonus(randomBonusType());
					SpaceInvadersGame.getSoundManager().playEvent("BONUSBOX");
				}
				
				if (pauseTimer > 0) {
					pauseTimer -= dt;
					// The sound plays on the one frame in which the pause timer crosses zero.
					if (pauseTimer <= 0) SpaceInvadersGame.getSoundManager().playEvent("SCRATCH_REV");
				}					
				
				if (gameState.getTick() % 5 == 0) spawnBonuses();
				
				// Shields test for enemy contact only once formationBottom is past the first
				// shield cell's y plus one cell, and then only on even ticks.
				if (formationBottom > shields.getCells()[0][0].getY() + getCellSize()
						&& gameState.getTick() % 2 == 0)
					shields.collideEnemies(enemies);
				
				// Обработка коллизий пуль
				checkBulletCollisions();
				collectBonus();
				if (gameState.getTick() % 5 == 0) {
					handleEscapedBullets();
					updateEnemyRockets(dt);
				}


				if (!player.isDead()) {
					// Спаунинг обычных инвайдеров
					if (gameState.getTick() % 35 == 0
							&& enemies.size() < 5 + gameState.getLevel() / 12)
						spawnInvader();
					
					// Boss parts are updated even while the pause is running, unlike the formation
					// below.
					for (Invader boss : bosses) {
						boss.update(dt);
					}

					// Обновление позиций врагов
					if (pauseTimer <= 0)
						updateFormation(dt);
					
					// An empty formation is refilled at once, regardless of the 35-tick spawn
					// cadence above.
					if (enemies.size() == 0)
						spawnInvader();

					// Выстрелы
					if (enemies.size() > 0 && enemyFireEnabled && pauseTimer <= 0)
						enemyFire();

					if (pauseTimer <= 0) spawnSaucer();
					
					// Урон от таранов
					if (saucers.size() > 0 && gameState.getTick() % 10 == 0)
						rechargeBossesFromSaucers();
					
					// Выстрелы боссов
					if (bosses.size() > 0 
							&& gameState.getTick() % 20 == 0)
						fireBossWeapons();
					
					
					if (blueRockets.size() > 0 && gameState.getTick() % 5 == 0)
						updateBlueRockets();

					if (gameState.getTick() % 5 == 0) {
						splitDamagedEnemies();
					}
					
					// Обработка коллизий игрока
					checkPlayerCollisions();

					// Коллизии ракет врагов
					checkEnemyRocketHits();		
					
					// Удаление таранов
					removeOffscreenSaucers();
					
				} else {
					// Обновление ракет если убили
					updateEnemyRockets(dt);
					// After the player dies, only projectile, label and level-advance housekeeping
					// runs. Any remaining bonuses are collected in one call.
					removeDoneBullets();
					removeFinishedLabels();
					tryAdvanceLevel();
					bonusSpawner.collectAll(bonuses);
				}
				
				updateShake(dt);

				// Эффекты
				if (gameState.getLevel() >= 9) {
					// Shields block bombs, rockets and player bullets only from level 9 on.
					if (enemyRockets.size() > 0 && gameState.getTick() % 3 == 0)
						shields.collideBombs(enemyRockets);
					if (blueRockets.size() > 0 && gameState.getTick() % 3 == 0)
						shields.collideRockets(blueRockets);
					if (playerBullets.size() > 0) shields.collideInvaders(playerBullets);
				}
				
				// Переход на новый уровень
				if (enemies.size() == 0) {
					// Labels are removed from the back so the indexes still to be visited stay
					// valid as the vector shrinks. Each label is also taken off the stage.
					for (int i = labels.size() - 1; i > -1; i--) {
						labels.elementAt(i).remove();
						labels.remove(i);
					}
					
					// Выигрыш
					if (explosions.size() == 0 && popups.size() == 0) {
						// UPDATE SCORE
						if (settings.getCurrentRecordScore() < gameState.getScore()) {
							// Records are only ever raised, never lowered.
							settings.setCurrentRecordScore(gameState.getScore());
							gameState.setScoreRecord(true);
						}

						if (settings.getCurrentRecordLevel() < gameState.getLevel()) {
							settings.setCurrentRecordLevel(gameState.getLevel());
							gameState.setLevelRecord(true);
						}

						for (int i = 0; i < settings.getGameSlots(); i++) {
							// Each of the getGameSlots() stat slots is compared on its own, and a
							// slot is copied only if the new value is higher.
							if (settings.getCurrentGameStats()[i] < gameState.getRecordStats()[i]) {
								settings.setGameStat(i, gameState.getRecordStats()[i]);
								gameState.setStatRecord(i, true);
								if (i == GameState.MISSED_SHOTS) {
									// stat 4 is never flagged as changed
									gameState.setStatRecord(GameState.MISSED_SHOTS, false);
								}
							}
						}
						
						// Records are saved after every comparison is done, then progress is
						// saved, and only then is the game marked finished.
						settings.saveGameRecords();
						game.saveProgress();
						
						gameState.setGameFinished(true);
						game.onLevelFinished();
					}
				}

				break;
			// Each frame clears saucers and rockets and counts endTimer down. When it reaches zero
			// it is clamped to 0 and the state moves to END.
			case WINNING:
				clearSaucers();
				clearEnemyRockets();
				clearBlueRockets();
				endTimer -= dt; 
				if (endTimer <= 0) {
					endTimer = 0;
					state = State.END;
				}
				break;
			case END:
				// One random invader is destroyed every 0.3 s, so six invaders take about 1.8 s.
				// Once none remain, endTimer must pass 1 s before the game finishes.
				removeDeadEnemies();
				if (enemies.size() > 0) {
					endTimer += dt;
					if (endTimer > 0.3f) {
						endTimer = 0;
						destroyRandomInvader();
					}
				} else {
					endTimer += dt;
					if (endTimer > 1f) {
						gameState.setGameFinished(true);
						game.onLevelFinished();
					}
				}
		}
	}

	@Override
	protected void spawnBosses() {
		// The core is 6 cells square, centered horizontally, two cells down, and does not move.
		// The last two arguments are the stage and charge, the same slots splitDamagedEnemies
		// fills. Here they are 2 and 750.
		float bossW = getCellSize() * 6f;
		float bossH = getCellSize() * 6f;
		bosses.addElement(new Invader(this,
				SpaceInvadersGame.screenWidth / 2f - bossW / 2, 
				getCellSize() * 2,
				0, 0,
				5, 
				bossW, bossH,
				1, 1, 
				assets.getBossFrames(),
				2 ,
				750
				));
		addActor(bosses.lastElement());

		// The first pair of side parts is 3 cells square, at stage 1 with charge 550. setMode(0)
		// makes each part eligible for splitting.
		float wingVx = 0.2f * getCellSize();
		float wingVy = 0.1f * getCellSize();
		float wingW = 3 * getCellSize();
		float wingH = 3 * getCellSize();
		// The right part starts at the core's right edge. The left part sits wingW to the left,
		// the same value passed as its width, so it ends at the core's left edge.
		bosses.addElement(new Invader(this,
				bosses.elementAt(0).getX() + bosses.elementAt(0).getWidth(), 
				getCellSize() * 2,
				wingVx, wingVy,
				5, 
				wingW, wingH,
				1, 1, 
				assets.getBossFrames(),
				1 ,
				550
				));	
		addActor(bosses.lastElement());
		bosses.lastElement().setMode(0);
		
		bosses.addElement(new Invader(this,
				bosses.elementAt(0).getX() - wingW, 
				getCellSize() * 2,
				wingVx, wingVy,
				5, 
				wingW, wingH,
				1, 1, 
				assets.getBossFrames(),
				1 ,
				550
				));
		addActor(bosses.lastElement());
		bosses.lastElement().setMode(0);

		// The second pair is 2 cells square, moves twice as fast, sits five cells down, and starts
		// at stage 0 with charge 750.
		wingVx = 0.4f * getCellSize();
		wingVy = 0.2f * getCellSize();
		wingW = 2 * getCellSize();
		wingH = 2 * getCellSize();
		bosses.addElement(new Invader(this,
				bosses.elementAt(0).getX() + bosses.elementAt(0).getWidth(), 
				getCellSize() * 5,
				wingVx, wingVy,
				5, 
				wingW, wingH,
				1, 1, 
				assets.getBossFrames(),
				0 ,
				750
				));	
		addActor(bosses.lastElement());
		bosses.lastElement().setMode(0);
		
		bosses.addElement(new Invader(this,
				bosses.elementAt(0).getX() - wingW, 
				getCellSize() * 5,
				wingVx, wingVy,
				5, 
				wingW, wingH,
				1, 1, 
				assets.getBossFrames(),
				0 ,
				750
				));	
		addActor(bosses.lastElement());
		bosses.lastElement().setMode(0);
		
		// The same banner text is shown twice, with the last argument 1 and then 2.
		clearLabels();
		showBanner("Ваш финальный противник " + gameState.getBossName() + ": " + gameState.getBossAlias().toUpperCase(), 1);
		showBanner("Ваш финальный противник " + gameState.getBossName() + ": " + gameState.getBossAlias().toUpperCase(), 2);
	}
	
	@Override
	protected void addIntroMessage() {
		// This replaces the bosses vector with an empty one, dropping any parts already in it.
		bosses = new Vector<Invader>();

		// The intro message is shown only on level 75.
		if (gameState.getLevel() == 75) {
			String s = "Земля почти спасена! До победы осталось немного! "
					+ "Пришельцы собрались с силами, чтобы дать последний бой! "
					+ "Твой противник - финистолианский Гипер-супер-мега Адмирал "
					+ gameState.getBossName() + ", он очень опасный!";

			messages.addElement(new WeaponBonusBanner(assets.getInvaderFrames(), 
								0, 2 * getCellSize(), s, getCellSize(), 0));
			addActor(messages.lastElement());
		}
	}
	
	// INVADER AI	
	protected boolean splitDamagedEnemies() {
		// Разделение боссов на части
		if (bosses.size() == 0) return false;

		// Indexes are collected first. The loop below appends new parts to bosses, so those parts
		// are not split in the same pass, and the collected indexes still point to the same parts.
		Vector<Integer> damagedEnemies = new Vector<Integer>();
		
		for (int i = 0; i < bosses.size(); i++) {
			if (bosses.elementAt(i).getMode() == 0
					&& bosses.elementAt(i).getCurrentStage() < bosses.elementAt(i).getMaxStage()) {
				damagedEnemies.addElement(i);
			}
		}

		if (damagedEnemies.size() > 0) {
			for (Integer index : damagedEnemies) {
				Invader invader = bosses.elementAt(index);
				// Setting maxStage to the current stage and switching to mode 1 keeps this part
				// from qualifying again. The part is shrunk to 0.7 of its size and shifted by
				// 0.17. A 60-unit width becomes 42, with x moved by 10.2.
				invader.setMaxStage(invader.getCurrentStage());
				invader.setCharge(invader.getCharge());
				invader.setPosX(invader.getX() + invader.getWidth() * 0.17f);
				invader.setPosY(invader.getY() + invader.getHeight() * 0.17f);
				invader.setWidth(invader.getWidth() * 0.7f);
				invader.setHeight(invader.getHeight() * 0.7f);
				invader.setMode(1);
				
				// Two children start at the shrunk parent's position, at 0.7 of its new size. They
				// move at twice its velocity, with mirrored x, and carry 70% of its charge
				// truncated, so 750 becomes 525.
				bosses.addElement(new Invader(this, 
						invader.getX(), invader.getY(), 
						invader.getVelocityX() * 2, invader.getVelocityY() * 2, 5, 
						invader.getWidth() * 0.7f, invader.getHeight() * 0.7f, 
						1, 1,
						assets.getBossFrames(), 
						invader.getCurrentStage(),
						(int)(invader.getCharge() * 0.7f)
						)
				);
				bosses.lastElement().setMode(0);
				addActor(bosses.lastElement());

				
				bosses.addElement(new Invader(this, 
						invader.getX(), invader.getY(),
						-invader.getVelocityX() * 2, invader.getVelocityY() * 2, 5,
						invader.getWidth() * 0.7f, invader.getHeight() * 0.7f,
						1, 1,
						assets.getBossFrames(),
						invader.getCurrentStage(),
						(int)(invader.getCharge() * 0.7f)
						)
				);
				bosses.lastElement().setMode(0);
				addActor(bosses.lastElement());
			}
			// The sound plays once per pass, however many parts split.
			SpaceInvadersGame.getSoundManager().playEvent("SLOW");
		}
		
		// The method returns true whenever any boss part exists, even if nothing split.
		return true;
	}
	
}
