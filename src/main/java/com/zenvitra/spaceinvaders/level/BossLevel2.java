/*
 * Runs a boss stage in which one large boss and mirrored pairs of small swarm invaders drift
 * across the screen, and overlapping swarm members fuse into bigger ones. Each frame, update
 * smooths delta, advances the actors and prunes finished effects. In the KILL_BOSS state it merges
 * the swarm, spawns the bosses once the intro messages are gone, and runs the inherited firing,
 * collision and bonus routines. When no enemies remain, it saves records and finishes the level.
 * addIntroMessage creates the bosses vector that spawnBosses and mergeNearbyInvaders later fill
 * and read, and WINNING counts down into END.
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.SpaceInvadersGame.BonusType;
import com.zenvitra.spaceinvaders.invader.Invader;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.state.GameState;

import java.util.Vector;

/**
 * Boss stage with a swarm of invaders that merge into bigger ones.
 */
public class BossLevel2 extends BossLevel {

	public BossLevel2(Game game, StretchViewport viewport, OrthographicCamera camera,
			SpriteSheet sprites, GameProgress progress, GameState gameState, Assets fonts) {
		super(game, viewport, camera, sprites, progress, gameState, fonts);
	}

	/**
	 * Drops bonus boxes now and then and hands out the next weapon bonus once enough progress is made.
	 */
	@Override
	protected boolean spawnBonuses() {

		float y;
		float vx;
		BonusType type;

		// Work happens only on ticks divisible by 20. Because update calls this on ticks divisible
		// by 5, it effectively acts every 20th tick; it returns true whenever that gate passes,
		// even if nothing spawned.
		if (gameState.getTick()%20!=0)
			return false;
		// Random boxes start at level 4, with a chance of level*5 in 1000 (5% at level 10), while
		// fewer than level boxes exist. Combined with the %20 gate, the %75 test limits attempts
		// to ticks divisible by 300.
		if (gameState.getLevel()>3 && Math.random()*1000<gameState.getLevel()*5 && bonuses.size()<gameState.getLevel() && gameState.getTick()%75==0) {
			spawnRandomBonus(randomBonusType());
			SpaceInvadersGame.getSoundManager().playEvent("BONUSBOX");
		}
		// A weapon bonus is granted only when no box is on screen, the cooldown is zero and kills
		// exceed killQuota*level/10, e.g. more than 200 kills for a quota of 200 at level 10.
		if (bonuses.size()==0 && gameState.getKillCount()>gameState.getKillQuota()*gameState.getLevel()/10 && gameState.getBonusCooldown()==0) {
			// The weapon level is advanced before the checks, so the first grant sees 1 and drops
			// the two-rocket box. Level 3 drops the ultra box, and anything above 3 returns
			// without spawning.
			gameState.nextWeaponLevel();
			if (gameState.getWeaponLevel()==1) {
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				y=SpaceInvadersGame.screenHeight-getCellSize()*7;
				vx=getCellSize()*1.8f;
				type=BonusType.BONUS_2_ROCKET;
			} else if (gameState.getWeaponLevel()==2) {
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				y=SpaceInvadersGame.screenHeight-getCellSize()*7;
				vx=getCellSize()*1.8f;
				type=BonusType.BONUS_3_ROCKET;
			} else {
				if (gameState.getWeaponLevel()!=3)
					return true;
				SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
				y=SpaceInvadersGame.screenHeight-getCellSize()*7;
				vx=getCellSize()*1.8f;
				type=BonusType.BONUS_ULTRA;
			}
			// The box enters at the left edge, seven cells below the screen height, moving right
			// at 1.8 cells per unit with no vertical speed.
			spawnBonus(0, y, vx, 0, type);
		}
		return true;
	}

