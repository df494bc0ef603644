/*
 * Drives real boss levels through the headless game: each test starts a run at a chosen level,
 * ends that level at once, waits out its tally and touches through to the level that follows. The
 * tests then check which boss level class comes next, play it to the end by steering and firing,
 * lose the last ship in it, or build invaders by hand to test an escort's path near the right edge
 * and the merging of helpers. State passes through the shared app field, which each call of
 * afterTheTallyOf replaces with a fresh game. A frame time of a twentieth of a second lets the
 * played levels finish in fewer frames.
 */
package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static com.zenvitra.spaceinvaders.level.Playing.*;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.BonusScreen;
import com.zenvitra.spaceinvaders.actors.sprites.DriftingAnimation;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.invader.Invader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Vector;

/** The boss levels, reached from the tally of the level before them. */
class BossLevelsTest {

    /**
     * The game of the test's latest afterTheTallyOf call; the helpers and lambdas render it.
     */
    SpaceInvadersGame app;

    @BeforeEach
    void emptyStore() {
        clearedStore();
        delta = 0.05f;
    }

    /** Clears an ordinary level of the given number and holds on its tally until the next level starts. */
    Stage afterTheTallyOf(int level) {
        app = start();
        SpaceInvadersGame.getProgress().setNextLevelHelpShown(false);
        ((MenuScreen3) screen(app)).session.configure(level, 0, 3, 1);
        game(app).startGame();
        // Ends the just-started level at once, so its tally shows without any play.
        game(app).onLevelFinished();
        Stage tally = screen(app);
        // The tally is touched only after its bonus count has finished running.
        framesUntil(app, () -> !find(tally, BonusScreen.class).isRunning());
        // A touch in the middle of the tally moves on; no release is sent.
        tally.touchDown(400, 240, 0, 0);
        framesUntil(app, () -> screen(app) != tally);
        return screen(app);
    }

    /**
     * Plays the level as a player: a tap on its button lets the intro box go, then the pad keeps the
     * ship under the lowest boss that can be hit and the fire control is tapped on every frame,
     * until no boss is left. The ship moves and fires again and again.
     */
    void defeatTheBosses(BossLevel level) {
        // Enough ships that losses while steering and firing never end the run.
        level.getGameState().setLives(99);
        float half = level.getCellSize() / 2;
        // The intro box's button, placed from the cell size relative to the top right corner of
        // the screen.
        int okX = (int) (SpaceInvadersGame.screenWidth - 7.5f * half), okY = (int) (SpaceInvadersGame.screenHeight - 9 * half);
        // The button is tapped before every frame until the level's intro messages are gone.
        framesUntil(app, () -> {
            level.touchDown(okX, okY, 0, 0);
            level.touchUp(okX, okY, 0, 0);
            return level.messages.isEmpty();
        });
        float start = level.player.centerX(), farthest = 0;
        int shots = 0;
        for (int frame = 0; !level.bossDefeated; frame++) {
            assertTrue(frame < 200000, "a boss still stands");
            Invader target = null;
            // Aims at the live, fully faded-in boss with the greatest y; bosses still fading in
            // are passed over.
            for (Invader boss : level.bosses)
                if (!boss.isEnded() && boss.getFade() >= 1 && (target == null || boss.getY() > target.getY()))
                    target = boss;
            if (target != null) steer(level, target.getCenterX());
            int before = level.playerBullets.size();
            fire(level);
            // A shot counts only when firing added a bullet on this frame.
            if (level.playerBullets.size() > before) shots++;
            farthest = Math.max(farthest, Math.abs(level.player.centerX() - start));
            app.render();
        }
        // Proves the ship travelled more than one cell from where it began and fired more than
        // once.
        assertTrue(farthest > level.getCellSize() && shots > 1);
    }

    @Test
    void eachBossLevelFollowsTheTallyOfItsLevel() {
        assertEquals(BossLevel.class, afterTheTallyOf(5).getClass());
        assertEquals(BossLevel2.class, afterTheTallyOf(10).getClass());
        assertEquals(BossLevel3.class, afterTheTallyOf(15).getClass());
        assertEquals(FinalBossLevel.class, afterTheTallyOf(75).getClass());
        // Checked on the last screen only, the final boss level.
        assertTrue(((GameStage) screen(app)).getGameState().isBossLevel());
    }

