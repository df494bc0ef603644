/*
 * An animated ship actor on the level stage. act() tilts it by the level's player speed and shot
 * spread and cycles its frames, and draw() uses the armed row of frames while it is shooting.
 * setPosX() keeps it between the level's walls and fades the wall it hits. The inBounds flag,
 * cleared there and restored in act(), makes that fade fire once per contact. setShooting()
 * reports each shot to the game state and notifies the game instance.
 */
package com.zenvitra.spaceinvaders.entities;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;
import com.zenvitra.spaceinvaders.progress.GameProgress;

public class Invader extends Actor {


    /**
     * Column in frames; draw() picks the row by the shooting flag.
     */
    int frameIndex=0;
    float frameTimer=0f;
    float posX;
    float posY;
    float size;
    float height;
    float scaleX=1;
    float scaleY=1;
    int type=0;

    boolean shooting =false;
    boolean dead =false;
    int lives;
    GameStage level;


    boolean inBounds=true;  //не даёт касанию стенки срабатывать повторно



    /**
     * Row 0 holds unarmed frames and row 1 armed ones. Both rows need at least as many frames as
     * row 0, because frameIndex wraps on row 0's length.
     */
    private TextureRegion[][] frames;

    public Invader(GameStage level, float posX, float posY, float size, TextureRegion[][] frames) {

        this.level=level;

        this.posX=posX;
        this.posY=posY;
        this.size=size;
        // height starts at half of size but is what getHeight() returns and what setHeight() sets. Unless setHeight() is
        // called, an invader is half as tall as it is wide.
        height=size/2;


        this.frames=frames;
    }


    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }




    @Override
    public float getWidth() {
        return size;
    }

    @Override
    public float getX() {
        return posX;
    }

    @Override
    public float getY() {
        return posY;
    }

    @Override
    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public void setWidth(float width) {
        this.size = width;
    }

    public float centerX(){
        return getX()+getWidth()/2;
    }

    public int getType(){
        return type;
    }

    @Override
    public void act(float delta){

        // Syncs the Actor's bounds and origin with the fields, so the rotation in draw() turns the
        // ship about its centre.
        setBounds(posX,posY,size, height);
        setOrigin(Align.center);

        float playerSpeed= level.getPlayerSpeed();
        float spreadSpeed=level.getShotSpreadFactor();

        // The tilt grows with both values: a player speed of 200 and a spread factor of 0.5 give
        // 10 degrees.
        float rotation=playerSpeed*spreadSpeed/10;


        setRotation(rotation);

        // The flag comes back only after the ship is a full width clear of both walls, so sliding
        // along a wall does not fire its fade again.
        if(inBounds==false && posX >GameProgress.minX +size && posX <GameProgress.maxX -size){
            inBounds=true;
        }

        super.act(delta);


        //анимация
        frameTimer += delta;
        // Moves to a new frame every 0.15 s and wraps to the first. Only one frame advances per
        // call, however long delta is.
        if(frameTimer >0.15f){
            frameIndex++;
            if(frameIndex ==frames[0].length){
                frameIndex=0;
            }
            frameTimer = 0;
        }
    }

    /**
     * A destroyed ship stays on the stage until the level goes on.
     */
    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    /**
     * The ship's own lives, which a boss level hands it on entering. The lives of the run, which
     * the HUD shows and which end it, stay in the game state.
     */
    public void setLives(int lives) {
        this.lives = lives;
    }

    public boolean isShooting() {
        return shooting;
    }

    public void setShooting(boolean shooting) {
        // Every call notifies the game instance, including turning shooting off, but only turning
        // it on counts as a shot.
        if(shooting== true){
            level.getGameState().registerShot();
        }
        SpaceInvadersGame.getInstance().onShootingChanged();
        this.shooting = shooting;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosX(float posX){
        // Clamps so that at most half the ship passes either wall: the position stops at minX
        // minus half the width on the left and at maxX minus half the width on the right.
        if(posX<GameProgress.minX-getWidth()/2){
            if(inBounds==true){
                level.getLeftWall().startFade(0.3f);
                inBounds = false;
            }

            posX= GameProgress.minX-getWidth()/2;
        }

        if(posX> GameProgress.maxX -getWidth()/2){
            if(inBounds==true){
                level.getRightWall().startFade(0.3f);
                inBounds = false;
            }

            posX= GameProgress.maxX -getWidth()/2;
        }

        this.posX=posX;
    }

    public void setPosY(float posY){
        this.posY=posY;
    }



    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);

        //с оружием
        int row=0;
        if(isShooting()==true){
            row=1;
        }

        batch.draw(frames[row][frameIndex], getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());


    }

    @Override
    public float getHeight() {
        return height;
    }


}
