/*
 * Draws the top status bar: four icons taken from slots 1 to 4 of layout, each shown with a value
 * from the game state (score, rocks, lives or weapon charges, and the level). Each layout row
 * holds x, y, width and height. Callers pulse an icon by raising its scale through the setters.
 * act() shrinks every scale back to 1 and turns the weapon icon, which spins only above weapon
 * level 2.
 */
package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.state.GameState;

public class Hud extends Actor {
    TextureRegion[] textures;
    int[][] layout;

    GameState state;
    Game context;

    //для анимации
    float scale1=1;
    float scale2=1;
    float scale3=1;
    float scale4=1;
    float angle=0;

    public Hud(int[][] layout, TextureRegion[] textures, GameState state, Game context){

        this.textures=textures;

        //x-позиции элементов 2..4 считаются от первого с шагом в пятую часть ширины
        int slotWidth= (int) (SpaceInvadersGame.screenWidth /5);
        // Writes into the caller's array, which this object then keeps, so slots 2 to 4 follow
        // slot 1 a fifth of the screen apart. With a width of 1000 and slot 1 at 20, they land at
        // 220, 420 and 620.
        for(int i=2;i<5;i++){
            layout[i][0]=layout[1][0]+(i-1)*slotWidth;
        }

        this.layout=layout;

        this.state=state;
        this.context=context;
    }

    /**
     * Position of slot 3, the lives and weapon icon.
     */
    public int getStatusX(){
        return layout[3][0];
    }

    public int getStatusY(){
        return layout[3][1];
    }

    @Override
    public void act(float delta) {
        //анимация
        angle += 180*delta;
        // Turns half a circle per second, so a full turn takes two seconds; the wrap drops any
        // overshoot past 360.
        if(angle >360) angle = 0;

        // Pulses decay linearly back to 1: scale1 at 15 per second and the others at 10. So
        // setScale1(2) settles in about 0.07 s and setScale2(2) in 0.1 s.
        scale1 -=15*delta;
        if(scale1 <1) scale1 = 1;

        scale2 -=10*delta;
        if(scale2 <1) scale2 = 1;

        scale3 -=10*delta;
        if(scale3 <1) scale3 = 1;

        scale4 -=10*delta;
        if(scale4 <1) scale4 = 1;

        super.act(delta);
    }

    public void setScale2(float scale2) {
        this.scale2 = scale2;
    }

    public void setScale3(float scale3) {
        this.scale3 = scale3;
    }

    public void setScale1(float scale1){
        this.scale1=scale1;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Each icon scales about its own centre, because the origin is half its width and height.
        batch.draw(textures[1],layout[1][0],layout[1][1],layout[1][2]/2,layout[1][3]/2,layout[1][2],layout[1][3],scale1,scale1,getRotation());

        batch.draw(textures[2],layout[2][0],layout[2][1],layout[2][2]/2,layout[2][3]/2,layout[2][2],layout[2][3],scale2,scale2,getRotation());


        // Above weapon level 2 a single icon spins with angle. At levels 0 to 2 the icon is drawn
        // once, plus one more copy per level, each shifted a further quarter of its width to the
        // right.
        if(state.getWeaponLevel()>2){

            batch.draw(textures[3],layout[3][0],layout[3][1],layout[3][2]/2,layout[3][3]/2,layout[3][2],layout[3][3],scale3,scale3,angle);
        }
        else{
            batch.draw(textures[3],layout[3][0],layout[3][1],layout[3][2]/2,layout[3][3]/2,layout[3][2],layout[3][3],scale3,scale3,getRotation());
            if(state.getWeaponLevel()>0){
                batch.draw(textures[3],layout[3][0]+layout[3][2]/4,layout[3][1],layout[3][2]/2,layout[3][3]/2,layout[3][2],layout[3][3],scale3,scale3,getRotation());
            }
            if(state.getWeaponLevel()>1){
                batch.draw(textures[3],layout[3][0]+layout[3][2]/2,layout[3][1],layout[3][2]/2,layout[3][3]/2,layout[3][2],layout[3][3],scale3,scale3,getRotation());
            }
        }

        //кружок уровня
        batch.draw(textures[4],layout[4][0],layout[4][1],layout[4][2]/2,layout[4][3]/2,layout[4][2],layout[4][3],scale4,scale4,getRotation());

       //=============TEXT==================

        //score
        context.getAssets().getHudFont().draw(batch,Integer.toString(state.getScore()),layout[1][0]+layout[1][2]*1.5f,layout[1][1]*1.4f);

        //rocks
        context.getAssets().getHudFont().draw(batch,Integer.toString(Math.max(state.getRocks(), 0)),layout[2][0]+layout[2][2]*1.5f,layout[2][1]*1.4f);

        //лайфы
        //бесконечность
        if (state.isEndlessMode() == true) {
            // In endless mode, zero or fewer extra lives show as dashes. Outside endless mode,
            // the charges of an armed weapon replace the normal life count.
            if (state.getChargeCount() <= 0) {
                context.getAssets().getHudFont().draw(batch,"---",layout[3][0]+layout[3][2]*1.5f,layout[3][1]*1.4f);
            } else {
                context.getAssets().getHudFont().draw(batch,state.getChargeCount() +"",layout[3][0]+layout[3][2]*1.5f,layout[3][1]*1.4f);
            }
            }else {
                if (state.getChargeCount() > 0) {
                    context.getAssets().getHudFont().draw(batch,state.getChargeCount() +"",layout[3][0]+layout[3][2]*1.5f,layout[3][1]*1.4f);
                } else {
                    context.getAssets().getHudFont().draw(batch,state.getLives() +"",layout[3][0]+layout[3][2]*1.5f,layout[3][1]*1.4f);
                }
        }

        //уровень
        if(state.isEndlessMode() == true){
            // Sets the shared text font to white before drawing, and that colour stays on the font
            // for whoever draws with it next.
            context.getAssets().getTextFont().setColor(Color.valueOf("#FFFFFF"));
            context.getAssets().getTextFont().draw(batch,state.getLevelName(),layout[4][0]+layout[4][2]*1.5f,layout[4][1]*1.4f);
        }else{
            // Like every value here, the number sits 1.5 icon widths right of its icon at 1.4
            // times the icon's y. The gap above the icon therefore grows with its distance from
            // the bottom rather than being fixed.
            context.getAssets().getHudFont().draw(batch,Integer.toString(state.getLevel()),layout[4][0]+layout[4][2]*1.5f,layout[4][1]*1.4f);
        }
    }
}
