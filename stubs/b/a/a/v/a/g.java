// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.v.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/** InputListener: touchDown = i, touchDragged = j, touchUp = k, exit = c, keyDown = d. */
public class g extends InputListener {

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return i(new f(event), x, y, pointer, button);
    }

    public boolean i(f event, float x, float y, int pointer, int button) {
        return super.touchDown(event.event, x, y, pointer, button);
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        j(new f(event), x, y, pointer);
    }

    public void j(f event, float x, float y, int pointer) {
        super.touchDragged(event.event, x, y, pointer);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        k(new f(event), x, y, pointer, button);
    }

    public void k(f event, float x, float y, int pointer, int button) {
        super.touchUp(event.event, x, y, pointer, button);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        c(new f(event), x, y, pointer, toActor instanceof b_2 ? (b_2) toActor : null);
    }

    public void c(f event, float x, float y, int pointer, b_2 toActor) {
        super.exit(event.event, x, y, pointer, toActor);
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        return d(new f(event), keycode);
    }

    public boolean d(f event, int keycode) {
        return super.keyDown(event.event, keycode);
    }
}
