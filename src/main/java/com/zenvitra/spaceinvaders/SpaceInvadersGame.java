package com.zenvitra.spaceinvaders;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;

/**
 * The application: builds the shared services once the window exists, hands them to Game and runs
 * the current screen each frame. The statics are what the rest of the game reads.
 */
public class SpaceInvadersGame extends ApplicationAdapter {

	//***РАЗМЕРЫ ЭКРАНА***

	public static float screenWidth;
	public static float screenHeight;

	/** The base layout unit: GameProgress derives its speed scale and spacing from it. */
	public static float unitSize;

	//***ОБЩИЕ СЛУЖБЫ***

	private static SpaceInvadersGame instance;
	private static GameProgress progress;
	private static SoundManager soundManager;
	private static Assets assets;

	/** The phone platform's game services; on the desktop a stand-in. */
	public static final platform.PlatformServices platform = new platform.PlatformServices();

	GameState session;
	Game game;
	StretchViewport viewport;

	@Override
	public void create()
	{
		instance = this;

		// GameProgress reads the sizes in its constructor, so they are set first.
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		unitSize = Math.min(screenWidth, screenHeight);

		progress = new GameProgress();
		soundManager = new SoundManager();
		assets = new Assets(progress.getSpeedScale());

		session = new GameState();
		session.setRunning(progress.isContinuePlay());
		progress.setGameStats(session);

		// y grows downwards: SpriteSheet flips every region and the fonts are flipped too.
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, screenWidth, screenHeight);
		viewport = new StretchViewport(screenWidth, screenHeight, camera);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

		game = new Game(viewport, camera, new SpriteSheet(), session, soundManager, progress, assets);
	}

	@Override
	public void resize(int width, int height)
	{
		viewport.update(width, height, true);
	}

	@Override
	public void render()
	{
		session.advanceTick();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// A level drives its own frame. A screen may hand over to the next one while it acts; the
		// new one is drawn then.
		if (game.getScreen() == game.getStage())
		game.getStage().update(Gdx.graphics.getDeltaTime()); else
		game.getScreen().act(Gdx.graphics.getDeltaTime());
		game.getScreen().draw();
	}

	//***БОНУСЫ***

	/** The kinds of bonus, and the saucer (BLUE) whose score slot is HUH_ALIENS. */
	public enum BonusType {
		BLUE, BONUS_ROCKET_SPEED, BONUS_ADD_SCORE, BONUS_ADD_ROCKET, BONUS_ADD_PAUSE, BONUS_RANDOM_EXPLOSE,
		BONUS_2_ROCKET, BONUS_3_ROCKET, BONUS_ULTRA, BONUS_MANEVR_PLAYER
	}

	/** The code GameProgress.getBonusMessage names a bonus by: 5 for BONUS_ROCKET_SPEED up to 13. */
	public static int getBonusCode(BonusType type) {
		return type == BonusType.BLUE ? 0 : type.ordinal() + 4;
	}

	//***ДОСТУП***

	public static SpaceInvadersGame getInstance() {
		return instance;
	}

	public static SoundManager getSoundManager() {
		return soundManager;
	}

	public static GameProgress getProgress() {
		return progress;
	}

	public static Assets getAssets() {
		return assets;
	}

	public static void log(String tag, String message) {
		Gdx.app.log(tag, message);
	}

	/** Nothing else in the game reacts to the ship's weapon changing. */
	public void onShootingChanged() {
	}

	//***НАСТРОЙКИ ЗВУКА***

	public boolean isSoundEnabled() {
		return progress.isSoundOn();
	}

	public int getVolume() {
		return progress.getSoundVolume();
	}

	public boolean isMusicEnabled() {
		return progress.isMusicOn();
	}
}
