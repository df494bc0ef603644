package com.zenvitra.spaceinvaders.state;

/**
 * The state of the session and of the run in play: level, score, lives, the frame tick and the
 * run's statistics. GameProgress saves and restores the continue part of it.
 */
public class GameState {

	//***ИНДЕКСЫ СТАТИСТИКИ***

	public static final int GREEN_ALIENS = 0;
	public static final int YELLOW_ALIENS = 1;
	public static final int RED_ALIENS = 2;
	public static final int HUH_ALIENS = 3;

	/** Slots of each statistics row, as in GameProgress. */
	static final int STAT_SLOTS = 19;

	int tick;

	//***НАСТРОЙКИ ЗАПУСКА***

	int levelNumber = 1;
	int levelIndex;
	int speed = 1;
	int levelDuration;

	//***ЗАБЕГ***

	boolean running;
	int level = 1;
	int score;
	int lives = 3;
	int addLivesScore = 20000;
	int weaponLevel;
	int rocks;
	int chargeCount;
	boolean endlessMode;
	String levelName = "";

	/** Rows 0..2 of per-slot statistics of the run, saved with the continue state. */
	int[][] fullGameStats = new int[3][STAT_SLOTS];

	//***ТИКИ***

	public void advanceTick() {
		tick++;
	}

	public int getTick() {
		return tick;
	}

	//***ЗАПУСК***

	/** Clears the run, keeping the chosen start level. */
	public void reset() {
		running = false;
		score = 0;
		lives = 3;
		weaponLevel = 0;
		rocks = 0;
		chargeCount = 0;
		addLivesScore = 20000;
		fullGameStats = new int[3][STAT_SLOTS];
	}

	public void configure(int levelNumber, int levelIndex, int lives, int speed) {
		this.levelNumber = levelNumber;
		this.levelIndex = levelIndex;
		this.lives = lives;
		this.speed = speed;
	}

	public void resetStats() {
		fullGameStats = new int[3][STAT_SLOTS];
	}

	public void resetLevels() {
		levelNumber = 1;
		level = 1;
	}

	public int getLevelNumber() {
		return levelNumber;
	}

	public int getLevelIndex() {
		return levelIndex;
	}

	public int getSpeed() {
		return speed;
	}

	public void setLevelDuration(int levelDuration) {
		this.levelDuration = levelDuration;
	}

	/** A run is in progress: the menu offers to go back to it. */
	public boolean hasSavedGame() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/** The paused level is still in memory and can go on. */
	public boolean canContinue() {
		return false;
	}

	//***ЗАБЕГ***

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getLives() {
		return lives;
	}

	public void setLives(int lives) {
		this.lives = lives;
	}

	public int getAddLivesScore() {
		return addLivesScore;
	}

	public void setAddLivesScore(int addLivesScore) {
		this.addLivesScore = addLivesScore;
	}

	public int getWeaponLevel() {
		return weaponLevel;
	}

	public int getRocks() {
		return rocks;
	}

	/** Charges left of the upgraded weapon. */
	public int getChargeCount() {
		return chargeCount;
	}

	public boolean isEndlessMode() {
		return endlessMode;
	}

	public String getLevelName() {
		return levelName;
	}

	//***СОХРАНЕНИЕ ЗАБЕГА***

	public int[][] getFullGameStats() {
		return fullGameStats;
	}

	public void setFullGameStat(int row, int slot, int value) {
		fullGameStats[row][slot] = value;
	}

	/** Marks a run restored by GameProgress.loadContinueStats as in progress. */
	public void applyContinueState() {
		running = true;
	}
}
