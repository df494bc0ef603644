/*
 * Runs a boss level where a boss fight plays alongside the regular invader wave, and damaged
 * bosses split into smaller copies. Each frame, update smooths the frame delta, steps the actors,
 * does periodic cleanup and then drives a WINNING, KILL_BOSS or END state machine. While in
 * KILL_BOSS it waits for the intro banners to clear, spawns the boss, and on every fifth tick
 * calls splitDamagedEnemies. The boss list is shared state: addIntroMessage recreates it,
 * spawnBosses fills it and splitting grows it. When no enemies remain, the level saves records and
 * progress and then calls game.onLevelFinished.
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.SpaceInvadersGame.BonusType;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.invader.Invader;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;

import java.util.Vector;

/**
 * Boss level in which a damaged boss splits into two smaller copies.
 */
public class BossLevel3 extends BossLevel {

	public BossLevel3(Game game, StretchViewport viewport, OrthographicCamera camera, SpriteSheet sprites, GameProgress progress, GameState gameState, Assets fonts) {
		super(game, viewport, camera, sprites, progress, gameState, fonts);
	}

	@Override
	protected boolean spawnBonuses() {
		// Update calls this only on ticks divisible by 5, so in practice it works on every 20th
		// tick and returns false on the others.
		if (gameState.getTick() % 20 != 0) {
			return false;
		}

		// The tick must be a multiple of both 20 and 75, so this can pass only every 300th tick.
		// At level 10 the roll succeeds 50 times in 1000.
		if (gameState.getLevel() > 3 && Math.random() * 1000 < 5 * gameState.getLevel() && bonuses.size() < gameState.getLevel() && gameState.getTick() % 75 == 0) {
			spawnRandomBonus(randomBonusType());

			SpaceInvadersGame.getSoundManager().playEvent("BONUSBOX");
		}

		// Integer arithmetic applies: with a quota of 50 at level 4 the threshold is 200 / 10 =
		// 20, so 21 kills are needed.
		if (bonuses.size() == 0 && gameState.getKillCount() > gameState.getKillQuota() * gameState.getLevel() / 10 && gameState.getBonusCooldown() == 0) {
			// The weapon level is advanced before the checks below, so they test the new value.
			gameState.nextWeaponLevel();

			// The bonus starts at x = 0, seven cells below the top of the screen, and moves only
			// horizontally.
			float ORIGIN_Y = SpaceInvadersGame.screenHeight - 7 * getCellSize();
			final float VELOCITY_X = 1.8f * getCellSize();
			final float VELOCITY_Y = 0.0f;
			float posY = 0.0f;
			BonusType type = null;
			if (gameState.getWeaponLevel() == 1) {
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				posY = ORIGIN_Y;
				type = BonusType.BONUS_2_ROCKET;
			} else if (gameState.getWeaponLevel() == 2) {
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				posY = ORIGIN_Y;
				type = BonusType.BONUS_3_ROCKET;
			} else if (gameState.getWeaponLevel() == 3) {
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				posY = ORIGIN_Y;
				type = BonusType.BONUS_ULTRA;
			} else {
				// Above weapon level 3 no bonus spawns, but the level was already advanced.
				return true;
			}

			spawnBonus(0.0f, posY, VELOCITY_X, VELOCITY_Y, type);
		}
		return true;
	}

