// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package com.badlogic.gdx.utils.u0;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/** Viewport. */
public class c extends StretchViewport {

    public c(float worldWidth, float worldHeight, Camera camera) {
        super(worldWidth, worldHeight, camera);
    }
}
