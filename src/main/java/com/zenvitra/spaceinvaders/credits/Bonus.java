/*
 * Represents a falling, spinning, pulsing bonus pickup on the game stage. Each act call runs a
 * phase machine that fades the bonus in, holds it for pauseTime seconds, fades it out, and then
 * flags it collected and asks the stage to reset bonuses. The same call steps the scale up, turns
 * the bonus and moves it by its velocity. Position, size, scale and rotation live in the class's
 * own fields, and the overridden getters expose them to draw and to Actor code. The bonus type
 * picks both the texture and the help caption through typeIndex.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.level.GameStage;

public class Bonus extends Actor {

    /**
     * Lifecycle order is FADE_IN, PAUSE, FADE_OUT, STOP. updatePhase only moves forward, while act
     * can jump straight to FADE_OUT from FADE_IN or PAUSE.
     */
    enum Phase {
        FADE_IN, PAUSE, FADE_OUT, STOP
    }

    // Текстура бонуса
    TextureRegion[] textures;
    // ссылка на уровень
    GameStage game;

    // Текущие координаты
    float x;
    float y;
    // Размеры
    float width;
    float height;
    // Скорость падения
    float velocityX;
    float velocityY;
    // Текущий масштаб текстуры
    float scaleX = 0.5f;
    float scaleY = 0.5f;
    // Текущий угол поворота текстуры
    float rotation = 0;
    // Тип бонуса
    SpaceInvadersGame.BonusType type;
    float baseScaleX = 0.5F;
    float baseScaleY = 0.5F;
    float maxScale = 1.1F;
    float blinkTimer;
    /**
     * Seconds between pulse steps; updatePulse grows the scale once blinkTimer passes this value.
     */
    float pulseInterval = 0.12F;
    float alpha = 0.0F;
    Phase phase = Phase.FADE_IN;
    // Скорость изменения прозрачности
    float fadeSpeed = 0.5F;
    /**
     * Seconds spent fully visible in PAUSE; the constructor raises this to 15 for the three
     * rocket-class types.
     */
    float pauseTime = 5.0F;
    GameProgress settings;
    /**
     * Offset unit for the help caption, one fifth of the progress speed scale.
     */
    float textScale;
    BitmapFont font;
    // бонус собран или исчез, его пора удалять
    boolean collected = false;
    // номер текстуры и подписи бонуса
    int typeIndex;
    /**
     * Captions indexed by typeIndex, so their order must match the constructor's switch.
     */
    String[] labels = {
            "Ускорение перезарядки",
            "Дополнительные очки",
            "Дополнительная ракета",
            "Пришельцы, стоп!",
            "Уничтожает врага",
            "Ракеты класса 1",
            "Ракеты класса 2",
            "Ракеты \"Бесконечность\"",
            "Манёвренность корабля"
    };

    public Bonus(TextureRegion[] textures, GameStage game, float x, float y, float width, float height, float velocityX, float velocityY, SpaceInvadersGame.BonusType type)
    {
        super();

        this.textures = textures;
        this.game = game;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.type = type;

        settings = SpaceInvadersGame.getProgress();

        textScale = settings.getSpeedScale()/5;

        font = SpaceInvadersGame.getAssets().getTipFont();

        // Maps the type to the index shared by the textures array and labels. A type not listed
        // keeps index 0.
        switch (this.type) {
            case BONUS_ROCKET_SPEED:
                typeIndex = 0;
                break;
            case BONUS_ADD_SCORE:
                typeIndex = 1;
                break;
            case BONUS_ADD_ROCKET:
                typeIndex = 2;
                break;
            case BONUS_ADD_PAUSE:
                typeIndex = 3;
                break;
            case BONUS_RANDOM_EXPLOSE:
                typeIndex = 4;
                break;
            case BONUS_2_ROCKET:
                typeIndex = 5;
                pauseTime = 15f;
                break;
            case BONUS_3_ROCKET:
                typeIndex = 6;
                pauseTime = 15f;
                break;
            case BONUS_ULTRA:
                typeIndex = 7;
                pauseTime = 15f;
                break;
            case BONUS_MANEVR_PLAYER:
                typeIndex = 8;
                break;
            default:
                break;
        }

        // Seeds the Actor's own bounds and puts the origin at the centre, so the draw call rotates
        // and scales around the middle of the bonus.
        setBounds(x, y, width, height);
        setOrigin(Align.center);
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY ;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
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
     * A bonus that reaches STOP during updatePhase is flagged collected only on the following
     * call, when the STOP case runs.
     */
    @Override
    public void act(float delta) {
        updatePhase(delta);
        updatePulse(delta);

        // Turns 180 degrees per second, so one full turn takes 2 seconds. Passing 360 resets the
        // angle to 0 rather than keeping the remainder.
        rotation += 180 * delta;
        if (rotation > 360)
            rotation = 0;

        x += velocityX * delta;
        y += velocityY * delta;
        // когда бонус опускается ниже своей высоты, начинаем исчезновение
        if (y < getHeight() && phase != Phase.STOP) {
            // This is re-entered every frame while the bonus is low, so a bonus still in FADE_IN
            // or PAUSE is cut short. For a height of 40, it starts once y drops below 40.
            phase = Phase.FADE_OUT;
        }

        super.act(delta);
    }

    /**
     * Advances the lifecycle by delta seconds. With the default values, alpha reaches 1 after 2
     * seconds, PAUSE lasts 5 seconds and FADE_OUT lasts 0.5 seconds. STOP therefore comes about
     * 7.5 seconds after creation, unless act forces FADE_OUT earlier.
     */
    private void updatePhase(float delta)
    {
        switch (phase) {
            case FADE_IN:
                alpha += fadeSpeed * delta;
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                    phase = Phase.PAUSE;
                }
                break;
            case PAUSE:
                pauseTime -= delta;
                if (pauseTime <= 0.0f) {
                    pauseTime = 0.0f;
                    phase = Phase.FADE_OUT;
                }
                break;
            case FADE_OUT:
                alpha -= fadeSpeed * (4.0f * delta);
                if (alpha < 0.0f) {
                    alpha = 0.0f;
                    phase = Phase.STOP;
                }
                break;
            // STOP stays in effect, so collected is set and game.resetBonuses is called on every
            // later act until the bonus is removed.
            case STOP:
                collected = true;
                game.resetBonuses();
                break;
        }
    }

    /**
     * Grows the scale by the elapsed time whenever blinkTimer passes pulseInterval, and snaps back
     * to the base scale once past maxScale. With steps of about 0.13, the scale goes 0.5, 0.63,
     * 0.76, 0.89, 1.02; the next step gives 1.15, which exceeds 1.1 and resets to 0.5.
     */
    private void updatePulse(float delta)
    {
        blinkTimer += delta;
        if (blinkTimer > pulseInterval) {
            scaleX+=blinkTimer;
            scaleY+=blinkTimer;
            blinkTimer = 0;
            if (scaleX > maxScale || scaleY > maxScale) {
                scaleX = baseScaleX;
                scaleY = baseScaleY;
            }
        }
    }

    /**
     * Tints the batch with the bonus alpha for the texture, then restores opaque white so later
     * actors are not faded. The caption is drawn only while its help flag is set and the bonus is
     * fading in or paused. Its width comes from the shared glyph layout.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, getAlpha());
        batch.draw(textures[typeIndex],
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
        batch.setColor(1, 1, 1, 1);

        if (settings.isBonusHelpShown(typeIndex) && (phase == Phase.FADE_IN || phase == Phase.PAUSE)) {
            font.setColor(Color.valueOf("AAF3FF"));
            SpaceInvadersGame.getAssets().getGlyphLayout().setText(font, labels[typeIndex]);

            drawLabel(batch, (int)SpaceInvadersGame.getAssets().getGlyphLayout().width, font);
        }
    }

    /**
     * Starts the caption half its pixel width left of x, using integer division of that width, at
     * the top edge y + height. The vertical offset reduces to ty - 0.1 * textScale, for example
     * 1.2 lower for a textScale of 12. The text is also shifted right by textScale.
     */
    private void drawLabel(Batch batch, int width, BitmapFont font)
    {
        float tx = x - width / 2;
        float ty = y + getHeight();
        font.draw(batch, labels[typeIndex],
                tx + textScale,
                ty - 1.1f * textScale + textScale);
    }

    public float getAlpha() {
        return alpha;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    /**
     * Код типа бонуса
     */
    public int getTypeCode() {
        return SpaceInvadersGame.getBonusCode(type);
    }

    public SpaceInvadersGame.BonusType getType()
    {
        return type;
    }

    /**
     * Centre taken from the own fields; BonusManager uses it for the overlap test.
     */
    public float getCenterX() {
        return x + width / 2;
    }

    public float getCenterY() {
        return y + height / 2;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
