// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

/**
 * Gdx under its obfuscated field names: a = app, b = graphics, d = input, f = net. Each call looks
 * up the real Gdx member when it runs, since the game reads these fields before the application
 * has started as well as after.
 */
public class g {

    public static final Application a = new Application();
    public static final Graphics b = new Graphics();
    public static final Input d = new Input();
    public static final m f = new m();

    public static class Application {
        /** getPreferences */
        public n n(String name) {
            return new n(Gdx.app.getPreferences(name));
        }

        /** exit */
        public void m() {
            Gdx.app.exit();
        }
    }

    public static class Graphics {
        /** getDeltaTime */
        public float h() {
            return Gdx.graphics.getDeltaTime();
        }
    }

    public static class Input {
        /** setCatchBackKey */
        public void b(boolean catchBack) {
            Gdx.input.setCatchKey(Keys.BACK, catchBack);
        }

        /** setInputProcessor */
        public void c(InputProcessor processor) {
            Gdx.input.setInputProcessor(processor);
        }

        /** vibrate */
        public void e(int milliseconds) {
            Gdx.input.vibrate(milliseconds);
        }
    }
}
