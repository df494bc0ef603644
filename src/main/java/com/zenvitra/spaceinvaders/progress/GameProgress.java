/*
 * Holds the player's saved progress, settings, per-mode records, the local top-ten table and the
 * continue-game snapshot, plus a few layout values derived from the screen size. Everything
 * persists in the libGDX Preferences store "SPACE_INVADERS". Numbers and the player id are written
 * as text through valueCodec, while flags and plain settings are stored as native booleans and
 * integers. The constructor loads the stored data and then sizes the horizontal play band. The
 * continue-game load and save methods work on the GameState passed to setGameStats, so that call
 * has to come first. Arrays indexed by gameMode hold three modes, so gameMode must stay within
 * 0..2.
 */
package com.zenvitra.spaceinvaders.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.crypto.StringCodec;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.network.RecordLoader;
import com.zenvitra.spaceinvaders.records.Record;

import java.util.Date;
import java.util.Vector;

public class GameProgress {
    /**
     * Static, so every instance shares one band and each new GameProgress overwrites it through
     * initLayout.
     */
    public static float minX;
    public static float maxX;
    /**
     * One eighth of the band width; it is only recomputed when computeStepWidth runs.
     */
    float stepWidth;
    int gameSlots = 19;
    /**
     * Nineteen entries, one per slot, matching gameSlots and the row length of gameRecords.
     */
    int[] scoreBonuses = {1, 3, 5, 10, 0, 10, 20, 30, 40, 50, 0, 0,
        0, 10, 0, 0, 0, 0, 0};
    /**
     * Read through getKillValue; slot 4 holds -1 and most later slots hold 0.
     */
    int[] costs = {2, 5, 10, 25, -1, 20, 40, 60, 80, 100, 0, 0, 0,
        0, 0, 0, 0, 0, 0};
    /**
     * Three rows, one per game mode, each with gameSlots counters; row gameMode is the live one.
     */
    int[][] gameRecords = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    /**
     * recordLevels, recordScores and startLevels are each indexed by game mode 0..2.
     */
    int[] recordLevels = {0, 0, 0};
    int[] recordScores = {0, 0, 0};
    int[] startLevels = {1, 1, 1};
    float scaleFactor = 0.25f;
    float gameScale = 1.0f;
    /**
     * Fetched lazily: each save or load path fills it in when it is still null.
     */
    Preferences store = null;
    boolean helpEnabled = true;
    /**
     * Increased once in memory on every loadProgress and persisted by saveSettings.
     */
    private int runCount;
    /**
     * Selects the row or entry of every per-mode array, so values outside 0..2 make those lookups
     * throw.
     */
    int gameMode = 1;
    Vector<Record> records = new Vector<>();
    private boolean hackHelpShown = false;
    private boolean nextLevelHelpShown = false;
    /**
     * Eleven flags each; loadProgress and resetProgress both treat a missing or reset flag as
     * true.
     */
    private boolean[] levelHelpShown = {true, true, true, true, true, true,
        true, true, true, true, true};
    private boolean[] bonusHelpShown = {true, true, true, true, true, true,
        true, true, true, true, true};
    String defaultNick = "ANONYMOUS";
    /**
     * Static, and replaced with a new StringCodec by each constructor call.
     */
    public static StringCodec valueCodec;
    boolean leftHanded;
    float speedScale;
    int soundVolume;
    String nickName;
    String playerId;
    boolean soundOn;
    float spacing;
    GameState gameStats;
    boolean continuePlay;
    /**
     * Both flags are set through their setters; the constructor clears them after starting the
     * record load.
     */
    boolean recordsLoadFailed = false;
    boolean recordsLoaded = false;
    boolean musicOn;
    int vibration;
    boolean greetingPending = true;
    boolean uploadDone = false;

    /**
     * Starts the record loader, forces both load flags to false once load() returns, then reads
     * local progress, which replaces the records vector with the locally stored table. initLayout
     * comes last and uses only SpaceInvadersGame sizes.
     */
    public GameProgress() {
        valueCodec = new StringCodec();
        new RecordLoader(this).load();
        recordsLoadFailed = false;
        recordsLoaded = false;
        loadProgress();
        initLayout();
    }

