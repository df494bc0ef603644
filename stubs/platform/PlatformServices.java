// Stand-in for the phone platform's game services (achievements), not part of the game. The
// desktop has no such service: the game's call is accepted and only logged.
package platform;

import com.badlogic.gdx.Gdx;

public class PlatformServices {

    /** The game was completed: on a phone this would unlock the achievement. */
    public void onGameCompleted() {
        Gdx.app.log("Platform", "game completed");
    }
}
