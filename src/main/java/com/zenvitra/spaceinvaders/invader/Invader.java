package com.zenvitra.spaceinvaders.invader;

import b.a.a.v.a.b_2;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

public class Invader extends b_2 {

    float velocityY, animTimer;
    int frameIndex;
    float posX;
    float posY;
    float charge;
    float maxCharge;
    float width, height;
    int stage;
    GameStage game;
    n[][] frames;
    float velocityX, scaleX = 1, scaleY = 1;
    float hitTimer = 0;
    boolean entered = false;
    n[] barTextures;
    int maxStage = 0;
    boolean finished = false;
    boolean ended = false;
    float spinAngle = 0;
    float unit = 1;
    float fade = 0;
    int mode=1;

    public Invader(
        GameStage ge,
        float x, float y, float vx, float vy, float ax,
        float w, float h, float sX, float sY,
        n[][] animation, int stage, int charge
    ) {
        super();
        unit = ge.getCellSize();
        this.game = ge;
        // The size comes first: the position is kept inside the play area with it.
        b0(w);
        S(h);
        setPosX(x);
        setPosY(y);
        setVelocityX(vx);
        setVelocityY(vy);

        this.scaleX = sX;
        this.scaleY = sY;
        frames = animation;
        // The stage is capped at 2 because checkHit handles only stages 0 to 2 and frames is
        // indexed by stage. frames needs a row per stage, each as long as row 0.
        stage = stage > 2 ? 2 : stage;
        this.stage = stage;
        maxStage = stage;
        this.charge = charge;
        maxCharge = charge;
        barTextures = this.game.getAssets().getThrusterFrames();

        resetAnimation();
    }

    public void setEnded(boolean ended) {

        // The end sound plays only when set to true.
        if (ended) SpaceInvadersGame.getSoundManager().playEvent("ENDLEVEL");
        this.ended = ended;
    }

    @Override
    public float B() {
        return scaleX;
    }

    public void setMaxStage(int maxStage) {
        this.maxStage = maxStage;
    }

    @Override
    public float C() {
        return scaleY;
    }