    /**
     * The order matters: computeBounds needs spacing, and computeStepWidth needs the bounds.
     * Example with unitSize 30: speedScale 2, spacing 10, so getMinSpeed gives 1.8 and getMaxSpeed
     * gives 4.
     */
    private void initLayout() {
        speedScale = SpaceInvadersGame.unitSize / 15.0f;
        spacing = SpaceInvadersGame.unitSize / 3.0f;
        computeBounds();
        computeStepWidth();
    }

    /**
     * Builds a 32-character id from a 64-character alphabet, persists it in encoded form and keeps
     * the plain text in playerId.
     */
    private void createPlayerId() {
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUWVXYZ" +
        "0123456789abcdefghijklmnopqrstuvwxyz-_";
        int len = 32;
        String value = "";
        Date date = new Date();
        for (int i = 0; i < len; i++) {
            int n = alphabet.length();
            // Evaluates as (time % random) * 1000. If Math.random returns 0.0, the remainder is
            // NaN and the int cast gives 0, which picks the alphabet's first character. Example:
            // scaled 437.2 casts to 437, and 437 % 64 = 53.
            double scaled = date.getTime() % Math.random() * 1000.0;
            int m = (int) scaled % n;
            value += alphabet.charAt(m);
        }
        if (store == null) {
            store = Gdx.app.getPreferences("SPACE_INVADERS");
        }
        // The encoded text goes to the store, and decoding it back yields the plain id that
        // getPlayerId returns.
        value = valueCodec.encodeText(value);
        store.putString("id", value);
        store.flush();
        playerId = valueCodec.decodeText(value);
    }

    /**
     * Centres a band four spacings wide and clamps it to the screen. Example: screenWidth 480 and
     * spacing 10 give minX 220 and maxX 260. If 4 * spacing exceeds the screen width, both ends
     * are clamped to 0 and screenWidth.
     */
    private void computeBounds() {
        float center = SpaceInvadersGame.screenWidth / 2.0f;
        float sp4 = spacing * 4.0f;
        minX = center - sp4 / 2.0f;
        maxX = sp4 + minX;
        if (minX < 0.0f) {
            minX = 0.0f;
        }
        if (maxX > SpaceInvadersGame.screenWidth) {
            maxX = SpaceInvadersGame.screenWidth;
        }
    }

    /**
     * The getCurrent/setCurrent accessors read or write the entry for the active gameMode.
     */
    public int getCurrentRecordLevel() {
        return recordLevels[gameMode];
    }

    public void setBonusHelpShown(boolean bonusHelpShown, int bonusIndex) {
        this.bonusHelpShown[bonusIndex] = bonusHelpShown;
    }

    public int getCurrentRecordScore() {
        return recordScores[gameMode];
    }

    public void setHackHelpShown(boolean hackHelpShown) {
        this.hackHelpShown = hackHelpShown;
    }

    /**
     * Sums the three modes' record scores; getTotalRecordLevel does the same for levels.
     */
    public int getTotalRecordScore() {
        return (recordScores[0] + recordScores[1] + recordScores[2]);
    }

    public void setLevelHelpShown(boolean value, int levelIndex) {
        levelHelpShown[levelIndex] = value;
    }

    /**
     * Each getTotalStatN sums slot N of gameRecords across the three mode rows.
     */
    public int getTotalStat2() {
        return gameRecords[0][2] + gameRecords[1][2] + gameRecords[2][2];
    }

    public void setNextLevelHelpShown(boolean nextLevelHelpShown) {
        this.nextLevelHelpShown = nextLevelHelpShown;
    }

    public float getDecayRate() {
        return 0.83f;
    }

    public int getSoundVolume() {
        return soundVolume;
    }

