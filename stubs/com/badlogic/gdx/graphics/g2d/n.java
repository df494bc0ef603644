// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** TextureRegion. */
public class n extends TextureRegion {

    public n() {
    }

    public n(Texture texture, int width, int height) {
        super(texture, width, height);
    }

    public n(Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }

    /** getRegionWidth */
    public int c() {
        return getRegionWidth();
    }

    /** getRegionHeight */
    public int b() {
        return getRegionHeight();
    }
}
