/*
 * Sends the local top records to the records server once, right after construction. The
 * constructor schedules a single task on a timer thread; if GameProgress reports records loaded
 * and no upload done, it POSTs them as a form field through libGDX networking. A 200 reply marks
 * the upload done and clears the loaded and load-failed flags. Other replies are only printed, and
 * a transport failure leaves the upload marked not done.
 */
package com.zenvitra.spaceinvaders.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.records.Record;

import java.util.Timer;
import java.util.TimerTask;

public class RecordUploader {

    /**
     * Uses the same records.server setting as RecordLoader.
     */
    private String checkUrl = System.getProperty("records.server", "http://records-host.example") + "/android_data/spaceinvaders/check.php";
    GameProgress gameProgress;

    private Timer timer;
    private HttpRequest request;

    public RecordUploader(final GameProgress progress){
        gameProgress = progress;

        gameProgress.getRecords();

        timer = new Timer();
        timer.purge();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs this one task: its thread ends once the task is done.
                timer.cancel();
                // Checked once, when the task runs with no delay; if records are not loaded yet
                // nothing is sent and this instance does not try again.
                if(progress.isRecordsLoaded() && !progress.isUploadDone()) {
                    request = new HttpRequest();

                    request.setMethod("POST");

                    request.setContent("data=" + buildPayload());

                    request.setUrl(checkUrl);

                    Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
                        @Override
                        public void handleHttpResponse(HttpResponse response) {

                            if (response.getStatus().getStatusCode() != 200) {
                                float ret = response.getStatus().getStatusCode();
                                System.out.println(ret);
                            } else {
                                progress.setUploadDone(true);
                                progress.setRecordsLoaded(false);
                                progress.setRecordsLoadFailed(false);
                            }

                        }

                        @Override
                        public void failed(Throwable throwable) {
                            // Leaving uploadDone false means a new RecordUploader will send again
                            // while records are loaded.
                            progress.setUploadDone(false);

                        }

                        @Override
                        public void cancelled() {
                        }
                    });
                }

            }

        }, 0);
    }

    /**
     * One line per record, eleven space-separated fields in the order RecordLoader.parseRecords
     * reads them: name, score, hits, kills, time, ships, combo, rounds, misses, level, key. Each
     * line ends with a space before the newline, so fields stay apart when newlines are stripped.
     */
    private String buildPayload(){
        String r = "";

        for(Record re : gameProgress.getRecords()){
            r += re.getName() + " ";
            r += re.getScore() + " ";
            r += re.getHits() + " ";
            r += re.getKills() + " ";
            r += re.getTime() + " ";
            r += re.getShips() + " ";
            r += re.getCombo() + " ";
            r += re.getRounds() + " ";
            r += re.getMisses() + " ";
            r += re.getLevel() + " " ;
            r += re.getKey() + " " + "\n";
        }
        return r;
    }
}
