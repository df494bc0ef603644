/*
 * Covers the extras of an ordinary level: shields against bombs and rockets, bonuses caught by
 * rockets, weapon offers earned by kill streaks, saucers, typed hack codes and extra ships for
 * score. The play helper starts a run and freezes the formation and enemy fire, so only the shots
 * and bombs a test makes itself act. Tests aim with shootAt, which waits out help boxes, steers
 * with the pad and keeps pressing fire until a new rocket is counted. The shared app field is set
 * by play and read by every helper, so play must come first.
 */
package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static com.zenvitra.spaceinvaders.level.Playing.*;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.SpaceInvadersGame.BonusType;
import com.zenvitra.spaceinvaders.actors.sprites.DriftingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.FadingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.FlashingInvader;
import com.zenvitra.spaceinvaders.actors.sprites.LoopingAnimation;
import com.zenvitra.spaceinvaders.credits.Bonus;
import com.zenvitra.spaceinvaders.entities.Debris;
import com.zenvitra.spaceinvaders.state.GameState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Shields, bonuses, saucers, hacks and extra lives in an ordinary level. */
class LevelExtrasTest {

    SpaceInvadersGame app;

    @BeforeEach
    void emptyStore() {
        clearedStore();
        delta = 1 / 60f;
    }

    GameStage play(int mode, int level) {
        app = Playing.from(mode, level);
        GameStage stage = (GameStage) screen(app);
        // Zero speed and no enemy fire keep targets still and the ship alive for the whole test.
        for (LoopingAnimation a : stage.enemies) a.setSpeed(0);
        stage.enemyFireEnabled = false;
        return stage;
    }

    /** Once any help box is gone, steers the ship under x with the pad and fires as soon as it can. */
    void shootAt(GameStage stage, float x) {
        // While a help box shows, steering and fire are held (as GameStageTest checks), so aiming
        // before it closes would be lost.
        framesUntil(app, () -> stage.messages.isEmpty());
        steerTo(app, stage, x);
        // Fire can be refused while reloading, so fire is pressed every frame until the rocket
        // count rises above its value before the first press.
        int before = stage.playerBullets.size();
        framesUntil(app, () -> {
            fire(stage);
            return stage.playerBullets.size() > before;
        });
    }

    /** The weapon on offer, if one is on the screen. */
    static Bonus offer(GameStage stage) {
        for (Bonus bonus : stage.bonuses)
            if (bonus.getTypeIndex() >= 5 && bonus.getTypeIndex() <= 7) return bonus;
        return null;
    }

    @Test
    void aBombIsStoppedByAShieldWhichWeakensAndRocketsShakeIt() {
        GameStage stage = play(1, 12);
        FadingAnimation[][] cells = stage.shields.getCells();
        // The middle column is used; its row-0 cell is expected to start disabled.
        int column = cells.length / 2;
        assertFalse(cells[column][0].isEnabled());

        // A 4x8 bomb 5 px above the row-0 cell overlaps it, and collideBombs is called directly,
        // so the hit is checked without waiting for a frame.
        DriftingAnimation bomb = new DriftingAnimation(cells[column][0].getX(), cells[column][0].getY() - 5, 4, 8, 0, 0,
                stage.assets.getBombFrames(), stage);
        stage.enemyRockets.add(bomb);
        stage.addActor(bomb);
        stage.shields.collideBombs(stage.enemyRockets);
        assertFalse(stage.enemyRockets.contains(bomb));
        int broken = 0;
        for (FadingAnimation[] c : cells)
            if (c[0].getRow() < 0) broken++;
        assertTrue(broken > 0);

        // A rocket placed on the row-1 cell is checked with collideInvaders: either the
        // neighbouring cell has faded below 0.8 alpha from the shake, or the cell is enabled.
        stage.playerBullets.add(new Debris(cells[column][1].getX(), cells[column][1].getY(), 4, 8, 0, 0,
                stage.assets.getRocket(), stage, 0, 1));
        stage.shields.collideInvaders(stage.playerBullets);
        assertTrue(cells[column - 1][1].getAlpha() < 0.8f || cells[column][1].isEnabled());
    }

    @Test
    void eachBonusTakenByARocketHasItsEffect() {
        GameStage stage = play(1, 20);
        GameState state = stage.getGameState();
        // Six different kinds, so the per-kind counters checked in the loop each end at exactly 1.
        BonusType[] kinds = {BonusType.BONUS_ROCKET_SPEED, BonusType.BONUS_ADD_SCORE, BonusType.BONUS_ADD_ROCKET,
                BonusType.BONUS_ADD_PAUSE, BonusType.BONUS_RANDOM_EXPLOSE, BonusType.BONUS_MANEVR_PLAYER};
        float reload = stage.reloadTime, speed = state.getMoveSpeed(0);
        int score = state.getScore(), rocks = state.getRocks(), invaders = stage.enemies.size();
        for (BonusType kind : kinds) {
            // Each bonus appears at x 400, 60 px above the ship and stationary, and is shot only
            // once it has faded in past 0.8 alpha.
            stage.spawnBonus(400, stage.player.getY() - 60, 0, 0, kind);
            Bonus bonus = stage.bonuses.lastElement();
            framesUntil(app, () -> bonus.getAlpha() > 0.8f);
            shootAt(stage, bonus.getCenterX());
            framesUntil(app, () -> !stage.bonuses.contains(bonus));
            assertEquals(1, state.getLevelKills(GameState.FIRST_BONUS + bonus.getTypeIndex()));
        }
        // One check per kind, in the array's order: shorter reload, higher score, one more rock, a
        // running pause timer, one invader destroyed and a faster ship.
        assertTrue(stage.reloadTime < reload);
        assertTrue(state.getScore() > score);
        assertEquals(rocks + 1, state.getRocks());
        assertTrue(stage.pauseTimer > 0);
        assertEquals(invaders - 1, stage.enemies.size());
        assertTrue(state.getMoveSpeed(0) > speed);
    }

