package com.zenvitra.spaceinvaders.actors;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

//центрированный спрайт


public class CenteredImage extends b.a.a.v.a.b_2 {


    n texture;
    float posX,posY,width,height;


    public CenteredImage(n texture){
        this.texture=texture;

        //масштабирование с условным делением (разрешением) базового спрайта
        float factor=3 * (texture.c()/ SpaceInvadersGame.screenWidth);
        // Both sizes must be set before the centring call, because its offsets read F() and v().
        b0(texture.c() * (1+factor));
        S(texture.b() * (1+factor));

        //центрируем
        setPosX(SpaceInvadersGame.screenWidth /2- F()/2);
        setPosY(SpaceInvadersGame.screenHeight/2- v()/2);

    }

    @Override
    public float F() {
        return width;
    }

    @Override
    public float G() {
        return posX;
    }

    @Override
    public float H() {
        return posY;
    }

    @Override
    public void S(float height) {
        // A new size keeps the image's centre where it was.
        posY+=(this.height-height)/2;
        this.height=height;
    }

    @Override
    public void b0(float width) {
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
    public void p(a_2 batch, float parentAlpha) {
        super.p(batch, parentAlpha);
        batch.A(texture,G(),H(),F(),v());
    }

    @Override
    public float v() {
        return height;
    }
}
