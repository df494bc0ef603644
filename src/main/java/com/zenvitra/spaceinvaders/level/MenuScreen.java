/*
 * Runs the title stage: a pulsing background, a credits scroll, and a rocket sprite with a trail
 * sprite behind it that the player launches by holding the screen. The constructor sends input to
 * this stage, plays the menu music and builds the actors. The touch listener only sets or clears
 * pressed, and act() reads that flag every frame to push the rocket right while held or let it
 * drift back to rest when released. Once the held rocket passes the right screen edge, act() stops
 * the music, marks the state not running and calls game.startGame(); the BACK key calls
 * startGame() at once.
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.credits.CreditsScroll;
import com.zenvitra.spaceinvaders.credits.PulsingSprite;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.actors.sprites.TintedSprite;

public class MenuScreen extends Stage {
    /**
     * Rocket sprite; act() cycles its region through the first four rocket key frames.
     */
    private TintedSprite speedGauge;
    /**
     * Trail sprite that sits left of the rocket and moves with it at a fixed offset.
     */
    private TintedSprite speedReadout;
    Game game;
    PulsingSprite background;
    CreditsScroll creditsScroll;
    SpriteSheet assets;
    /**
     * Index into getRocketKeys(), kept in the range 0 to 3.
     */
    int frameIndex;
    GameState gameState;
    /**
     * Set by touch down or drag and cleared by touch up; act() reads it to choose between pushing
     * the rocket and drifting it back.
     */
    boolean pressed;
    GameProgress metrics;

    SoundManager sounds;
    float unit;
    /**
     * Rocket x in pixels; it rests at twice getSpeedScale(), for example 100 for a scale of 50.
     */
    int sliderX;

    public MenuScreen(Game game, StretchViewport viewport, OrthographicCamera camera, SpriteSheet assets,
                      GameProgress metrics, GameState gameState, Assets artLoader) {
        this.pressed = false;
        this.frameIndex = 0;

        // Catching BACK lets the listener below handle it instead of the platform closing the app.
        Gdx.input.setCatchBackKey(true);
        this.game = game;
        this.assets = assets;
        this.gameState = gameState;
        this.sounds = sounds;
        this.metrics = metrics;
        this.unit = metrics.getSpeedScale();
        SpaceInvadersGame.getSoundManager().playEvent("MENU");
        this.sliderX = (int) (metrics.getSpeedScale() * 2.0f);
        Gdx.input.setInputProcessor(this);
        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK) {
                    game.startGame();
                }
                return super.keyDown(event, keycode);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pressed = true;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                pressed = true;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pressed = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
        buildUi();
    }

    private void buildUi() {
        addActor(this.background = new PulsingSprite(this.assets.getFinalBackground()));
        this.speedGauge = new TintedSprite(this.sliderX, SpaceInvadersGame.screenHeight - (this.metrics.getSpeedScale() * 2.0f), this.metrics.getSpeedScale() * 0.5f, this.metrics.getSpeedScale() * 1.4f, this.assets.getRocketKeys()[0]);
        this.speedGauge.setRotation(90.0f);
        // The trail is a full screen width wide and ends 3.5 rocket widths left of sliderX; act()
        // applies the same offset each time the rocket moves.
        this.speedReadout = new TintedSprite((this.sliderX - (this.speedGauge.getWidth() * 3.5f)) - SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight - (this.metrics.getSpeedScale() * 2.1f), SpaceInvadersGame.screenWidth, this.metrics.getSpeedScale() * 0.8f, this.assets.getLineNext());
        addActor(this.creditsScroll = new CreditsScroll(0.0f, SpaceInvadersGame.screenHeight, 0.0f, this.unit * 0.5f, SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight));
        addActor(this.speedReadout);
        addActor(this.speedGauge);
    }

    @Override
    public void act(float delta) {
        // Advances the animation once every five ticks and wraps 3 back to 0, so getRocketKeys()
        // must hold at least four frames.
        if (this.gameState.getTick() % 5 == 0) {
            this.frameIndex = this.frameIndex + 1;
            if (this.frameIndex > 3) {
                this.frameIndex = 0;
            }
            this.speedGauge.setRegion(this.assets.getRocketKeys()[this.frameIndex]);
        }
        // The edge test runs before this frame's step, so the game starts on the frame after the
        // rocket crosses screenWidth.
        if (this.pressed) {
            // the rocket has left the screen: start the game
            if (this.sliderX > SpaceInvadersGame.screenWidth) {
                SpaceInvadersGame.getSoundManager().stopMusic();
                this.gameState.setRunning(false);
                this.game.startGame();
                // Moves the rocket to 0.7 scale units, left of its resting position, and clears
                // pressed; the rest of this frame still adds one step from there.
                this.sliderX = (int) (this.metrics.getSpeedScale() * 0.7f);
                this.pressed = false;
            }
            // Pushes screenWidth pixels per second, cut to whole pixels: at 800 wide and delta
            // 0.016 that is 12 px a frame, so the rocket crosses in about 67 frames.
            this.sliderX += (int) (SpaceInvadersGame.screenWidth * delta);
            // The credits stand still while the rocket is in the left half and run at six times
            // their initial speed once it passes the middle.
            if (this.sliderX < SpaceInvadersGame.screenWidth / 2.0f) {
                this.creditsScroll.setSpeed(0.0f);
            } else {
                this.creditsScroll.setSpeed(this.creditsScroll.getInitialSpeed() * 6.0f);
            }
            this.speedGauge.setPosX(this.sliderX);
            this.speedReadout.setPosX(this.sliderX - (this.speedGauge.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth);
        } else if (this.sliderX > this.metrics.getSpeedScale() * 2.0f) {
            this.creditsScroll.resetSpeed();
            this.sliderX -= (int) ((SpaceInvadersGame.screenWidth * delta) / 3.0f);
            this.speedGauge.setPosX(this.sliderX);
            this.speedReadout.setPosX(this.sliderX - (this.speedGauge.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth);
            // Snaps to the resting position if the last step went past it.
            if (this.sliderX < this.metrics.getSpeedScale() * 2.0f) {
                this.sliderX = (int) this.metrics.getSpeedScale() * 2;
            }
        }
        super.act(delta);
    }
}
