package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

//центрированный спрайт


public class CenteredImage extends Actor {


    TextureRegion texture;
    float posX,posY,width,height;


    public CenteredImage(TextureRegion texture){
        this.texture=texture;

        //масштабирование с условным делением (разрешением) базового спрайта
        float factor=3 * (texture.getRegionWidth()/ SpaceInvadersGame.screenWidth);
        // Both sizes must be set before the centring call, because its offsets read getWidth() and getHeight().
        setWidth(texture.getRegionWidth() * (1+factor));
        setHeight(texture.getRegionHeight() * (1+factor));

        //центрируем
        setPosX(SpaceInvadersGame.screenWidth /2- getWidth()/2);
        setPosY(SpaceInvadersGame.screenHeight/2- getHeight()/2);

    }

    @Override
    public float getWidth() {
        return width;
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
        // A new size keeps the image's centre where it was.
        posY+=(this.height-height)/2;
        this.height=height;
    }

    @Override
    public void setWidth(float width) {
        posX+=(this.width-width)/2;
        this.width=width;
    }

    public void setPosX(float posX){
        this.posX=posX;
    }

    public void setPosY(float posY){
        this.posY=posY;
    }



    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(texture,getX(),getY(),getWidth(),getHeight());
    }

    @Override
    public float getHeight() {
        return height;
    }
}