	@Override
	public void update(float delta) {
		// Once measured, the averaged delta replaces the raw frame delta.
		if (averageDelta != 0) {
			delta = averageDelta;
		}

		updateShotReport(delta);

		for (com.badlogic.gdx.scenes.scene2d.Actor actor : getActors()) {
			// While pauseTimer is positive, actors named "BlueInvaders" are frozen and every other
			// actor keeps acting.
			if (pauseTimer <= 0.0f || actor.getName() == null || !actor.getName().equals("BlueInvaders")) {
				actor.act(delta);
			}
		}

		// The first 1500 frames add up delta. At frame 1500 their mean is stored and the count
		// jumps to 2000 so this step never repeats. Because delta was replaced on entry, the last
		// branch then keeps that mean unchanged.
		if (warmupCount < 1500) {
			warmupCount++;
			warmupTotal += delta;
		} else if (warmupCount == 1500) {
			averageDelta = warmupTotal / 1500.0f;
			warmupCount = 2000;
		} else {
			averageDelta = delta;
		}

		// Cleanups run only on certain ticks to spread out the work.
		if (gameState.getTick() % 25 == 0) {
			removeDoneExplosions();
			removeDeadBosses();
		}
		if (gameState.getTick() % 10 == 0 && messages.size() > 0) {
			removeDoneMessages();
		}
		if (gameState.getTick() % 50 == 0 && popups.size() > 0) {
			removeDonePopups();
		}

		switch (state) {
			// Clears hostile objects, counts endTimer down to zero, then switches to END. The
			// return skips the rest of the frame.
			case WINNING:
				clearSaucers();
				clearEnemyRockets();
				clearBlueRockets();
				endTimer -= delta;
				if (endTimer <= 0.0f) {
					endTimer = 0;
					state = State.END;
				}
				return;
			case KILL_BOSS:
				// Speed damping and cannon updates are skipped while the move pad is being
				// dragged.
				if (!movePad.isDragging()) {
					dampenPlayerSpeed();

					updateCannons();
				}

				// All gameplay waits until every intro message has been removed.
				if (messages.size() == 0) {
					if (spawnTimer > 0) {
						spawnTimer -= delta;
					}
					// Spawns a boss only after the timer runs out, while no boss exists and the
					// boss is not marked defeated.
					if (spawnTimer <= 0.0f && bosses.size() == 0 && !bossDefeated) {
						spawnBosses();
					}

					// Integer division means that below level 5 the cap is 0, so no bonus can
					// spawn.
					if (Math.random() * 1000 < 5 * gameState.getLevel() && bonuses.size() < gameState.getLevel() / 5 && gameState.getTick() % 150 == 0) {
						spawnRandomBonus(randomBonusType());

						SpaceInvadersGame.getSoundManager().playEvent("BONUSBOX");
					}

					if (pauseTimer > 0) {
						pauseTimer -= delta;
						// The sound plays once, on the frame where the pause crosses zero.
						if (pauseTimer <= 0) {
							SpaceInvadersGame.getSoundManager().playEvent("SCRATCH_REV");
						}
					}

					if (gameState.getTick() % 5 == 0) {
						spawnBonuses();
					}

					// Shield cells are hit by enemies only after formationBottom passes the first
					// shield cell by more than one cell, and then only on even ticks.
					if (formationBottom > shields.getCells()[0][0].getY() + getCellSize() && gameState.getTick() % 2 == 0) {
						shields.collideEnemies(enemies);
					}

					checkBulletCollisions();
					collectBonus();

					if (gameState.getTick() % 5 == 0) {
						handleEscapedBullets();

						updateEnemyRockets(delta);

					}

					if (!player.isDead()) {
						// The enemy cap grows with the level: at level 20 it is 5 + 2 = 7.
						if (gameState.getTick() % 35 == 0 && (enemies.size() < 5 + gameState.getLevel() / 10))
							spawnInvader();

						for (Invader b : bosses) {
							b.update(delta);
						}

						if (pauseTimer <= 0.0f)
							updateFormation(delta);

						if (enemies.size() == 0) {
							spawnInvader();
						}

						if (enemies.size() > 0 && enemyFireEnabled && pauseTimer <= 0) {
							enemyFire();
						}

						if (pauseTimer <= 0.0f) {
							spawnSaucer();
						}

						if (saucers.size() > 0 && gameState.getTick() % 10 == 0) {
							rechargeBossesFromSaucers();
						}

						if (bosses.size() > 0 && gameState.getTick() % 20 == 0) {
							fireBossWeapons();
						}

						if (blueRockets.size() > 0 && gameState.getTick() % 5 == 0) {
							updateBlueRockets();
						}

						if (gameState.getTick() % 5 == 0) {
							// Splitting runs on every fifth tick.
							splitDamagedEnemies();
						}

						checkPlayerCollisions();

						checkEnemyRocketHits();
						removeOffscreenSaucers();
					} else {
						// After the player dies, the remaining rockets and bullets finish, the
						// level may advance, and all bonuses are collected.
						updateEnemyRockets(delta);
						removeDoneBullets();
						removeFinishedLabels();
						tryAdvanceLevel();

						bonusSpawner.collectAll(bonuses);
					}

					updateShake(delta);

					// Shields interact with projectiles only from level 9 on.
					if (gameState.getLevel() >= 9) {
						if (enemyRockets.size() > 0 && gameState.getTick() % 3 == 0) {
							shields.collideBombs(enemyRockets);
						}
						if (blueRockets.size() > 0 && gameState.getTick() % 3 == 0) {
							shields.collideRockets(blueRockets);
						}
						if (playerBullets.size() > 0) {
							shields.collideInvaders(playerBullets);
						}
					}

					if (enemies.size() == 0) {
						// Labels are removed from the back so the remaining indices stay valid.
						for (int i = labels.size() - 1; i > -1; i--) {
							labels.elementAt(i).remove();
							labels.remove(i);
						}
						// Finishing waits until all explosions and popups are gone.
						if (explosions.size() > 0 || popups.size() > 0)
							return;

						if (settings.getCurrentRecordScore() < gameState.getScore()) {
							settings.setCurrentRecordScore(gameState.getScore());
							gameState.setScoreRecord(true);
						}

						if (settings.getCurrentRecordLevel() < gameState.getLevel()) {
							settings.setCurrentRecordLevel(gameState.getLevel());
							gameState.setLevelRecord(true);
						}

						// Each stat slot whose value beat the saved one is stored and flagged.
						for (int i = 0; i < settings.getGameSlots(); i++) {
							if (settings.getCurrentGameStats()[i] < gameState.getRecordStats()[i]) {
								settings.setGameStat(i, gameState.getRecordStats()[i]);
								gameState.setStatRecord(i, true);

								// Stat 4 is never flagged as improved
								if (i == GameState.MISSED_SHOTS) {
									gameState.setStatRecord(GameState.MISSED_SHOTS, false);
								}
							}
						}

						// Records and progress are saved before the level-finished callback.
						settings.saveGameRecords();
						game.saveProgress();

						game.onLevelFinished();

						return;
					}
				}
				break;
			case END:
				// Destroys one remaining invader every 0.3 seconds. Once none are left, the level
				// finishes when the accumulated time passes one second.
				removeDeadEnemies();
				if (enemies.size() > 0) {
					endTimer += delta;
					if (endTimer > 0.3f) {
						endTimer = 0.0f;
						destroyRandomInvader();
					}
					break;
				}

				endTimer += delta;
				if (endTimer > 1.0f) {
					game.onLevelFinished();

				}
				break;
		}
	}

