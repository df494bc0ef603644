// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.v.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** InputEvent: carries the real event that libGDX handed to the listener. */
public class f extends InputEvent {

    final InputEvent event;

    f(InputEvent event) {
        this.event = event;
    }
}
