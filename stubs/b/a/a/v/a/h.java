// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.v.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/** Stage, drawing with its own a_2 batch: act = P, draw = Z, dispose = a. */
public class h extends Stage {

    public h() {
        super(new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                new OrthographicCamera()), new a_2());
    }

    @Override
    public void act(float delta) {
        P(delta);
    }

    public void P(float delta) {
        super.act(delta);
    }

    @Override
    public void draw() {
        Z();
    }

    public void Z() {
        super.draw();
    }

    @Override
    public void dispose() {
        a();
    }

    /** Disposes the stage and the batch it made. */
    public void a() {
        super.dispose();
        getBatch().dispose();
    }

    /** addActor */
    public void Q(Actor actor) {
        addActor(actor);
    }

    /** addListener */
    public boolean R(EventListener listener) {
        return addListener(listener);
    }

    /** setViewport */
    public void n0(Viewport viewport) {
        setViewport(viewport);
    }
}
