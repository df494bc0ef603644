package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

/**
 * PulsingSprite
 *
 * Спрайт, который периодически плавно гаснет и снова появляется
 */

public class PulsingSprite extends b.a.a.v.a.b_2 {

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

    /**
     * Size is the texture ratio times the screen dimensions. The timer starts at 5.
     */
    public PulsingSprite(TextureRegion texture) {

        this.texture = texture;
        float ratio = this.texture.getRegionWidth() / this.texture.getRegionHeight();

        this.timer = 5;
        this.b0(ratio * SpaceInvadersGame.screenWidth);
        this.S(ratio * SpaceInvadersGame.screenHeight);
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
        this.height = height;
    }

    @Override
    public void b0(float width) {
        this.width = width;
    }

    @Override
    public void i(float delta) {
        if (!shrinking && !growing) {
            // Counting down at delta/60, the timer takes 240 units of delta to fall from 5 below
            // 1.
            this.timer-=delta/60;
        }
        if (this.timer < 1)
        {
            // The timer is held at 1 while fading, so fading does not start again mid-cycle.
            this.timer = 1;
            this.shrinking = true;
        }
        if (this.shrinking) {
            // Fade-out and fade-in each take 30 units of delta. When alpha hits 0, growing starts
            // in the same frame and the timer is reset to 5.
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

        Q(posX, posY, width, height);
        U(1);

        Y(timer);

        super.i(delta);
    }

    @Override
    public void p(Batch batch, float parentAlpha) {
        super.p(batch, parentAlpha);
        batch.setColor(1, 1, 1, this.alpha);
        batch.draw(texture,
                G(), H(),
                x(), y(),
                F(), v(),
                B(), C(),
                A());
        batch.setColor(1, 1, 1, 1);
    }

    @Override
    public float v() {
        return height;
    }
}
