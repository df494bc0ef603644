/*
 * Fetches the top-ten table over HTTP on a background timer thread and hands it to GameProgress.
 * load sets the loading flag and a fresh record list, then the one-shot task reads the whole
 * response, drops newlines and passes it to parseRecords. That method fills ten records of eleven
 * space-separated fields, stores them in GameProgress, marks them loaded and saves them. The
 * loading flag is cleared on success and on each caught failure, so callers can poll isLoading.
 */
package com.zenvitra.spaceinvaders.network;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.records.Record;

import java.io.BufferedInputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class RecordLoader {

    /**
     * The host comes from the records.server system property, falling back to the default when
     * unset.
     */
    private String recordsUrl = System.getProperty("records.server", "http://records-host.example") + "/android_data/spaceinvaders/records.dat";
    Vector<Record> records;
    GameProgress gameProgress;
    
    boolean loading;
    private Timer timer;

    public RecordLoader(GameProgress theProgress){
        gameProgress = theProgress;
    }

    private void parseRecords (String[] recs) {
        // Fields are taken by position: record i starts at token i*11, so the third record starts
        // at token 22.
        String[] data = recs[0].split(" ");

        try {
            // Exactly ten records are read and tokens past the 110th are ignored; too few tokens
            // or a non-numeric field throws, and the catch clears loading without giving records
            // to GameProgress or flagging a failure.
            for(int i=0; i<10; i++){
                Record r = new Record("",0,0,0,0,0,0,0,0,0,"");

                r.setName(data[i*11 + 0]);
                r.setScore(Integer.valueOf(data[i*11 + 1]));
                r.setHits(Integer.valueOf(data[i*11 + 2]));
                r.setKills(Integer.valueOf(data[i*11 + 3]));
                r.setTime(Integer.valueOf(data[i*11 + 4]));
                r.setShips(Integer.valueOf(data[i*11 + 5]));
                r.setCombo(Integer.valueOf(data[i*11 + 6]));
                r.setRounds(Integer.valueOf(data[i*11 + 7]));
                r.setMisses(Integer.valueOf(data[i*11 + 8]));
                r.setLevel(Integer.valueOf(data[i*11 + 9]));
                r.setKey(data[i*11 + 10]);

                records.addElement(r);
            }
            gameProgress.setRecords(records);
            gameProgress.setRecordsLoaded(true);
            gameProgress.saveTopRecords();
            loading = false;
        } catch (Exception e){
            System.out.println(e);
            loading = false;
        }
    }

    public boolean isLoading () {
        return loading;
    }

    public void load () {
        loading = true;
        // A new list on each call keeps records from an earlier load out of this one.
        records = new Vector<Record>();

        timer = new Timer();
        timer.purge();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs this one task: its thread ends once the task is done.
                timer.cancel();
                String response = "";
                int symbol;

                try {
                    URL url = new URL(recordsUrl);
                    char c;
                    try (BufferedInputStream rd = new BufferedInputStream(url.openStream())) {
                        // Each byte becomes one char; dropped newlines are not replaced, so tokens
                        // across a line break join unless the line ends in a space, as
                        // RecordUploader's payload lines do.
                        while ((symbol = rd.read()) != -1) {
                            c = (char) symbol;
                            if (c != '\n') {
                                response += c;
                            }
                        }
                        parseRecords(new String[]{response});
                    }
                }
                catch (Exception e) {
                    // Only connection or read errors set the load-failed flag; parse errors are
                    // caught in parseRecords.
                    gameProgress.setRecordsLoadFailed(true);
                    SpaceInvadersGame.log("LoadFile", "ErrorLoading " + e.toString());
                    loading = false;
                }
            }
        }, 0);
    }

}
