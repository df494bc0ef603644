/*
 * Runs the records table against a local records server: the menu opens it, finished records are
 * uploaded and return on the next load, failed loads are retried, and with no server the stored
 * table shows. Each test starts the server on a free port and points the game at it through a
 * system property, then resets the property after stopping it. post writes a record line straight
 * to the server, and served reads back the records file it hands out.
 */
package com.zenvitra.spaceinvaders.records;

import static com.zenvitra.spaceinvaders.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.level.MenuScreen3;
import com.zenvitra.spaceinvaders.level.ResultsScreen;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import recordsserver.RecordsServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** The records table, opened from the menu, against the stand-in records server. */
class RecordsTableTest {

    RecordsServer server;

    @BeforeEach
    void startServer() throws Exception {
        clearedStore();
        // Port 0 lets the system pick a free port, read back with getPort.
        server = new RecordsServer(0);
        System.setProperty("records.server", "http://127.0.0.1:" + server.getPort());
    }

    @AfterEach
    void stopServer() {
        server.stop();
        // Resetting the property keeps later tests from reaching a stopped server.
        System.setProperty("records.server", NO_RECORDS_SERVER);
    }

    void post(String data) throws Exception {
        // The record line follows "data=" as is, without URL encoding; its fields are
        // space-separated in the order Record's constructor takes them.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort()
                + "/android_data/spaceinvaders/check.php")).POST(HttpRequest.BodyPublishers.ofString("data=" + data))
                .build(), HttpResponse.BodyHandlers.discarding());
    }

    /** Opens the table with the menu's РЕКОРДЫ button, the promo panel over it switched off first. */
    static ResultsScreen openFromMenu(SpaceInvadersGame app) {
        Stage menu = screen(app);
        MenuScreen3Buttons.openRecords(menu);
        return (ResultsScreen) screen(app);
    }

    static RecordTableActor table(Stage screen) {
        for (Actor actor : screen.getActors())
            if (actor instanceof RecordTableActor)
                return (RecordTableActor) actor;
        throw new AssertionError("no records table");
    }

    static int banners(Stage screen) {
        int count = 0;
        for (Actor actor : screen.getActors())
            if (actor instanceof WeaponBonusBanner)
                count++;
        return count;
    }

    @Test
    void theMenuOpensTheServedTableAndBackReturns() throws Exception {
        // Posted before start, so the first table load already holds it.
        post("ACE 5000 30 1 2 3 4 5 6 30 key-ace");
        SpaceInvadersGame app = start();
        ResultsScreen results = openFromMenu(app);
        RecordTableActor table = table(results);
        // The table is ready once it has ten records and its last column, index 10, has a width.
        framesUntil(app, () -> table.records != null && table.records.size() == 10 && table.columnWidths[10] > 0);
        assertEquals("ACE", table.records.get(0).getName());
        assertEquals(5000, table.records.get(0).getScore());
        // Opened from the menu, the highlight index is 11.
        assertEquals(11, table.highlightIndex);

        results.keyDown(Keys.BACK);
        assertTrue(screen(app) instanceof MenuScreen3);
    }

    @Test
    void aPlacedRecordIsUploadedAndComesBackOnTheNextLoad() {
        SpaceInvadersGame app = start();
        GameProgress progress = SpaceInvadersGame.getProgress();
        Record finished = new Record("NOVA", 7000, 20, 1, 2, 3, 4, 5, 6, 20, progress.getPlayerId());
        // Showing the table for a finished record of 7000 puts it at the top, index 0, and uploads
        // it.
        game(app).showRecords(finished);
        RecordTableActor table = table(screen(app));
        framesUntil(app, () -> table.highlightIndex == 0);
        framesUntil(app, progress::isUploadDone);

        // Clearing the store leaves the server as the only place the record can come from.
        clearedStore();
        SpaceInvadersGame again = start();
        RecordTableActor reloaded = table(openFromMenu(again));
        framesUntil(again, () -> reloaded.columnWidths[10] > 0);
        assertEquals("NOVA", reloaded.records.get(0).getName());
        // The record's key is the player id it was made with.
        assertEquals(progress.getPlayerId(), reloaded.records.get(0).getKey());
    }

    String served() throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort()
                + "/android_data/spaceinvaders/records.dat")).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void eachRecordSignedInOneRunOfTheProgramReachesTheServer() throws Exception {
        SpaceInvadersGame app = start();
        GameProgress progress = SpaceInvadersGame.getProgress();
        for (int score : new int[] {7000, 9000}) {
            progress.setCurrentRecordScore(score);
            game(app).showNicknameScreen();
            // Back on the nickname screen signs the record, which must then head the served file
            // as nickname and score.
            screen(app).keyDown(Keys.BACK);
            framesUntil(app, () -> {
                try {
                    return served().startsWith(progress.getNickName() + " " + score + " ");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    void withNoServerTheStoredTableShowsAfterTheRetries() {
        server.stop();
        SpaceInvadersGame app = start();
        RecordTableActor table = table(openFromMenu(app));
        // The load must fail first; then 25 frames of 1 s let the retries run out.
        framesUntil(app, () -> SpaceInvadersGame.getProgress().isRecordsLoadFailed());
        delta = 1f;
        frames(app, 25);
        assertEquals(10, table.records.size());
        // The stored table is shown, headed by ANONYMOUS.
        assertEquals("ANONYMOUS", table.records.get(0).getName());
        assertTrue(table.columnWidths[10] > 0);
    }

    interface ServerChange {
        void run() throws Exception;
    }

    /** Opens the table, lets its first load fail, changes the server and waits for the table the retry brings. */
    RecordTableActor retriedTable(ServerChange change) throws Exception {
        SpaceInvadersGame app = start();
        RecordTableActor table = table(openFromMenu(app));
        // Waits for the first load to finish failing before the server is changed.
        framesUntil(app, () -> table.loader != null && !table.loader.isLoading());
        change.run();
        framesUntil(app, () -> table.columnWidths[10] > 0);
        return table;
    }

    @Test
    void aLoadThatFailsIsTriedAgain() throws Exception {
        int port = server.getPort();
        // The same port is reused after the stop, so the game's address stays valid.
        server.stop();
        RecordTableActor table = retriedTable(() -> {
            server = new RecordsServer(port);
            post("ACE 5000 30 1 2 3 4 5 6 30 key-ace");
        });
        assertEquals("ACE", table.records.get(0).getName());

        // A table with a field that is no number can't be read: it too is asked for again.
        post("BAD 9000 x 1 2 3 4 5 6 30 key-bad");
        table = retriedTable(() -> post("BAD 9500 30 1 2 3 4 5 6 30 key-bad"));
        assertEquals(9500, table.records.get(0).getScore());
    }

    @Test
    void theHelpBoxShowsOnceAndHoldingFliesBackToTheMenu() {
        SpaceInvadersGame app = start();
        ResultsScreen results = openFromMenu(app);
        assertEquals(1, banners(results));
        // A cell is half the progress's speed scale.
        float cell = 0.5f * SpaceInvadersGame.getProgress().getSpeedScale();
        delta = 0.4f;
        frames(app, 6);
        // After 6 frames of 0.4 s, level help 7 is not yet marked as shown.
        assertFalse(SpaceInvadersGame.getProgress().isLevelHelpShown(7));
        // The tap lands 7.5 cells from the right edge and 9 cells below the top.
        int x = (int) (SpaceInvadersGame.screenWidth - 7.5f * cell), y = (int) (SpaceInvadersGame.screenHeight - 9 * cell);
        results.touchDown(x, y, 0, 0);
        results.touchUp(x, y, 0, 0);

        delta = 0.1f;
        results.touchDown(400, 240, 0, 0);
        // Holding for 8 frames of 0.1 s returns to the menu.
        frames(app, 8);
        assertTrue(screen(app) instanceof MenuScreen3);

        // Reopened, the table shows no banner, since it appears only once.
        assertEquals(0, banners(openFromMenu(app)));
    }
}
