// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.v.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Actor. libGDX and the real-named callers reach the obfuscated members the game overrides: each
 * real member calls its obfuscated twin, whose default calls the real one of Actor.
 */
public class b_2 extends Actor {

    @Override
    public void act(float delta) {
        i(delta);
    }

    public void i(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        p((a_2) batch, parentAlpha);
    }

    public void p(a_2 batch, float parentAlpha) {
        p((Batch) batch, parentAlpha);
    }

    public void p(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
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

    @Override
    public float getRotation() {
        return A();
    }

    public float A() {
        return super.getRotation();
    }

    @Override
    public float getOriginX() {
        return x();
    }

    public float x() {
        return super.getOriginX();
    }

    @Override
    public float getOriginY() {
        return y();
    }

    public float y() {
        return super.getOriginY();
    }

    @Override
    public void setRotation(float degrees) {
        X(degrees);
    }

    public void X(float degrees) {
        super.setRotation(degrees);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        Q(x, y, width, height);
    }

    public void Q(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
    }

    @Override
    public boolean remove() {
        return O();
    }

    public boolean O() {
        return super.remove();
    }

    /** getName */
    public String w() {
        return getName();
    }

    /** setTouchable */
    public void a0(Touchable touchable) {
        setTouchable(touchable);
    }

    /** addListener */
    public boolean j(EventListener listener) {
        return addListener(listener);
    }

    /** setOrigin(alignment) */
    public void U(int alignment) {
        setOrigin(alignment);
    }

    /** setPosition */
    public void W(float x, float y) {
        setPosition(x, y);
    }

    /** setScale */
    public void Y(float scale) {
        setScale(scale);
    }

    /** toFront */
    public void f0() {
        toFront();
    }
}