    public void setVelocityX(float velocityX) {
        // Keeps the magnitude between 0.1 and 5 units and keeps the sign; zero becomes +0.1 unit.
        // With unit 10, 0.3 becomes 1 and -80 becomes -50.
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
    public float F() {
        return width;
    }

    public void setPosX(float posX) {
        // Snaps back inside the play area using the current width.
        if (posX < SpaceInvadersGame.getProgress().getMinX()) posX =SpaceInvadersGame.getProgress().getMinX()+( width * 0.5f);
        this.posX = (posX + width) > SpaceInvadersGame.getProgress().getMaxX() ? SpaceInvadersGame.getProgress().getMaxX() - (width * 1.5f) : posX;
    }

    @Override
    public float G() {
        return posX;
    }

    public void setPosY(float posY) {
        // Keeps posY at least 1.5 units and the bottom edge at most 6.5 units below worldHeight.
        if (posY < 1.5f*unit) posY = 1.5f*unit;
        if (posY + height > (SpaceInvadersGame.screenHeight - 6.5f * unit))
            posY = (float) ((SpaceInvadersGame.screenHeight - 6.5 * unit) - v());

        this.posY = posY;
    }

    @Override
    public float H() {
        return posY;
    }

    @Override
    public void S(float h) {
        // Height is capped at 5 cells.
        this.height = h > 5 * game.getCellSize() ? 5 * game.getCellSize() : h;
    }

    @Override
    public void b0(float w) {
        // Width is capped at 6 cells.
        this.width = w > 6 * game.getCellSize() ? 6 * game.getCellSize() : w;
    }

    /**
     * Adds damage to charge and carries each overflow past maxCharge into the next stage, capped
     * at maxStage with a full charge. With maxCharge 10, charge 8 and damage 25, the charge goes
     * 33, 23, 13, 3 while the stage rises by three unless capped. Returns false once ended.
     */
    public boolean g0(int damage) {
        if (ended) return false;
        charge += damage;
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
            if (animTimer > 0.6) {
                animTimer = 0;
                frameIndex++;
                if (frameIndex == frames[0].length) frameIndex = 0;
            }
            posX += velocityX * dt;
            posY += velocityY * dt;

            // Minimum speeds keep bounces from stalling and keep velocityX non-zero, which the
            // spin direction in the ended branch divides by.
            if (Math.abs(velocityX) < 0.8f*unit) velocityX = (velocityX < 0) ? -0.8f*unit : 0.8f*unit;
            if (Math.abs(velocityY) < 0.5f*unit) velocityY = (velocityY < 0) ? -0.5f*unit : 0.5f*unit;




            // Vertical bouncing starts only after entering, so an invader starting above 1 unit
            // can move down into the field.
            if (!entered && (posY > (1f*unit))) entered = true;
            if (entered && (fade < 1)) {
                // Mode 0 fades in over 5 seconds, other modes over about 3.3 seconds.
                fade += getMode()==0?(0.2f*dt):(0.3f*dt);
                if (fade > 1) fade = 1;
            }
            if (posX < SpaceInvadersGame.getProgress().getMinX() || (posX + width) > SpaceInvadersGame.getProgress().getMaxX()) {
                // Undoes this step before reversing so the invader does not stay outside and flip
                // back every frame.
                posX -= velocityX * dt;
                velocityX *= -1;
            }

            if (entered && (posY < 1f*unit || (posY + height) > (SpaceInvadersGame.screenHeight - 3.5f*unit))) {
                posY -= velocityY * dt;
                velocityY *= -1;
            }
        } else if (fade > 0) {
            posX += velocityX * dt;
            posY += velocityY * dt;
            // Speeds up the fall by 0.5% per frame.
            velocityY *= 1.005f;
            spinAngle += dt * 25 * (velocityX / Math.abs(velocityX));


            Q(posX, posY, width, height);
            U(1);
            X(spinAngle);
            // A full fade takes 4 seconds. Only when it reaches 0 is finished set.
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
    public void i(float i) {
        super.i(i);
    }

    /**
     * The argument is subtracted from charge, not added. When charge reaches 0 the stage drops and
     * charge refills. Dropping below stage 0 ends the invader with a non-negative vertical speed.
     */
    public void updateHackTimer(float dt) {
        charge -= dt;
        if (charge <= 0) {
            charge = maxCharge;
            stage--;
            SpaceInvadersGame.getSoundManager().playEvent("BONUS_HACK");
        }
        if (stage < 0) {
            charge = 0;
            stage = 0;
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
        return G() + (F() / 2);
    }


    /**
     * Returns {1, impact x, impact y} on a hit, else {0, 0, 0}. The probe is the centre of the
     * given rectangle. Hits count only after the fade-in is complete and before the end. Score is
     * taken at the stage before the drain lowers it.
     */
    public int[] checkHit(float x, float y, float width, float height) {

        if (ended) return new int[]{0, 0, 0};
        if (fade < 1) return new int[]{0, 0, 0};
        x += width / 2;
        y += height / 2;


        switch (stage) {
            case 0:
                if (x > G() && x < (G() + this.width) && y > (H() + (this.height * 0.3f))
                    && y < (H() + (this.height * 0.3f) + (this.height / 3))) {
                    game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                    updateHackTimer(15f);
                    return new int[]{1, (int) x, (int) ((H() + (this.height * 0.3f)) + (int) (Math.random() * (this.height / 2)))};
                }
                break;
            case 1:
                if (x > (G() + (this.width / 4)) && x < (G() + this.width - (this.width / 4))
                    && y > (H()) && y < (H() + (this.height * 0.7f))) {
                    game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                    updateHackTimer(10f);
                    return new int[]{1, (int) x, (int) ((H()) + (int) (Math.random() * ((this.height * 0.7f))))};
                }
                break;

            case 2:

                // In the centre column, a point outside the body height is a miss, so the side
                // hitboxes are not tried.
                if (x > (G() + (this.width / 3)) && x < (G() + this.width - (this.width / 3))) {
                    if (y > (H())
                        && y < (H() + (this.height * 0.8f))) {
                        //Cuerpo
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        updateHackTimer(10f);
                        return new int[]{1, (int) x, (int) ((H()) + (int) (Math.random() * ((this.height * 0.7f))))};
                    } else {
                        //Espacio en el medio del cuerpo
                        return new int[]{0, 0, 0};
                    }
                } else if (
                    x > (G() + (this.width / 8)) && x < (G() + (this.width / 3))
                    ) {

                    if (y > (H() + (this.height / 2)) &&
                        y < (H() + (this.height / 2) + (this.height / 3))
                        ) {
                        //Rodilla, pie izquierdo
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        updateHackTimer(2f);
                        return new int[]{1, (int) x, (int) ((H() + (this.height / 2)) + (int) (Math.random() * (this.height * 0.3f)))};
                    } else if (y > (H()) &&
                        y < (H() + (this.height / 3))
                        ) {
                        //Gota, cuerpo
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        updateHackTimer(2f);
                        return new int[]{1, (int) x, (int) ((H()) + (int) (Math.random() * (this.height * 0.3f)))};
                    }

                } else if (
                    x > (G() + this.width - (this.width / 3)) && x < (G() + (this.width * 0.9f))
                    ) {
                    if (y > (H() + (this.height / 2)) &&
                        y < (H() + (this.height / 2) + (this.height / 3))
                        ) {
                        //Rodilla, pie derecha
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        updateHackTimer(2f);
                        return new int[]{1, (int) x, (int) ((H() + (this.height / 2)) + (int) (Math.random() * (this.height * 0.3f)))};
                    } else if (y > (H()) &&
                        y < (H() + (this.height / 3))
                        ) {
                        //Brazo, cuerpo
                        game.getGameState().addScore(SpaceInvadersGame.getProgress().getScoreBonuses()[getCurrentStage()]);
                        updateHackTimer(2f);
                        return new int[]{1, (int) x, (int) ((H()) + (int) (Math.random() * (this.height * 0.3f)))};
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
    public void p(a_2 batch, float alpha) {
        super.p(batch, alpha);
        if (!ended) {
            batch.y(fade, 1f, fade, fade);
            batch.k(frames[stage][frameIndex], G(), H(),
                x(), y(), F(), v(),
                B(), C(), A());

            // The health bar shows only once fully faded in or while hitTimer is non-zero.
            if (fade >= 1 || hitTimer != 0) {
                batch.A(
                    barTextures[1], G(), H() - unit / 2 - (v() / 10),
                    F(), v() / 10
                );

                // The foreground width is proportional to charge: width 60, maxCharge 30 and
                // charge 10 give 20.
                batch.A(
                    barTextures[0], G(), H() - unit / 2 - (v() / 10),
                    (F() / maxCharge * charge), v() / 10
                );
            }
        }else{
            batch.y(1, 1f, 1f, fade);
            batch.k(frames[stage][frameIndex], G(), H(),
                x(), y(), F(), v(),
                B(), C(), A());
        }
        // Resets to all ones so later draws on the shared batch do not inherit this invader's
        // values.
        batch.y(1f, 1f, 1f, 1f);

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
    public float v() {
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
