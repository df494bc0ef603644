// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

/** GlyphLayout: b_4 and c_3 follow width and height whichever setText measured the text. */
public class d extends GlyphLayout {

    public float b_4;
    public float c_3;

    /** setText */
    public void d(BitmapFont font, String text) {
        setText(font, text);
    }

    @Override
    public void setText(BitmapFont font, CharSequence str, int start, int end, Color color, float targetWidth,
            int halign, boolean wrap, String truncate) {
        super.setText(font, str, start, end, color, targetWidth, halign, wrap, truncate);
        b_4 = width;
        c_3 = height;
    }
}