    @Test
    void eachBossFallsToTheShipsRocketsAndTheTallyFollows() {
        for (int number : new int[] {5, 10, 15}) {
            BossLevel level = (BossLevel) afterTheTallyOf(number);
            int score = level.getGameState().getScore();
            defeatTheBosses(level);
            // Bringing down the bosses adds to the score.
            assertTrue(level.getGameState().getScore() > score);
            framesUntil(app, () -> screen(app) instanceof LevelEndScreen);
            // The run's level number stays at the number of the level tallied before the boss.
            assertEquals(number, level.getGameState().getLevel());
        }
    }

    @Test
    void noShipLeftInABossLevelEndsTheRun() {
        BossLevel level = (BossLevel) afterTheTallyOf(10);
        // Ends the intro messages so the level is in play.
        for (WeaponBonusBanner intro : level.messages) intro.setFinished(true);
        level.getGameState().setLives(0);
        // A bomb placed on the ship's position, so the hit check below finds a hit with no ships
        // left.
        level.enemyRockets.add(new DriftingAnimation(level.player.getX(), level.player.getY(), 10, 10, 0, 0,
                level.assets.getBombFrames(), level));
        level.checkEnemyRocketHits();
        // VictoryScreen follows, the statistics screen a run ends on.
        framesUntil(app, () -> screen(app) instanceof VictoryScreen);
    }

    @Test
    void anEscortBornByTheRightEdgeFliesInsideThePlayArea() {
        BossLevel level = (BossLevel) afterTheTallyOf(55);
        float cell = level.getCellSize(), maxX = SpaceInvadersGame.getProgress().getMaxX();
        // Where a level-55 boss standing by the right edge puts its right escort.
        Invader escort = new Invader(level, maxX - cell, cell * 3, cell, cell, 5, cell * 2.5f, cell * 2.5f, 1, 1,
                level.assets.getBossFrames(), 1, 300);
        // Ten updates of 0.05 s each, half a second of the escort's flight.
        for (int frame = 0; frame < 10; frame++) escort.update(delta);
        assertTrue(escort.getX() + escort.getWidth() <= maxX);
    }

    Invader helper(BossLevel2 level, float x, int charge) {
        float cell = level.getCellSize();
        Invader helper = new Invader(level, x, cell * 3, cell, 0, 5, cell * 2, cell * 2, 1, 1, level.assets.getBossFrames(), 0,
                charge);
        helper.setMode(1);
        // Fully faded in; one test helper is set back to half fade afterwards to show that such a
        // helper stays out of merging.
        helper.setFade(1);
        return helper;
    }

    @Test
    void eachPairOfHelpersMergesIntoTheOneWithMoreChargeThatHasFadedIn() {
        BossLevel2 level = (BossLevel2) afterTheTallyOf(10);
        float cell = level.getCellSize(), x = SpaceInvadersGame.getProgress().getMinX() + cell;
        // Three helpers on the same x and one eight cells to the right; fading has the most charge
        // but only half its fade.
        Invader first = helper(level, x, 100), far = helper(level, x + 8 * cell, 200), near = helper(level, x, 50),
                fading = helper(level, x, 300);
        fading.setFade(0.5f);
        level.bosses = new Vector<>(List.of(first, far, near, fading));
        level.getGameState().setTick(20);
        // One merge pass: near, with less charge than first at the same spot, is absorbed by
        // first, which grows past its starting two cells, while fading keeps its width of two
        // cells.
        level.mergeNearbyInvaders(delta);
        assertTrue(near.isEnded());
        assertTrue(first.getWidth() > cell * 2);
        assertFalse(first.isEnded());
        assertEquals(cell * 2, fading.getWidth());
    }

    @Test
    void theFinalBossDownCompletesTheGame() {
        FinalBossLevel level = (FinalBossLevel) afterTheTallyOf(75);
        defeatTheBosses(level);
        framesUntil(app, () -> screen(app) instanceof LevelEndScreen);
        // Bringing the final boss down marks the game completed in the run's state.
        assertTrue(level.getGameState().isGameCompleted());
    }
}
