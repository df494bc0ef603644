// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.q;

/** audio.Sound. */
public class Sound {

    private final com.badlogic.gdx.audio.Sound sound;

    public Sound(com.badlogic.gdx.audio.Sound sound) {
        this.sound = sound;
    }

    /** play */
    public long I(float volume) {
        return sound.play(volume);
    }

    public void stop() {
        sound.stop();
    }

    /** dispose */
    public void a() {
        sound.dispose();
    }
}
