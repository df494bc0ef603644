package com.zenvitra.spaceinvaders.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Array;

/**
 * The fonts, each for one role, and the one GlyphLayout that measures text for all of them. The
 * fonts are flipped for the y-down screen and carry the Cyrillic alphabet.
 */
public class Assets {

    private static final String FONT_FILE = "fonts/DejaVuSans-Bold.ttf";

    private final b_2 font, highlightFont, buttonFont, smallFont, infoFont, promoFont, hudFont, textFont, tipFont, largeFont, titleFont;

    private final d glyphLayout = new d();

    /**
     * Font sizes are fractions of the speed scale, the layout unit of every screen.
     */
    public Assets(float scale) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE)) {
            @Override
            protected BitmapFont newBitmapFont(BitmapFont.BitmapFontData data, Array<TextureRegion> pageRegions,
                    boolean integer) {
                return new b_2(data, pageRegions, integer);
            }
        };

        font = generate(generator, scale * 0.5f);
        highlightFont = generate(generator, scale * 0.5f);
        buttonFont = generate(generator, scale * 0.55f);
        smallFont = generate(generator, scale * 0.4f);
        infoFont = generate(generator, scale * 0.45f);
        promoFont = generate(generator, scale * 0.4f);
        hudFont = generate(generator, scale * 0.6f);
        textFont = generate(generator, scale * 0.5f);
        tipFont = generate(generator, scale * 0.35f);
        largeFont = generate(generator, scale * 0.8f);
        titleFont = generate(generator, scale * 0.7f);

        generator.dispose();
    }

    private b_2 generate(FreeTypeFontGenerator generator, float size) {
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = Math.max(6, Math.round(size));
        parameter.flip = true;
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ"
                + "абвгдеёжзийклмнопрстуфхцчшщъыьэюя«»—–…№";
        return (b_2) generator.generateFont(parameter);
    }

    public b_2 getFont() {
        return font;
    }

    public b_2 getHighlightFont() {
        return highlightFont;
    }

    public b_2 getButtonFont() {
        return buttonFont;
    }

    public b_2 getSmallFont() {
        return smallFont;
    }

    public b_2 getInfoFont() {
        return infoFont;
    }

    public b_2 getPromoFont() {
        return promoFont;
    }

    public b_2 getHudFont() {
        return hudFont;
    }

    public b_2 getTextFont() {
        return textFont;
    }

    public b_2 getTipFont() {
        return tipFont;
    }

    public b_2 getLargeFont() {
        return largeFont;
    }

    public b_2 getTitleFont() {
        return titleFont;
    }

    public d getGlyphLayout() {
        return glyphLayout;
    }
}
