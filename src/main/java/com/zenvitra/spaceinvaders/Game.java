package com.zenvitra.spaceinvaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.credits.Messages;
import com.zenvitra.spaceinvaders.level.BossLevel;
import com.zenvitra.spaceinvaders.level.BossLevel2;
import com.zenvitra.spaceinvaders.level.BossLevel3;
import com.zenvitra.spaceinvaders.level.FinalBossLevel;
import com.zenvitra.spaceinvaders.level.GameStage;
import com.zenvitra.spaceinvaders.level.LevelEndScreen;
import com.zenvitra.spaceinvaders.level.MenuScreen;
import com.zenvitra.spaceinvaders.level.MenuScreen2;
import com.zenvitra.spaceinvaders.level.MenuScreen3;
import com.zenvitra.spaceinvaders.level.NicknameScreen;
import com.zenvitra.spaceinvaders.level.ResultsScreen;
import com.zenvitra.spaceinvaders.level.VictoryScreen;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.records.Record;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;

/**
 * Owns the screens and switches between them. Every screen shares the viewport, camera, sprite
 * sheet, session state, sounds and progress held here.
 */
public class Game {

	StretchViewport viewport;
	OrthographicCamera camera;
	SpriteSheet sprites;
	GameState session;
	SoundManager sounds;
	GameProgress progress;
	Assets assets;
	Messages texts;

	/** The screen on display. */
	Stage screen;

	/** The level in play, kept while the menu is shown over it. */
	GameStage stage;

	public Game(StretchViewport viewport, OrthographicCamera camera, SpriteSheet sprites, GameState session, SoundManager sounds,
			GameProgress progress, Assets assets)
	{
		this.viewport = viewport;
		this.camera = camera;
		this.sprites = sprites;
		this.session = session;
		this.sounds = sounds;
		this.progress = progress;
		this.assets = assets;
		texts = new Messages(progress);

		showMenu();
	}

	//***ПЕРЕХОДЫ***

	/** Every screen draws through the shared viewport; the screens close themselves where they do. */
	private void show(Stage next)
	{
		next.setViewport(viewport);
		screen = next;
	}

	private void showMenu()
	{
		show(new MenuScreen3(viewport, this, sprites, session, sounds, progress));
	}

	/** Back to the main menu from the records table or the lore screen. */
	public void goBack()
	{
		showMenu();
	}

	/** A new run at the chosen start level. */
	public void startGame()
	{
		session.reset();
		session.setLevel(session.getLevelNumber());
		session.setAddLivesScore(progress.getExtraLifeScore());
		session.setRunning(true);
		startNextLevel();
	}

	/** The ordinary level of the session's level number. */
	public void startNextLevel()
	{
		session.setBossActive(false);
		startLevel(new GameStage(this, viewport, camera, sprites, progress, session, assets));
	}

	private void startLevel(GameStage level)
	{
		stage = level;
		show(stage);
		saveProgress();
	}

	/** The level was cleared: its tally, which goes on to the next level. */
	public void onLevelFinished()
	{
		stage = null;
		show(new LevelEndScreen(viewport, camera, this, sprites, session, sounds, progress, assets));
	}

	/** The game was completed: the ending credits, and then a new game from level 1. */
	public void startNewGame()
	{
		session.configure(session.getLevel(), session.getLevelIndex(), session.getLives(), session.getSpeed());
		show(new MenuScreen(this, viewport, camera, sprites, progress, session, assets));
	}

	/** The boss levels keep the number of the level before them. */
	public void startBossLevel()
	{
		startLevel(new BossLevel(this, viewport, camera, sprites, progress, session, assets));
	}

	public void startBigBossLevel()
	{
		startLevel(new BossLevel2(this, viewport, camera, sprites, progress, session, assets));
	}

	public void startMegaBossLevel()
	{
		startLevel(new BossLevel3(this, viewport, camera, sprites, progress, session, assets));
	}

	public void startFinalLevel()
	{
		startLevel(new FinalBossLevel(this, viewport, camera, sprites, progress, session, assets));
	}

	/** The last ship is lost: the statistics of the run. */
	public void endRun()
	{
		discardRun();
		session.setRunning(false);
		progress.saveSettings();
		session.setPerfectVictory(session.isScoreRecord());
		show(new VictoryScreen(viewport, camera, this, sprites, session, sounds, progress));
	}

	/** The commander of a record run signs it: the record gathers the three modes' totals. */
	public void showNicknameScreen()
	{
		Record record = new Record(progress.getNickName(), progress.getTotalRecordScore(), progress.getTotalRecordLevel(),
				progress.getTotalStat0(), progress.getTotalStat1(), progress.getTotalStat2(), progress.getTotalStat3(),
				progress.getTotalStat4(), progress.getTotalStat5(), progress.getTotalStat13(), progress.getPlayerId());
		// A new record is to be uploaded, whatever was uploaded before it.
		progress.setUploadDone(false);
		show(new NicknameScreen(viewport, camera, this, sprites, progress, session, record));
	}

	/** The texts of the screens between levels. */
	public Messages getTexts()
	{
		return texts;
	}

	/** Keeps the run where it is, so that it can go on after the program starts again. */
	public void saveProgress()
	{
		progress.setContinuePlay(session.hasSavedGame());
		progress.saveContinueStats();
		progress.saveContinueLives();
		progress.saveSettings();
	}

	/** The main menu over the level in play, which waits in memory. */
	public void pauseGame()
	{
		session.setPaused(true);
		saveProgress();
		showMenu();
	}

	/** Back to the paused level where it stopped. */
	public void continueGame()
	{
		session.setPaused(false);
		show(stage);
		Gdx.input.setInputProcessor(stage);
	}

	/** The saved run goes on from the start of its level. */
	public void resumeSavedGame()
	{
		progress.loadContinueStats();
		startNextLevel();
	}

	/** Ends the run in play: no level is kept and there is nothing to continue. */
	public void discardRun()
	{
		stage = null;
		session.setPaused(false);
		progress.setContinuePlay(false);
	}

	public void showLor()
	{
		show(new MenuScreen2(this, viewport, camera, sprites, progress, session, assets));
	}

	/** The records table; a record named GAME_RECORDS_NOT_CALC is only for viewing. */
	public void showRecords(Record record)
	{
		show(new ResultsScreen(viewport, camera, this, sprites, session, sounds, progress, record));
	}

	//***СВОЙСТВА***

	public Stage getScreen() {
		return screen;
	}

	public GameStage getStage() {
		return stage;
	}

	public Assets getAssets() {
		return assets;
	}
}
