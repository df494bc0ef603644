/*
 * Checks that settings and records written through one GameProgress are read back by a new one
 * built over the same store, and that a record level of 10 reached in mode 0 counts for the other
 * modes too.
 */
package com.zenvitra.spaceinvaders.progress;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvitra.spaceinvaders.Headless;
import com.zenvitra.spaceinvaders.records.Record;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What GameProgress keeps in the stored settings between runs of the program. */
class GameProgressTest {

    @BeforeEach
    void emptyStore() {
        Headless.clearedStore();
    }

    @Test
    void settingsAndRecordsSurviveASaveAndAReload() {
        GameProgress progress = new GameProgress();
        progress.setSoundVolume(35);
        progress.setVibration(4);
        progress.setLeftHanded(true);
        progress.setGameMode(2);
        progress.setCurrentStartLevel(12);
        progress.setCurrentRecordScore(900);
        // The top record is replaced by a full Record with name, score, level, six counts, a level
        // and a key.
        progress.getRecords().set(0, new Record("ACE", 900, 12, 1, 2, 3, 4, 5, 6, 12, "key"));
        progress.saveTopRecords();

        GameProgress reloaded = new GameProgress();
        assertEquals(35, reloaded.getSoundVolume());
        assertEquals(4, reloaded.getVibration());
        assertTrue(reloaded.isLeftHanded());
        assertEquals(2, reloaded.getGameMode());
        assertEquals(12, reloaded.getCurrentStartLevel());
        assertEquals(900, reloaded.getCurrentRecordScore());
        assertEquals("ACE", reloaded.getRecords().get(0).getName());
        assertEquals(900, reloaded.getRecords().get(0).getScore());
        // The player id is kept in the store, so it stays the same across instances.
        assertEquals(progress.getPlayerId(), reloaded.getPlayerId());
        // Values saved by the program itself read back with no codec failure.
        assertFalse(GameProgress.valueCodec.isFailed());
    }

    @Test
    void aRecordLevelOfTenRaisesEveryModeToTen() {
        GameProgress progress = new GameProgress();
        progress.setGameMode(0);
        progress.setCurrentRecordLevel(10);
        progress.saveGameRecords();
        progress.setGameMode(2);
        // Switching to mode 2 reads 10 as well, in memory and after reloading from the store.
        assertEquals(10, progress.getCurrentRecordLevel());
        assertEquals(10, new GameProgress().getCurrentRecordLevel());
    }
}
