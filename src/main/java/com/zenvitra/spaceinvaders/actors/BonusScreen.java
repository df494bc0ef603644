/*
 * Runs the end-of-level bonus tally. On each tick of delay seconds, act() raises the count of the
 * current credits entry toward its target in shrinking steps, adds the points to both the entry's
 * total and the game score, and moves to the next entry once the target is met. Entries the game
 * state marks as a record get a spinning, shrinking star, which act() animates every frame. draw()
 * lays the entries out in two columns, the first five on the left and the rest on the right, and
 * shows the sum of their totals as the bonus. isRunning() turns false after the last entry is
 * finished.
 */
package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.credits.Rocket;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;

import java.util.Vector;

//экран начисления бонусов

public class BonusScreen extends Actor {

    /**
     * Seconds between tally ticks; the constructor sets it from its argument.
     */
    float delay=0f;
    /**
     * Time gathered since the last tick. It resets to zero whenever a tick fires, so any surplus
     * past delay is dropped.
     */
    float elapsed=0f; //пройденное время

    /**
     * Goes false once every entry has been tallied; after that act() stops counting and only the
     * star animation keeps running.
     */
    boolean running=true;

    //цвета таблицы
    String[] colors={"079900","c09e00","a90003","00689c","15abff","ffaaaa","aabbfc","abcbda"};
    /**
     * Position in credits of the entry being tallied. It advances by one only after that entry has
     * reached its target.
     */
    int index=0; //эл-т массива Вектор

    /**
     * Set when any entry is marked done, so the record sound plays once after the last entry
     * rather than once per entry.
     */
    boolean hasRecord=false;

    SoundManager sounds;

    GameState state;
    Game context;
    GameProgress progress;  //для размеров текста
    Vector<Rocket> credits;

    /**
     * Index 0 is drawn as the rotating star and index 1 as the band stretched around it.
     */
    TextureRegion[] frames; //текстуры для анимации

    int startX; //начальный X таблицы, отцентрированный индивидуально
    //для анимации
    boolean[] done;
    /**
     * frameTime and frameLimit form a 0.5-second loop per entry. Like every array here they run
     * parallel to credits and are sized once in the constructor, so credits must not grow
     * afterwards.
     */
    float[] frameTime;
    float[] frameLimit;

    /**
     * The star scale starts at 15 and falls by speed each frame; speed itself shrinks by decay,
     * and the scale is floored at 1.
     */
    float[] scale;
    float[] speed;
    float[] decay;
    float[] angle;


    //скорость пролистывания
    private int stepFor(int bonusScore) {
        // Each step is below its threshold, so it is always smaller than the remaining amount and
        // the count never overshoots its target. For 30000 remaining the steps run 23215, 4321,
        // 995, 995, 98 and so on, shrinking as the gap closes, and the last few points are added
        // one per tick.
        if (bonusScore > 100_000) {
            return 95_123;
        }
        if (bonusScore > 50_000) {
            return 49_159;
        }
        if (bonusScore > 25_000) {
            return 23_215;
        }
        if (bonusScore > 10_000) {
            return 9501;
        }
        if (bonusScore > 5000) {
            return 4_321;
        }
        if (bonusScore > 1_000) {
            return 995;
        }
        if (bonusScore > 500) {
            return 432;
        }
        if (bonusScore > 100) {
            return 98;
        }
        if (bonusScore > 50) {
            return 49;
        }
        if (bonusScore > 10) {
            return 8;
        }
        return 1;
    }

    /**
     * Takes the credits list by reference and sizes the per-entry arrays from its current length.
     * startX is placed 8.2 speed-scale units left of the screen centre, and every x in draw() is
     * an offset from it.
     */
    public BonusScreen(SoundManager sounds, GameState state, Game context, GameProgress progress, Vector<Rocket> credits, float delay, TextureRegion[] frames){
        this.sounds=sounds;
        this.state=state;
        this.context=context;
        this.progress=progress;
        this.credits=credits;
        this.delay=0.03f; //дефолт
        this.delay=delay;
        this.frames=frames;


        //стартовая позиция таблицы

        startX=(int)(SpaceInvadersGame.screenWidth /2-progress.getSpeedScale()*8.2f);


        //для анимации
        done=new boolean[credits.size()];
        frameTime=new float[credits.size()];
        frameLimit=new float[credits.size()];
        scale=new float[credits.size()];
        speed=new float[credits.size()];
        decay=new float[credits.size()];
        angle=new float[credits.size()];

        for (int i=0; i<credits.size();i++){
            done[i]=false;
            frameTime[i]=0;
            frameLimit[i]=0.5f;
            scale[i]=15.0f;
            speed[i]=-0.1f;
            decay[i]=0.9995f;
        }
    }

