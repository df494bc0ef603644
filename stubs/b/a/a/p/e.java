// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.p;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** The camera the screens are handed beside their viewport. */
public class e extends OrthographicCamera {
}