	@Override
	public void update(float delta) {

		// Once averageDelta is nonzero, the incoming delta is replaced by the value computed at
		// the end of the previous frame.
		if (averageDelta!=0)
			delta=averageDelta;

		updateShotReport(delta);

		for (com.badlogic.gdx.scenes.scene2d.Actor actor : getActors()) {
			// While the pause timer runs, actors named BlueInvaders are not advanced, so they stay
			// frozen.
			if (pauseTimer>0 && actor.getName()!=null && actor.getName().equals("BlueInvaders"))
				continue;
			actor.act(delta);
		}

		// For the first 1500 frames delta is summed. At 1500 the mean becomes averageDelta and the
		// counter jumps to 2000 so this branch never repeats; afterwards averageDelta just follows
		// the delta used this frame.
		if (warmupCount<1500) {
			warmupCount++;
			warmupTotal+=delta;
		} else if (warmupCount==1500) {
			averageDelta=warmupTotal/1500;
			warmupCount=2000;
		} else {
			averageDelta=delta;
		}

		if (gameState.getTick()%25==0) {
			removeDoneExplosions();
			removeDeadBosses();
		}
		if (gameState.getTick()%10==0 && messages.size()>0)
			removeDoneMessages();
		if (gameState.getTick()%50==0 && popups.size()>0)
			removeDonePopups();

		switch (state) {
		case KILL_BOSS:
			// Merging runs first, gated inside to every 20th tick.
			mergeNearbyInvaders(delta);
			if (!movePad.isDragging()) {
				dampenPlayerSpeed();
				updateCannons();
			}
			// All gameplay waits until every intro message has been removed, which
			// removeDoneMessages checks every 10 ticks.
			if (messages.size()==0) {
				if (spawnTimer>0)
					spawnTimer-=delta;
				if (spawnTimer<=0 && bosses.size()==0 && !bossDefeated)
					spawnBosses();
				// This second box source needs bonuses.size() below level/5, which is 0 below
				// level 5, so it never fires there; the tick must also be divisible by 150.
				if (Math.random()*1000<gameState.getLevel()*5 && bonuses.size()<gameState.getLevel()/5 && gameState.getTick()%150==0) {
					spawnRandomBonus(randomBonusType());
					SpaceInvadersGame.getSoundManager().playEvent("BONUSBOX");
				}
				if (pauseTimer>0) {
					pauseTimer-=delta;
					if (pauseTimer<=0) SpaceInvadersGame.getSoundManager().playEvent("SCRATCH_REV");
				}
				if (gameState.getTick()%5==0)
					spawnBonuses();
				// Every 30 ticks, with more than one boss, the first boss is set to fade 0.2, and
				// mergeNearbyInvaders skips absorbers whose fade is below 1.
				if (gameState.getTick()%30==0 && bosses.size()>1)
					bosses.elementAt(0).setFade(0.2f);
				if (formationBottom>shields.getCells()[0][0].getY()+getCellSize() && gameState.getTick()%2==0)
					shields.collideEnemies(enemies);
				checkBulletCollisions();
				collectBonus();
				if (gameState.getTick()%2==0) {
					handleEscapedBullets();
					updateEnemyRockets(delta);
				}
				// While the player lives, invaders are topped up every 35 ticks up to level/10+3
				// (5 at level 20), and one is spawned at once whenever none remain.
				if (!player.isDead()) {
					if (gameState.getTick()%35==0 && enemies.size()<gameState.getLevel()/10+3)
						spawnInvader();
					for (Invader boss : bosses)
						boss.update(delta);
					if (pauseTimer<=0)
						updateFormation(delta);
					if (enemies.size()==0)
						spawnInvader();
					if (enemies.size()>0 && enemyFireEnabled && pauseTimer<=0)
						enemyFire();
					if (pauseTimer<=0)
						spawnSaucer();
					if (saucers.size()>0 && gameState.getTick()%10==0)
						rechargeBossesFromSaucers();
					if (bosses.size()>0 && gameState.getTick()%20==0)
						fireBossWeapons();
					if (blueRockets.size()>0 && gameState.getTick()%5==0)
						updateBlueRockets();
					checkPlayerCollisions();
					checkEnemyRocketHits();
					removeOffscreenSaucers();
				} else {
					updateEnemyRockets(delta);
					removeDoneBullets();
					removeFinishedLabels();
					tryAdvanceLevel();
					bonusSpawner.collectAll(bonuses);
				}
				updateShake(delta);
				// From level 9 the shields also stop bombs, blue rockets and player bullets.
				if (gameState.getLevel()>=9) {
					if (enemyRockets.size()>0 && gameState.getTick()%3==0)
						shields.collideBombs(enemyRockets);
					if (blueRockets.size()>0 && gameState.getTick()%3==0)
						shields.collideRockets(blueRockets);
					if (playerBullets.size()>0)
						shields.collideInvaders(playerBullets);
				}
				if (enemies.size()==0) {
					// Labels are removed from the end so the remaining indices stay valid.
					for (int r=labels.size()-1; r>-1; r--) {
						labels.elementAt(r).remove();
						labels.remove(r);
					}
					// Records are compared and saved only after explosions and popups have
					// finished.
					if (explosions.size()==0 && popups.size()==0) {
						if (settings.getCurrentRecordScore()<gameState.getScore()) {
							settings.setCurrentRecordScore(gameState.getScore());
							gameState.setScoreRecord(true);
						}
						if (settings.getCurrentRecordLevel()<gameState.getLevel()) {
							settings.setCurrentRecordLevel(gameState.getLevel());
							gameState.setLevelRecord(true);
						}
						for (int i=0; i<settings.getGameSlots(); i++) {
							if (settings.getCurrentGameStats()[i]<gameState.getRecordStats()[i]) {
								settings.setGameStat(i,gameState.getRecordStats()[i]);
								gameState.setStatRecord(i,true);
								// A higher missed-shots count is stored, but its record flag is
								// cleared so it is not shown as a record.
								if (i==GameState.MISSED_SHOTS)
									gameState.setStatRecord(GameState.MISSED_SHOTS,false);
							}
						}
						settings.saveGameRecords();
						game.saveProgress();
						game.onLevelFinished();
					}
				}
			}
			break;
		// END destroys one random invader every 0.2 s. When none remain it waits 1 s more and then
		// finishes the level.
		case END:
			removeDeadEnemies();
			if (enemies.size()>0) {
				endTimer+=delta;
				if (endTimer>0.2f) {
					endTimer=0;
					destroyRandomInvader();
				}
			} else {
				endTimer+=delta;
				if (endTimer>1f) {
					game.onLevelFinished();
				}
			}
			break;
		case WINNING:
			clearSaucers();
			clearEnemyRockets();
			clearBlueRockets();
			endTimer-=delta;
			// endTimer is reset to zero so END starts timing from zero.
			if (endTimer<=0) {
				endTimer=0;
				state=State.END;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Creates the swarm of bosses plus support clones.
	 */
	@Override
	protected void spawnBosses() {

		float dy, vx, vyBase, vy;
		int type,level;

		level=gameState.getLevel();
		// The main boss type is level/20 capped at 2, e.g. 2 at level 45. It starts at a random
		// spot inside a band that leaves a seven-cell margin, is six cells square, and its speeds
		// grow with each step of level/35.
		type=Math.min(2, level/20);
		bosses.addElement(
			new Invader(
				this,
				(float)(settings.getMinX()+getCellSize()+Math.random()*(settings.getMaxX()-settings.getMinX()-getCellSize()*7)),
				getCellSize()+(float)(Math.random()*(SpaceInvadersGame.screenHeight-getCellSize()*12)),
				-getCellSize()*0.45f*((gameState.getLevel()/35)+1)+getCellSize()/10,
				getCellSize()*0.45f*((gameState.getLevel()/35)+1)+5+getCellSize()/5,
				5,
				getCellSize()*6,
				getCellSize()*6,
				1,
				1,
				assets.getBossFrames(),
				type,
				level*10
			)
		);
		// Mode 0 marks the main boss, which mergeNearbyInvaders never uses as absorber or
		// absorbed.
		bosses.lastElement().setMode(0);
		addActor(bosses.lastElement());

		// The pair count is level/6+2 capped at 8, e.g. 4 pairs at level 12. dy splits the height
		// less 4.5 cells into count+1 rows, truncated to a whole number.
		type=Math.min(8, level/6+2);
		dy=(int)((SpaceInvadersGame.screenHeight-getCellSize()*4.5f*1)/(type+1));
		for (int i=0; i<type; i++) {
			// level/(i+10) is integer division, so at level 30 the extra speed factor is 3 for i=0
			// and 2 for i=5.
			vx=getCellSize()+getCellSize()/10*(level/(i+10));
			vyBase=SpaceInvadersGame.screenHeight/getCellSize()*3;
			// With 4 pairs, rows 0 and 1 move with +vyBase, row 2 stays still and row 3 moves with
			// -vyBase.
			if (i>type/2)
				vy=-vyBase;
			else if (i==type/2)
				vy=0;
			else
				vy=vyBase;
			// Each row gets a one-cell clone from the left edge and a mirrored one from the right
			// edge with opposite vx. Both use mode 1 and max stage 2, which makes them merge
			// candidates.
			bosses.addElement(
				new Invader(
					this,
					settings.getMinX()+getCellSize()*i*1.5f,
					getCellSize()+i*dy,
					vx,
					vy,
					5,
					getCellSize()*1,
					getCellSize()*1,
					1,
					1,
					assets.getBossFrames(),
					0,
					level*3
				)
			);
			bosses.lastElement().setMaxStage(2);
			bosses.lastElement().setMode(1);
			addActor(bosses.lastElement());
			bosses.addElement(
				new Invader(
					this,
					settings.getMaxX()-getCellSize()*1-i*getCellSize()*1.5f,
					getCellSize()+i*dy,
					-vx,
					vy,
					5,
					getCellSize()*1,
					getCellSize()*1,
					1,
					1,
					assets.getBossFrames(),
					0,
					level*3
				)
			);
			bosses.lastElement().setMaxStage(2);
			bosses.lastElement().setMode(1);
			addActor(bosses.lastElement());
		}

		SpaceInvadersGame.getSoundManager().playEvent("BOSS_SCREEN");
		bossDefeated=false;
		clearLabels();
		// The same banner is shown twice, with arguments 1 and 2.
		showBanner("Ваш противник "+gameState.getBossName()+": "+gameState.getBossAlias().toUpperCase(),1);
		showBanner("Ваш противник "+gameState.getBossName()+": "+gameState.getBossAlias().toUpperCase(),2);

	}

	/**
	 * Builds the intro message describing the boss formation.
	 */
	@Override
	protected void addIntroMessage() {

		// The bosses vector is recreated here, so intro setup must precede spawnBosses. Level 10
		// gets its own text.
		bosses=new Vector<>();
		if (gameState.getLevel()==10) {
			messages.addElement(
				new WeaponBonusBanner(
					assets.getInvaderFrames(),
					0,
					getCellSize()*2,
					"Это мультигенерал! Он собирает войска из разрозненных отрядов. Выбей как можно больше энергии, пока зелёные не объединились! Кстати, пока не уничтожены помощники, мультигенерал прячется вдали.",
					getCellSize(),
					0
				)
			);
		} else
			messages.addElement(
				new WeaponBonusBanner(
					assets.getInvaderFrames(),
					0,
					getCellSize()*2,
					"Твой противник: "+gameState.getBossName()+". Имя можно примерно перевести как \""+gameState.getBossAlias()+"\".",
					getCellSize(),
					0
				)
			);
		addActor(messages.lastElement());

	}

	/**
	 * Every 20 ticks fuses overlapping swarm invaders into the one holding more charge.
	 */
	protected boolean mergeNearbyInvaders(float delta) {

		float dist;
		int dx, dy;
		Invader absorber, absorbed;

		if (gameState.getTick()%20!=0)
			return false;
		// The scan needs at least max(2, level/8) bosses, e.g. 5 at level 40.
		if (bosses.size()<Math.max(2, gameState.getLevel()/8))
			return false;

		for (int s=0; s<bosses.size()-1; s++) {
			absorber=bosses.elementAt(s);
			if (absorber.getMode()==0)
				continue;
			if (absorber.getFade()<1)
				continue;
			if (absorber.isEnded() || absorber.isFinished())
				continue;
			for (int d=s+1; d<bosses.size(); d++) {
				// Each pair starts from the outer boss, which may have been absorbed meanwhile.
				absorber=bosses.elementAt(s);
				absorbed=bosses.elementAt(d);
				if (absorbed.getMode()==0)
					continue;
				if (absorbed.isEnded() || absorbed.isFinished() || absorber.isEnded())
					continue;
				// The boss with more charge absorbs the other, unless it is still fading in.
				if (absorber.getCharge()<absorbed.getCharge() && absorbed.getFade()<1)
					continue;
				// The roles swap so that the member with more charge always absorbs the other.
				if (absorber.getCharge()<absorbed.getCharge()) {
					absorber=bosses.elementAt(d);
					absorbed=bosses.elementAt(s);
				}
				dx=(int)Math.abs(absorber.getX()-absorbed.getX());
				dy=(int)Math.abs(absorber.getY()-absorbed.getY());
				// The distance is truncated to an integer, and a merge happens only when it is
				// below both the absorber's width and height.
				dist=(int)Math.sqrt(dx*dx+dy*dy);
				if (dist<absorber.getWidth() && dist<absorber.getHeight()) {
					// With an absorbed maxCharge of 30, stage 1 and charge 20, the absorber's
					// maxCharge rises by 10 and its charge by 50, and its size grows 30%, e.g.
					// from 1 to 1.3 cells.
					absorber.setMaxCharge(absorber.getMaxCharge()+absorbed.getCharge()/2);
					absorber.addCharge((int)(absorbed.getMaxCharge()*absorbed.getCurrentStage()+absorbed.getCharge()));
					absorber.setWidth(absorber.getWidth()*1.3f);
					absorber.setHeight(absorber.getHeight()*1.3f);
					// The absorber is centred between the two x positions, shifted by 0.4 of its
					// height, and takes 70% of the absorbed member's velocity.
					dist=(Math.max(absorber.getX(),absorbed.getX())-Math.min(absorber.getX(),absorbed.getX())); 
					absorber.setPosX(Math.min(absorber.getX(),absorbed.getX())+dist/2-absorber.getWidth()/2);
					absorber.setPosY(absorber.getY()-absorber.getHeight()*0.4f);
					absorber.setVelocityX(absorbed.getVelocityX()*0.7f);
					absorber.setVelocityY(absorbed.getVelocityY()*0.7f);
					// The ended and finished flags make later pairs skip the absorbed member.
					absorbed.setEnded(true);
					absorbed.setFinished(true);
				}
			}
		}

		// Removal happens once, after both loops, so the indices used in the scan never shift.
		removeDeadBosses();

		return true;
	}


}