    public boolean isRunning(){
        return running;
    }



    @Override
    public void act(float delta){

        //анимация
        for(int i=0;i<credits.size();i++){
            // Only entries marked as records animate. The angle climbs 2.5 degrees per frame and
            // stops at 360, which is one full turn after 144 frames.
            if(done[i]==true){
                frameTime[i]+=delta;
                if(frameTime[i]>frameLimit[i]) frameTime[i]=0;

                angle[i]+=2.5f;
                if(angle[i]>360) angle[i]=360;

                scale[i]+=speed[i];
                if(scale[i]<1.0f) scale[i]=1.0f;
                speed[i]*=decay[i];
            }
        }

        if(running==true){
            elapsed+=delta;

            // At most one tick fires per act() call, however large delta is.
            if(elapsed>delay){
                elapsed=0;

                //берем эл-т из вектора по индексу
                Rocket r=credits.elementAt(index);


                // A tick either adds a step or, once the count has met its target, closes the
                // entry. Every entry therefore spends at least one tick on closing, even one whose
                // target is zero.
                if(r.getCount()<r.getTargetCount()){
                    //пока текущее кол-во меньше целевого
                        int step=stepFor(r.getTargetCount()-r.getCount());
                        r.setCount(r.getCount()+step);
                        r.setTotal(r.getTotal()+r.getPoints()*step);
                        state.addScore(r.getPoints()*step);
                }else{

                    // The record check uses the entry's index in credits, and the star appears
                    // only after that entry's tally is finished.
                    if(state.isBonusRecord(index)){
                        done[index]=true;
                        hasRecord=true;
                    }

                    // Entries with a target of zero finish without a sound.
                    if(r.getTargetCount()!=0) sounds.playEvent("ADD_BONUS_SCORE");
                    index++;
                }

                // This runs right after index moves, so the tally stops before elementAt() can be
                // asked for an index past the last entry.
                if(index== credits.size()){
                    running=false;
                    if(hasRecord==true){
                        sounds.playEvent("ITS_RECORD!");
                    }
                }
            }
        }

        super.act(delta);
    }




    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        float x,y,x2,y2;


        //для тотального бонуса
        int totalScore=0;

        //отрисовка текста и таблицы
        int counter=0;

        // The first column always reads entries 0 to 4, so credits needs at least five entries.
        // Row y is 1.4 × (2 + row) speed-scale units: with a speed scale of 40 the rows sit at
        // 112, 168, 224 and so on.
        for(int i=0;i<5;i++){

            Rocket r=credits.elementAt(i);
            context.getAssets().getTextFont().setColor(Color.valueOf(colors[counter]));
            //координаты текста
            x=startX;
            y=1.4f*((2+counter)*progress.getSpeedScale());

            if(done[i]==true){
                //спец. звезда над каждым эл-м - в ряд

                x2=startX-progress.getSpeedScale()*0.8f;
                y2=y;
                // The star spins by angle[i] about its centre and is drawn at scale[i], starting
                // at 15 times its size and settling at 1.
                batch.draw(frames[0],x2,y2,progress.getSpeedScale()*0.9f/2,progress.getSpeedScale()*0.9f/2,progress.getSpeedScale()*0.9f,progress.getSpeedScale()*0.9f,scale[i],scale[i],angle[i]);

                x2=startX-progress.getSpeedScale()*3.3f;
                y2=y;
                // The band behind the star scales by a quarter of the star's scale but never below
                // 1. At a star scale of 15 it is 3.75 times its size, and it stays at 1 once the
                // star scale falls to 4 or less.
                batch.draw(frames[1],x2,y2,progress.getSpeedScale()*2.5f*0.9f/2,progress.getSpeedScale()*0.9f/2,progress.getSpeedScale()*3.0f*0.9f,progress.getSpeedScale()*0.9f,(scale[i]/4 > 1)?(scale[i]/4) : 1,(scale[i]/4 > 1)?(scale[i]/4) : 1, 0);  //растягивается вокруг звезды
            }
            
            //спрайт
           batch.draw(r.getTexture(),startX,y,progress.getSpeedScale()*0.9f,progress.getSpeedScale()*0.9f);
            
            //текст
            context.getAssets().getTextFont().draw(batch,r.getCount()+" "+"x"+" "+r.getPoints(),x+progress.getSpeedScale()*1.5f,y+progress.getSpeedScale()*0.25f);
            context.getAssets().getTextFont().draw(batch,"=",startX+progress.getSpeedScale()*4.6f,y+progress.getSpeedScale()*0.25f);
            context.getAssets().getTextFont().draw(batch,""+(r.getTotal()),startX+progress.getSpeedScale()*5.2f,y+progress.getSpeedScale()*0.25f);


            //суммируем бонусы
            totalScore+=r.getTotal();
            counter++;
        }

