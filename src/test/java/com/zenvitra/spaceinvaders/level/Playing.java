package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.Slider;

/** Starts the game and a run from the main menu, and plays a level with the pad and the fire control. */
final class Playing {

    static SpaceInvadersGame from(int mode, int level) {
        SpaceInvadersGame app = start();
        MenuScreen3 menu = (MenuScreen3) screen(app);
        tap(menu, menu.lanes[mode]);
        menu.session.configure(level, 0, 3, 1);
        tap(menu, menu.buttons[0]);
        return app;
    }

    /** One frame's finger on the pad, towards x; at x the finger lifts and true comes back. */
    static boolean steer(GameStage stage, float x) {
        Slider pad = stage.movePad;
        float dx = x - stage.player.centerX();
        int y = (int) (pad.getY() + pad.getHeight() / 2);
        if (Math.abs(dx) < 2) {
            if (pad.isDragging()) stage.touchUp(0, y, 0, 0);
            return true;
        }
        int at = (int) (pad.getX() + pad.getWidth() / 2 + Math.max(-1, Math.min(1, dx / 60)) * pad.getWidth() * 0.45f);
        if (pad.isDragging()) stage.touchDragged(at, y, 0);
        else stage.touchDown(at, y, 0, 0);
        return false;
    }

    /** Holds the pad until the ship stands with its middle at x. */
    static void steerTo(SpaceInvadersGame app, GameStage stage, float x) {
        framesUntil(app, () -> steer(stage, x) && stage.getPlayerSpeed() == 0);
    }

    /** A tap on the fire control, with a second finger. */
    static void fire(GameStage stage) {
        int x = (int) (stage.fireButton.getX() + stage.fireButton.getWidth() / 2);
        int y = (int) (stage.fireButton.getY() + stage.fireButton.getHeight() / 2);
        stage.touchDown(x, y, 1, 0);
        stage.touchUp(x, y, 1, 0);
    }
}
