/*
 * Draws a fixed list of text lines as a block that scrolls down the screen, centred horizontally,
 * and restarts from the top once it has fully left the bottom. The constructor loads the lines and
 * estimates the block's total height. act moves the block's baseline down by speed times elapsed
 * time and wraps it using that height. draw then lays out each line relative to the same baseline.
 * The font and GlyphLayout come from the game's shared assets, and this actor reuses the one
 * layout object for every measurement.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import java.util.Vector;

public class CreditsScroll extends Actor {

    BitmapFont font;
    GlyphLayout layout;
    /**
     * Baseline y of the first line; each later line is drawn above it, so this is the lowest edge
     * of the block.
     */
    float scrollY;
    float speed;
    /**
     * Speed given at construction, kept so resetSpeed can undo any setSpeed call.
     */
    float initialSpeed;
    /**
     * Viewport width used for centring; the x and w constructor arguments play no part in it.
     */
    float width;
    Vector<String> lines = new Vector<String>();
    /**
     * Estimated height of the whole block, used only by the wrap test in act.
     */
    float textHeight;    

    /**
     * Only y, scrollSpeed and viewportWidth are stored; the font and layout must already be loaded
     * in the shared assets before this runs.
     */
    public CreditsScroll(float x, float y, float w, float scrollSpeed, float viewportWidth, float h) {
        scrollY= y;
        speed = scrollSpeed;
        initialSpeed = speed;
        width = viewportWidth;
        font = SpaceInvadersGame.getAssets().getFont();
        layout = SpaceInvadersGame.getAssets().getGlyphLayout();

        String[] credits = {
            "Представь только, насколько мала наша",
            "планета на фоне безбрежного космоса!",
            "Крошечная искорка жизни в чёрном пространстве,",
            "светящийся маячок в океане планетарных систем,",
            "галактик и скоплений.",            
            "",
            "Всё - леса, поля, реки, тундры и оазисы, пустыни",
            "и болота, - совсем ничего не значат в масштабе",
            "Вселенной, но так много значат для",
            "каждого из нас!",
            "",
            "А теперь представь, что будет, если на нас",
            "действительно нападут инопланетяне? Все мы,",
            "как один, встанем на защиту нашей крохотной",
            "планеты, нашего образа жизни, наших интересов,",
            "наших друзей, близких и любимых.",
            "",
            "Мы примемся отвоёвывать каждый миллиметр",
            "родного пространства, сражаться за цвет неба,",
            "идти в бой за рассвет и закат, бороться за",
            "право наслаждаться мирной жизнью и",
            "возможностью реализовывать себя,",
            "как Человека!",
            "",
            "У нас всегда будет шанс победить. Упорством,",
            "смелостью, изобретательностью, отвагой, разумом,",
            "трудолюбием проложить путь к победе. Пришельцы",
            "не устоят в этой битве. Потому что мы - люди.",
            "Потому что мы - Человечество. Потому что у нас",
            "есть супер-способность объединяться и добиваться",
            "целей совместными усилиями. Невзирая ни на что!",
            "",
            "Быть Человеком почётно. Жить на Земле, наслаждаться",
            "природой, проводить время в кругу друзей и близких.",
            "Что может быть лучше? Ничего! Нам достаточно помнить",
            "об этом и беречь. Беречь друзей. Беречь близких.",
            "Беречь планету. Беречь природу. Беречь жизнь.",
            "",
            "Беречь и защищать право называться Человеком.",
            "",
            "Не думай, что от тебя ничего не зависит.",
            "Всегда делай всё, что в твоих силах. Заботься",
            " об окружающем мире, внимательно относись",
            "к людям, обязательно что-то приноси в наш мир:",
            "доброе, смелое, достойное!",
            "",
            "И ты, и я, и они, - мы все - объединены",
            "крохотной планетой, нашим общим домом,",
            "в котором посчастливилось родиться. Мы",
            "должны беречь Землю, ведь она единственное,",
            "что защищает нас от пустоты и холода",
            "величественной Вселенной!",
            "",
            "Победа в игре досталась тебе нелегко,",
            "искренне поздравляю и желаю такого же",
            "упорства в достижении своих целей.",
            "",
            "Успехов тебе, пусть твоя жизнь будет",
            "украшена победами. Но всегда помни:",
            "Земля - наш общий и единственный дом.",
            "",
            "",
            "",
            "ПРОГРАММИРОВАНИЕ И ГРАФИКА:",
            "Иван Петров",
            "",
            "ТЕСТИРОВАНИЕ И ИДЕИ:",
            "StarPilot",
            "NovaFox",
            "CometRider",
            "OrbitCat",
            "Lunar42",
            "Pixel77",
            "",
            "МУЗЫКА (CC BY License):",
            "Wavetone",
            "Anna Miller",
            "Peter Stone",
            "Mark Green",
            "",
            "СПАСИБО ЗА УЧАСТИЕ!",
        };
        // Blank strings stay in the list, so each one takes up a line step in the height estimate.
        for(String line: credits) {
            lines.addElement(line);
        }
        // measure the height of one line using tall glyphs
        layout.setText(font, "ТЩШЫ");
        // The 1.8f factor must match the per-line step in draw, or the wrap in act triggers too early
        // or too late. For example, a per-line value of 20 with 10 lines gives 360.
        textHeight = layout.height * lines.size() * 1.8f;
    }

    public float getInitialSpeed() {
        return initialSpeed;
    }

    /**
     * Restores the speed passed to the constructor after any setSpeed change.
     */
    public void resetSpeed() {
        speed = initialSpeed;
    }

    @Override
    public void act(float delta) {
        // A positive speed moves the block down; for example, a speed of 50 with a delta of 0.02
        // lowers it by 1 unit.
        scrollY -= speed * delta;
        // Wrap around
        if (scrollY + textHeight < -100) {
            // Restarts the block with its lowest line at the top of the screen, so the text enters
            // again from above.
            scrollY = SpaceInvadersGame.screenHeight;
        }
        super.act(delta);
    }

    /**
     * Takes effect on the next act; a negative value makes the block move up, which never meets
     * the wrap test.
     */
    public void setSpeed(float newSpeed) {
        speed = newSpeed;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The colour is set on the shared font on every draw, so whatever colour another user left
        // on it is overwritten here.
        this.font.setColor(Color.valueOf("#AAFFEE"));
        int i = 0;
        for(String line: lines) {
            // center text horizontally
            layout.setText(font, line);
            // For example, a width of 480 and a layout.width of 200 give x = 140.
            float x = (width - layout.width) / 2;
            // Line i sits i steps above scrollY, and each step uses the height of that line's own
            // layout rather than the tall-glyph measure from the constructor.
            font.draw(batch, line, x, scrollY + (i * (layout.height * 1.8f)));
            i++;
        }
        // Called after the text so the base Actor drawing still happens.
        super.draw(batch, parentAlpha);
    }
    
}
