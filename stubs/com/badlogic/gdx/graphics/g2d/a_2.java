// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

/** Batch: the SpriteBatch every stage of the game draws with. */
public class a_2 extends SpriteBatch {

    /** draw(region, x, y, width, height) */
    public void A(TextureRegion region, float x, float y, float width, float height) {
        draw(region, x, y, width, height);
    }

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
    public void k(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    /** setColor */
    public void y(float r, float g, float b, float a) {
        setColor(r, g, b, a);
    }
}
