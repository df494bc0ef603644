package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.BonusScreen;
import com.zenvitra.spaceinvaders.actors.sprites.DriftingAnimation;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.entities.Debris;
import com.zenvitra.spaceinvaders.invader.Invader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The boss levels, reached from the tally of the level before them. */
class BossLevelsTest {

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
        game(app).onLevelFinished();
        Stage tally = screen(app);
        framesUntil(app, () -> !find(tally, BonusScreen.class).isRunning());
        tally.touchDown(400, 240, 0, 0);
        framesUntil(app, () -> screen(app) != tally);
        return screen(app);
    }

    /** Lets the intro box go, then fires rockets into every boss until none is left. */
    void defeatTheBosses(BossLevel level) {
        for (WeaponBonusBanner intro : level.messages) intro.setFinished(true);
        level.getGameState().setLives(99);
        framesUntil(app, () -> level.bosses.size() > 0);
        framesUntil(app, () -> {
            if (!level.player.isDead())
                for (Invader boss : level.bosses) {
                    level.playerBullets.add(new Debris(boss.getCenterX(), boss.getY() + boss.getHeight() / 2f, 4, 4, 0, 200,
                            level.assets.getRocket(), level, 0, 0));
                    level.addActor(level.playerBullets.lastElement());
                }
            return level.bosses.isEmpty();
        });
    }

    @Test
    void eachBossLevelFollowsTheTallyOfItsLevel() {
        assertEquals(BossLevel.class, afterTheTallyOf(5).getClass());
        assertEquals(BossLevel2.class, afterTheTallyOf(10).getClass());
        assertEquals(BossLevel3.class, afterTheTallyOf(15).getClass());
        assertEquals(FinalBossLevel.class, afterTheTallyOf(75).getClass());
        assertTrue(((GameStage) screen(app)).getGameState().isBossLevel());
    }

    @Test
    void bossesTakeHitsAndDieAndTheTallyFollows() {
        BossLevel level = (BossLevel) afterTheTallyOf(5);
        int score = level.getGameState().getScore();
        defeatTheBosses(level);
        assertTrue(level.getGameState().getScore() > score);
        framesUntil(app, () -> screen(app) instanceof LevelEndScreen);
        assertEquals(5, level.getGameState().getLevel());
    }

    @Test
    void noShipLeftInABossLevelEndsTheRun() {
        BossLevel level = (BossLevel) afterTheTallyOf(10);
        for (WeaponBonusBanner intro : level.messages) intro.setFinished(true);
        level.getGameState().setLives(0);
        level.enemyRockets.add(new DriftingAnimation(level.player.getX(), level.player.getY(), 10, 10, 0, 0,
                level.assets.getBombFrames(), level));
        level.checkEnemyRocketHits();
        framesUntil(app, () -> screen(app) instanceof VictoryScreen);
    }

    @Test
    void theFinalBossDownCompletesTheGame() {
        FinalBossLevel level = (FinalBossLevel) afterTheTallyOf(75);
        defeatTheBosses(level);
        framesUntil(app, () -> screen(app) instanceof LevelEndScreen);
        assertTrue(level.getGameState().isGameCompleted());
    }
}
