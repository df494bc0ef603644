/*
 * Sprite that repeatedly waits, fades out and fades back in, using timer both as its countdown and
 * as its scale. act counts the timer down while idle and starts the fade-out when it falls below
 * 1. When the sprite becomes fully transparent, act resets the timer to 5 and starts the fade-in.
 * draw applies alpha as the batch tint.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

/**
 * PulsingSprite
 *
 * Спрайт, который периодически плавно гаснет и снова появляется
 */

public class PulsingSprite extends Actor {

    // текстура переднего плана
    TextureRegion texture;
    // текущие координаты
    float posX;
    float posY;
    // размеры спрайта
    float width;
    float height;
    // прозрачность
    float alpha = 1.0F;
    // флаги исчезновения и появления
    boolean shrinking = false;
    boolean growing = false;
    // таймер
    float timer;

    public PulsingSprite(TextureRegion texture) {

        this.texture = texture;
        // Integer division of region width by height, so a 300 by 200 region gives a ratio of 1.
        // Width and height are both multiplied by this same ratio.
        float ratio = this.texture.getRegionWidth() / this.texture.getRegionHeight();

        this.timer = 5;
        this.setWidth(ratio * SpaceInvadersGame.screenWidth);
        this.setHeight(ratio * SpaceInvadersGame.screenHeight);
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
        this.height = height;
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * The timer drops by delta/60, so going from 5 to below 1 takes 240 seconds. Alpha then
     * changes by delta/30, needing 30 seconds to fade out and 30 to fade back in. While shrinking,
     * the timer holds at 1; it jumps to 5 when alpha hits 0, so the scale goes from 1 to 5 while
     * the sprite is invisible.
     */
    @Override
    public void act(float delta) {
        if (!shrinking && !growing) {
            this.timer-=delta/60;
        }
        if (this.timer < 1)
        {
            this.timer = 1;
            this.shrinking = true;
        }
        if (this.shrinking) {
            this.alpha-=delta/30;
            if (this.alpha <= 0)
            {
                this.alpha = 0;
                this.shrinking = false;
                this.growing = true;
                this.timer = 5;
            }
        }

        if (this.growing) {
            this.alpha+=delta/30;
            if (this.alpha >= 1)
            {
                this.alpha = 1;
                this.shrinking = false;
                this.growing = false;
            }
        }

        // Bounds and the centre origin are refreshed every frame from the own fields, so the scale
        // applied below pivots around the middle.
        setBounds(posX, posY, width, height);
        setOrigin(Align.center);

        setScale(timer);

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Restoring opaque white after the draw keeps later actors from inheriting this alpha.
        batch.setColor(1, 1, 1, this.alpha);
        batch.draw(texture,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
        batch.setColor(1, 1, 1, 1);
    }

    @Override
    public float getHeight() {
        return height;
    }
}
