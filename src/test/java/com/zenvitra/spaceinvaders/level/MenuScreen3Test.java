/*
 * Exercises the main menu after a fresh start from an emptied store: mode lanes, level and volume
 * sliders, sound, vibration, promo, authors, reset and exit, plus the tickers that scroll across
 * it. Some tests write encoded values into the store before start so the menu loads them. Settings
 * are checked both through the shared progress and through a new GameProgress, which reads the
 * store again and so proves the value was saved.
 */
package com.zenvitra.spaceinvaders.level;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.crypto.StringCodec;
import com.zenvitra.spaceinvaders.hud.messages.TickerMessage;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The main menu as the game opens it, driven by touches, keys and frames. */
class MenuScreen3Test {

    Preferences store;

    @BeforeEach
    void emptyStore() {
        store = clearedStore();
    }

    MenuScreen3 menu(SpaceInvadersGame app) {
        return (MenuScreen3) screen(app);
    }

    long tickers(MenuScreen3 menu, int kind) {
        // Kinds 1 and 2 are the menu's two ticker lanes.
        return menu.messages.stream().filter(t -> t.getKind() == kind).count();
    }

    @Test
    void modePanelSelectsTheModeAndReplacesItsDescription() {
        MenuScreen3 menu = menu(start());
        tap(menu, menu.lanes[0]);
        assertEquals(0, SpaceInvadersGame.getProgress().getGameMode());
        tap(menu, menu.lanes[2]);
        assertEquals(2, SpaceInvadersGame.getProgress().getGameMode());
        // Two lane taps leave a single kind-2 ticker, so the second description replaces the
        // first.
        assertEquals(1, tickers(menu, 2));
    }

    @Test
    void startLevelSliderSetsTheStartLevelOfTheMode() {
        // A record level of 20 for mode 1, written before start, makes 20 the top of the
        // start-level slider.
        store.putString("recordLevel1", new StringCodec().encode(20));
        store.flush();
        MenuScreen3 menu = menu(start());
        // A fraction of 1 is clamped to width - 1 by RangeSliderTouch, so the touch stays on the
        // track's last pixel.
        RangeSliderTouch.slideTo(menu, menu.levelBar, 1f);
        assertEquals(20, SpaceInvadersGame.getProgress().getCurrentStartLevel());
        assertEquals(20, menu.session.getLevelNumber());
    }

    @Test
    void volumeSliderAndSoundButtonAreSaved() {
        MenuScreen3 menu = menu(start());
        RangeSliderTouch.slideTo(menu, menu.volumeBar, 0f);
        assertEquals(0, new GameProgress().getSoundVolume());
        tap(menu, menu.buttons[1]);
        // The sound button brings the saved volume back to 100 after the slider set it to 0.
        assertEquals(100, new GameProgress().getSoundVolume());
    }

    @Test
    void vibrationStepsUpOncePerTapBuzzesAndWrapsToOff() {
        SpaceInvadersGame app = start();
        MenuScreen3 menu = menu(app);
        tap(menu, menu.buttons[5]);
        delta = 0.5f;
        frames(app, 10);
        // One tap sets vibration 2 and records a single buzz of 30 within 5 s of frames.
        assertEquals(2, SpaceInvadersGame.getProgress().getVibration());
        assertEquals(java.util.List.of(30), vibrations);
        for (int i = 0; i < 4; i++)
            tap(menu, menu.buttons[5]);
        // Five taps in all bring the setting back to 0, with four buzzes recorded and one kind-2
        // ticker.
        assertEquals(0, SpaceInvadersGame.getProgress().getVibration());
        assertEquals(4, vibrations.size());
        assertEquals(1, tickers(menu, 2));
    }

    @Test
    void advertButtonHidesThePromoWhichOpensTheStore() {
        MenuScreen3 menu = menu(start());
        tap(menu, menu.advertBanner);
        assertEquals(1, openedUris.size());
        assertTrue(openedUris.get(0).contains("promoapp"));
        tap(menu, menu.buttons[4]);
        assertFalse(SpaceInvadersGame.getProgress().isHelpEnabled());
        // Help switched off takes the promo banner off the stage; a second tap puts it back.
        assertNull(menu.advertBanner.getStage());
        tap(menu, menu.buttons[4]);
        assertSame(menu, menu.advertBanner.getStage());
    }

    @Test
    void authorsButtonShowsTheNextCreditOnBothLanes() {
        MenuScreen3 menu = menu(start());
        tap(menu, menu.buttons[2]);
        assertEquals(1, menu.creditIndex);
        assertEquals(1, tickers(menu, 1));
        assertEquals(1, tickers(menu, 2));
    }

    @Test
    void resetActsOnlyAfterALongHold() {
        // A record score of 500 for mode 1 is stored before start.
        store.putString("recordScore1", new StringCodec().encode(500));
        store.flush();
        SpaceInvadersGame app = start();
        MenuScreen3 menu = menu(app);
        tap(menu, menu.buttons[3]);
        // A plain tap on reset leaves the record alone.
        assertEquals(500, SpaceInvadersGame.getProgress().getCurrentRecordScore());

        delta = 0.5f;
        press(menu, menu.buttons[3]);
        // 7 frames of 0.5 s hold the button for 3.5 s before release; the record is then 0 both in
        // memory and in the store.
        frames(app, 7);
        release(menu, menu.buttons[3]);
        assertEquals(0, SpaceInvadersGame.getProgress().getCurrentRecordScore());
        assertEquals(0, new GameProgress().getCurrentRecordScore());
    }

    @Test
    void tickersGreetOnceThenQuote() {
        SpaceInvadersGame app = start();
        MenuScreen3 menu = menu(app);
        frames(app, 148);
        assertEquals(0, tickers(menu, 2));
        frames(app, 1);
        // The greeting appears on kind 2 exactly at the 149th frame, and only once.
        assertEquals(1, tickers(menu, 2));
        assertFalse(SpaceInvadersGame.getProgress().isGreetingPending());
        assertTrue(tickers(menu, 1) > 0);
    }

    @Test
    void tamperedStoreWarnsEveryThousandTicks() {
        StringCodec codec = new StringCodec();
        // The stored value joins the first two characters of one encoding to the rest of another,
        // so it cannot be read back.
        store.putString("scoreRecord0", codec.encode(4).substring(0, 2) + codec.encode(3).substring(2));
        store.flush();
        SpaceInvadersGame app = start();
        assertTrue(GameProgress.valueCodec.isFailed());
        MenuScreen3 menu = menu(app);
        frames(app, 1000);
        // After 1000 frames exactly two tickers show, each on lane 1 or 2.
        assertEquals(2, menu.messages.size());
        for (TickerMessage t : menu.messages)
            assertTrue(t.getKind() == 1 || t.getKind() == 2);
    }

    @Test
    void backWithNoGameRunningExits() {
        MenuScreen3 menu = menu(start());
        // With no run to return to, back ends the program.
        menu.keyDown(Keys.BACK);
        assertTrue(exited);
    }
}
