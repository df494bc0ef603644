/*
 * Builds all fonts once from one bundled TrueType file, at sizes taken from the layout unit. The
 * screens share them, and a single GlyphLayout, through getters. SpaceInvadersGame creates this
 * after GameProgress and passes it the speed scale. Actors such as CenteredText and ScrollingText
 * reach it through the static getter there.
 */
package com.zenvitra.spaceinvaders.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * The fonts, each for one role, and the one GlyphLayout that measures text for all of them. The
 * fonts are flipped for the y-down screen and carry the Cyrillic alphabet.
 */
public class Assets {

    private static final String FONT_FILE = "fonts/DejaVuSans-Bold.ttf";

    private final BitmapFont font, highlightFont, buttonFont, smallFont, infoFont, promoFont, hudFont, textFont, tipFont, largeFont, titleFont;

    /**
     * Callers share this one layout, and its width holds only until the next setText, so read it
     * straight after setting the text.
     */
    private final GlyphLayout glyphLayout = new GlyphLayout();

    /**
     * Font sizes are fractions of the speed scale, the layout unit of every screen.
     */
    public Assets(float scale) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE));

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

        // The generator is only needed while the fonts are built, so it is disposed once the last
        // one exists.
        generator.dispose();
    }

    private BitmapFont generate(FreeTypeFontGenerator generator, float size) {
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        // Sizes round to whole pixels with a floor of 6. Scale 40 gives 20 for font and 14 for
        // tipFont. Scale 10 gives 3.5 for tipFont, which rounds to 4 and is raised to 6.
        parameter.size = Math.max(6, Math.round(size));
        parameter.flip = true;
        // Only these characters get glyphs, so a letter outside this set has nothing to draw.
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ"
                + "абвгдеёжзийклмнопрстуфхцчшщъыьэюя«»—–…№";
        return generator.generateFont(parameter);
    }

    public BitmapFont getFont() {
        return font;
    }

    public BitmapFont getHighlightFont() {
        return highlightFont;
    }

    public BitmapFont getButtonFont() {
        return buttonFont;
    }

    public BitmapFont getSmallFont() {
        return smallFont;
    }

    public BitmapFont getInfoFont() {
        return infoFont;
    }

    public BitmapFont getPromoFont() {
        return promoFont;
    }

    public BitmapFont getHudFont() {
        return hudFont;
    }

    public BitmapFont getTextFont() {
        return textFont;
    }

    public BitmapFont getTipFont() {
        return tipFont;
    }

    public BitmapFont getLargeFont() {
        return largeFont;
    }

    public BitmapFont getTitleFont() {
        return titleFont;
    }

    public GlyphLayout getGlyphLayout() {
        return glyphLayout;
    }
}