        // The second column takes every entry from index 5 onward. It restarts the row count and
        // the colour list at zero and sits one tenth of a unit higher than the first column.
        int counter2=0;
        //–––––вторая колонка---------//
        for(int i=5;i<credits.size();i++){

            Rocket r=credits.elementAt(i);
            context.getAssets().getTextFont().setColor(Color.valueOf(colors[counter2]));
            //координаты текста
            y=(2+counter2)*progress.getSpeedScale()*1.4f;

            if(done[i]==true){

                x2=startX+progress.getSpeedScale()*9.9f;
                y2=y+progress.getSpeedScale()*0.1f;
                batch.draw(frames[0],x2,y2,progress.getSpeedScale()*0.9f/2,progress.getSpeedScale()*0.9f/2,progress.getSpeedScale()*0.9f,progress.getSpeedScale()*0.9f,scale[i],scale[i],angle[i]);

                x2=startX+progress.getSpeedScale()*7.4f;
                y2=y+progress.getSpeedScale()*0.1f;
                batch.draw(frames[1],x2,y2,progress.getSpeedScale()*2.5f*0.9f/2,progress.getSpeedScale()*0.9f/2,progress.getSpeedScale()*3.0f*0.9f,progress.getSpeedScale()*0.9f,(scale[i]/4 > 1)?(scale[i]/4) : 1,(scale[i]/4 > 1)?(scale[i]/4) : 1, 0);
            }

            //спрайт
            batch.draw(r.getTexture(),startX+progress.getSpeedScale()*10.7f,y+progress.getSpeedScale()*0.1f,progress.getSpeedScale()*0.9f,progress.getSpeedScale()*0.9f);

            //текст
            context.getAssets().getTextFont().draw(batch,r.getCount()+" "+"x"+" "+r.getPoints(),startX+progress.getSpeedScale()*1.5f*8.0f,y+progress.getSpeedScale()*0.25f+progress.getSpeedScale()*0.1f);
            context.getAssets().getTextFont().draw(batch,"=",startX+progress.getSpeedScale()*15.65f,y+progress.getSpeedScale()*0.25f+progress.getSpeedScale()*0.1f);
            context.getAssets().getTextFont().draw(batch,""+(r.getTotal()),startX+progress.getSpeedScale()*16.2f,y+progress.getSpeedScale()*0.25f+progress.getSpeedScale()*0.1f);

            counter2++;

            //суммируем бонусы
            totalScore+=r.getTotal();
        }


        // The bonus is the sum of the totals drawn this frame, so it rises live as act() adds
        // steps.
        context.getAssets().getLargeFont().setColor(0.7f,1.0f,0.0f,1.0f);
        context.getAssets().getLargeFont().draw(batch,"БОНУС =",startX+progress.getSpeedScale()*10.8f,progress.getSpeedScale()*10.5f);
        context.getAssets().getLargeFont().draw(batch,totalScore+"",startX+progress.getSpeedScale()*14.7f,progress.getSpeedScale()*10.5f);
    }


}
