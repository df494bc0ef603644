package com.zenvitra.spaceinvaders.network;

import b.a.a.g;
import b.a.a.m;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.records.Record;

import java.util.Timer;
import java.util.TimerTask;

public class RecordUploader {

    private String checkUrl = System.getProperty("records.server", "http://records-host.example") + "/android_data/spaceinvaders/check.php";
    GameProgress game;

    private Timer timer;
    private m.a_2 request;

    public RecordUploader(final GameProgress theGame){
        game = theGame;
        final GameProgress progress = theGame;

        game.getRecords();

        timer = new Timer();
        timer.purge();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs this one task: its thread ends once the task is done.
                timer.cancel();
                if(progress.isContinueOffered() && !progress.isUploadDone()) {
                    request = new m.a_2();

                    request.j("POST");

                    String r = buildPayload();

                    request.i("data=" + r);

                    request.k(checkUrl);

                    g.f.a(request, new m.c() {
                        @Override
                        public void a(m.b_2 response) {

                            if (response.a().a() != 200) {
                                float ret = response.a().a();
                                System.out.println(ret);
                            } else {
                                progress.clearHelpFlag(true);
                                progress.setContinueOffered(false);
                                progress.setLivesContinued(false);
                            }

                        }

                        @Override
                        public void b(Throwable throwable) {
                            progress.clearHelpFlag(false);

                        }
                    });
                }

            }

        }, 0);
    }

    private String buildPayload(){
        String r = "";

        for(Record re : game.getRecords()){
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
