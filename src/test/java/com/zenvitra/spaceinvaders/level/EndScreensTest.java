/*
 * Plays through the screens that follow a level: the tally between levels, the statistics after a
 * lost run, the nickname entry and results, and the credits after a completed game. Each test gets
 * a stage from Playing.from, forces the state it needs through GameState and the stage's own
 * hooks, then runs frames until the expected screen appears. holdUntilNext moves past a screen by
 * holding a touch until another screen takes over. The stored settings are emptied before each
 * test, so the first score set is also the record.
 */
package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.BonusScreen;
import com.zenvitra.spaceinvaders.actors.sprites.DriftingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.LoopingAnimation;
import com.zenvitra.spaceinvaders.hud.widgets.OnScreenKeyboard;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.state.GameState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tally between levels, the statistics at the end of a run, the nickname and the ending. */
class EndScreensTest {

    SpaceInvadersGame app;
    GameProgress progress;

    @BeforeEach
    void emptyStore() {
        clearedStore();
        delta = 1 / 60f;
    }

    /**
     * Keeps the game and its progress in fields for the test's later checks.
     */
    GameStage play(int mode, int level) {
        app = Playing.from(mode, level);
        progress = SpaceInvadersGame.getProgress();
        progress.setNextLevelHelpShown(false);
        return (GameStage) screen(app);
    }

    /** Holds a finger on the screen until another screen takes over. */
    Stage holdUntilNext(Stage screen) {
        screen.touchDown(400, 240, 0, 0);
        // Holds the finger down across frames and releases it on the old screen only after the
        // switch.
        framesUntil(app, () -> screen(app) != screen);
        screen.touchUp(400, 240, 0, 0);
        return screen(app);
    }

    @Test
    void aClearedLevelIsTalliedIntoTheScoreAndTheNextLevelFollows() {
        GameStage stage = play(0, 1);
        // Hits every enemy of the level, so the level ends cleared.
        for (LoopingAnimation a : stage.enemies) stage.onEnemyHit(a, null);
        framesUntil(app, () -> screen(app) instanceof LevelEndScreen);
        LevelEndScreen tally = (LevelEndScreen) screen(app);
        GameState state = stage.getGameState();
        // Read once the tally shows, before its bonus count is added.
        int score = state.getScore();
        framesUntil(app, () -> !find(tally, BonusScreen.class).isRunning());
        // The tally's count adds 2 * (kill value of slot 0 + 2); with a kill value of 10 that is
        // 24 points.
        assertEquals(score + 2 * (progress.getKillValue(0) + 2), state.getScore());

        GameStage next = (GameStage) holdUntilNext(tally);
        assertEquals(2, next.getGameState().getLevel());
        // The level row of the statistics starts again at 0 for the next level.
        assertEquals(0, state.getLevelKills(0));
    }

    @Test
    void aLostRunWithARecordEndsWithTheNicknameOnTheWallOfFame() {
        GameStage stage = play(1, 3);
        stage.getGameState().addScore(500);
        stage.getGameState().setLives(0);
        // With no ships left, the bomb on the ship's position ends the run during the frames that
        // follow.
        stage.enemyRockets.add(new DriftingAnimation(stage.player.getX(), stage.player.getY(), 10, 10, 0, 0,
                stage.assets.getBombFrames(), stage));
        framesUntil(app, () -> screen(app) instanceof VictoryScreen);
        // The run is over, not kept for the menu to go back to.
        assertFalse(stage.getGameState().hasSavedGame());
        // The store was emptied, so the run's 500 points are the record.
        assertEquals(500, progress.getCurrentRecordScore());

        VictoryScreen statistics = (VictoryScreen) screen(app);
        framesUntil(app, () -> !find(statistics, BonusScreen.class).isRunning());
        NicknameScreen nickname = (NicknameScreen) holdUntilNext(statistics);
        OnScreenKeyboard keys = find(nickname, OnScreenKeyboard.class);
        // The first row holds 14 keys after the title; Q and W open the second, which ends with the
        // delete key. The field starts with the stored nickname.
        for (int key : new int[] {25, 25, 25, 25, 25, 25, 25, 25, 25, 15, 16}) {
            tap(nickname, keys.getChildren().get(key));
            frames(app, 1);
        }
        // Back leaves the nickname screen with the typed name and opens the results.
        nickname.keyDown(Keys.BACK);
        assertEquals("QW", progress.getNickName());
        ResultsScreen results = (ResultsScreen) screen(app);
        assertEquals("QW", results.stats.getName());
        // The results entry is keyed by the player's id and carries the total record score.
        assertEquals(progress.getPlayerId(), results.stats.getKey());
        assertEquals(progress.getTotalRecordScore(), results.stats.getScore());
    }

    @Test
    void aCompletedGameShowsTheCreditsAndStartsAgainFromLevelOne() {
        GameStage stage = play(1, 30);
        // Flags a completed final boss level without playing it.
        stage.getGameState().setBossActive(true);
        stage.getGameState().setGameFinished(true);
        game(app).onLevelFinished();
        LevelEndScreen tally = (LevelEndScreen) screen(app);
        framesUntil(app, () -> !find(tally, BonusScreen.class).isRunning());
        Stage credits = holdUntilNext(tally);
        // The credits are a MenuScreen; holding on it starts a new game.
        assertTrue(credits instanceof MenuScreen);
        GameStage again = (GameStage) holdUntilNext(credits);
        assertEquals(1, again.getGameState().getLevel());
        // The new game starts from level 1 with the default three ships.
        assertEquals(3, again.getGameState().getLives());

        // The ending's music of a game completed again replaces the first one's.
        again.getGameState().setBossActive(true);
        again.getGameState().setGameFinished(true);
        game(app).onLevelFinished();
        // Only one music track is still open, so the first ending's track was disposed when the
        // second one was loaded.
        assertEquals(1, openTracks.size());
    }
}
