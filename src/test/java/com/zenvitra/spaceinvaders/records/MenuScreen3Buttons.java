/*
 * Finds main menu buttons by their action index and opens the records table through them,
 * switching help off first when it is on.
 */
package com.zenvitra.spaceinvaders.records;

import static com.zenvitra.spaceinvaders.Headless.tap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.hud.messages.MenuButton;

/** Finds the main menu's buttons by their action index. */
public final class MenuScreen3Buttons {

    /**
     * The index is the action returned by getIndex, not a position in the menu's buttons array; a
     * missing button fails the test with its index.
     */
    static MenuButton button(Stage menu, int index) {
        for (Actor actor : menu.getActors())
            if (actor instanceof MenuButton && ((MenuButton) actor).getIndex() == index)
                return (MenuButton) actor;
        throw new AssertionError("no button " + index);
    }

    public static void openRecords(Stage menu) {
        if (SpaceInvadersGame.getProgress().isHelpEnabled())
            tap(menu, button(menu, 6));
        tap(menu, button(menu, 8));
    }
}