    @Test
    void aBonusThatFallsUncaughtFadesAndGoes() {
        GameStage stage = play(1, 20);
        // At y 1 with no velocity the bonus is never caught; 120 frames are two seconds, after
        // which it must be collected and gone.
        stage.spawnBonus(400, 1, 0, 0, BonusType.BONUS_ADD_SCORE);
        Bonus bonus = stage.bonuses.lastElement();
        frames(app, 120);
        assertTrue(bonus.isCollected());
        assertFalse(stage.bonuses.contains(bonus));
    }

    @Test
    void weaponOffersCaughtInARowClimbAndArmTheShipUntilItsChargesAreSpent() {
        GameStage stage = play(1, 5);
        GameState state = stage.getGameState();
        // Frames of 0.05 s let the slide-ins and messages below finish in fewer frames.
        delta = 0.05f;
        // Rockets per volley for each offer in turn: 2, 3 and then 1.
        int[] rockets = {2, 3, 1};
        BonusType[] offers = {BonusType.BONUS_2_ROCKET, BonusType.BONUS_3_ROCKET, BonusType.BONUS_ULTRA};
        for (int i = 0; i < offers.length; i++) {
            // 31 kills in a row bring the next offer, and each caught offer makes the next one the
            // stronger weapon.
            for (int kill = 0; kill < 31; kill++) state.addKill();
            framesUntil(app, () -> offer(stage) != null);
            Bonus weapon = offer(stage);
            assertEquals(offers[i], weapon.getType());
            // It slides in from the left at the ship's height: the rocket goes as it nears the ship.
            framesUntil(app, () -> weapon.getCenterX() > stage.player.centerX() - 15);
            fire(stage);
            // Catching the offer arms the ship with charges and puts it in its shooting state.
            framesUntil(app, () -> state.getChargeCount() > 0);
            assertTrue(stage.player.isShooting());

            // Waiting until no message or rocket is left means the next press counts only its own
            // volley.
            framesUntil(app, () -> stage.messages.isEmpty() && stage.playerBullets.isEmpty());
            fire(stage);
            assertEquals(rockets[i], stage.playerBullets.size());
            // Fire is pressed each frame until every charge is spent, which must end the shooting
            // state.
            framesUntil(app, () -> {
                fire(stage);
                return state.getChargeCount() == 0;
            });
            assertFalse(stage.player.isShooting());
        }
        for (int kill = 0; kill < 31; kill++) state.addKill();
        frames(app, 20);
        // After the third weapon, another streak of 31 brings no offer within 20 frames.
        assertNull(offer(stage));
    }

    @Test
    void aShotSaucerScores() {
        GameStage stage = play(1, 30);
        // The saucer is 40 px wide at x 380, so its middle is at 400, where shootAt aims.
        FlashingInvader saucer = new FlashingInvader(stage.assets.getPlayerShots(), 380, stage.player.getY() - 100, 40, 40, 0,
                BonusType.BLUE);
        stage.saucers.add(saucer);
        stage.addActor(saucer);
        int score = stage.getGameState().getScore();
        shootAt(stage, 400);
        framesUntil(app, () -> stage.saucers.isEmpty());
        // A shot saucer adds 10 and counts one kill under HUH_ALIENS.
        assertEquals(score + 10, stage.getGameState().getScore());
        assertEquals(1, stage.getGameState().getKills(GameState.HUH_ALIENS));
    }

    @Test
    void aHackWhoseCodeIsEnteredRunsItsEffect() {
        GameStage stage = play(2, 3);
        // The loop spins until trySpawn returns true, with no upper bound.
        while (!stage.hacks.trySpawn("Взлом", 0, stage.getCellSize() * 7.5f, stage.enemies, 0.5f)) { }
        frames(app, 120);
        assertFalse(stage.hacks.isIdle());
        int score = stage.getGameState().getScore();
        int ranks = 0;
        // Rows are counted from 1, so invaders at rows 0 and 2 give 1 + 3 = 4; the sum falls if
        // invaders go or move to lower rows.
        for (LoopingAnimation a : stage.enemies) ranks += a.getRow() + 1;
        for (char digit : com.zenvitra.spaceinvaders.credits.HackCode.of(stage.hacks).toCharArray())
            stage.hacks.onKeyTyped(digit - '0');
        frames(app, 1);
        // A correct code adds 25 at once.
        assertEquals(score + 25, stage.getGameState().getScore());
        // Long frames, as after a stall, still let the result message finish.
        delta = 0.5f;
        // 30 frames of 0.5 s are 15 s of game time.
        frames(app, 30);
        assertTrue(stage.hacks.isIdle());
        int after = 0;
        for (LoopingAnimation a : stage.enemies) after += a.getRow() + 1;
        assertTrue(after < ranks);
    }

    @Test
    void enoughPointsGiveAnExtraShip() {
        GameStage stage = play(1, 2);
        GameState state = stage.getGameState();
        int lives = state.getLives();
        // Reaching exactly the threshold gives one ship.
        stage.addScore(state.getAddLivesScore());
        assertEquals(lives + 1, state.getLives());
        stage.addScore(1);
        // One point more does not give a second ship.
        assertEquals(lives + 1, state.getLives());
    }
}