    /**
     * Both speed limits scale with speedScale, which initLayout derives from unitSize.
     */
    public float getMaxSpeed() {
        return getSpeedScale() * 2.0f;
    }

    public int getCurrentStartLevel() {
        return startLevels[gameMode];
    }

    public float getMinSpeed() {
        return getSpeedScale() * 0.9f;
    }

    public int getVibration() {
        return vibration;
    }

    public boolean isBonusHelpShown(int bonusHelpShownIndex) {
        return bonusHelpShown[bonusHelpShownIndex];
    }

    public boolean isLevelHelpShown(int i) {
        return levelHelpShown[i];
    }

    public int getTotalStat1() {
        return gameRecords[0][1] + gameRecords[1][1] + gameRecords[2][1];
    }

    public boolean isHelpEnabled() {
        return helpEnabled;
    }

    public boolean isContinuePlay() {
        return continuePlay;
    }

    public boolean isGreetingPending() {
        return greetingPending;
    }

    public boolean isLeftHanded() {
        return leftHanded;
    }

    public boolean isRecordsLoadFailed() {
        return recordsLoadFailed;
    }

    public boolean isRecordsLoaded() {
        return recordsLoaded;
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isHackHelpShown() {
        return hackHelpShown;
    }

    public boolean isNextLevelHelpShown() {
        return nextLevelHelpShown;
    }

    /**
     * Requires gameStats to be set. Missing keys fall back to level 1, score 0, lives 3 and an
     * addLivesScore of 20000, each passed through encode so decode can read it like a stored
     * value.
     */
    public void loadContinueStats() {
        String nil = valueCodec.encode(0);
        String unu = valueCodec.encode(1);
        String tri = valueCodec.encode(3);
        String zece = valueCodec.encode(20000);
        if (store == null) {
            store = Gdx.app.getPreferences("SPACE_INVADERS");
        }
        int level = valueCodec.decode(store.getString("continueLevel", unu));
        int score = valueCodec.decode(store.getString("continueScore", nil));
        int lives = valueCodec.decode(store.getString("continueLives", tri));
        int addLivesScore = valueCodec.decode(store.getString("addLivesScore", zece));
        gameStats.setLevel(level);
        gameStats.setScore(score);
        gameStats.setLives(lives);
        gameStats.setAddLivesScore(addLivesScore);
        // The count comes from the length of the first row of GameState's full stats, and three
        // rows are read for each index. It must match the layout saveContinueStats used, or
        // missing keys fall back to 0.
        for (int i = 0; i < gameStats.getFullGameStats()[0].length; i++) {
            int s00 = valueCodec.decode(store.getString("fullGameStat0" + i, nil));
            int s10 = valueCodec.decode(store.getString("fullGameStat1" + i, nil));
            int s20 = valueCodec.decode(store.getString("fullGameStat2" + i, nil));
            gameStats.setFullGameStat(0, i, s00);
            gameStats.setFullGameStat(1, i, s10);
            gameStats.setFullGameStat(2, i, s20);
        }
        // Called after every setter so GameState sees the complete restored snapshot at once.
        gameStats.applyContinueState();
    }

    /**
     * Always refetches the store, then rebuilds the top-ten table, settings, per-mode records,
     * counters and help flags from it. Any encoded number that is missing defaults to the encoding
     * of 0.
     */
    public void loadProgress() {
        String nil = valueCodec.encode(0);
        String idT = "NONE";
        String levelHelpKey = "viewHelpLevel";
        String bonusHelpKey = "viewHelpBonus";
        String hackHelpKey = "viewHelpHack";
        String nextLevelHelpKey = "viewHelpNextLevel";
        String continuePlayKey = "continuePlay";
        int recordScore = 0;
        store = Gdx.app.getPreferences("SPACE_INVADERS");
        // A fresh vector is built, so references handed out earlier by getRecords no longer track
        // this table.
        records = null;
        records = new Vector<>();
        // Always builds exactly 10 entries, padding missing ones with the default nick, zero stats
        // and the "NONE" key.
        for (int i = 0; i < 10; i++) {
            String nam = store.getString("nickNameRecord" + i, defaultNick);
            recordScore = valueCodec.decode(store.getString("scoreRecord" + i, nil));
            int hits = valueCodec.decode(store.getString("levelRecord" + i, nil));
            int kills = valueCodec.decode(store.getString("greenRecord" + i, nil));
            int time = valueCodec.decode(store.getString("yellowRecord" + i, nil));
            int ships = valueCodec.decode(store.getString("redRecord" + i, nil));
            int combo = valueCodec.decode(store.getString("blueRecord" + i, nil));
            int rounds = valueCodec.decode(store.getString("falseRocketsRecord" + i, nil));
            int misses = valueCodec.decode(store.getString("countdownRecord" + i, nil));
            int level = valueCodec.decode(store.getString("manevrRecord" + i, nil));
            String key = store.getString("idThisRecord" + i, idT);
            records.addElement(new Record(nam, recordScore, hits, kills, time, ships,
                    combo, rounds, misses, level, key));
        }
        // With no stored id, the default is the encoded "NONE", which decodes back to "NONE" and
        // makes createPlayerId run.
        playerId = valueCodec.decodeText(store.getString("id",
                valueCodec.encodeText(idT)));
        if (playerId.equals(idT)) {
            createPlayerId();
        }
        soundOn = store.getBoolean("sound", true);
        musicOn = store.getBoolean("music", true);
        leftHanded = store.getBoolean("leftHand", false);
        soundVolume = store.getInteger("soundVolume", 100);
        gameMode = store.getInteger("gameMode", 1);
        runCount = valueCodec.decode(store.getString("countRun", nil));
        nickName = store.getString("nickName", defaultNick);
        // The record loop above already used the previous defaultNick as its fallback. From here
        // on, getDefaultNick returns the saved nickname.
        defaultNick = nickName;
        vibration = store.getInteger("vibration", 1);
        for (int ix = 0; ix < 3; ix++) {
            int start = valueCodec.decode(store.getString("startLevel" + ix, nil));
            int level = valueCodec.decode(store.getString("recordLevel" + ix, nil));
            int score = valueCodec.decode(store.getString("recordScore" + ix, nil));
            startLevels[ix] = start;
            recordLevels[ix] = level;
            recordScores[ix] = score;
        }
        for (int iy = 0; iy < gameSlots; iy++) {
            int mode0Stat = valueCodec.decode(store.getString("recordGame00" + iy, nil));
            int mode1Stat = valueCodec.decode(store.getString("recordGame01" + iy, nil));
            int mode2Stat = valueCodec.decode(store.getString("recordGame02" + iy, nil));
            gameRecords[0][iy] = mode0Stat;
            gameRecords[1][iy] = mode1Stat;
            gameRecords[2][iy] = mode2Stat;
        }
        for (int iq = 0; iq < levelHelpShown.length; iq++) {
            levelHelpShown[iq] = store.getBoolean(levelHelpKey + iq, true);
        }
        for (int ie = 0; ie < bonusHelpShown.length; ie++) {
            bonusHelpShown[ie] = store.getBoolean(bonusHelpKey + ie, true);
        }
        hackHelpShown = store.getBoolean(hackHelpKey, true);
        nextLevelHelpShown = store.getBoolean(nextLevelHelpKey, true);
        // Counts this load. After resetProgress stores -1, the next load brings it to 0.
        runCount++;
        continuePlay = store.getBoolean(continuePlayKey, false);
    }

    /**
     * Clears per-mode records and counters and re-arms every help hint, then persists through
     * saveSettings, which also writes the records via saveGameRecords. The top-ten table and the
     * continue snapshot are left untouched.
     */
    public void resetProgress() {
        int k = 0;
        for (int i = 0; i < 3; i++) {
            recordLevels[i] = 0;
            recordScores[i] = 0;
            startLevels[i] = 1;
        }
        for (int j = 0; j < gameSlots; j++) {
            gameRecords[0][j] = 0;
            gameRecords[1][j] = 0;
            gameRecords[2][j] = 0;
        }
        for (; k < bonusHelpShown.length; k = k + 1) {
            bonusHelpShown[k] = true;
        }
        for (int i = 0; i < levelHelpShown.length; i++) {
            levelHelpShown[i] = true;
        }
        runCount = -1;
        hackHelpShown = true;
        nextLevelHelpShown = true;
        saveSettings();
    }

    public int getTotalStat3() {
        return (gameRecords[0][3] + gameRecords[1][3] + gameRecords[2][3]);
    }

    /**
     * Example: a band from 220 to 260 gives a step of 40 / 8 = 5.
     */
    public void computeStepWidth() {
        stepWidth = (maxX - minX) / 8.0f;
    }

    public float getStepWidth() {
        return stepWidth;
    }

    /**
     * Points for a hack that went through; the stronger effects pay two or three times as much.
     */
    public int getHackScore() {
        return 25;
    }

    public int getMaxBonusLevel() {
        return 5;
    }

    /**
     * Writes level, score, addLivesScore and the full stats, but not lives; saveContinueLives
     * stores those separately. Requires gameStats to be set.
     */
    public void saveContinueStats() {
        if (store == null) {
            store = Gdx.app.getPreferences("SPACE_INVADERS");
        }
        store.putString("continueLevel", valueCodec.encode(gameStats.getLevel()));
        store.putString("continueScore", valueCodec.encode(gameStats.getScore()));
        store.putString("addLivesScore", valueCodec.encode(gameStats.getAddLivesScore()));
        for (int i = 0; i < gameStats.getFullGameStats()[0].length; i++) {
            store.putString("fullGameStat0" + i,
                    valueCodec.encode(gameStats.getFullGameStats()[0][i]));
            store.putString("fullGameStat1" + i,
                    valueCodec.encode(gameStats.getFullGameStats()[1][i]));
            store.putString("fullGameStat2" + i,
                    valueCodec.encode(gameStats.getFullGameStats()[2][i]));
        }
        store.flush();
    }

    public int getExtraLifeScore() {
        return 150;
    }

    /**
     * Stores only the lives count, so it can be saved on its own schedule apart from the rest of
     * the snapshot.
     */
    public void saveContinueLives() {
        if (store == null) {
            store = Gdx.app.getPreferences("SPACE_INVADERS");
        }
        store.putString("continueLives", valueCodec.encode(gameStats.getLives()));
        store.flush();
    }

    public int getTotalStat5() {
        return gameRecords[0][5] + gameRecords[1][5] + gameRecords[2][5];
    }

    /**
     * Persists settings, run count, start levels, help flags and continuePlay. It then chains into
     * saveGameRecords, so a single call also writes record levels, scores and per-slot stats.
     */
    public void saveSettings() {
        if (store == null) {
            store = Gdx.app.getPreferences("SPACE_INVADERS");
        }
        store.putBoolean("sound", soundOn);
        store.putBoolean("music", musicOn);
        store.putBoolean("leftHand", leftHanded);
        store.putInteger("soundVolume", soundVolume);
        store.putInteger("gameMode", gameMode);
        store.putString("countRun", valueCodec.encode(runCount));
        store.putInteger("vibration", vibration);
        store.putString("nickName", nickName);
        for (int i = 0; i < 3; i++) {
            store.putString("startLevel" + i, valueCodec.encode(startLevels[i]));
        }
        for (int i = 0; i < levelHelpShown.length; i++) {
            store.putBoolean("viewHelpLevel" + i, levelHelpShown[i]);
        }
        for (int i = 0; i < bonusHelpShown.length; i++) {
            store.putBoolean("viewHelpBonus" + i, bonusHelpShown[i]);
        }
        store.putBoolean("viewHelpHack", hackHelpShown);
        store.putBoolean("viewHelpNextLevel", nextLevelHelpShown);
        store.putBoolean("continuePlay", continuePlay);
        store.flush();
        saveGameRecords();
    }

    public String getDefaultNick() {
        return defaultNick;
    }

    /**
     * Before writing, lifts the in-memory levels too, so current-mode readers see the raised
     * values.
     */
    public void saveGameRecords() {
        if (store == null) {
            store = Gdx.app.getPreferences("SPACE_INVADERS");
        }
        int recordsMax = 10;
        // Once any mode reaches level 10, every mode is raised to at least 10
        if (recordLevels[0] >= recordsMax || recordLevels[1] >= recordsMax
                || recordLevels[2] >= recordsMax) {
            // Example: levels {12, 3, 0} become {12, 10, 10}. If no mode has reached 10, the
            // levels stay as they are.
            for (int i = 0; i < 3; i++) {
                if (recordLevels[i] < recordsMax) {
                    recordLevels[i] = recordsMax;
                }
            }
        }
        for (int i = 0; i < 3; i++) {
            store.putString("recordLevel" + i, valueCodec.encode(recordLevels[i]));
            store.putString("recordScore" + i, valueCodec.encode(recordScores[i]));
        }
        for (int i = 0; i < gameSlots; i++) {
            store.putString("recordGame00" + i, valueCodec.encode(gameRecords[0][i]));
            store.putString("recordGame01" + i, valueCodec.encode(gameRecords[1][i]));
            store.putString("recordGame02" + i, valueCodec.encode(gameRecords[2][i]));
        }
        store.flush();
    }

    public float getGameScale() {
        return gameScale;
    }

    /**
     * Writes exactly 10 entries via elementAt, so the records vector must hold at least 10 items
     * or this throws.
     */
    public void saveTopRecords() {
        if (store == null) {
            store = Gdx.app.getPreferences("SPACE_INVADERS");
        }
        for (int i = 0; i < 10; i++) {
            store.putString("nickNameRecord" + i, records.elementAt(i).getName());
            store.putString("scoreRecord" + i,
                    valueCodec.encode(records.elementAt(i).getScore()));
            store.putString("levelRecord" + i,
                    valueCodec.encode(records.elementAt(i).getHits()));
            store.putString("greenRecord" + i,
                    valueCodec.encode(records.elementAt(i).getKills()));
            store.putString("yellowRecord" + i,
                    valueCodec.encode(records.elementAt(i).getTime()));
            store.putString("redRecord" + i,
                    valueCodec.encode(records.elementAt(i).getShips()));
            store.putString("blueRecord" + i,
                    valueCodec.encode(records.elementAt(i).getCombo()));
            store.putString("falseRocketsRecord" + i,
                    valueCodec.encode(records.elementAt(i).getRounds()));
            store.putString("countdownRecord" + i,
                    valueCodec.encode(records.elementAt(i).getMisses()));
            store.putString("manevrRecord" + i,
                    valueCodec.encode(records.elementAt(i).getLevel()));
            store.putString("idThisRecord" + i, records.elementAt(i).getKey());
        }
        store.flush();
        // Chains into saveSettings and then saveGameRecords, so one call persists everything
        // except the continue snapshot.
        saveSettings();
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setHelpEnabled(boolean helpEnabled) {
        this.helpEnabled = helpEnabled;
    }

    public float getGrowthRate() {
        return 1.01f;
    }

    public void setContinuePlay(boolean continuePlay) {
        this.continuePlay = continuePlay;
    }

    public int getTotalStat4() {
        return gameRecords[0][4] + gameRecords[1][4] + gameRecords[2][4];
    }

    public float getSpeedScale() {
        return speedScale;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGreetingPending(boolean greetingPending) {
        this.greetingPending = greetingPending;
    }

    public int getTotalStat0() {
        return gameRecords[0][0] + gameRecords[1][0] + gameRecords[2][0];
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setLeftHanded(boolean value) {
        leftHanded = value;
    }

    public int getTotalRecordLevel() {
        return (recordLevels[0] + recordLevels[1] + recordLevels[2]);
    }

    public void setRecordsLoadFailed(boolean recordsLoadFailed) {
        this.recordsLoadFailed = recordsLoadFailed;
    }

    /**
     * Maps a bonus code to a fixed message and returns the fallback text for any other code. Codes
     * 10, 11 and 12 read the charge count from gameStats, which must be set first.
     */
    public String getBonusMessage(int bonus) {
        String data = "Данные не заданы";
        String charges = " зарядов!";
        switch (bonus) {
            case 5:
                data = "Перезарядка ускорена!";
                break;
            case 6:
                data = "Очки добавлены!";
                break;
            case 7:
                data = "Ракета добавлена!";
                break;
            case 8:
                data = "Пришельцы наступили на паузу!";
                break;
            case 9:
                data = "Враг угодил в мину-ловушку!";
                break;
            case 10:
                data = "Оружие улучшено. У тебя " + gameStats.getChargeCount() + charges;
                break;
            case 11:
                data = "Оружие улучшено. У тебя " + gameStats.getChargeCount() + charges;
                break;
            case 12:
                data = "Мощнейшее оружие! У тебя " + gameStats.getChargeCount() + charges;
                break;
            case 13:
                data = "Манёвренность корабля повышена";
                break;
            case 59:
                data = "Максимальная скорость перезарядки!";
                break;
            default:
                break;
        }
        return data;
    }

    public void setRecordsLoaded(boolean recordsLoaded) {
        this.recordsLoaded = recordsLoaded;
    }

    public int getTotalStat13() {
        return gameRecords[0][13] + gameRecords[1][13] + gameRecords[2][13];
    }

    public float getMaxX() {
        return maxX;
    }

    public void setNickName(String string) {
        nickName = string;
    }

    public int getGameSlots() {
        return gameSlots;
    }

    /**
     * Replaces the table without copying; saveTopRecords later expects at least 10 entries in it.
     */
    public void setRecords(Vector<Record> records) {
        this.records = records;
    }

    public float getMinX() {
        return minX;
    }

    /**
     * Writes slot i of the active mode's row; i must be below gameSlots.
     */
    public void setGameStat(int i, int value) {
        gameRecords[gameMode][i] = value;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCurrentRecordLevel(int currentRecordLevel) {
        recordLevels[gameMode] = currentRecordLevel;
    }

    public float getGrowthFactor() {
        return 1.03f;
    }

    public void setCurrentRecordScore(int currentRecordScore) {
        recordScores[gameMode] = currentRecordScore;
    }

    /**
     * Records whether the last upload of the records table went through.
     */
    public void setUploadDone(boolean b) {
        uploadDone = b;
    }

    public boolean isUploadDone() {
        return uploadDone;
    }

    /**
     * Returns the live vector, so changes made by callers show up in the next saveTopRecords.
     */
    public Vector<Record> getRecords() {
        return records;
    }

    public void setSoundVolume(int vol) {
        soundVolume = vol;
    }

    /**
     * slot indexes costs directly and must be 0..18.
     */
    public int getKillValue(int slot) {
        // Example: slot 4 returns -1, and slots 10 through 18 return 0.
        return costs[slot];
    }

    public void setCurrentStartLevel(int currentStartLevel) {
        startLevels[gameMode] = currentStartLevel;
    }

    /**
     * Returns the array itself, so a caller that writes to it changes this object's bonus values.
     */
    public int[] getScoreBonuses() {
        return scoreBonuses;
    }

    public void setGameStats(GameState gameStats) {
        this.gameStats = gameStats;
    }

    /**
     * Returns the active mode's row itself, so writes through it change what saveGameRecords
     * persists.
     */
    public int[] getCurrentGameStats() {
        return gameRecords[gameMode];
    }

    public void setVibration(int vibrate) {
        // Any value above 5 becomes 0, and other values are stored unchanged. Example: 6 gives 0,
        // 3 gives 3, and -1 stays -1.
        vibration = vibrate > 5 ? 0 : vibrate;
    }
}
