// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.v.a;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** Group, with the same two-way bridges as the Actor b_2 for the members the game overrides. */
public class e extends Group {

    @Override
    public void act(float delta) {
        i(delta);
    }

    public void i(float delta) {
        super.act(delta);
    }

    @Override
    public float getX() {
        return G();
    }

    public float G() {
        return super.getX();
    }

    @Override
    public float getY() {
        return H();
    }

    public float H() {
        return super.getY();
    }

    @Override
    public float getWidth() {
        return F();
    }

    public float F() {
        return super.getWidth();
    }

    @Override
    public float getHeight() {
        return v();
    }

    public float v() {
        return super.getHeight();
    }

    @Override
    public void setWidth(float width) {
        b0(width);
    }

    public void b0(float width) {
        super.setWidth(width);
    }

    @Override
    public void setHeight(float height) {
        S(height);
    }

    public void S(float height) {
        super.setHeight(height);
    }

    @Override
    public float getScaleX() {
        return B();
    }

    public float B() {
        return super.getScaleX();
    }

    @Override
    public float getScaleY() {
        return C();
    }

    public float C() {
        return super.getScaleY();
    }

    /** addActor */
    public void g0(Actor actor) {
        addActor(actor);
    }
}
