/*
 * Drives ordinary levels through the headless harness: each test starts a run from the main menu
 * with Playing.from, then steers, fires or plants bombs, advances frames and checks score, kills,
 * lives and which screen is showing. The app field is set by startLevel and read by fireAt and
 * bombTheShip, so startLevel must run first in every test. Each test begins from an emptied store
 * with a fixed frame step of 1/60 s, so frame counts stand for known spans of game time.
 */
package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static com.zenvitra.spaceinvaders.level.Playing.*;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.sprites.DriftingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.LoopingAnimation;
import com.zenvitra.spaceinvaders.credits.LevelData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** An ordinary level, started with ЗАПУСК from the menu. */
class GameStageTest {

    SpaceInvadersGame app;

    @BeforeEach
    void emptyStore() {
        clearedStore();
        // With 1/60 s per frame, the 30 frames waited between the two shots below are half a
        // second of game time.
        delta = 1 / 60f;
    }

    GameStage startLevel(int mode, int level) {
        // Replaces the shared app, so a test that starts a second level drives only the newest run
        // from then on; the cast expects the menu's start button to have left a GameStage on
        // screen.
        app = Playing.from(mode, level);
        return (GameStage) screen(app);
    }

    /** Holds the formation still and its bombs, and steers the ship under an invader with the pad, then fires. */
    void fireAt(GameStage stage, LoopingAnimation target) {
        // Zero speed for every invader keeps the target where its x is read until the rocket
        // arrives, and turning enemy fire off keeps a bomb from killing the ship while it is being
        // steered.
        for (LoopingAnimation a : stage.enemies) a.setSpeed(0);
        stage.enemyFireEnabled = false;
        steerTo(app, stage, target.getX() + target.getWidth() / 2f);
        fire(stage);
    }

    void bombTheShip(GameStage stage) {
        // The bomb sits on the ship's own position with zero velocity, so a single frame is enough
        // for it to hit; it goes into enemyRockets and is also added as an actor so the stage both
        // tracks and updates it.
        stage.enemyRockets.add(new DriftingAnimation(stage.player.getX(), stage.player.getY(), 10, 10, 0, 0,
                stage.assets.getBombFrames(), stage));
        stage.addActor(stage.enemyRockets.lastElement());
        frames(app, 1);
    }

    @Test
    void startRunsALevelWhereRocketsKillAndScoreWithCombosUntilItEnds() {
        // Mode 0, level 1 holds exactly two invaders, so two hits clear it.
        GameStage stage = startLevel(0, 1);
        assertTrue(SpaceInvadersGame.getProgress().getGameMode() == 0 && stage.getGameState().hasSavedGame());
        assertEquals(2, stage.enemies.size());

        LoopingAnimation first = stage.enemies.get(0), second = stage.enemies.get(1);
        fireAt(stage, first);
        framesUntil(app, () -> !stage.enemies.contains(first));
        // The first kill alone scores 2.
        assertEquals(2, stage.getGameState().getScore());
        assertEquals(1, stage.getGameState().getKills(0));

        frames(app, 30);
        fireAt(stage, second);
        framesUntil(app, () -> stage.getGameState().getCombo() == 2);
        // Against the 2 from the first kill, the second kill, once the combo reaches 2, adds 3 +
        // 3, for 8 in all, and leaves one popup on screen.
        assertEquals(2 + 3 + 3, stage.getGameState().getScore());
        assertEquals(1, stage.popups.size());

        // The last invader down ends the level.
        framesUntil(app, () -> screen(app) instanceof LevelEndScreen);
        // Clearing level 1 records 1 as the record level of the mode.
        assertEquals(1, SpaceInvadersGame.getProgress().getCurrentRecordLevel());
    }

    @Test
    void aBombOnTheShipCostsALifeAndTheLevelStartsAgain() {
        GameStage stage = startLevel(1, 3);
        int invaders = stage.enemies.size();
        bombTheShip(stage);
        assertTrue(stage.player.isDead());
        // Lives read 2 at once, while the ship is still dead.
        assertEquals(2, stage.getGameState().getLives());
        framesUntil(app, () -> !stage.player.isDead());
        assertSame(stage, screen(app));
        // The ship comes back on the same stage with invaders left and every bomb cleared.
        assertTrue(stage.enemies.size() > 0 && stage.enemyRockets.isEmpty());
        assertTrue(invaders > 0);
    }

    @Test
    void modeZeroTakesItsFormationFromLevelDataAndTheOthersDrawOne() {
        GameStage stage = startLevel(0, 20);
        int expected = 0;
        // Level 20 reads row 19 of the tiles, as the table is indexed from zero; each character
        // other than '0' is one invader, so a line "0110" counts 2.
        for (String line : new LevelData().getTiles()[19])
            expected += line.replace("0", "").length();
        assertEquals(expected, stage.enemies.size());

        stage = startLevel(1, 20);
        // The formation must be mirror-symmetric about the middle of the play area: with middle
        // 400, an invader at x 100 and width 30 needs a partner at x 670, with a 1 px tolerance
        // for float rounding and the same y and kind.
        float middle = (SpaceInvadersGame.getProgress().getMinX() + SpaceInvadersGame.getProgress().getMaxX()) / 2f;
        for (LoopingAnimation a : stage.enemies) {
            float mirrorX = 2 * middle - a.getX() - a.getWidth();
            assertTrue(stage.enemies.stream().anyMatch(b -> Math.abs(b.getX() - mirrorX) < 1 && b.getY() == a.getY()
                    && b.getKind() == a.getKind()));
        }

        stage = startLevel(2, 20);
        assertFalse(stage.enemies.isEmpty());
        // Mode 2 draws its own formation, which must hold at least one invader of kind 2.
        assertTrue(stage.enemies.stream().anyMatch(a -> a.getKind() == 2));
    }

    @Test
    void aHelpBoxHoldsTheLevelUntilItIsGone() {
        GameStage stage = startLevel(1, 5);
        // A stationary score bonus 60 px above the ship and 0.75 cells left of its middle is fired
        // at until a help box appears.
        stage.spawnBonus(stage.player.centerX() - stage.getCellSize() * 0.75f, stage.player.getY() - 60, 0, 0,
                SpaceInvadersGame.BonusType.BONUS_ADD_SCORE);
        framesUntil(app, () -> {
            fire(stage);
            return !stage.messages.isEmpty();
        });
        LoopingAnimation invader = stage.enemies.firstElement();
        float x = invader.getX(), shipX = stage.player.centerX();
        frames(app, 1);
        // A touch at x 30 on the pad's vertical middle presses it towards the left, held from here
        // on.
        stage.touchDown(30, (int) (stage.movePad.getY() + stage.movePad.getHeight() / 2), 0, 0);
        for (int i = 0; i < 60; i++) {
            fire(stage);
            frames(app, 1);
        }
        // While the help box shows, the invader, the ship and the fire control are all held:
        // nothing moves and no rocket leaves.
        assertEquals(x, invader.getX());
        assertEquals(shipX, stage.player.centerX());
        assertTrue(stage.playerBullets.isEmpty());

        framesUntil(app, () -> stage.messages.isEmpty());
        frames(app, 10);
        assertNotEquals(x, invader.getX());
        // Once the box is gone, the pad pressed earlier takes effect and the ship has moved left.
        assertTrue(stage.player.centerX() < shipX);
    }
}
