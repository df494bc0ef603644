// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.v.a;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/** Touchable: the real one is an enum, so this only holds its constant. */
public class i {

    public static final Touchable enabled = Touchable.enabled;
}