	@Override
	protected void spawnBosses() {
		final float BASE_SPEED = 0.45f;
		final float BASE_RELOAD = 5.0f;
		final float BASE_SPREAD = 6.0f;
		// A negative offset becomes 1: level 20 gives 1, level 35 gives 0 and level 40 gives 5, so
		// the charge is 650 + 40 = 690.
		int levelOffset = gameState.getLevel() - 35;

		if (levelOffset < 0) {
			levelOffset = 1;
		}

		int max_stage = 2;

		// Caps the split stage at 2: level 15 gives 1, and levels below 10 give 0, so those bosses
		// never split.
		max_stage = Math.min(max_stage, gameState.getLevel() / 10);

		int charge = 650 + levelOffset * 8;

		// Because level / 35 is integer division, the speed factor is 1 below level 35 and 2 from
		// 35 to 69.
		bosses.addElement(new Invader(this, (float) ((settings.getMinX() + getCellSize()) + Math.random() * (settings.getMaxX() - settings.getMinX() - (BASE_SPREAD + 1) * getCellSize())),
				getCellSize() + (float) (Math.random() * (SpaceInvadersGame.screenHeight - getCellSize() * 12)), -BASE_SPEED * getCellSize() * (1 + gameState.getLevel() / 35) + getCellSize() / (1 * 5),
				BASE_SPEED * getCellSize() * (1 + gameState.getLevel() / 35) + BASE_RELOAD + getCellSize() / 10, BASE_RELOAD, BASE_SPREAD * getCellSize(),
				BASE_SPREAD * getCellSize(), 1, 1, assets.getBossFrames(), max_stage, charge));
		// Mode 0 makes the boss a candidate for splitDamagedEnemies.
		bosses.lastElement().setMode(0);
		addActor(bosses.lastElement());

		int mother_count = Math.min(8, levelOffset / 6 + 1);
		final float RADIUS = BASE_SPREAD * getCellSize();

		SpaceInvadersGame.getSoundManager().playEvent("BOSS_SCREEN");
		bossDefeated = false;
		clearLabels();

		// The same banner text is shown twice, with 1 and then 2 as the second argument.
		showBanner("\u0412\u0430\u0448 \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u0438\u043a " + gameState.getBossName() + ": " + gameState.getBossAlias().toUpperCase(), 1);
		showBanner("\u0412\u0430\u0448 \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u0438\u043a " + gameState.getBossName() + ": " + gameState.getBossAlias().toUpperCase(), 2);
	}

