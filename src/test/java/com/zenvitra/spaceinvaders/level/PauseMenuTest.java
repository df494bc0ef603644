/*
 * Opens the main menu over a running level with the on-screen pause button and checks that it
 * resumes the same stage, saves the run for a later start, ends the run, mirrors the controls and
 * opens the store page. The app field is set by play and read by pauseWithTheButton, so play comes
 * first.
 */
package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.ShakingButton;
import com.zenvitra.spaceinvaders.hud.messages.TickerMessage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The main menu over a level in play: resume, end the run, hand setting, review, continue later. */
class PauseMenuTest {

    SpaceInvadersGame app;

    @BeforeEach
    void emptyStore() {
        clearedStore();
        delta = 1 / 60f;
    }

    GameStage play(int level) {
        app = Playing.from(1, level);
        return (GameStage) screen(app);
    }

    MenuScreen3 pauseWithTheButton(GameStage stage) {
        // Every ShakingButton on the stage is tapped; the pause button is expected to be one, and
        // the menu must then be on screen.
        for (Actor actor : stage.getActors())
            if (actor instanceof ShakingButton)
                tap(stage, actor);
        return (MenuScreen3) screen(app);
    }

    @Test
    void pauseAndResumeKeepTheSameLevel() {
        GameStage stage = play(6);
        stage.getGameState().addScore(40);
        int invaders = stage.enemies.size();
        MenuScreen3 menu = pauseWithTheButton(stage);
        // Over a running level the first button carries action 4 instead of 0.
        assertEquals(4, menu.buttons[0].getIndex());

        menu.keyDown(Keys.BACK);
        assertSame(stage, screen(app));
        assertEquals(40, stage.getGameState().getScore());
        assertEquals(invaders, stage.enemies.size());

        stage.keyDown(Keys.BACK);
        // Back on the stage opens the menu again, and its first button also resumes the same
        // stage.
        tap(screen(app), ((MenuScreen3) screen(app)).buttons[0]);
        assertSame(stage, screen(app));
    }

    @Test
    void afterARestartTheSavedRunGoesOn() {
        GameStage stage = play(7);
        stage.getGameState().addScore(50);
        stage.getGameState().setLives(2);
        // Pausing saves the run, so a new start can offer to continue it.
        pauseWithTheButton(stage);

        app = start();
        MenuScreen3 menu = (MenuScreen3) screen(app);
        assertTrue(menu.session.hasSavedGame());
        tap(menu, menu.buttons[0]);
        GameStage again = (GameStage) screen(app);
        // Continuing builds a new stage holding the saved level, score and lives.
        assertNotSame(stage, again);
        assertEquals(7, again.getGameState().getLevel());
        assertEquals(50, again.getGameState().getScore());
        assertEquals(2, again.getGameState().getLives());
    }

    @Test
    void breakEndsTheRun() {
        MenuScreen3 menu = pauseWithTheButton(play(2));
        framesUntil(app, () -> !menu.messages.isEmpty());
        tap(menu, menu.buttons[3]);
        // The tickers that scrolled over the pause menu go with it.
        for (TickerMessage ticker : menu.messages) assertTrue(menu.getActors().contains(ticker, true));
        assertEquals(0, menu.buttons[0].getIndex());
        assertFalse(menu.session.hasSavedGame());
        assertNull(game(app).getStage());
        // No saved game is left, not even after a fresh start reads the store.
        assertFalse(((MenuScreen3) screen(start())).session.hasSavedGame());
    }

    @Test
    void theLeftHandSettingMirrorsTheControls() {
        GameStage stage = play(2);
        assertTrue(stage.movePad.getX() < SpaceInvadersGame.screenWidth / 2);
        MenuScreen3 menu = pauseWithTheButton(stage);
        tap(menu, menu.buttons[7]);
        assertTrue(SpaceInvadersGame.getProgress().isLeftHanded());
        // The pad moves across to the right half of the same stage at once.
        assertTrue(stage.movePad.getX() > SpaceInvadersGame.screenWidth / 2);
    }

    @Test
    void reviewOpensTheStorePage() {
        MenuScreen3 menu = pauseWithTheButton(play(2));
        tap(menu, menu.buttons[9]);
        // The review button opens a link containing "spaceinvaders".
        assertTrue(openedUris.get(0).contains("spaceinvaders"));
    }
}
