package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.FadingImage;
import com.zenvitra.spaceinvaders.actors.FloatingText;
import com.zenvitra.spaceinvaders.actors.Hud;
import com.zenvitra.spaceinvaders.actors.MeterBar;
import com.zenvitra.spaceinvaders.actors.ScrollingLabel;
import com.zenvitra.spaceinvaders.actors.ShakingButton;
import com.zenvitra.spaceinvaders.actors.Slider;
import com.zenvitra.spaceinvaders.actors.sprites.DriftingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.FadingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.FlashingInvader;
import com.zenvitra.spaceinvaders.actors.sprites.LoopingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.OneShotAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.SpinningSprite;
import com.zenvitra.spaceinvaders.actors.sprites.TintedSprite;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.credits.Bonus;
import com.zenvitra.spaceinvaders.credits.BonusManager;
import com.zenvitra.spaceinvaders.credits.HackManager;
import com.zenvitra.spaceinvaders.credits.LevelData;
import com.zenvitra.spaceinvaders.credits.ShieldGrid;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.entities.Debris;
import com.zenvitra.spaceinvaders.entities.Invader;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.state.GameState;

import java.util.Vector;
import java.util.function.Predicate;

/**
 * A level in play: the ordinary levels, and the base of the boss levels. The formation of invaders
 * marches from side to side and steps down at the edges of the play band, dropping bombs; the ship
 * below moves with the pad and fires at a tap. update(delta) drives a frame.
 */
public class GameStage extends Stage {

	//***ОКРУЖЕНИЕ***

	protected Game game;
	protected SpriteSheet assets;
	protected GameProgress settings;
	protected GameState gameState;

	//***АКТЁРЫ***

	protected Vector<LoopingAnimation> enemies;
	protected Vector<DriftingAnimation> enemyRockets = new Vector<DriftingAnimation>();
	protected Vector<Debris> playerBullets = new Vector<Debris>();
	protected Vector<OneShotAnimation> explosions = new Vector<OneShotAnimation>();
	protected Vector<FloatingText> popups = new Vector<FloatingText>();
	protected Vector<WeaponBonusBanner> messages = new Vector<WeaponBonusBanner>();
	protected Vector<ScrollingLabel> labels = new Vector<ScrollingLabel>();
	protected Vector<Bonus> bonuses = new Vector<Bonus>();
	protected Vector<FlashingInvader> saucers = new Vector<FlashingInvader>();
	protected Vector<SpinningSprite> blueRockets = new Vector<SpinningSprite>();
	Vector<OneShotAnimation> blueExplosions = new Vector<OneShotAnimation>();

	protected ShieldGrid shields;
	protected BonusManager bonusSpawner = new BonusManager();
	HackManager hacks;
	FadingImage screenFlash;

	protected Invader player;
	protected Slider movePad;
	Slider fireButton;
	protected Hud hud;
	FadingImage leftWall, rightWall;

	//***ДВИЖЕНИЕ И ТАЙМЕРЫ***

	protected int formationBottom;
	/** Sideways speed of the ship. */
	protected float moveSpeed;
	/** Seconds between the formation's bombs, shrinking with the level. */
	protected float fireInterval;
	int direction = 1;
	float fireTimer;
	float frameDelta;

	protected float averageDelta;
	protected int warmupCount;
	protected float warmupTotal;
	protected float pauseTimer;

	protected int shotCount;
	float reportPeriod = 45;
	float reportTimer = reportPeriod;
	/** Seconds the screen still shakes after the ship was hit. */
	float shake;
	protected boolean enemyFireEnabled = true;
	protected boolean magnetActive;
	protected int nextSoundTick;

	/** Reload of the ship's rockets: it can fire once ammo reaches reloadTime. */
	float ammo;
	float reloadTime = 0.5f;
	static final float FASTEST_RELOAD = 0.15f;
	int shotSerial;

	public GameStage(Game game, StretchViewport viewport, OrthographicCamera camera, SpriteSheet sprites, GameProgress progress, GameState gameState,
			Assets fonts)
	{
		setViewport(viewport);

		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);

		addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// 4 — кнопка «Назад»
				if (keycode == Input.Keys.BACK)
				onPauseRequested(0);
				return super.keyDown(event, keycode);
			}
		});

		this.game = game;
		this.assets = sprites;
		this.settings = progress;
		this.gameState = gameState;

		float cell = getCellSize();

		addActor(new TintedSprite(0, 0, SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight,
				assets.getBackgrounds()[gameState.getLevel() % assets.getBackgrounds().length]));
		// The frame clock: every level's update acts its actors, so the ship moves and reloads under each.
		addActor(new Actor() {
			@Override
			public void act(float delta) {
				frameDelta = delta;
				if (ammo < reloadTime) ammo += delta;
			}
		});

		player = new Invader(this, SpaceInvadersGame.screenWidth / 2f - cell * 0.8f, SpaceInvadersGame.screenHeight - cell * 2.6f,
				cell * 1.6f, assets.getShipFrames());

		shields = new ShieldGrid(this, gameState, settings);
		hacks = new HackManager(this, gameState);

		setupLevel(gameState.getLevel());

		for (FadingAnimation[] column : shields.getCells())
			for (FadingAnimation shieldCell : column) addActor(shieldCell);
		addActor(player);

		leftWall = new FadingImage(assets.getHudLeftIcon(), settings.getMinX() - cell * 0.3f, 0, cell * 0.3f, SpaceInvadersGame.screenHeight);
		rightWall = new FadingImage(assets.getHudRightIcon(), settings.getMaxX(), 0, cell * 0.3f, SpaceInvadersGame.screenHeight);
		addActor(leftWall);
		addActor(rightWall);

		// FIRE answers a touch anywhere the other controls leave free, so it goes in first.
		fireButton = new Slider(SpaceInvadersGame.screenWidth - cell * 2f, SpaceInvadersGame.screenHeight - cell * 1.6f,
				cell * 1.4f, cell * 1.4f, 2, assets.getMenuIcon(), this);
		addActor(fireButton);
		movePad = new Slider(cell * 0.5f, SpaceInvadersGame.screenHeight - cell * 1.1f, cell * 5f, cell * 0.6f, 0,
				assets.getMenuDivider(), this);
		addActor(movePad);

		addActor(new MeterBar(this, assets.getThrusterFrames(), SpaceInvadersGame.screenWidth / 2f - cell * 2f,
				SpaceInvadersGame.screenHeight - cell * 0.5f, cell * 4f, cell * 0.2f, cell * 4f));
		addActor(new ShakingButton(this, assets.getMenuIcon(), SpaceInvadersGame.screenWidth - cell * 1.2f, cell * 0.2f,
				cell, cell, "MENU", 0));

		int[][] hudLayout = new int[][]{
				{0, 0, (int) SpaceInvadersGame.screenWidth, (int) (1.3F * cell)},
				{(int) (0.5F * cell), (int) (0.25F * cell), (int) (0.8f * cell), (int) (0.8f * cell)},
				{0, (int) (0.25F * cell), (int) (0.8f * cell), (int) (0.8f * cell)},
				{0, (int) (0.25F * cell), (int) (0.8f * cell), (int) (0.8f * cell)},
				{0, (int) (0.25F * cell), (int) (0.8f * cell), (int) (0.8f * cell)}
		};
		hud = new Hud(hudLayout, assets.getInfoIcons(), gameState, game);
		addActor(hud);

		screenFlash = new FadingImage(assets.getHudRightIcon(), 0, 0, SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight);
		addActor(screenFlash);

		showBanner("Уровень " + gameState.getLevel(), 1);
	}

	//***УРОВЕНЬ***

	/**
	 * Lays out the level's formation. Mode 0 takes it from LevelData; modes 1 and 2 draw a new one.
	 */
	public void setupLevel(int level) {
		fireInterval = Math.max(0.4f, 2.5f - level * 0.03f);
		fireTimer = fireInterval;

		gameState.resetLevelStats();

		if (enemies != null)
			for (LoopingAnimation a : enemies) a.remove();
		enemies = new Vector<LoopingAnimation>();

		float cell = getCellSize();
		float spacing = cell * 1.25f;
		float left = (settings.getMinX() + settings.getMaxX()) / 2f - spacing * 6f + (spacing - cell) / 2f;
		float speed = settings.getMinSpeed() + (settings.getMaxSpeed() - settings.getMinSpeed()) * Math.min(1f, level / 75f);

		String[] layout = layoutFor(level);
		for (int row = 0; row < layout.length; row++)
			for (int col = 0; col < layout[row].length(); col++) {
				int rank = layout[row].charAt(col) - '1';
				if (rank < 0) continue;
				enemies.add(new LoopingAnimation(this, left + col * spacing, cell * 2f + row * cell * 1.1f, speed, 50f,
						cell, cell, getEnemyFrames(rank), rank));
				addActor(enemies.lastElement());
			}

		direction = 1;
		formationBottom = 0;
		enemyFireEnabled = true;
		magnetActive = false;
		pauseTimer = 0;

		// Shields stand from level 10 on, more of them as the levels go.
		if (level >= 10) shields.hideCells(level);
		removeDoneEffects();

		gameState.setTick(0);
		resetPlayer();
	}

	/** Six lines of twelve cells: 0 is empty, 1..3 an invader of row 0..2. */
	String[] layoutFor(int level) {
		if (settings.getGameMode() == 0)
			return new LevelData().getTiles()[Math.min(Math.max(level, 1), 75) - 1];

		String[] layout = new String[6];
		// Mode 1 mirrors each line and lets stronger rows in as the levels go; mode 2 is chaos.
		boolean chaos = settings.getGameMode() == 2;
		float density = Math.min(0.8f, 0.1f + level * 0.02f);
		int topRank = Math.min(2, level / 10);
		int total = 0;
		while (total == 0) {
			for (int line = 0; line < 6; line++) {
				char[] cells = new char[12];
				for (int col = 0; col < 12; col++) {
					if (!chaos && col > 5) {
						cells[col] = cells[11 - col];
						continue;
					}
					boolean filled = Math.random() < (chaos ? density * 1.2f : density);
					cells[col] = filled ? (char) ('1' + (int) (Math.random() * ((chaos ? 2 : topRank) + 1))) : '0';
				}
				layout[line] = new String(cells);
				total += layout[line].replace("0", "").length();
			}
		}
		return layout;
	}

	/** The ship comes back at the middle of the band, reloaded and still. */
	public void resetPlayer() {
		player.setDead(false);
		player.setPosX((settings.getMinX() + settings.getMaxX()) / 2f - player.getWidth() / 2f);
		moveSpeed = 0;
		ammo = reloadTime;
	}

	//***КАДР***

	public void update(float delta) {
		updateShotReport(delta);

		for (Actor a : getActors()) {
			// While the invaders pause, the saucers stand still too.
			if (pauseTimer > 0 && "BlueInvaders".equals(a.getName())) continue;
			a.act(delta);
		}

		if (gameState.getTick() % 25 == 0) { removeDoneExplosions(); removeDoneEffects(); }
		if (gameState.getTick() % 10 == 0 && messages.size() > 0) removeDoneMessages();
		if (gameState.getTick() % 50 == 0 && popups.size() > 0) removeDonePopups();

		if (!movePad.isDragging()) {
			dampenPlayerSpeed();
			updateCannons();
		}
		// A help box holds the level, as in the boss levels, until it is gone.
		if (messages.size() > 0) return;

		// A box now and then, more of them as the levels go.
		if (Math.random() * 1000 < gameState.getLevel() * 5 + 20 && bonuses.size() < 1 + gameState.getLevel() / 5
				&& gameState.getTick() % 150 == 0) {
			spawnRandomBonus(randomBonusType());
			SpaceInvadersGame.getSoundManager().playEvent("BONUSBOX");
		}
		if (gameState.getTick() % 5 == 0) spawnBonuses();

		if (pauseTimer > 0) {
			pauseTimer -= delta;
			if (pauseTimer <= 0) SpaceInvadersGame.getSoundManager().playEvent("SCRATCH_REV");
		}
		if (formationBottom > shields.getCells()[0][0].getY() - getCellSize() && gameState.getTick() % 2 == 0)
			shields.collideEnemies(enemies);

		checkBulletCollisions();
		collectBonus();
		handleEscapedBullets();
		updateEnemyRockets(delta);

		if (!player.isDead()) {
			if (pauseTimer <= 0) {
				updateFormation(delta);
				if (enemies.size() > 0 && enemyFireEnabled) enemyFire();
				spawnSaucer();
			}
			checkPlayerCollisions();
			checkEnemyRocketHits();
			removeOffscreenSaucers();

			if (gameState.getTick() % 300 == 0 && enemies.size() > 2 && hacks.trySpawn(
					"Взлом! Набери код попаданиями", 0, getCellSize() * 7.5f, enemies, 6)) {
				if (settings.isHackHelpShown())
					showHelp("Каждое попадание вводит уровень подбитого пришельца: 0, 1 или 2. Верный код запускает взлом!");
				settings.setHackHelpShown(false);
			}
			hacks.checkHackEnd();
			// An effect waits for its message only once the code was entered.
			if (!hacks.isActive()) hacks.endHack();
		}
		else {
			removeDoneBullets();
			tryAdvanceLevel();
		}
		updateShake(delta);

		if (gameState.getLevel() >= 9) {
			if (enemyRockets.size() > 0 && gameState.getTick() % 3 == 0)
				shields.collideBombs(enemyRockets);
			if (blueRockets.size() > 0 && gameState.getTick() % 3 == 0)
				shields.collideRockets(blueRockets);
			if (playerBullets.size() > 0)
				shields.collideInvaders(playerBullets);
		}

		if (enemies.size() == 0 && !player.isDead()) {
			clearLabels();

			if (explosions.size() > 0) return;
			if (popups.size() > 0) return;

			mergeRecords();
			game.saveProgress();
			game.onLevelFinished();
		}
	}

	/** The formation marches sideways; at an edge of the band it turns, steps down and speeds up. */
	protected void updateFormation(float delta) {
		boolean edge = false;
		for (LoopingAnimation a : enemies) {
			a.setPosX(a.getX() + direction * a.getSpeed() * delta);
			if (a.getX() < settings.getMinX() || a.getX() + a.getWidth() > settings.getMaxX()) edge = true;
		}

		if (edge) {
			direction = -direction;
			for (LoopingAnimation a : enemies) {
				a.setPosX(a.getX() + direction * a.getSpeed() * delta);
				a.setPosY(a.getY() + getCellSize() / 2f);
				a.setSpeed(a.getSpeed() * settings.getGrowthFactor());
			}
		}

		formationBottom = 0;
		for (LoopingAnimation a : enemies) {
			if (a.getY() > formationBottom) formationBottom = (int) a.getY();
			// An invader that passes the bottom of the screen is gone.
			if (a.getY() > SpaceInvadersGame.screenHeight) a.setEnabled(true);
		}

		removeDeadEnemies();
	}

	//***УПРАВЛЕНИЕ***

	public boolean handleInput(String cmd, float value) {
		if (messages.size() > 0) return false;
		switch (cmd) {
		case "LEFT_RIGHT": if (!player.isDead()) {
								// The drag from the pad's middle, as a percentage of half its width.
								int offset = (int) (value / (movePad.getWidth() / 2f / 100f));
								if (offset > 100) offset = 100;
								if (offset < -100) offset = -100;
								moveSpeed = settings.getStepWidth() * gameState.getMoveSpeed(gameState.getWeaponLevel()) / 100f;
								moveSpeed *= offset;
								updateCannons();
							}
							break;
		case "FIRE": if (!player.isDead()) firePlayerWeapon();
					 break;
		case "MENU": game.pauseGame();
					 break;
		}
		return true;
	}

	/** The in-game button was let go, or Back pressed: the level waits behind the main menu. */
	public void onPauseRequested(int phase) {
		game.pauseGame();
	}

	/** Moves the ship by its speed over the last frame. */
	public void updateCannons() {
		player.setPosX(player.getX() + moveSpeed * frameDelta);
	}

	public void dampenPlayerSpeed() {
		moveSpeed *= settings.getDecayRate();
		if (Math.abs(moveSpeed) < 1) moveSpeed = 0;
	}

	/**
	 * One rocket; with an upgraded weapon two or three side by side, or a piercing rocket that
	 * ignores the limit of rockets in flight. Each upgraded shot uses a charge.
	 */
	public void firePlayerWeapon() {
		int weapon = gameState.getChargeCount() > 0 ? gameState.getWeaponLevel() : 0;
		if (ammo < reloadTime || (weapon < 3 && playerBullets.size() >= gameState.getRocks())) return;

		ammo = 0;
		shotSerial++;
		shotCount++;

		float w = getCellSize() * 0.3f, h = getCellSize() * 0.6f;
		int rockets = weapon == 1 ? 2 : weapon == 2 ? 3 : 1;
		for (int i = 0; i < rockets; i++) {
			float offset = (i - (rockets - 1) / 2f) * w * 1.5f;
			playerBullets.add(new Debris(player.centerX() - w / 2f + offset, player.getY() - h, w, h, offset * 2f,
					getCellSize() * 8f, assets.getRocket(), this, weapon, shotSerial));
			addActor(playerBullets.lastElement());
		}

		if (weapon > 0) {
			gameState.setChargeCount(gameState.getChargeCount() - 1);
			if (gameState.getChargeCount() == 0) player.setShooting(false);
		}
		if (weapon == 0) SpaceInvadersGame.getSoundManager().playPlayerRocket();
		else SpaceInvadersGame.getSoundManager().playEvent(weapon == 1 ? "FIRE2" : weapon == 2 ? "FIRE3" : "FIRE_INF");
		if (settings.getVibration() > 4)
			Gdx.input.vibrate(25);
	}

	//***СТОЛКНОВЕНИЯ***

	protected boolean checkPlayerCollisions() {
		if (player.isDead()) return false;

		for (LoopingAnimation a : enemies) {
			if (a.getY() + a.getHeight() / 2f >= player.getY() &&
					a.getY() < player.getY() + player.getHeight() &&
					a.getX() + a.getWidth() / 2f >= player.getX() &&
					a.getX() <= player.getX() + player.getWidth() - a.getWidth() / 2f) {
				addPlayerExplosion();
				if (!player.isDead()) {
					onPlayerDeath();
					player.setDead(true);
				}
			}
		}
		return true;
	}

	protected boolean checkBulletCollisions() {
		if (playerBullets.size() == 0) return false;

		checkBulletRocketHits();
		for (Debris d : playerBullets) {
			int centerX = (int) (d.getX() + d.getWidth() / 2), centerY = (int) (d.getY() + d.getHeight() / 2);
			for (LoopingAnimation a : enemies) {
				int deltaX = Math.abs(centerX - (int) (a.getX() + a.getWidth() / 2f));
				int deltaY = Math.abs(centerY - (int) (a.getY() + a.getHeight() / 2f));
				if (deltaX < settings.getScaleFactor() * a.getWidth() &&
						deltaY < settings.getScaleFactor() * a.getHeight() && !d.isRemoved() && !a.isEnabled())
					onEnemyHit(a, d);
			}
			for (FlashingInvader f : saucers)
				if (!d.isRemoved() && !f.isEnabled() && overlap(d.getX(), d.getY(), d.getWidth(), d.getHeight(),
						f.getX(), f.getY(), f.getWidth(), f.getHeight())) {
					addSmallExplosion(f.getX() + f.getWidth() / 2f, f.getY() + f.getHeight() / 2f);
					gameState.countStat(GameState.HUH_ALIENS);
					addScore(settings.getScoreBonuses()[GameState.HUH_ALIENS]);
					if (settings.getVibration() > 2)
						Gdx.input.vibrate(125);
					SpaceInvadersGame.getSoundManager().playEvent("ENEMY_KILL");
					if (d.getCellX() != 3) d.setRemoved(true);
					f.setEnabled(true);
				}
			removeDeadSaucers();
		}

		removeDoneBullets();
		removeDeadEnemies();
		return true;
	}

	/** The ship's rockets bring down bombs, except in mode 0. */
	public void checkBulletRocketHits() {
		if (settings.getGameMode() == 0) return;

		for (Debris d : playerBullets)
			for (DriftingAnimation r : enemyRockets)
				if (!d.isRemoved() && !r.isFinished() && overlap(d.getX(), d.getY(), d.getWidth(), d.getHeight(),
						r.getX(), r.getY(), r.getWidth(), r.getHeight())) {
					addSmallExplosion(r.getX() + r.getWidth() / 2f, r.getY() + r.getHeight() / 2f);
					r.setFinished(true);
					d.setRemoved(true);
				}
		removeDoneRockets();
	}

	public void checkEnemyRocketHits() {
		for (DriftingAnimation r : enemyRockets)
			if (!r.isFinished() && !player.isDead() && overlap(r.getX(), r.getY(), r.getWidth(), r.getHeight(),
					player.getX(), player.getY(), player.getWidth(), player.getHeight())) {
				r.setFinished(true);
				addPlayerExplosion();
				onPlayerDeath();
				player.setDead(true);
			}
		removeDoneRockets();
	}

	static boolean overlap(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/** A hit takes a row off the invader: row 0 is its last. Scores by row, with the combo of consecutive rockets. */
	public void onEnemyHit(LoopingAnimation a, Debris d) {
		explosions.add(new OneShotAnimation(a.getX() - a.getWidth() * 0.5f, a.getY() - a.getHeight() * 0.5f,
				a.getWidth() * 2, a.getHeight() * 2, 0.015f, assets.getExplosionFrames()));
		addActor(explosions.lastElement());
		int points = -1;

		if (a.getRow() > -1) {
			if (d != null) {
				// Rockets fired one after another that each hit grow the combo.
				if (d.getCellY() - 1 == gameState.getLastKillRow()) {
					gameState.setLastKillRow(d.getCellY());
					gameState.increaseCombo();
				} else {
					gameState.setLastKillRow(d.getCellY());
					gameState.setCombo(1);
				}
			}

			points = settings.getScoreBonuses()[a.getRow()] + gameState.getCombo();
			gameState.addScore(points);
			if (settings.getVibration() > 3)
				Gdx.input.vibrate(25);
			if (gameState.getCombo() > 1) {
				popups.addElement(new FloatingText(a.getX() + a.getWidth() / 4f, a.getY() + a.getHeight() / 2f,
						" +" + gameState.getCombo()));
				addActor(popups.lastElement());
			}
			checkExtraLife();
		}

		hud.setScale1(2.0F);
		SpaceInvadersGame.getSoundManager().playEvent("ENEMY_KILL");
		// Each hit enters the row of the invader into the hack code.
		hacks.onKeyTyped(a.getRow());

		if (d != null) {
			if (d.getCellX() != 3)
				d.setRemoved(true);
			else d.setVelocityY(d.getVelocityY() * 0.7f);
		}

		a.setRow(a.getRow() - 1);
		if (a.getRow() < 0) {
			gameState.countStat(a.getKind());
			gameState.addKill();
			if (enemies.size() == 1 && points > -1) {
				SpaceInvadersGame.getSoundManager().playEvent("ENDLEVEL");
				addScore(points);
			}
			a.setEnabled(true);
		}
		else a.setFrames(getEnemyFrames(a.getRow()));
	}

	//***ВЫСТРЕЛЫ ПРИШЕЛЬЦЕВ***

	/** A random invader drops a bomb once the interval has run out. */
	public void enemyFire() {
		if ((fireTimer -= frameDelta) > 0) return;
		fireTimer = fireInterval * (0.5f + (float) Math.random());

		LoopingAnimation a = enemies.elementAt((int) (Math.random() * enemies.size()));
		float cell = getCellSize();
		// From level 30 on the bombs lean towards the ship.
		float xCurve = gameState.getLevel() >= 30 ? (player.centerX() - a.getX()) / 3f : 0;
		enemyRockets.add(new DriftingAnimation(a.getX() + a.getWidth() / 2f - cell / 6f, a.getY() + a.getHeight(),
				cell / 3f, cell / 1.3f, settings.getMaxSpeed() * 3f, xCurve, assets.getBombFrames(), this));
		addActor(enemyRockets.lastElement());
		SpaceInvadersGame.getSoundManager().playEvent("ENEMY_ROCKET");
	}

	/** Bombs move, and leave the screen, by themselves: this drops the ones that are done. */
	public void updateEnemyRockets(float delta) {
		removeDoneRockets();
	}

	/** Rockets past the top of the screen missed. */
	public void handleEscapedBullets() {
		for (Debris d : playerBullets)
			if (d.getY() + d.getHeight() < 0 && !d.isRemoved()) {
				d.setRemoved(true);
				gameState.countStat(GameState.MISSED_SHOTS);
			}
		removeDoneBullets();
	}

	//***ГИБЕЛЬ КОРАБЛЯ***

	public void addPlayerExplosion() {
		explosions.add(new OneShotAnimation(player.getX() - player.getWidth() * 0.25f, player.getY() - player.getWidth() * 0.5f,
				player.getWidth() * 1.5f, player.getWidth() * 1.5f, 0.03f, assets.getExplosionFrames()));
		addActor(explosions.lastElement());
		SpaceInvadersGame.getSoundManager().playExplosion();
		shake = 0.5f;
	}

	/** While the screen shakes, everything on it jitters by up to a tenth of a cell. */
	public void updateShake(float delta) {
		if (shake <= 0) return;
		shake -= delta;
		float amount = shake > 0 ? getCellSize() * 0.1f : 0;
		getRoot().setPosition((float) (Math.random() * 2 - 1) * amount, (float) (Math.random() * 2 - 1) * amount);
	}

	public void onPlayerDeath() {
		gameState.setLives(gameState.getLives() - 1);
		if (settings.getVibration() > 0)
			Gdx.input.vibrate(125);
		showBanner(gameState.getLives() < 0 ? "Корабль потерян. Это был последний!"
				: "Корабль потерян! Осталось кораблей: " + gameState.getLives(), 3);
	}

	/**
	 * Waits until the shots, explosions and popups are gone; then the level starts again, or with no
	 * ship left the run ends.
	 */
	protected boolean tryAdvanceLevel() {
		moveSpeed = 0;

		if (playerBullets.size() > 0) return false;
		if (explosions.size() > 0) return false;
		if (popups.size() > 0) return false;

		clearEnemyRockets();
		settings.saveContinueLives();

		if (gameState.getLives() < 0) {
			mergeRecords();
			game.saveProgress();

			endLevel();
		}
		else setupLevel(gameState.getLevel());

		return true;
	}

	/** The run's score, level and statistics raise the records of the mode, and are saved. */
	void mergeRecords() {
		if (settings.getCurrentRecordScore() < gameState.getScore()) {
			settings.setCurrentRecordScore(gameState.getScore());
			gameState.setScoreRecord(true);
		}
		if (settings.getCurrentRecordLevel() < gameState.getLevel()) {
			settings.setCurrentRecordLevel(gameState.getLevel());
			gameState.setLevelRecord(true);
		}
		for (int i = 0; i < settings.getGameSlots(); i++)
			if (settings.getCurrentGameStats()[i] < gameState.getRecordStats()[i]) {
				settings.setGameStat(i, gameState.getRecordStats()[i]);
				gameState.setStatRecord(i, i != GameState.MISSED_SHOTS);
			}
		settings.saveGameRecords();
	}

	/** No ship is left: the run is over. */
	public void endLevel() {
		game.endRun();
	}

	//***ОЧКИ***

	public void addScore(int points) {
		gameState.addScore(points);
		hud.setScale1(2.0F);
		checkExtraLife();
	}

	/** Every getExtraLifeScore points past the mark bring one more ship. */
	public void checkExtraLife() {
		if (gameState.getScore() < gameState.getAddLivesScore()) return;

		gameState.setAddLivesScore(gameState.getScore() + settings.getExtraLifeScore());
		gameState.setLives(gameState.getLives() + 1);
		hud.setScale3(2.0F);
		SpaceInvadersGame.getSoundManager().playEvent("ADDING_LIVE");
		showBanner("Дополнительный корабль!", 2);
	}

	//***ЭФФЕКТЫ***

	public void addSmallExplosion(float x, float y) {
		explosions.add(new OneShotAnimation(x - getCellSize() / 2f, y - getCellSize() / 2f, getCellSize(), getCellSize(),
				0.015f, assets.getExplosionFrames()));
		addActor(explosions.lastElement());
	}

	/** A ticker along the bottom of the screen: kind 1 on its own line, kinds 2 and 3 on the other. */
	public void showBanner(String text, int kind) {
		text = text.toUpperCase();
		float maxRight = 0;
		for (ScrollingLabel l : labels)
			if (l.getKind() == kind || (l.getKind() > 1 && kind > 1))
				maxRight = Math.max(maxRight, l.getX() + l.getWidth() + getCellSize() * 0.3f);

		float y = SpaceInvadersGame.screenHeight - getCellSize() * (kind == 1 ? 3.6f : 3.1f);
		float speed = getCellSize() * (kind == 1 ? 0.05f : kind == 2 ? 0.12f : 0.09f);
		labels.add(new ScrollingLabel(text, Math.max(maxRight, SpaceInvadersGame.screenWidth), y, kind, speed, this));
		addActor(labels.lastElement());
	}

	/** Reports the rate of fire every 45 seconds. */
	protected void updateShotReport(float delta) {
		if ((reportTimer -= delta) < 0) {
			reportTimer = reportPeriod;
			showBanner("Твоя скорострельность: " + pluralize((int) (shotCount / reportPeriod), "выстрел", "выстрела", "выстрелов")
					+ " в секунду!", 1);
			shotCount = 0;
		}
	}

	// Picks the plural form for numbers ending in 1, 2-4 and the rest (11-14 use the last form)
	public String pluralize(int number, String oneVal, String twoVal, String fiveVal) {
		String strNumber = Long.toString(number) + " ";
		number = Math.abs(number);
		int lastDigit = number % 10;
		if (lastDigit == 1 && number % 100 != 11) return strNumber + oneVal;
		if (lastDigit >= 2 && lastDigit <= 4 && !(number % 100 >= 10 && number % 100 < 20)) return strNumber + twoVal;
		return strNumber + fiveVal;
	}

	//***БОНУСЫ***

	/** Any kind of box but the weapons, which come by kills. */
	public SpaceInvadersGame.BonusType randomBonusType() {
		SpaceInvadersGame.BonusType[] kinds = {SpaceInvadersGame.BonusType.BONUS_ROCKET_SPEED,
				SpaceInvadersGame.BonusType.BONUS_ADD_SCORE, SpaceInvadersGame.BonusType.BONUS_ADD_ROCKET,
				SpaceInvadersGame.BonusType.BONUS_ADD_PAUSE, SpaceInvadersGame.BonusType.BONUS_RANDOM_EXPLOSE,
				SpaceInvadersGame.BonusType.BONUS_MANEVR_PLAYER};
		return kinds[(int) (Math.random() * kinds.length)];
	}

	/** A box falls from under the HUD, or in front of the ship while the magnet works. */
	public void spawnRandomBonus(SpaceInvadersGame.BonusType type) {
		float size = getCellSize() * 1.5f;
		float x = magnetActive ? player.centerX() - size / 2f
				: settings.getMinX() + (float) Math.random() * (settings.getMaxX() - settings.getMinX() - size);
		spawnBonus(x, getCellSize() * 2f, 0, getCellSize() * 1.2f, type);
	}

	public void spawnBonus(float x, float y, float vx, float vy, SpaceInvadersGame.BonusType type) {
		float size = getCellSize() * 1.5f;
		addActor(bonusSpawner.addBonus(bonuses, this, assets.getPowerupFrames(), x, y, size, size, vx, vy, type));
	}

	/**
	 * Enough kills for the level bring the next weapon: it slides in at the ship's height.
	 */
	protected boolean spawnBonuses() {
		if (bonuses.size() == 0 && gameState.getKillCount() > gameState.getKillQuota() * gameState.getLevel() / 10
				&& gameState.getBonusCooldown() == 0 && gameState.getWeaponLevel() < 3) {
			gameState.nextWeaponLevel();
			SpaceInvadersGame.BonusType type = gameState.getWeaponLevel() == 1 ? SpaceInvadersGame.BonusType.BONUS_2_ROCKET
					: gameState.getWeaponLevel() == 2 ? SpaceInvadersGame.BonusType.BONUS_3_ROCKET
					: SpaceInvadersGame.BonusType.BONUS_ULTRA;
			SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
			spawnBonus(0, player.getY() - getCellSize() * 3f, getCellSize() * 1.8f, 0, type);
			return true;
		}
		return false;
	}

	/** A rocket that meets a bonus takes it. */
	public void collectBonus() {
		if (bonuses.size() == 0 || playerBullets.size() == 0) return;

		boolean[] firstTime = new boolean[9];
		for (int i = 0; i < firstTime.length; i++) firstTime[i] = settings.isBonusHelpShown(i);

		int[] hit = bonusSpawner.checkCollisions(playerBullets, bonuses, this);
		if (hit[2] > 0) {
			Bonus bonus = bonuses.elementAt(hit[1]);
			gameState.countStat(GameState.FIRST_BONUS + bonus.getTypeIndex());
			String message = settings.getBonusMessage(applyBonus(hit[2]));
			if (firstTime[bonus.getTypeIndex()]) showHelp(message);
			else showBanner(message, 2);
		}
		removeDoneBullets();
		resetBonuses();
	}

	/** Gives the bonus of the code its effect and returns the code of the message to show. */
	int applyBonus(int code) {
		switch (code) {
		case 5: reloadTime = Math.max(FASTEST_RELOAD, reloadTime * 0.8f);
				if (reloadTime == FASTEST_RELOAD) return 59;
				break;
		case 6: addScore(10 + gameState.getLevel() * 2);
				break;
		case 7: gameState.setRocks(Math.min(5, gameState.getRocks() + 1));
				break;
		case 8: pauseTimer = 5;
				SpaceInvadersGame.getSoundManager().playEvent("SCRATCH");
				break;
		case 9: if (enemies.size() > 0) destroyRandomInvader();
				break;
		case 10: case 11: case 12:
				gameState.setWeaponLevel(code - 9);
				gameState.setChargeCount(code == 10 ? 20 : code == 11 ? 15 : 10);
				player.setShooting(true);
				break;
		case 13: gameState.addManoeuvre();
				break;
		}
		return code;
	}

	/** Drops the bonuses that were taken or have faded out. */
	public void resetBonuses() {
		bonusSpawner.removeCollected(bonuses);
	}

	/** A mine: one random invader blows up. */
	protected void destroyRandomInvader() {
		int id = (int) (Math.random() * enemies.size());
		addSmallExplosion(enemies.elementAt(id).getX() + getCellSize() / 2, enemies.elementAt(id).getY() + getCellSize() / 2);
		gameState.countStat(enemies.elementAt(id).getKind());
		enemies.elementAt(id).setEnabled(true);
		SpaceInvadersGame.getSoundManager().playEvent("ENEMY_KILL");
	}

	/** A help box over the level; the level and its input wait until it is gone. */
	void showHelp(String text) {
		messages.addElement(new WeaponBonusBanner(assets.getInvaderFrames(), 0f, getCellSize() * 2, text, getCellSize(), 4f));
		addActor(messages.lastElement());
	}

	//***ТАРЕЛКИ***

	/** Now and then a saucer crosses under the HUD, from either side. */
	protected boolean spawnSaucer() {
		int chance = (int) Math.min(gameState.getLevel() * 1.5f, 50);
		if (saucers.size() > 0 || gameState.getTick() % 10 != 0 || Math.random() * 1000 > chance) return false;

		float size = getCellSize() * 1.25f;
		float speed = getCellSize() * 2 + (float) Math.random() * chance * 5f;
		float x = -size;
		if (Math.random() * 100 < 50) {
			speed = -speed;
			x = SpaceInvadersGame.screenWidth;
		}
		SpaceInvadersGame.getSoundManager().playEvent("SIRENA");
		saucers.add(new FlashingInvader(assets.getPlayerShots(), x, getCellSize() * 1.4f, size, size, speed,
				SpaceInvadersGame.BonusType.BLUE));
		addActor(saucers.lastElement());
		return true;
	}

	public void removeOffscreenSaucers() {
		for (FlashingInvader f : saucers)
			if (f.isOffScreen()) f.setEnabled(true);
		removeDeadSaucers();
	}

	public void removeDeadSaucers() {
		removeDone(saucers, FlashingInvader::isEnabled);
	}

	//***ВЗЛОМ***

	public void setInvadersFiring(boolean firing) {
		enemyFireEnabled = firing;
	}

	public void setMagnet(boolean magnet) {
		magnetActive = magnet;
	}

	//***УБОРКА***

	/** Takes the actors that are done off the stage and out of their list. */
	static <T extends Actor> void removeDone(Vector<T> actors, Predicate<T> done) {
		for (int i = actors.size() - 1; i > -1; i--)
			if (done.test(actors.elementAt(i))) {
				actors.elementAt(i).remove();
				actors.remove(i);
			}
	}

	public void removeDeadEnemies() {
		removeDone(enemies, LoopingAnimation::isEnabled);
	}

	public void removeDoneBullets() {
		removeDone(playerBullets, Debris::isRemoved);
	}

	public void removeDoneRockets() {
		removeDone(enemyRockets, DriftingAnimation::isFinished);
	}

	/** A boss's blue rocket that meets the ship destroys it. */
	public void updateBlueRockets() {
		for (SpinningSprite r : blueRockets) {
			if (!r.isFinished() && !player.isDead() && overlap(r.getX(), r.getY(), r.getWidth(), r.getHeight(),
					player.getX(), player.getY(), player.getWidth(), player.getHeight())) {
				r.setFinished(true);
				addPlayerExplosion();
				onPlayerDeath();
				player.setDead(true);
			}
		}
		removeFinishedBlueRockets();
	}

	public void clearBlueRockets() {
		for (SpinningSprite r : blueRockets) r.setFinished(true);
		removeFinishedBlueRockets();
	}

	public void clearSaucers() {
		for (FlashingInvader f : saucers) f.setEnabled(true);
		removeDeadSaucers();
	}

	public void clearLabels() {
		for (ScrollingLabel l : labels) l.remove();
		labels.removeAllElements();
	}

	/** The bonuses on screen go when the ship is lost. */
	public void clearBonuses() {
		bonusSpawner.collectAll(bonuses);
	}

	public void recalcFormationBottom() {
		formationBottom = 0;
		for (LoopingAnimation a : enemies)
			if (a.getY() > formationBottom) formationBottom = (int) a.getY();
	}

	public void clearEnemyRockets() {
		for (DriftingAnimation r : enemyRockets) r.setFinished(true);
		removeDoneRockets();
	}

	public void removeDoneExplosions() {
		removeDone(explosions, OneShotAnimation::isFinished);
	}

	public void addBlueExplosion(float x, float y) {
		blueExplosions.add(new OneShotAnimation(x, y, getCellSize() * 4.5f, getCellSize() * 3f, 0.03f,
				assets.getBlueExplosionFrames()));
		addActor(blueExplosions.lastElement());
	}

	public void removeDoneEffects() {
		removeDone(blueExplosions, OneShotAnimation::isFinished);
	}

	public void removeFinishedBlueRockets() {
		removeDone(blueRockets, SpinningSprite::isFinished);
	}

	public void removeDoneMessages() {
		removeDone(messages, WeaponBonusBanner::isFinished);
	}

	public void removeDonePopups() {
		removeDone(popups, FloatingText::isFinished);
	}

	public void removeFinishedLabels() {
		removeDone(labels, ScrollingLabel::isFinished);
	}

	//***СВОЙСТВА***

	/** The layout cell: the size of an invader. */
	public float getCellSize() {
		return settings.getSpeedScale();
	}

	public GameState getGameState() {
		return gameState;
	}

	public SpriteSheet getAssets() {
		return assets;
	}

	public Vector<LoopingAnimation> getInvaders() {
		return enemies;
	}

	/** The animation of an invader row: 0 green, 1 yellow, 2 red. */
	public TextureRegion[] getEnemyFrames(int row) {
		if (row == 2) return assets.getInvader3Frames();
		if (row == 1) return assets.getInvader2Frames();
		return assets.getInvader1Frames();
	}

	/** The box a rocket must enter before a boss checks it against its parts. */
	public float getBossWidth() {
		return getCellSize() * 7;
	}

	public float getBossHeight() {
		return getCellSize() * 7;
	}

	public float getAmmo() {
		return ammo;
	}

	public float getMaxAmmo() {
		return reloadTime;
	}

	public float getPlayerSpeed() {
		return moveSpeed;
	}

	public float getShotSpreadFactor() {
		return 0.1f;
	}

	public FadingImage getLeftWall() {
		return leftWall;
	}

	public FadingImage getRightWall() {
		return rightWall;
	}

	public FadingImage getScreenFlash() {
		return screenFlash;
	}

	/** Lays the controls out again after the hand setting changed. */
	public void resetButtons() {
		movePad.layout();
		fireButton.layout();
	}
}
