package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;

/** Starts the game and a run from the main menu: the mode's panel, the start level, ЗАПУСК. */
final class Playing {

    static SpaceInvadersGame from(int mode, int level) {
        SpaceInvadersGame app = start();
        MenuScreen3 menu = (MenuScreen3) screen(app);
        tap(menu, menu.lanes[mode]);
        menu.session.configure(level, 0, 3, 1);
        tap(menu, menu.buttons[0]);
        return app;
    }
}
