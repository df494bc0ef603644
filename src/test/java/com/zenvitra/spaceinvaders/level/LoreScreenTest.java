/*
 * Opens the lore screen from a freshly started menu and checks that both the back key and a long
 * hold on the screen return to the main menu.
 */
package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Input.Keys;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import org.junit.jupiter.api.Test;

/** The lore screen, opened with ЛОР ИГРЫ, goes back to the main menu. */
class LoreScreenTest {

    static MenuScreen2 openLore(SpaceInvadersGame app) {
        MenuScreen3 menu = (MenuScreen3) screen(app);
        if (SpaceInvadersGame.getProgress().isHelpEnabled())
            tap(menu, menu.buttons[4]);
        tap(menu, menu.buttons[8]);
        return (MenuScreen2) screen(app);
    }

    @Test
    void backAndALongHoldBothReturnToTheMenu() {
        clearedStore();
        SpaceInvadersGame app = start();
        MenuScreen2 lore = openLore(app);
        lore.keyDown(Keys.BACK);
        assertTrue(screen(app) instanceof MenuScreen3);

        lore = openLore(app);
        delta = 0.1f;
        lore.touchDown(400, 240, 0, 0);
        // At 0.1 s per frame, a hold of 0.5 s keeps the lore screen; 1.3 s in all brings the menu
        // back.
        frames(app, 5);
        assertSame(lore, screen(app));
        frames(app, 8);
        assertTrue(screen(app) instanceof MenuScreen3);
    }
}
