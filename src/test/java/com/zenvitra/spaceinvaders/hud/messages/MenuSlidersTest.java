package com.zenvitra.spaceinvaders.hud.messages;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.crypto.StringCodec;
import com.zenvitra.spaceinvaders.level.RangeSliderTouch;
import com.zenvitra.spaceinvaders.records.MenuScreen3Buttons;
import org.junit.jupiter.api.Test;

/** The main menu's sliders, as the menu is built again and as the settings are loaded again. */
class MenuSlidersTest {

    /** The menu's slider of a setting: 0 the start level, 1 the volume. */
    static RangeSlider slider(Stage menu, int settingKey) {
        for (Actor actor : menu.getActors())
            if (actor instanceof RangeSlider && ((RangeSlider) actor).settingKey == settingKey)
                return (RangeSlider) actor;
        throw new AssertionError("no slider " + settingKey);
    }

    void assertShown(SpaceInvadersGame app, int level, int volume) {
        assertEquals(level, slider(screen(app), 0).value);
        assertEquals(volume, slider(screen(app), 1).value);
        assertEquals(level, SpaceInvadersGame.getProgress().getCurrentStartLevel());
        assertEquals(volume, SpaceInvadersGame.getProgress().getSoundVolume());
    }

    @Test
    void aChosenStartLevelAndVolumeStayAfterTheRecordsAndAfterARestart() {
        Preferences store = clearedStore();
        store.putString("recordLevel1", new StringCodec().encode(40));
        store.flush();
        SpaceInvadersGame app = start();
        // 31 of 1..40: a value whose knob offset, read back, falls just short of its step.
        RangeSliderTouch.slideTo(screen(app), slider(screen(app), 0), 0.78f);
        RangeSliderTouch.slideTo(screen(app), slider(screen(app), 1), 0.5f);
        int level = slider(screen(app), 0).value, volume = slider(screen(app), 1).value;
        assertShown(app, level, volume);

        MenuScreen3Buttons.openRecords(screen(app));
        screen(app).keyDown(Keys.BACK);
        assertShown(app, level, volume);

        assertShown(start(), level, volume);
    }
}
