// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a;

import com.badlogic.gdx.files.FileHandle;

/** Gdx under its second spelling, with the real field names audio and files. */
public class Gdx {

    public static final Audio audio = new Audio();
    public static final Files files = new Files();

    public static class Audio {
        /** newSound */
        public b.a.a.q.Sound m(FileHandle file) {
            return new b.a.a.q.Sound(com.badlogic.gdx.Gdx.audio.newSound(file));
        }

        /** newMusic */
        public b.a.a.q.Music q(FileHandle file) {
            return new b.a.a.q.Music(com.badlogic.gdx.Gdx.audio.newMusic(file));
        }
    }

    public static class Files {
        /** internal */
        public FileHandle c(String path) {
            return com.badlogic.gdx.Gdx.files.internal(path);
        }
    }
}
