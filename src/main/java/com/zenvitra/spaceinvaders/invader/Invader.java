/*
 * Models one invader as a scene2d Actor that keeps its own position, size and velocity, moves and
 * bounces inside the play area in update, and draws itself with a charge bar. A stage index picks
 * both the sprite row and the hit zones that checkHit tests. addCharge raises the stage and
 * drainCharge lowers it, ending the invader once the stage drops below zero. After it ends, update
 * makes it drift, spin, fade out over about four seconds and spawn small explosions, then sets
 * finished.
 */
package com.zenvitra.spaceinvaders.invader;


import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

public class Invader extends Actor {

    /**
     * Velocities are in pixels per unit of dt, and animTimer collects dt until the next frame
     * change.
     */
    float velocityY, animTimer;
    int frameIndex;
    float posX;
    float posY;
    /**
     * charge counts up to maxCharge within the current stage; the bar drawn under the sprite shows
     * the ratio.
     */
    float charge;
    float maxCharge;
    float width, height;
    /**
     * Index into the rows of frames and into the hit-zone layouts of checkHit, from 0 to maxStage.
     */
    int stage;
    GameStage game;
    TextureRegion[][] frames;
    float velocityX, scaleX = 1, scaleY = 1;
    float hitTimer = 0;
    /**
     * Becomes true once posY passes one unit, and stays true; fading in and vertical bouncing wait
     * for it.
     */
    boolean entered = false;
    TextureRegion[] barTextures;
    int maxStage = 0;
    /**
     * ended starts the falling and fading-out phase, and finished is set only when that fade
     * reaches zero.
     */
    boolean finished = false;
    boolean ended = false;
    float spinAngle = 0;
    /**
     * Size of one grid cell in pixels, taken from the stage; every margin and speed limit is a
     * multiple of it.
     */
    float unit = 1;
    /**
     * Opacity from 0 to 1; hits only count at 1.
     */
    float fade = 0;
    int mode=1;

    public Invader(
        GameStage game,
        float x, float y, float vx, float vy, float ax,
        float w, float h, float sX, float sY,
        TextureRegion[][] animation, int stage, int charge
    ) {
        super();
        // The game field must be set before setWidth and setHeight, since both read its cell size.
        unit = game.getCellSize();
        this.game = game;
        // The size comes first: the position is kept inside the play area with it.
        setWidth(w);
        setHeight(h);
        setPosX(x);
        setPosY(y);
        setVelocityX(vx);
        setVelocityY(vy);

        this.scaleX = sX;
        this.scaleY = sY;
        frames = animation;
        // Capped at 2 because checkHit only has zone layouts for stages 0, 1 and 2.
        stage = stage > 2 ? 2 : stage;
        this.stage = stage;
        maxStage = stage;
        this.charge = charge;
        maxCharge = charge;
        barTextures = this.game.getAssets().getThrusterFrames();

        resetAnimation();
    }

