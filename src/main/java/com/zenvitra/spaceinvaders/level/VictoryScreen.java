/*
 * Shows the end-of-game results and then saves the records. setupScene() lays out a scaled
 * background, a HUD, scrolling messages, a rocket launcher like the title screen's, a stats
 * caption and a BonusScreen that tallies kills by kind. While that tally runs, the rocket ignores
 * touches. Afterwards, holding the screen pushes the rocket right, and once it passes the screen
 * edge act() raises the stored records to this game's results and saves them. It then moves on to
 * the nickname screen after a perfect victory, or starts a new game otherwise. Messages queue per
 * line through showMessage(), showMessageAt() and addMessage().
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.credits.Rocket;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.actors.BonusScreen;
import com.zenvitra.spaceinvaders.actors.CenteredImage;
import com.zenvitra.spaceinvaders.actors.Hud;
import com.zenvitra.spaceinvaders.actors.sprites.TintedSprite;
import com.zenvitra.spaceinvaders.actors.text.CenteredText;
import com.zenvitra.spaceinvaders.actors.text.ScrollingText;

import java.util.Vector;

public class VictoryScreen extends Stage {
    private Hud hud;
    /**
     * Set by touch down or drag and cleared by touch up; act() pushes the rocket only while it is
     * true.
     */
    boolean dragging;
    int frameIndex;
    private CenteredImage background;
    /**
     * Kill tally; while isRunning() is true, act() leaves the rocket where it is.
     */
    private BonusScreen fleet;
    private CenteredText statsLabel;
    private TintedSprite speedGauge;
    private TintedSprite speedReadout;
    private final StretchViewport viewport;
    Game game;
    SpriteSheet assets;
    GameState gameState;
    /**
     * Ten entries built by createFleet(), one for each kill slot from 0 to 9.
     */
    private Vector<Rocket> rocketList;
    SoundManager sounds;
    GameProgress metrics;
    /**
     * Active scrolling messages in creation order; entries leave the list only through
     * removeDoneMessages().
     */
    Vector<ScrollingText> messages;
    /**
     * Rocket x in pixels, resting at twice getSpeedScale().
     */
    int sliderX;

    public VictoryScreen(StretchViewport viewport, OrthographicCamera camera, Game game, SpriteSheet assets, GameState gameState, SoundManager sounds, GameProgress metrics) {
        this.dragging = false;
        this.frameIndex = 0;
        this.viewport = viewport;
        this.game = game;
        this.assets = assets;
        this.gameState = gameState;
        this.sounds = sounds;
        this.metrics = metrics;
        setViewport(viewport);
        this.messages = new Vector<>();
        this.sliderX = (int) (metrics.getSpeedScale() * 2.0f);
        Gdx.input.setInputProcessor(this);
        addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                VictoryScreen.this.dragging = true;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                VictoryScreen.this.dragging = true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                VictoryScreen.this.dragging = false;
            }
        });
        setupScene();
    }

    private void setupScene() {
        String victoryMessage;

        this.background = new CenteredImage(this.assets.getNextLevelBackground());
        // Scales the background to the screen width and keeps its aspect: a 640 by 360 region on a
        // 1280 wide screen gets scale 2 and height 720.
        float scale = SpaceInvadersGame.screenWidth / this.assets.getNextLevelBackground().getRegionWidth();
        this.background.setWidth(SpaceInvadersGame.screenWidth);
        this.background.setHeight(this.assets.getNextLevelBackground().getRegionHeight() * scale);
        // Five HUD slots of four values each: the first spans the full width at 1.3 scale units
        // high, and the other four are 0.8-unit squares at x 0.5, 6.5, 9.5 and 12.5 units, 0.25
        // units up.
        int[][] frames = {new int[]{0, 0, (int) SpaceInvadersGame.screenWidth, (int) (this.metrics.getSpeedScale() * 1.3f)}, new int[]{(int) (this.metrics.getSpeedScale() * 0.5f), (int) (this.metrics.getSpeedScale() * 0.25f), (int) (this.metrics.getSpeedScale() * 0.8f), (int) (this.metrics.getSpeedScale() * 0.8f)}, new int[]{(int) (this.metrics.getSpeedScale() * 6.5f), (int) (this.metrics.getSpeedScale() * 0.25f), (int) (this.metrics.getSpeedScale() * 0.8f), (int) (this.metrics.getSpeedScale() * 0.8f)}, new int[]{(int) (this.metrics.getSpeedScale() * 9.5f), (int) (this.metrics.getSpeedScale() * 0.25f), (int) (this.metrics.getSpeedScale() * 0.8f), (int) (this.metrics.getSpeedScale() * 0.8f)}, new int[]{(int) (this.metrics.getSpeedScale() * 12.5f), (int) (this.metrics.getSpeedScale() * 0.25f), (int) (this.metrics.getSpeedScale() * 0.8f), (int) (this.metrics.getSpeedScale() * 0.8f)}};
        this.hud = new Hud(frames, this.assets.getInfoIcons(), this.gameState, this.game);
        addActor(this.background);
        addActor(this.hud);
        // The ending music plays only when the victory is not perfect.
        if (!this.gameState.isPerfectVictory()) {
            this.sounds.playEvent("ENDGAME");
        }
        if (this.gameState.isPerfectVictory()) {
            showMessage("Превосходная победа! Земля спасена, враг отбит, отброшен за пределы солнечной системы и вернётся не скоро! Браво, Адмирал!".toUpperCase(), 2);
            victoryMessage = "Превосходная победа! Земля спасена, враг отбит, отброшен за пределы солнечной системы и вернётся не скоро! Браво, Адмирал!".toUpperCase();
        } else {
            showMessage(this.game.getTexts().randomEnding(), 2);
            victoryMessage = this.game.getTexts().randomQuote();
        }
        showMessage(victoryMessage, 1);
        // The same rocket and trail pair as on the title screen, placed one scale unit lower.
        this.speedGauge = new TintedSprite(this.sliderX, SpaceInvadersGame.screenHeight - (this.metrics.getSpeedScale() * 3.0f), this.metrics.getSpeedScale() * 0.5f, this.metrics.getSpeedScale() * 1.5f, this.assets.getRocketKeys()[0]);
        this.speedGauge.setRotation(90.0f);
        // The readout is WIDTH wide and placed so its right edge sits 3.5 times speedGauge.getWidth()
        // behind the gauge's x. act() keeps this same offset on every move.
        this.speedReadout = new TintedSprite((this.sliderX - (this.speedGauge.getWidth() * 3.5f)) - SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight - (this.metrics.getSpeedScale() * 3.2f), SpaceInvadersGame.screenWidth, this.metrics.getSpeedScale() * 0.9f, this.assets.getLineNext());
        addActor(this.speedReadout);
        addActor(this.speedGauge);
        this.statsLabel = new CenteredText(0.0f, this.metrics.getSpeedScale() * 1.7f, "ОБЩАЯ ИГРОВАЯ СТАТИСТИКА:");
        addActor(this.statsLabel);
        // The fleet is added after the actors above, so it is drawn over them.
        createFleet();
    }

    @Override
    public void act(float delta) {
        // The same four-frame cycle as on the title screen, advancing every fifth tick;
        // getRocketKeys() must hold at least four entries.
        if (this.gameState.getTick() % 5 == 0) {
            this.frameIndex = this.frameIndex + 1;
            if (this.frameIndex > 3) {
                this.frameIndex = 0;
            }
            this.speedGauge.setRegion(this.assets.getRocketKeys()[this.frameIndex]);
        }
        if (!this.fleet.isRunning()) {
            if (this.dragging) {
                // Pushes screenWidth pixels per second, cut to whole pixels, and moves the trail
                // with the offset set up in setupScene().
                this.sliderX += (int) (SpaceInvadersGame.screenWidth * delta);
                this.speedGauge.setPosX(this.sliderX);
                this.speedReadout.setPosX(this.sliderX - (this.speedGauge.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth);
                // Unlike on the title screen, the edge test comes after the step, so records are
                // saved on the same frame the rocket crosses.
                if (this.sliderX > SpaceInvadersGame.screenWidth) {
                    // Sends both stop events before leaving the screen.
                    this.sounds.playEvent("ENDGAME_STOP");
                    this.sounds.playEvent("ITS_RECORD!_STOP");
                    // Score and level are each kept as running maxima: a score of 1200 replaces a
                    // stored 900, but 800 would not.
                    if (this.metrics.getCurrentRecordScore() < this.gameState.getScore()) {
                        this.metrics.setCurrentRecordScore(this.gameState.getScore());
                    }
                    if (this.metrics.getCurrentRecordLevel() < this.gameState.getLevel()) {
                        this.metrics.setCurrentRecordLevel(this.gameState.getLevel());
                    }
                    // Both getCurrentGameStats() and getRecordStats() must hold at least
                    // getGameSlots() entries.
                    for (int i = 0; i < this.metrics.getGameSlots(); i++) {
                        // Each slot is only raised, never lowered, by this game's value.
                        if (this.metrics.getCurrentGameStats()[i] < this.gameState.getRecordStats()[i]) {
                            this.metrics.setGameStat(i, this.gameState.getRecordStats()[i]);
                        }
                    }
                    this.metrics.saveGameRecords();
                    // After a perfect victory the player goes on to enter a nickname; otherwise a
                    // new game starts.
                    if (this.gameState.isPerfectVictory()) {
                        this.game.showNicknameScreen();
                    } else {
                        this.game.startGame();
                    }
                }
            } else if (this.sliderX > this.metrics.getSpeedScale() * 2.0f) {
                this.sliderX -= (int) ((SpaceInvadersGame.screenWidth * delta) / 3.0f);
                this.speedGauge.setPosX(this.sliderX);
                this.speedReadout.setPosX(this.sliderX - (this.speedGauge.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth);
                if (this.sliderX < this.metrics.getSpeedScale() * 2.0f) {
                    this.sliderX = (int) this.metrics.getSpeedScale() * 2;
                }
            }
        }
        // While no message is in the list, a hint to hold the screen is added every hundredth
        // tick.
        if (this.messages.size() == 0 && this.gameState.getTick() % 100 == 0) {
            showMessage("Прикоснись к экрану и удерживай, пока ракета не улетит!", 2);
        }
        super.act(delta);
    }

    @Override
    public void draw() {
        super.draw();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Upper-cases the text, works out where it starts from the messages already queued, then adds
     * a ScrollingText for line pos to both the list and the stage.
     */
    public void addMessage(String message, float x, float y, int pos, float moveSpeed) {
        String messageUpper = message.toUpperCase();
        int farthestEnd = 0;
        if (this.messages.size() > 0) {
            // a new message queues up behind the last one on its line; lines 2 and 3 share one queue
            for (ScrollingText msg : this.messages) {
                // farthestEnd becomes the farthest right end among those messages plus a gap of
                // 0.3 scale units: a message at x 700 and 400 wide, with scale 50, gives 1115.
                if (((msg.getPosition() == pos || (msg.getPosition() == 2 && pos == 3)) || (msg.getPosition() == 3 && pos == 2)) && farthestEnd < msg.getX() + msg.getWidth()) {
                    farthestEnd = (int) ((msg.getX() + msg.getWidth()) + (this.metrics.getSpeedScale() * 0.3f));
                }
            }
        }
        // With no queued message, or one that ends on screen, the text starts at the right edge;
        // otherwise it starts behind the queue.
        float startX = farthestEnd < SpaceInvadersGame.screenWidth ? (int) SpaceInvadersGame.screenWidth : farthestEnd;
        // Only text that starts beyond the right edge, and so follows another message, gets the
        // separator prefix.
        if (startX > SpaceInvadersGame.screenWidth) {
            messageUpper = " \\\\   " + messageUpper;
        }
        this.messages.add(new ScrollingText(messageUpper, startX, y, pos, moveSpeed, this));
        addActor(this.messages.lastElement());
    }

    public void showMessage(String message, int position) {
        float moveSpeed = this.metrics.getSpeedScale() * 0.05f;
        if (position == 2 || position == 3) {
            moveSpeed = this.metrics.getSpeedScale() * 0.1f;
        }
        showMessageAt(message, position, moveSpeed);
    }

    public void showMessageAt(String message, int position, float moveSpeed) {
        float y = SpaceInvadersGame.screenHeight - (this.metrics.getSpeedScale() / 0.8f);
        if (position == 1) {
            y = SpaceInvadersGame.screenHeight - (this.metrics.getSpeedScale() / 1.7f);
        }
        addMessage(message, SpaceInvadersGame.screenWidth - 100.0f, y, position, moveSpeed);
    }

    public void removeDoneMessages() {
        // Walks backwards so removing index i does not shift the entries still to be checked.
        for (int i = this.messages.size() - 1; i > -1; i--) {
            if (this.messages.elementAt(i).isFinished()) {
                // Each finished message is taken off both the stage and the list.
                this.messages.elementAt(i).remove();
                this.messages.remove(i);
            }
        }
    }

    void createFleet() {
        this.rocketList = new Vector<>();
        // Each slot's value is twice its kill value plus the level, except the bonus item in slot
        // 4, which subtracts a tenth of the level in integer division: at level 25 and kill value
        // 10 that gives 45 for the others and 18 for the bonus.
        int levelBonus = this.gameState.getLevel() * 1;
        this.rocketList.add(new Rocket(this.assets.getInvader1Frames()[0], 0, this.gameState.getKills(0), (this.metrics.getKillValue(0) * 2) + levelBonus, 0));
        this.rocketList.add(new Rocket(this.assets.getInvader2Frames()[0], 0, this.gameState.getKills(1), (this.metrics.getKillValue(1) * 2) + levelBonus, 0));
        this.rocketList.add(new Rocket(this.assets.getInvader3Frames()[0], 0, this.gameState.getKills(2), (this.metrics.getKillValue(2) * 2) + levelBonus, 0));
        this.rocketList.add(new Rocket(this.assets.getPlayerShots()[0], 0, this.gameState.getKills(3), (this.metrics.getKillValue(3) * 2) + levelBonus, 0));
        this.rocketList.add(new Rocket(this.assets.getBonusItem(), 0, this.gameState.getKills(4), (this.metrics.getKillValue(4) * 2) - (levelBonus / 10), 0));
        this.rocketList.add(new Rocket(this.assets.getPowerupFrames()[0], 0, this.gameState.getKills(5), (this.metrics.getKillValue(5) * 2) + levelBonus, 0));
        this.rocketList.add(new Rocket(this.assets.getPowerupFrames()[1], 0, this.gameState.getKills(6), (this.metrics.getKillValue(6) * 2) + levelBonus, 0));
        this.rocketList.add(new Rocket(this.assets.getPowerupFrames()[2], 0, this.gameState.getKills(7), (this.metrics.getKillValue(7) * 2) + levelBonus, 0));
        this.rocketList.add(new Rocket(this.assets.getPowerupFrames()[3], 0, this.gameState.getKills(8), (this.metrics.getKillValue(8) * 2) + levelBonus, 0));
        this.rocketList.add(new Rocket(this.assets.getPowerupFrames()[4], 0, this.gameState.getKills(9), (this.metrics.getKillValue(9) * 2) + levelBonus, 0));
        // The fleet receives the ten rows together with the UFO and big ship regions.
        addActor(this.fleet = new BonusScreen(this.sounds, this.gameState, this.game, this.metrics, this.rocketList, 0.03f, new TextureRegion[]{this.assets.getUfo(), this.assets.getBigShip()}));
    }
}
