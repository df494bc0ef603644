// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

/** BitmapFont. */
public class b_2 extends BitmapFont {

    public b_2(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        super(data, pageRegions, integer);
    }

    /** setColor */
    public void F(Color color) {
        setColor(color);
    }

    /** setColor */
    public void y(float r, float g, float b, float a) {
        setColor(r, g, b, a);
    }

    /** draw */
    public GlyphLayout m(Batch batch, String text, float x, float y) {
        return draw(batch, text, x, y);
    }
}
