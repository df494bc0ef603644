/*
 * Draws an icon followed by a row of small glyphs for the characters of text. setDrawnText sets
 * how many leading characters are skipped. The size unit is read once from progress at
 * construction.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

public class ScoreDisplay extends Actor {

    // текущие координаты
    float x, y;
    // текст, который надо показать
    String text = "";
    String drawnText = "";
    // текстуры символов
    TextureRegion[] digits;
    // базовый размер
    float size;

    public ScoreDisplay(TextureRegion[] digits, float x, float y, String text) {

        this.digits = digits;
        this.x = x;
        this.y = y;
        this.text = text;

        this.size = SpaceInvadersGame.getProgress().getSpeedScale();
    }

    @Override
    public float getX() {
        return this.x;
    }

    @Override
    public float getY() {
        return this.y;
    }

    public void setDrawnText(String text) {
        this.drawnText = text;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // offsetX is an int, so each compound addition truncates. With size 50, the icon advance
        // is 45, and each 12.5 glyph step adds 12.
        int offsetX = 0;
        // первым рисуем элемент с индексом 3
        batch.draw(this.digits[3], this.x + offsetX, this.y, size * 0.8f,
            size * 0.8f);
        offsetX += size * 0.9f;

        // рисуем символы текста, начиная с позиции, равной длине drawnText
        for (int i=drawnText.length(); i<text.length(); i++) {

            // Only '1' and '2' pick textures 1 and 2; every other character falls back to texture
            // 0. For text "12x", the glyphs use textures 1, 2 and 0, each a quarter-size square
            // raised by 0.2 size.
            int k = 0;
            if (text.charAt(i) == '1') {
                k = 1;
            } else if (text.charAt(i) == '2') {
                k = 2;
            }

            batch.draw(
                this.digits[k],
                this.x + offsetX,
                this.y + size * 0.2f,
                size * 0.25f, size * 0.25f);
            offsetX += size * 0.25f;
        }
    }

}