    public void setEnded(boolean ended) {

        if (ended) SpaceInvadersGame.getSoundManager().playEvent("ENDLEVEL");
        this.ended = ended;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    public void setMaxStage(int maxStage) {
        this.maxStage = maxStage;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    public void setVelocityX(float velocityX) {
        // Keeps the speed between 0.1 and 5 units while keeping its sign; zero becomes +0.1 unit.
        if (Math.abs(velocityX) < (0.1f * unit)) velocityX = velocityX < 0 ? (-1) * 0.1f * unit : 0.1f * unit;
        if (Math.abs(velocityX) > (5 * unit)) velocityX = velocityX < 0 ? (-1) * 5 * unit : 5 * unit;
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setMode(int newMode) {
        mode = newMode;
    }

    @Override
    public float getWidth() {
        return width;
    }

    public void setPosX(float posX) {
        // Too far left puts the left edge half a width past minX; too far right puts it 1.5 widths
        // before maxX, so with maxX 100 and width 10 an x of 95 becomes 85.
        if (posX < SpaceInvadersGame.getProgress().getMinX()) posX =SpaceInvadersGame.getProgress().getMinX()+( width * 0.5f);
        this.posX = (posX + width) > SpaceInvadersGame.getProgress().getMaxX() ? SpaceInvadersGame.getProgress().getMaxX() - (width * 1.5f) : posX;
    }

    @Override
    public float getX() {
        return posX;
    }

    public void setPosY(float posY) {
        // Keeps the bottom at least 1.5 units up and the top at least 6.5 units below the screen
        // height.
        if (posY < 1.5f*unit) posY = 1.5f*unit;
        if (posY + height > (SpaceInvadersGame.screenHeight - 6.5f * unit))
            posY = (float) ((SpaceInvadersGame.screenHeight - 6.5 * unit) - getHeight());

        this.posY = posY;
    }

    @Override
    public float getY() {
        return posY;
    }

    @Override
    public void setHeight(float h) {
        this.height = h > 5 * game.getCellSize() ? 5 * game.getCellSize() : h;
    }

    @Override
    public void setWidth(float w) {
        this.width = w > 6 * game.getCellSize() ? 6 * game.getCellSize() : w;
    }

    /**
     * Adds amount to charge and carries each overflow past maxCharge into the next stage, capped
     * at maxStage with a full charge. With maxCharge 10, charge 8 and amount 25, the charge goes
     * 33, 23, 13, 3 while the stage rises by three unless capped. Returns false once ended.
     */
    public boolean addCharge(int amount) {
        if (ended) return false;
        charge += amount;
        SpaceInvadersGame.getSoundManager().playEvent("ENEMY_KILL");
        while (charge > maxCharge) {
            stage++;
            charge -= maxCharge;
            if (stage > maxStage) {
                stage = maxStage;
                charge = maxCharge;
            } else {
                if ((Math.random() * 100) < 50)
                    SpaceInvadersGame.getSoundManager().playEvent("SIRENA");
            }
        }
        return true;

    }

    public void update(float dt) {
        if (!ended) {
            animTimer += dt;
            // Advances one frame every 0.6 time units. Wrapping uses the length of the first row,
            // so every row needs at least that many frames.
            if (animTimer > 0.6) {
                animTimer = 0;
                frameIndex++;
                if (frameIndex == frames[0].length) frameIndex = 0;
            }
            posX += velocityX * dt;
            posY += velocityY * dt;

            // Even after a bounce, the speed never falls below 0.8 units across or 0.5 units up
            // and down.
            if (Math.abs(velocityX) < 0.8f*unit) velocityX = (velocityX < 0) ? -0.8f*unit : 0.8f*unit;
            if (Math.abs(velocityY) < 0.5f*unit) velocityY = (velocityY < 0) ? -0.5f*unit : 0.5f*unit;




            if (!entered && (posY > (1f*unit))) entered = true;
            if (entered && (fade < 1)) {
                // Mode 0 fades in at 0.2 per time unit, taking 5, and any other mode at 0.3,
                // taking about 3.3.
                fade += getMode()==0?(0.2f*dt):(0.3f*dt);
                if (fade > 1) fade = 1;
            }
            if (posX < SpaceInvadersGame.getProgress().getMinX() || (posX + width) > SpaceInvadersGame.getProgress().getMaxX()) {
                // Undoes this step's move before reversing direction, so the invader goes back
                // inside the limits.
                posX -= velocityX * dt;
                velocityX *= -1;
            }

            // Bouncing only starts after entering, so an invader that starts below one unit can
            // still rise into view.
            if (entered && (posY < 1f*unit || (posY + height) > (SpaceInvadersGame.screenHeight - 3.5f*unit))) {
                posY -= velocityY * dt;
                velocityY *= -1;
            }
        } else if (fade > 0) {
            posX += velocityX * dt;
            posY += velocityY * dt;
            // Speeds the fall or rise by half a percent on each update, so it depends on how often
            // update runs.
            velocityY *= 1.005f;
            // Spins in the direction of horizontal travel, at 25 degrees per time unit.
            spinAngle += dt * 25 * (velocityX / Math.abs(velocityX));


            // Bounds are set first so that the centre origin, and the rotation about it, match the
            // current box.
            setBounds(posX, posY, width, height);
            setOrigin(Align.center);
            setRotation(spinAngle);
            // From full opacity this takes four time units.
            fade -= dt / 4;

//            Mujo explosiones
            //Se crea una nueva cada que otra mientras exista el invasor
            //con un numero de ticks random
            if (game.getGameState().getTick() % ((int) (Math.random() * 10) + 7) == 0) {
                game.addSmallExplosion(
                    posX + (float) (Math.random() * width),
                    posY + (float) (Math.random() * height)
                );

                if ((Math.random() * 100) < 10) {
                    SpaceInvadersGame.getSoundManager().playExplosion();
                }
            }
        } else finished = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void drainCharge(float amount) {
        // Any charge left below zero is lost: with charge 5 and amount 10 the charge refills to
        // maxCharge and the stage drops by only one.
        charge -= amount;
        if (charge <= 0) {
            charge = maxCharge;
            stage--;
            SpaceInvadersGame.getSoundManager().playEvent("BONUS_HACK");
        }
        if (stage < 0) {
            charge = 0;
            stage = 0;
            // The invader now moves toward larger y, and update's ended branch carries it off
            // while it fades.
            velocityY = Math.abs(velocityY);
            setEnded(true);
        }
    }

    public float getFade() {
        return fade;
    }

    public int getMaxCharge() {
        return (int) maxCharge;
    }

    public float getCenterX() {
        return getX() + (getWidth() / 2);
    }


    /**
     * The width and height parameters are the projectile's box, which is why the invader's own
     * size is read as this.width and this.height. Returns {hit, x, y}: hit is 1 or 0, and x and y
     * give a point for the impact effect.
     */
    public int[] checkHit(float x, float y, float width, float height) {

        if (ended) return new int[]{0, 0, 0};
        // Nothing can be hit until it has fully faded in.
        if (fade < 1) return new int[]{0, 0, 0};
        // Only the centre of the projectile box is tested, and a point exactly on a zone edge
        // misses.
        x += width / 2;
        y += height / 2;


        switch (stage) {
            case 0:
                if (x > getX() && x < (getX() + this.width) && y > (getY() + (this.height * 0.3f))
                    && y < (getY() + (this.height * 0.3f) + (this.height / 3))) {
                    // The score bonus is looked up by the stage before drainCharge, so a hit that
                    // lowers the stage still pays the higher bonus.
                    game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                    drainCharge(15f);
                    return new int[]{1, (int) x, (int) ((getY() + (this.height * 0.3f)) + (int) (Math.random() * (this.height / 2)))};
                }
                break;
            case 1:
                if (x > (getX() + (this.width / 4)) && x < (getX() + this.width - (this.width / 4))
                    && y > (getY()) && y < (getY() + (this.height * 0.7f))) {
                    game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                    drainCharge(10f);
                    return new int[]{1, (int) x, (int) ((getY()) + (int) (Math.random() * ((this.height * 0.7f))))};
                }
                break;

            case 2:

                // Stage 2 has a central column, hit in its lower 80%, and two side columns from
                // one eighth to one third and from two thirds to nine tenths of the width. Each
                // side column has two bands: from half to five sixths of the height, and the
                // lowest third.
                if (x > (getX() + (this.width / 3)) && x < (getX() + this.width - (this.width / 3))) {
                    if (y > (getY())
                        && y < (getY() + (this.height * 0.8f))) {
                        //Cuerpo
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        drainCharge(10f);
                        return new int[]{1, (int) x, (int) ((getY()) + (int) (Math.random() * ((this.height * 0.7f))))};
                    } else {
                        //Espacio en el medio del cuerpo
                        return new int[]{0, 0, 0};
                    }
                } else if (
                    x > (getX() + (this.width / 8)) && x < (getX() + (this.width / 3))
                    ) {

                    if (y > (getY() + (this.height / 2)) &&
                        y < (getY() + (this.height / 2) + (this.height / 3))
                        ) {
                        //Rodilla, pie izquierdo
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        drainCharge(2f);
                        return new int[]{1, (int) x, (int) ((getY() + (this.height / 2)) + (int) (Math.random() * (this.height * 0.3f)))};
                    } else if (y > (getY()) &&
                        y < (getY() + (this.height / 3))
                        ) {
                        //Gota, cuerpo
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        drainCharge(2f);
                        return new int[]{1, (int) x, (int) ((getY()) + (int) (Math.random() * (this.height * 0.3f)))};
                    }

                } else if (
                    x > (getX() + this.width - (this.width / 3)) && x < (getX() + (this.width * 0.9f))
                    ) {
                    if (y > (getY() + (this.height / 2)) &&
                        y < (getY() + (this.height / 2) + (this.height / 3))
                        ) {
                        //Rodilla, pie derecha
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        drainCharge(2f);
                        return new int[]{1, (int) x, (int) ((getY() + (this.height / 2)) + (int) (Math.random() * (this.height * 0.3f)))};
                    } else if (y > (getY()) &&
                        y < (getY() + (this.height / 3))
                        ) {
                        //Brazo, cuerpo
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        drainCharge(2f);
                        return new int[]{1, (int) x, (int) ((getY()) + (int) (Math.random() * (this.height * 0.3f)))};
                    }

                }

                break;
            default:

        }
        return new int[]{0, 0, 0};
    }

    public float getCharge() {
        return charge;
    }

    public int getCurrentStage() {
        return stage;
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        if (!ended) {
            batch.setColor(fade, 1f, fade, fade);
            batch.draw(frames[stage][frameIndex], getX(), getY(),
                getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());

            // hitTimer is only read here, so unless it is set elsewhere the bar appears only at
            // full fade.
            if (fade >= 1 || hitTimer != 0) {
                batch.draw(
                    barTextures[1], getX(), getY() - unit / 2 - (getHeight() / 10),
                    getWidth(), getHeight() / 10
                );

                // The filled part is scaled by charge over maxCharge: width 60, maxCharge 40 and
                // charge 10 give 15.
                batch.draw(
                    barTextures[0], getX(), getY() - unit / 2 - (getHeight() / 10),
                    (getWidth() / maxCharge * charge), getHeight() / 10
                );
            }
        }else{
            batch.setColor(1, 1f, 1f, fade);
            batch.draw(frames[stage][frameIndex], getX(), getY(),
                getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        }
        // Resets the batch tint so that later draws are not coloured or faded.
        batch.setColor(1f, 1f, 1f, 1f);

    }

    public int getMaxStage() {
        return maxStage;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }

    public int getMode() {
        return mode;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isEnded() {
        return ended;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public void resetAnimation() {
        animTimer = 0;
        frameIndex = 0;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public void setMaxCharge(float maxCharge) {
        this.maxCharge = maxCharge;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }
}
