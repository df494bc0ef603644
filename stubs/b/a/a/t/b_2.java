// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.t;

import com.badlogic.gdx.graphics.Color;

/** Color. */
public class b_2 extends Color {

    /** valueOf */
    public static b_2 l(String hex) {
        b_2 color = new b_2();
        Color.valueOf(hex, color);
        return color;
    }
}
