/*
 * Collects the player's nickname on an on-screen keyboard before the records table is shown. Each
 * frame act() takes the pending key from the keypad. A character key is echoed to the console
 * actor and appended to the text field, while the delete and confirm keys act on the field itself,
 * and any key blows up a random entity in the console. Confirming, or pressing BACK, runs
 * submitName(), which stores the name, saves settings and hands the profile to game.showRecords().
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.credits.GameScreen;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.hud.widgets.OnScreenKeyboard;
import com.zenvitra.spaceinvaders.hud.widgets.TextInputField;
import com.zenvitra.spaceinvaders.records.Record;

public class NicknameScreen extends Stage {
    GameScreen console;
    Game game;
    Record profile;
    private OnScreenKeyboard keypad;
    TextInputField nameField;
    GameProgress metrics;
    SpriteSheet assets;
    private StretchViewport viewport;
    GameState gameState;

    /**
     * Input goes to this stage, and BACK submits the current field just like the confirm key.
     */
    public NicknameScreen(StretchViewport viewport, OrthographicCamera camera, Game game,
                          SpriteSheet assets, GameProgress metrics, GameState gameState, Record nicknameProfile) {
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(this);
        Gdx.input.setInputProcessor(this);
        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK) {
                    submitName();
                }
                return super.keyDown(event, keycode);
            }
        });
        setViewport(viewport);
        this.viewport = viewport;
        this.game = game;
        this.assets = assets;
        this.metrics = metrics;
        this.gameState = gameState;
        this.profile = nicknameProfile;
        setViewport(viewport);
        SpaceInvadersGame.getSoundManager().playEvent("MENU");

        buildUi();
        gameState.setRunning(false);
    }

    private void buildUi() {
        // The console and the keyboard both span the horizontal play area from GameProgress.minX
        // to maxX over the full screen height.
        addActor(console = new GameScreen(game, assets, gameState, metrics, GameProgress.minX, 0.0f, GameProgress.maxX - GameProgress.minX, SpaceInvadersGame.screenHeight, true, true));
        addActor(keypad = new OnScreenKeyboard(assets, GameProgress.minX, 0.0f, GameProgress.maxX - GameProgress.minX, SpaceInvadersGame.screenHeight));
        // The field sits at the horizontal centre, a quarter of the way up, and is given both the
        // stored nickname and getDefaultNick().
        addActor(nameField = new TextInputField(SpaceInvadersGame.screenWidth / 2, (SpaceInvadersGame.screenHeight / 4), SpaceInvadersGame.getAssets().getFont(),
                metrics.getNickName(), metrics.getDefaultNick()));
        console.tryAddText("Ваш ник войдёт в списки Великих Полководцев Земли!", 2);
        console.tryAddText("Правительство представит Вас к награде, Адмирал! Космические войска в едином порыве готовы выполнять любой Ваш приказ!",
                1);
    }

    private void submitName() {
        // An empty field keeps the nickname already held in metrics, so the profile still gets a
        // name.
        if (nameField.getText().length() > 0) {
            metrics.setNickName(nameField.getText());
        }
        profile.setName(metrics.getNickName());
        // Saved before the switch to the records screen.
        metrics.saveSettings();
        game.showRecords(profile);
        // The stage disposes itself after the records screen has been requested.
        dispose();
    }

    @Override
    public void act(float delta) {
        // Only one key is taken per frame.
        String keyHit = keypad.takePendingKey();
        // takePendingKey() returns an empty string when no key was hit this frame.
        if (!keyHit.equals("")) {
            // "'" deletes the last character, "@" confirms the name
            if (keyHit.equals("'")) {
                nameField.deleteLastChar();
            }
            if (keyHit.equals("@")) {
                submitName();
            }
            // Any other key is a character: it is echoed to the console between dashes and added
            // to the name.
            if (!keyHit.equals("'") && !keyHit.equals("@")) {
                console.tryAddText("-= " + keyHit + " =-" + "  ", 2);
                nameField.appendChar(keyHit);
            }
            // Runs for every key, including delete and confirm.
            console.explodeRandomEntity();
        }
        super.act(delta);
    }
}
