/*
 * Runs the hacking minigame. trySpawn may, by a level-scaled chance, build a digit code from the
 * current invaders and show it. onKeyTyped checks the player's keys against that code,
 * checkHackEnd starts a random effect once the code matches, and endHack applies the effect after
 * its message finishes. The active and idle flags carry the cycle between these calls:
 * generateCode sets active and clears idle, startHack clears active, and endHack sets idle again
 * so that trySpawn can run once more. The invaders vector, the message and the input display are
 * shared by all methods and are replaced as the cycle advances.
 */
package com.zenvitra.spaceinvaders.credits;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.sprites.LoopingAnimation;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.level.GameStage;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class HackManager {

	GameStage game;
	GameState gameState;
	String code, 
		typed = "";
	Vector<LoopingAnimation> invaders;
	float originX, originY;
	/**
	 * active is true only while the code is being typed; idle is true when no cycle, from the code
	 * up to the applied effect, is running.
	 */
	boolean active = false, 
			idle = true;// можно ли начать новый взлом
	/**
	 * delay starts at 500 and drops to 0 once a hack starts; codeLength bounds the key check in
	 * onKeyTyped.
	 */
	int delay = 500, 
			codeLength;
	ScoreDisplay input;
	HackType pending;
	HackMessage message;
	
	public HackManager(GameStage game, GameState gameState) {
		this.game = game;
		this.gameState = gameState;
	}
	
	private String generateCode() {
		String code = "";
		Vector<Character> pool = new Vector<Character>();
		// Each row 0 invader adds '0', each row 1 invader adds '0' and '1', and each row 2 invader
		// adds '0', '1' and '2'; other rows add nothing, so higher rows make the higher digits
		// possible.
		for(LoopingAnimation a: invaders) {
			Character c = null;
			if (a.getRow() == 0) c = '0';
			if (a.getRow() == 1) {
				pool.addElement('0');
				c = '1';
			}
			if (a.getRow() == 2) {
				pool.addElement('0');
				pool.addElement('1');
				c = '2';
			}
			if (c != null) pool.addElement(c);
		}
		
		Collections.shuffle(pool);
		//размер кода зависит от уровня, но не больше 6
		int codeLengths[] = new int[]{3, 3, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 5, 5};
		// The length is read from the table using level / 10 as the index. For example, level 37
		// gives index 3 and a length of 4, and level 150 or above gives 6.
		int requiredLength = gameState.getLevel() / 10 > 14 ? 6 : codeLengths[gameState.getLevel() / 10];
		if (requiredLength > 6) requiredLength = 6;
		// The pool must be strictly longer than the length, or an empty code is returned and
		// active, idle and codeLength stay unchanged. For example, two row 1 invaders give a pool
		// of 4, which is too small for a length of 4.
		if (requiredLength < pool.size()) {
			for(int i = 0; i < requiredLength; i++) {
				code += pool.elementAt(i);
			}	
			codeLength = code.length();
			active = true;
			idle = false;
		}			
			
		return code;
	}
	
	
	/**
	 * Активирует эффект взлома.
	 * Возвращает false, если для вируса не осталось пришельцев.
	 */
	private boolean applyEffect(HackType effect) {
		// Every case ends with the screen flash and returns true, except VIRUS on an empty list,
		// which returns false first.
		switch (effect) {		
		case VACUUM:
			SpaceInvadersGame.getSoundManager().playEvent("CREATE_LEVEL");
			for(LoopingAnimation a: invaders) {	
				a.setPosX(a.getStartX());
				a.setPosY(a.getStartY());
			}
			break;
		case SLOW:
			SpaceInvadersGame.getSoundManager().playEvent("SLOW");
			for(LoopingAnimation a: invaders) {
				// Each call halves the speed, so two SLOW hacks leave a quarter of the original
				// speed.
				a.setSpeed(a.getSpeed() * .5f);
			}			
			break;
		case DONT_FIRE:
			SpaceInvadersGame.getSoundManager().playEvent("DOWN_FIRE");
			game.setInvadersFiring(false);
			break;
		case VIRUS:
			if (invaders.size() == 0) return false;
			SpaceInvadersGame.getSoundManager().playEvent("DEC_ENERGY");
			boolean spreaded = false;
			Iterator<LoopingAnimation> iterator = invaders.iterator();
			while(iterator.hasNext()) {
				LoopingAnimation a = iterator.next();
				// первый живой пришелец заражается всегда, остальные с шансом 25%
				if ((!spreaded || Math.random() * 100 < 25) && !a.isEnabled()) {
					spreaded = true; 
					game.addSmallExplosion(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2);
					SpaceInvadersGame.getSoundManager().vibrate();
					// A hit invader drops one row and gets that row's frames. One already in row 0
					// goes below 0 and is marked enabled instead, before removeDeadEnemies runs.
					a.setRow(a.getRow() - 1);
					if (a.getRow() < 0) a.setEnabled(true);
					else a.setFrames(game.getEnemyFrames(a.getRow()));
				}		
			}
			game.removeDeadEnemies();
			break;
		case MAGNETTO:
			SpaceInvadersGame.getSoundManager().playEvent("CREATE_LEVEL");
			game.setMagnet(true);
			break;
		case DOWN_RANG:
			SpaceInvadersGame.getSoundManager().playEvent("DOWNRANG");
			for(LoopingAnimation a: invaders) {
				a.setRow(0);				
				a.setFrames(game.getEnemyFrames(a.getRow()));
			}	
			break;
		}	
		game.getScreenFlash().startFade(.4f);
		return true;
	}
	
	/**
	 * Picks the effect with a roll in [0, level*5), capped at 99, checked against cumulative
	 * thresholds. At level 10 the roll is below 50: 0 to 14 gives VIRUS, 15 to 29 gives VACUUM and
	 * 30 to 49 gives SLOW. From level 20 all six are reachable, and at level 0 the roll is always
	 * 0.
	 */
	private void startHack() {
		int thresholds[] = new int[]{15, 30, 50, 65, 90, 100};
		int die = (int) (Math.random() * (gameState.getLevel() * 5));
		if (die > 99) die = 99;	
		// Clearing active stops key input, and the code message is replaced by the effect message
		// that endHack waits on.
		delay = 0;
		active = false;
		typed = "";
		if (message != null) {
			message.remove();
			message = null;
		}
		String status = "Взлом удался: ";
		if (die < thresholds[0]) {
			message = new HackMessage(game.getAssets().getEnemyFrames(), originX, originY, "Взлом: ВИРУС. Пришельцы болеют!", "", 
					game.getCellSize(), 3);
			game.addActor(message);
			pending = HackType.VIRUS;
			// The reward is the base hack score for VIRUS, double for VACUUM and triple for the
			// other effects.
			game.addScore(SpaceInvadersGame.getProgress().getHackScore());
			status += "ВИРУС";
		} else if (die < thresholds[1]) {
			message = new HackMessage(game.getAssets().getEnemyFrames(), originX, originY, "Взлом: ВАКУУМ. Пришельцев засасывает на исходную позицию!", "", 
					game.getCellSize(), 3);
			game.addActor(message);
			pending = HackType.VACUUM;
			game.addScore(SpaceInvadersGame.getProgress().getHackScore() * 2);
			status += "ВАКУУМ";
		} else if (die < thresholds[2]) {
			message = new HackMessage(game.getAssets().getEnemyFrames(), originX, originY, "Взлом: ТОРМОЗ 38. Инопланетная армада тупит и замедляется!", "",
					game.getCellSize(), 2);
			game.addActor(message);
			pending = HackType.SLOW;
			game.addScore(SpaceInvadersGame.getProgress().getHackScore() * 3);
			status += "ТОРМОЗ 38";
		} else if (die < thresholds[3]) {
			message = new HackMessage(game.getAssets().getEnemyFrames(), originX, originY, "Взлом: АНТИСХЕМА. Орудия пришельцев выведены из строя, армада беззащитна!", "",
					game.getCellSize(), 2);
			game.addActor(message);
			pending = HackType.DONT_FIRE;
			game.addScore(SpaceInvadersGame.getProgress().getHackScore() * 3);
			status += "АНТИСХЕМА";
		} else if (die < thresholds[4]) {
			message = new HackMessage(game.getAssets().getEnemyFrames(), originX, originY, "Взлом: МАГНЕТТО. Бонусы появляются напротив корабля!", "",
					game.getCellSize(), 2);
			game.addActor(message);
			pending = HackType.MAGNETTO;
			game.addScore(SpaceInvadersGame.getProgress().getHackScore() * 3);
			status += "МАГНЕТТО";
		} else if (die < thresholds[5]) {
			message = new HackMessage(game.getAssets().getEnemyFrames(), originX, originY, "Взлом: УМЕНЬШЕНИЕ. Система здравоохранения пришельцев дала сбой, уровни уменьшены!", "",
					game.getCellSize(), 2);
			game.addActor(message);
			pending = HackType.DOWN_RANG;
			game.addScore(SpaceInvadersGame.getProgress().getHackScore() * 3);
			status += "УМЕНЬШЕНИЕ";
		}
		game.showBanner(status, 1);
	}
	
	public void update(float alpha) {
	}
	
	public boolean onKeyTyped(int keycode) {
		// Keys are consumed only while a code is being entered; otherwise this returns false.
		if (!active) return false;
		
		if (message != null && message.isDone()) {
			message.remove();
			message = null;
		}			
		
		// Appends the key code's decimal text, so key code 1 adds "1" and key code 12 adds "12".
		typed += keycode;
		
		// Compares the typed prefix with the code. At the first mismatch the whole entry is
		// cleared and the loop ends by setting i to codeLength.
		for(int i = 0; i < codeLength && i < typed.length(); i++) {
			if (code.charAt(i) != typed.charAt(i)) {
				typed = "";
				i = codeLength;
			}
		}
		if (input != null)
			input.setDrawnText(typed);
		
		return true;
	}

	/**
	 * Пытается запустить взлом, возвращает true, если код создан
	 */
	public boolean trySpawn(String msg, float x, float y, Vector<LoopingAnimation> targets, float delay) {
		// The chance is level*5 in 1000, for example 5% at level 10. The delay argument becomes
		// the message's pause time and leaves the delay field alone.
		if (!idle) return false;
		if (Math.random() * 1000 < gameState.getLevel() * 5) {
			invaders = targets;			
			originX = x;
			originY = y;
			code = generateCode();
			if (code.length() > 0) {
				message = new HackMessage(game.getAssets().getEnemyFrames(), x, y, msg, code, game.getCellSize(), delay);
				game.addActor(message);
				// The stored origin is reused for the later effect message, and a y of exactly 7.5
				// cells is moved to 1.5 cells.
				if (originY == game.getCellSize() * 7.5f)  originY = game.getCellSize() * 1.5f;
				input = new ScoreDisplay(game.getAssets().getPickupFrames(), SpaceInvadersGame.screenWidth / 5f * 4f, 
						game.getCellSize() * .25f, code);
				game.addActor(input);
				idle = false;
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * Проверяет текущий ход взлома
	 */
	public boolean checkHackEnd() {
		// invaders is refreshed from the game on every call, even when no hack is running.
		invaders = game.getInvaders();
		if (!active) return false;
		if (idle) return false;

		// With fewer than two invaders the input display is removed, but active and idle keep
		// their values.
		if (invaders.size() < 2) {
			if (input != null) {
				input.remove();
				input = null;
			}
			return false;			
		}
		
		if (typed.equals(code)) {
			// код введён верно, запускаем взлом
			startHack();
		}
		
		// Reaching here means a code is still active, so true is returned even before the code
		// matches.
		return true;
	}
	
	/**
	 * Waits until the current message reports done. Then it removes the message and the input,
	 * marks the manager idle and applies the pending effect.
	 */
	public void endHack() {
		if (message != null && message.isDone()) {
			message.remove();
			message = null;
			input.remove();
			input = null;
			idle = true;
			applyEffect(pending);			
		}
		
	}
	
	/**
	 * Возвращает задержку
	 */
	public int getDelay() {
		return delay;
	}

	/**
	 * Возвращет, активен ли процесс взлома (вывод кода на пулу)
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Скрыть надпись взлома
	 */
	public void hideMessage() {
		if (null != message) message.toFront();			
	}

	public boolean isIdle() {
		return idle;
	}

	/**
	 * Each value has one branch in startHack and one case in applyEffect.
	 */
	private enum HackType {
		/** Понижает уровень части пришельцев */
		VIRUS, 
		/** Пришельцев засасывает на исходную позицию */
		VACUUM, 
		/** Пришельцы тормозят */
		SLOW,
		/** Пришельцы перестают стрелять */
		DONT_FIRE,
		/** Бонусы появляются напротив корабля */
		MAGNETTO,
		/** Уровни всех пришельцев сбрасываются до нуля */
		DOWN_RANG
	}
}
