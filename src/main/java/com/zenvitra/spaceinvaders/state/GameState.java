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
	int rocks = 1;
	int chargeCount;
	boolean endlessMode;
	String levelName = "";

	int combo;
	int lastKillRow = -10;
	int shots;
	int manoeuvre;
	int killCount;
	boolean shieldBoosted;
	boolean bossLevel;
	boolean paused;
	boolean gameCompleted;
	boolean perfectVictory;
	boolean scoreRecord;
	boolean levelRecord;

	/**
	 * Per-slot statistics, saved with the continue state: row 0 is the whole run, row 1 the level
	 * in play, row 2 marks (1) the slots whose record the run has raised. Slots 0..3 count the
	 * green, yellow and red invaders and the saucers destroyed, 4 the rockets that hit nothing,
	 * and 5 onwards the bonuses taken, by their kind.
	 */
	int[][] fullGameStats = new int[3][STAT_SLOTS];

	public static final int MISSED_SHOTS = 4;
	public static final int FIRST_BONUS = 5;

	//***ТИКИ***

	public void advanceTick() {
		tick++;
	}

	public int getTick() {
		return tick;
	}

	public void setTick(int tick) {
		this.tick = tick;
	}

	//***ЗАПУСК***

	/** Clears the run, keeping the chosen start level. */
	public void reset() {
		running = false;
		score = 0;
		lives = 3;
		weaponLevel = 0;
		rocks = 1;
		chargeCount = 0;
		shots = 0;
		gameCompleted = false;
		perfectVictory = false;
		scoreRecord = false;
		levelRecord = false;
		manoeuvre = 0;
		killCount = 0;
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
		return paused;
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

	public void addScore(int points) {
		score += points;
	}

	/** Starts the statistics of a level. */
	public void resetLevelStats() {
		combo = 0;
		lastKillRow = -10;
		fullGameStats[1] = new int[STAT_SLOTS];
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

	/** Rockets the ship may have in flight at once. */
	public int getRocks() {
		return rocks;
	}

	public void setRocks(int rocks) {
		this.rocks = rocks;
	}

	/**
	 * The ship's sideways speed, in hundredths of the step width per unit of the pad: heavier
	 * weapons slow it, manoeuvrability bonuses speed it up.
	 */
	public float getMoveSpeed(int weaponLevel) {
		return 6 - weaponLevel + manoeuvre;
	}

	public void addManoeuvre() {
		manoeuvre++;
	}

	//***ОРУЖИЕ***

	public void setWeaponLevel(int weaponLevel) {
		this.weaponLevel = weaponLevel;
	}

	public void setChargeCount(int chargeCount) {
		this.chargeCount = chargeCount;
	}

	/** Kills since the last weapon bonus, against the quota of the level. */
	public int getKillCount() {
		return killCount;
	}

	public void addKill() {
		killCount++;
	}

	public int getKillQuota() {
		return 60;
	}

	/** A new weapon bonus waits until the charges of the one in use are spent. */
	public int getBonusCooldown() {
		return chargeCount;
	}

	/** The next weapon bonus is offered: one weapon level up, and the kills count again. */
	public void nextWeaponLevel() {
		weaponLevel++;
		killCount = 0;
	}

	public boolean isShieldBoosted() {
		return shieldBoosted;
	}

	//***КОМБО***

	public int getCombo() {
		return combo;
	}

	public void setCombo(int combo) {
		this.combo = combo;
	}

	public void increaseCombo() {
		combo++;
	}

	public int getLastKillRow() {
		return lastKillRow;
	}

	public void setLastKillRow(int lastKillRow) {
		this.lastKillRow = lastKillRow;
	}

	//***СТАТИСТИКА***

	public void registerShot() {
		shots++;
	}

	/** Counts one event of a statistics slot for the run and for the level. */
	public void countStat(int slot) {
		fullGameStats[0][slot]++;
		fullGameStats[1][slot]++;
	}

	public int[] getRecordStats() {
		return fullGameStats[0];
	}

	public int getKills(int slot) {
		return fullGameStats[0][slot];
	}

	public int getLevelKills(int slot) {
		return fullGameStats[1][slot];
	}

	//***ФАЗА***

	/** 0 while a level is played. */
	public int getPhase() {
		return running ? 0 : 1;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	//***РЕКОРДЫ***

	public void setScoreRecord(boolean scoreRecord) {
		this.scoreRecord = scoreRecord;
	}

	public boolean isScoreRecord() {
		return scoreRecord;
	}

	public void setLevelRecord(boolean levelRecord) {
		this.levelRecord = levelRecord;
	}

	public void setStatRecord(int slot, boolean record) {
		fullGameStats[2][slot] = record ? 1 : 0;
	}

	public boolean isBonusRecord(int slot) {
		return fullGameStats[2][slot] == 1;
	}

	/** Leaving the tally: the next level counts afresh. */
	public void finishLevel() {
		fullGameStats[1] = new int[STAT_SLOTS];
		fullGameStats[2] = new int[STAT_SLOTS];
	}

	/** A run that raised the record score: its commander signs the wall of fame. */
	public boolean isPerfectVictory() {
		return perfectVictory;
	}

	public void setPerfectVictory(boolean perfectVictory) {
		this.perfectVictory = perfectVictory;
	}

	public boolean isGameCompleted() {
		return gameCompleted;
	}

	public void setGameFinished(boolean gameCompleted) {
		this.gameCompleted = gameCompleted;
	}

	//***БОССЫ***

	int bossHp;
	int bossIndex;

	public void resetBossStats() {
		bossHp = 0;
		bossIndex = 0;
	}

	public void setBossHp(int bossHp) {
		this.bossHp = bossHp;
	}

	public void setBossIndex(int bossIndex) {
		this.bossIndex = bossIndex;
	}

	/** The boss of the level in play: its name among the invaders. */
	public String getBossName() {
		return BOSS_NAMES[(Math.max(level, 1) - 1) / 5 % BOSS_NAMES.length];
	}

	/** What the boss's name means to an earthling. */
	public String getBossAlias() {
		return BOSS_TITLES[(Math.max(level, 1) - 1) / 5 % BOSS_TITLES.length];
	}

	static final String[] BOSS_NAMES = {"Кзарг", "Ылмот", "Вуппа", "Гронх", "Шрикс", "Мазуб", "Трелл", "Оззак", "Пурвиг",
			"Хлюмп", "Ждырк", "Квазор", "Бримм", "Стукс", "Финистол"};
	static final String[] BOSS_TITLES = {"Жующий", "Сопящий", "Липкий", "Громогласный", "Колючий", "Мохнатый",
			"Дрожащий", "Зоркий", "Ползучий", "Хлюпающий", "Жгучий", "Мыслящий", "Бронированный", "Стальной",
			"Великий Финистолианец"};

	public boolean isBossLevel() {
		return bossLevel;
	}

	public void setBossActive(boolean bossLevel) {
		this.bossLevel = bossLevel;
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
