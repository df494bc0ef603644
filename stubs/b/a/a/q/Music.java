// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a.q;

/** audio.Music. */
public class Music {

    private final com.badlogic.gdx.audio.Music music;

    public Music(com.badlogic.gdx.audio.Music music) {
        this.music = music;
    }

    /** setVolume */
    public void D(float volume) {
        music.setVolume(volume);
    }

    /** setLooping */
    public void l(boolean looping) {
        music.setLooping(looping);
    }

    /** play */
    public void G() {
        music.play();
    }

    public void stop() {
        music.stop();
    }

    /** dispose */
    public void a() {
        music.dispose();
    }
}
