// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a;

import com.badlogic.gdx.Preferences;

/** Preferences. */
public class n {

    private final Preferences preferences;

    n(Preferences preferences) {
        this.preferences = preferences;
    }

    /** getString */
    public String f(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /** putString */
    public void a(String key, String value) {
        preferences.putString(key, value);
    }

    /** getBoolean */
    public boolean d(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /** getInteger */
    public int c(String key, int defValue) {
        return preferences.getInteger(key, defValue);
    }

    /** putBoolean */
    public void b(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    /** putInteger */
    public void e(String key, int value) {
        preferences.putInteger(key, value);
    }

    public void flush() {
        preferences.flush();
    }
}
