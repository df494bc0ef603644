/*
 * Sets up libGDX's headless backend once, in a static initializer that runs when a test first
 * touches this class, then offers helpers that start the game, find actors, send touches and
 * advance frames. The GL is a dynamic proxy, while graphics, input, audio and net are mock
 * subclasses that report a fixed 800x480 screen and a frame time taken from the shared delta
 * field, and append what the game asks of them to public lists. start resets those lists and
 * fields before each new game, so a test reads only what that game did. Frames advance only when a
 * test calls render, directly or through frames and framesUntil.
 */
package com.zenvitra.spaceinvaders;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game without a window: the headless backend, an 800x480 screen, a GL that reports its
 * shaders compiled, and records of what the game asked of the input and the net.
 */
public final class Headless {

    /**
     * Vibration lengths in milliseconds, in the order the game asked for them.
     */
    public static final List<Integer> vibrations = new ArrayList<>();
    public static final List<String> openedUris = new ArrayList<>();
    /** The music tracks loaded and not yet disposed. */
    public static final List<Music> openTracks = new ArrayList<>();
    /**
     * Frame time that the mock graphics reports on every frame; tests may change it, and start
     * puts it back to a sixtieth of a second.
     */
    public static float delta = 1 / 60f;
    /**
     * Set by the application's overridden exit, which records the request instead of stopping
     * anything.
     */
    public static boolean exited;

    /** Where the records are asked for when a test starts no records server: nowhere. */
    public static final String NO_RECORDS_SERVER = "http://127.0.0.1:9";

    static {
        // Set before the game is created, so any lookup of this property during creation already
        // sees the address.
        System.setProperty("records.server", NO_RECORDS_SERVER);
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the backend's own loop from rendering the listener, so a frame
        // runs only when a test calls render.
        config.updatesPerSecond = -1;
        // The empty listener only serves to construct the backend, which installs Gdx.app and the
        // other globals, some of which are replaced below.
        new HeadlessApplication(new ApplicationAdapter() { }, config) {
            @Override
            public void exit() {
                exited = true;
            }
        };
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Shaders and programs read as compiled and linked: each status query gets 1
                    // written at index 0 of its result buffer.
                    if ((name.equals("glGetShaderiv") && (int) args[1] == GL20.GL_COMPILE_STATUS)
                            || (name.equals("glGetProgramiv") && (int) args[1] == GL20.GL_LINK_STATUS))
                        ((IntBuffer) args[2]).put(0, 1);
                    // Nonzero handles, since a handle of 0 is the GL's own sign that a create
                    // failed.
                    if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
                    // Every other call does nothing and returns the zero value of an int or
                    // boolean return type, an empty string, or null.
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    if (type == String.class) return "";
                    return null;
                });
        // Both globals share the one proxy.
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 800; }
            @Override public int getHeight() { return 480; }
            @Override public int getBackBufferWidth() { return 800; }
            @Override public int getBackBufferHeight() { return 480; }
            @Override public float getDeltaTime() { return delta; }
        };
        Gdx.input = new MockInput() {
            @Override public void vibrate(int milliseconds) { vibrations.add(milliseconds); }
        };
        Gdx.audio = new MockAudio() {
            @Override
            public Music newMusic(FileHandle file) {
                Music track = new MockMusic() {
                    // Disposing removes the track from openTracks, so the list holds exactly the
                    // tracks still open.
                    @Override public void dispose() { openTracks.remove(this); }
                };
                openTracks.add(track);
                return track;
            }
        };
        Gdx.net = new HeadlessNet(config) {
            // Records the address; the boolean that List.add returns, true here, is reported as
            // success.
            @Override public boolean openURI(String uri) { return openedUris.add(uri); }
        };
    }

    private Headless() {
    }

    /** The stored settings, emptied. */
    public static Preferences clearedStore() {
        Preferences store = Gdx.app.getPreferences("SPACE_INVADERS");
        // Flushed at once so the emptied store is what the next game reads.
        store.clear();
        store.flush();
        return store;
    }

    /** Starts the game as the launcher does, on a store emptied beforehand unless kept. */
    public static SpaceInvadersGame start() {
        vibrations.clear();
        openedUris.clear();
        openTracks.clear();
        exited = false;
        delta = 1 / 60f;
        // create is called directly, as the backend would call it once at start; the first screen
        // is ready when this returns.
        SpaceInvadersGame app = new SpaceInvadersGame();
        app.create();
        return app;
    }

    public static Game game(SpaceInvadersGame app) {
        return app.game;
    }

    public static Stage screen(SpaceInvadersGame app) {
        return app.game.getScreen();
    }

    /** The first actor of a kind on a screen. */
    public static <T extends Actor> T find(Stage stage, Class<T> type) {
        // Searches the stage's top-level actors in their order, not the children inside groups.
        for (Actor actor : stage.getActors())
            if (type.isInstance(actor))
                return type.cast(actor);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Presses and releases the middle of an actor, in screen pixels. */
    public static void tap(Stage stage, Actor actor) {
        press(stage, actor);
        release(stage, actor);
    }

    public static void press(Stage stage, Actor actor) {
        // Touches at the centre of the actor's bounds, with pointer 0 and button 0.
        stage.touchDown((int) (actor.getX() + actor.getWidth() / 2), (int) (actor.getY() + actor.getHeight() / 2), 0, 0);
    }

    public static void release(Stage stage, Actor actor) {
        stage.touchUp((int) (actor.getX() + actor.getWidth() / 2), (int) (actor.getY() + actor.getHeight() / 2), 0, 0);
    }

    /** Runs frames until the condition holds, for at most a minute of real time. */
    public static void framesUntil(SpaceInvadersGame app, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        // The condition is checked before each frame, so no frame runs if it already holds.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            app.render();
            try {
                // A short real-time pause between frames; an interrupt ends the test as a failure.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs frames of the game loop. */
    public static void frames(SpaceInvadersGame app, int count) {
        // Exactly count frames, with no pause and no condition.
        for (int i = 0; i < count; i++)
            app.render();
    }
}