	@Override
	protected void addIntroMessage() {
		// A fresh boss list is created before each intro, dropping any earlier bosses.
		bosses = new Vector<Invader>();

		// Level 15 gets a longer intro built from the boss name; other levels use the name and
		// alias.
		if (gameState.getLevel() == 15) {
			messages.addElement(new WeaponBonusBanner(assets.getInvaderFrames(), 0.0f, getCellSize() * 2,
					"Этого товарища зовут " + gameState.getBossName() + " и он подлец. " +
							"Как только энергия заканчивается, " + gameState.getBossName() +
							" выводит из ангаров дополнительные силы, и сам прячется в одном из кораблей!",
					getCellSize(), 0.0f));
		} else {
			messages.addElement(new WeaponBonusBanner(assets.getInvaderFrames(), 0.0f, getCellSize() * 2,
					"Твой противник: " + gameState.getBossName() + ". Имя можно примерно перевести как \"" + gameState.getBossAlias() + "\".",
					getCellSize(), 0.0f));
		}

		// Update holds gameplay back until this banner has been removed from messages.
		addActor(messages.lastElement());
	}

	/**
	 * Gathers indices first and appends the children afterwards, so children added in one pass are
	 * not checked until the next call. It returns true whenever any boss exists, even if nothing
	 * split.
	 */
	protected boolean splitDamagedEnemies() {
		if (bosses.size() == 0)
			return false;

		Vector<Integer> damagedEnemies = new Vector<Integer>();
		for (int i = 0; i < bosses.size(); i++) {
			// A boss is split only while it is in mode 0 and below its max stage.
			if (bosses.elementAt(i).getMode() == 0 && bosses.elementAt(i).getCurrentStage() < bosses.elementAt(i).getMaxStage()) {
				damagedEnemies.addElement(i);
			}
		}

		if (damagedEnemies.size() > 0) {
			for (int index : damagedEnemies) {
				Invader e = bosses.elementAt(index);

				// Setting max stage to the current stage and switching to mode 1 keeps the parent
				// from being split again.
				e.setMaxStage(e.getCurrentStage());
				e.setCharge(e.getCharge());

				final float RATIO = 0.7f;
				final float SPLIT_DISPLACEMENT = 0.17f;
				final float SPEED_MULTIPLIER = 2;
				// The parent shifts by 17% of its size and shrinks to 70%. A width of 100 moves x
				// by 17 and becomes 70.
				e.setPosX(e.getX() + e.getWidth() * SPLIT_DISPLACEMENT);
				e.setPosY(e.getY() + e.getHeight() * SPLIT_DISPLACEMENT);

				e.setWidth(e.getWidth() * RATIO);
				e.setHeight(e.getHeight() * RATIO);

				e.setMode(1);

				// Each child is 70% of the shrunken parent (49 for that example) with 70% of its
				// charge. The children move at twice the parent's velocity, and the second one
				// reverses horizontally.
				bosses.addElement(new Invader(this, e.getX(), e.getY(), e.getVelocityX() * SPEED_MULTIPLIER, e.getVelocityY() * SPEED_MULTIPLIER, 5.0f, e.getWidth() * RATIO, e.getHeight() * RATIO, 1, 1, assets.getBossFrames(), e.getCurrentStage(), (int)(RATIO * e.getCharge())));
				bosses.lastElement().setMode(0);
				addActor(bosses.lastElement());

				bosses.addElement(new Invader(this, e.getX(), e.getY(), -e.getVelocityX() * SPEED_MULTIPLIER, e.getVelocityY() * SPEED_MULTIPLIER, 5.0f, e.getWidth() * RATIO, e.getHeight() * RATIO, 1, 1, assets.getBossFrames(), e.getCurrentStage(), (int)(RATIO * e.getCharge())));
				bosses.lastElement().setMode(0);
				addActor(bosses.lastElement());
			}

			SpaceInvadersGame.getSoundManager().playEvent("SLOW");
		}

		return true;
	}
}
