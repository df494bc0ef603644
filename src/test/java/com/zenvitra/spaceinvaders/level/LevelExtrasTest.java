package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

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
        for (LoopingAnimation a : stage.enemies) a.setSpeed(0);
        stage.enemyFireEnabled = false;
        return stage;
    }

    /** A rocket from the ship's position straight into what is at x. */
    void shootAt(GameStage stage, float x) {
        stage.player.setPosX(x - stage.player.getWidth() / 2f);
        stage.ammo = stage.reloadTime;
        stage.handleInput("FIRE", 0);
    }

    @Test
    void aBombIsStoppedByAShieldWhichWeakensAndRocketsShakeIt() {
        GameStage stage = play(1, 12);
        FadingAnimation[][] cells = stage.effects.getCells();
        int column = cells.length / 2;
        assertFalse(cells[column][0].isEnabled());

        DriftingAnimation bomb = new DriftingAnimation(cells[column][0].getX(), cells[column][0].getY() - 5, 4, 8, 0, 0,
                stage.assets.getBombFrames(), stage);
        stage.enemyRockets.add(bomb);
        stage.addActor(bomb);
        stage.effects.collideBombs(stage.enemyRockets);
        assertFalse(stage.enemyRockets.contains(bomb));
        int broken = 0;
        for (FadingAnimation[] c : cells)
            if (c[0].getRow() < 0) broken++;
        assertTrue(broken > 0);

        stage.playerBullets.add(new Debris(cells[column][1].getX(), cells[column][1].getY(), 4, 8, 0, 0,
                stage.assets.getRocket(), stage, 0, 1));
        stage.effects.collideInvaders(stage.playerBullets);
        assertTrue(cells[column - 1][1].getAlpha() < 0.8f || cells[column][1].isEnabled());
    }

    @Test
    void eachBonusTakenByARocketHasItsEffect() {
        GameStage stage = play(1, 20);
        GameState state = stage.getGameState();
        BonusType[] kinds = {BonusType.BONUS_ROCKET_SPEED, BonusType.BONUS_ADD_SCORE, BonusType.BONUS_ADD_ROCKET,
                BonusType.BONUS_ADD_PAUSE, BonusType.BONUS_RANDOM_EXPLOSE, BonusType.BONUS_MANEVR_PLAYER};
        float reload = stage.reloadTime, speed = state.getMoveSpeed(0);
        int score = state.getScore(), rocks = state.getRocks(), invaders = stage.enemies.size();
        for (BonusType kind : kinds) {
            stage.spawnBonus(400, stage.player.getY() - 60, 0, 0, kind);
            Bonus bonus = stage.bonuses.lastElement();
            framesUntil(app, () -> bonus.getAlpha() > 0.8f);
            shootAt(stage, bonus.getCenterX());
            framesUntil(app, () -> !stage.bonuses.contains(bonus));
            assertEquals(1, state.getAmmoCount(GameState.FIRST_BONUS + bonus.getTypeIndex()));
        }
        assertTrue(stage.reloadTime < reload);
        assertTrue(state.getScore() > score);
        assertEquals(rocks + 1, state.getRocks());
        assertTrue(stage.pauseTimer > 0);
        assertEquals(invaders - 1, stage.enemies.size());
        assertTrue(state.getMoveSpeed(0) > speed);
    }

    @Test
    void aWeaponBonusArmsTheShipAndItsShotsChange() {
        GameStage stage = play(1, 5);
        for (int i = 0; i < 31; i++) stage.getGameState().addKill();
        stage.spawnBonuses();
        Bonus weapon = stage.bonuses.lastElement();
        assertEquals(BonusType.BONUS_2_ROCKET, weapon.getType());
        framesUntil(app, () -> Math.abs(weapon.getCenterX() - 400) < 30 && weapon.getAlpha() > 0.8f);
        shootAt(stage, weapon.getCenterX());
        framesUntil(app, () -> stage.getGameState().getChargeCount() > 0);
        assertEquals(1, stage.getGameState().getWeaponLevel());
        assertTrue(stage.player.isShooting());

        frames(app, 60);
        int before = stage.playerBullets.size();
        shootAt(stage, 200);
        assertEquals(before + 2, stage.playerBullets.size());
    }

    @Test
    void aShotSaucerScores() {
        GameStage stage = play(1, 30);
        FlashingInvader saucer = new FlashingInvader(stage.assets.getPlayerShots(), 380, stage.player.getY() - 100, 40, 40, 0,
                BonusType.BLUE);
        stage.saucers.add(saucer);
        stage.addActor(saucer);
        int score = stage.getGameState().getScore();
        shootAt(stage, 400);
        framesUntil(app, () -> stage.saucers.isEmpty());
        assertEquals(score + 10, stage.getGameState().getScore());
        assertEquals(1, stage.getGameState().getKills(GameState.HUH_ALIENS));
    }

    @Test
    void aHackWhoseCodeIsEnteredRunsItsEffect() {
        GameStage stage = play(2, 3);
        while (!stage.hacks.trySpawn("Взлом", 0, stage.getCellSize() * 7.5f, stage.enemies, 0.5f)) { }
        frames(app, 120);
        assertFalse(stage.hacks.isIdle());
        int score = stage.getGameState().getScore();
        int ranks = 0;
        for (LoopingAnimation a : stage.enemies) ranks += a.getRow() + 1;
        for (char digit : com.zenvitra.spaceinvaders.credits.HackCode.of(stage.hacks).toCharArray())
            stage.hacks.onKeyTyped(digit - '0');
        frames(app, 1);
        assertEquals(score + 25, stage.getGameState().getScore());
        framesUntil(app, () -> stage.hacks.isIdle());
        int after = 0;
        for (LoopingAnimation a : stage.enemies) after += a.getRow() + 1;
        assertTrue(after < ranks);
    }

    @Test
    void enoughPointsGiveAnExtraShip() {
        GameStage stage = play(1, 2);
        GameState state = stage.getGameState();
        int lives = state.getLives();
        stage.addScore(state.getAddLivesScore());
        assertEquals(lives + 1, state.getLives());
        stage.addScore(1);
        assertEquals(lives + 1, state.getLives());
    }
}
