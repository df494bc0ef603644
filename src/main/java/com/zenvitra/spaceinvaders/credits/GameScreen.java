/*
 * Runs an ambient scene in a scene2d group: a background stretched to the screen width, animated
 * sprites that enter from the right, explosions that replace a random sprite, and text lines that
 * scroll in near the top edge. The constructor fills the phrase table and then builds the actors,
 * starting with three sprites at random positions. On every game tick divisible by 150, act adds
 * one sprite at the right edge and, in tutorial mode, builds a random four-part sentence as a kind
 * 1 notice. New texts queue behind earlier texts of the same kind, with kinds 2 and 3 sharing one
 * queue.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.actors.CenteredImage;
import com.zenvitra.spaceinvaders.actors.Hud;
import com.zenvitra.spaceinvaders.actors.sprites.OneShotAnimation;
import com.zenvitra.spaceinvaders.state.GameState;
import com.zenvitra.spaceinvaders.hud.widgets.AnimatedSprite;
import com.zenvitra.spaceinvaders.hud.widgets.ScrollingNotice;
import com.zenvitra.spaceinvaders.progress.GameProgress;

import java.util.Vector;

public class GameScreen extends Group {
    Game game;
    SpriteSheet assets;
    GameState gameState;
    GameProgress settings;
    boolean tutorial;

    private Hud hud;
    private CenteredImage background;
    /**
     * Sprites currently in the scene; each is also a child actor of this group, so removal must
     * happen in both places.
     */
    private Vector<AnimatedSprite> entities;
    Vector<ScrollingNotice> texts;
    Vector<OneShotAnimation> explosions;

    /**
     * Sentence fragments: row i holds six choices for the i-th part of a sentence, filled by
     * initPhrases.
     */
    String[][] phrases = new String[4][6];

    public GameScreen(Game game, final SpriteSheet assets,
                      GameState gameState, GameProgress settings,
                      float width, float height, float x, float y, boolean hideHud, boolean tutorial) {
        this.game = game;
        this.assets = assets;
        this.gameState = gameState;
        this.settings = settings;
        this.tutorial = tutorial;

        // Phrases are filled before actors are built.
        initPhrases();
        initObjects();
    }

    /**
     * Any mode other than "NEW_SCREEN" spawns at the right edge, x = screenWidth. Both modes draw
     * y from the lower 90% of the screen and a third argument of -(r*4s + s) with s = speedScale
     * and r in [0,1), giving a value in (-5s, -s]; for s = 10 and r = 0.5 it is -30.
     */
    private void spawnEntity(String mode) {
        if (mode.equals("NEW_SCREEN")) {
            entities.addElement(
                    new AnimatedSprite(
                            (float) (Math.random() * SpaceInvadersGame.screenWidth),
                            (float) (Math.random() * SpaceInvadersGame.screenHeight * 0.9f),
                            -(float) (Math.random() * settings.getSpeedScale() * 4 + settings.getSpeedScale()),
                            0.25f,
                            settings.getSpeedScale(),
                            settings.getSpeedScale(),
                            assets.randomInvaderFrames(),
                            0)
            );
        } else {
            entities.addElement(
                    new AnimatedSprite(
                            SpaceInvadersGame.screenWidth,
                            (float) (Math.random() * SpaceInvadersGame.screenHeight * 0.9f),
                            -(float) (Math.random() * settings.getSpeedScale() * 4 + settings.getSpeedScale()),
                            0.25f,
                            settings.getSpeedScale(),
                            settings.getSpeedScale(),
                            assets.randomInvaderFrames(),
                            0)
            );
        }

        // The sprite is added after any earlier children, so it is drawn above the background and
        // the HUD.
        addActor(entities.lastElement());
    }

    private void initObjects() {
        background = new CenteredImage(assets.getNextLevelBackground());
        // Scale keeps the background's aspect ratio at full screen width: a 640-wide region on a
        // 1280-wide screen gives scale 2, so the height becomes regionHeight * 2.
        final float scale = SpaceInvadersGame.screenWidth / assets.getNextLevelBackground().getRegionWidth();
        background.setWidth(SpaceInvadersGame.screenWidth / 1);
        background.setHeight(assets.getNextLevelBackground().getRegionHeight() * scale);
        // Added first, so every later child is drawn over it.
        addActor(background);

        // Without tutorial mode no Hud is built and hud stays null.
        if (tutorial) {
            // Five rows of four ints, all scaled by speedScale: the first row starts at 0,0 and
            // spans the screen width; the other four share y = 0.25s and size 0.8s at x = 0.5s,
            // 6.5s, 9.5s and 12.5s.
            int[][] menuData = new int[][]{
                    {0, 0,
                            (int) SpaceInvadersGame.screenWidth,
                            (int) (1.3F * settings.getSpeedScale())},
                    {(int) (0.5F * settings.getSpeedScale()), (int) (0.25F * settings.getSpeedScale()),
                            (int) (0.8f * settings.getSpeedScale()), (int) (0.8f * settings.getSpeedScale())},
                    {(int) (6.5f * settings.getSpeedScale()), (int) (0.25F * settings.getSpeedScale()),
                            (int) (0.8f * settings.getSpeedScale()), (int) (0.8f * settings.getSpeedScale())},
                    {(int) (9.5f * settings.getSpeedScale()), (int) (0.25F * settings.getSpeedScale()),
                            (int) (0.8f * settings.getSpeedScale()), (int) (0.8f * settings.getSpeedScale())},
                    {(int) (12.5f * settings.getSpeedScale()), (int) (0.25F * settings.getSpeedScale()),
                            (int) (0.8f * settings.getSpeedScale()), (int) (0.8f * settings.getSpeedScale())}
            };

            hud = new Hud(menuData, assets.getInfoIcons(), gameState, game);
            addActor(hud);
        }

        // entities must exist before spawnEntity runs, since it appends to this list.
        entities = new Vector<AnimatedSprite>();
        for (int i = 0; i < 3; i++) {
            spawnEntity("NEW_SCREEN");
        }

        texts = new Vector<ScrollingNotice>();
        explosions = new Vector<OneShotAnimation>();
    }

    private void initPhrases() {
        phrases[0][0] = "Защитники! Победы в Солнечной Системе и ";
        phrases[0][1] = "Друзья! Мы уверены - ";
        phrases[0][2] = "Братья-земляне! Можно утверждать, что ";
        phrases[0][3] = "Следовательно, ";
        phrases[0][4] = "Повседневная практика показывает, что ";
        phrases[0][5] = "С другой стороны, ";


        phrases[1][0] = "перспектива космических побед ";
        phrases[1][1] = "всеземная свобода ";
        phrases[1][2] = "наше величие и могущество ";
        phrases[1][3] = "богатство и процветание ";
        phrases[1][4] = "совершение подвига ";
        phrases[1][5] = "героическая победа ";

        phrases[2][0] = "является приоритетной целью, и наша задача";
        phrases[2][1] = "- право каждого гражданина, поэтому мы обязаны";
        phrases[2][2] = "твёрдо стоит на почве реальности, а значит, наши сердца просят";
        phrases[2][3] = "- то, чего у нас не отнять, поэтому мы обязуемся";
        phrases[2][4] = "накладывает ответственность по защите не только Земли, но и Вселенной! Мы должны";
        phrases[2][5] = "крошечной планеты и безграничность Вселенной говорит нам, что необходимо";

        phrases[3][0] = " всеми силами стремиться к процветанию и счастью каждого Землянина!";
        phrases[3][1] = " с упоением увеличивать могущество нашей планеты!";
        phrases[3][2] = " с высоко поднятой головой следовать идеалам Свободной Земли!";
        phrases[3][3] = ", твёрдо сжав кулаки и стиснув зубы, идти к достижению поставленных Великих Целей!";
        phrases[3][4] = ", словно нет цели священней, трудиться, трудиться и ещё раз трудиться на благо Планеты!";
        phrases[3][5] = ", не жалея сил и времени, бить упорным характером и нескончаемым мужеством по врагам Земли!";
    }

    private boolean spawnPhrase() {
        // countActiveTexts counts kind 1 notices, so a new sentence starts only while at most two
        // are queued, keeping the total at three.
        if (countActiveTexts() > 2) {
            return false;
        }

        String phrase = "";

        // one random fragment from each row makes up a sentence
        for (int i = 0; i < 4; i++) {
            // (int)(Math.random() * 6) yields 0 to 5, so every column is reachable; four rows give
            // 6^4 = 1296 possible sentences.
            phrase += phrases[i][(int) (Math.random() * 6)];
        }

        // Returns true once the phrase is handed over, whatever tryAddText returns.
        tryAddText(phrase, 1);

        return true;
    }

    private void addExplosion(float x, float y) {
        // The box is 2s square and starts at (x - s, y - s), so it is centred on the given point.
        explosions.add(new OneShotAnimation(
                x - settings.getSpeedScale(),
                y - settings.getSpeedScale(),
                2 * settings.getSpeedScale(),
                2 * settings.getSpeedScale(),
                0.025f,
                assets.getExplosionFrames()
        ));
        addActor(explosions.lastElement());
        // Each explosion brings in a new sprite at the right edge, offsetting the one being
        // destroyed.
        spawnEntity("APPEND");
    }

    public boolean explodeRandomEntity() {
        // With fewer than three sprites nothing explodes and false is returned.
        if (entities.size() < 3) {
            return false;
        }

        int index = (int) (Math.random() * entities.size());

        // Both offsets use a quarter of the sprite's width, placing the blast inside its
        // lower-left part.
        addExplosion(
                entities.elementAt(index).getX() + entities.elementAt(index).getWidth() / 4,
                entities.elementAt(index).getY() + entities.elementAt(index).getWidth() / 4
        );

        entities.elementAt(index).setOffScreen(true);
        // Marking the sprite off screen and then sweeping removes it from both the list and the
        // group, along with any other off-screen sprites.
        removeDeadEntities();

        SpaceInvadersGame.getSoundManager().playExplosion();

        return true;
    }

    /**
     * The x argument is not read; the start position comes only from the queue of earlier texts.
     */
    public void addText(String text, float x, float y,
                        int kind, float speed) {
        text = text.toUpperCase();

        int offset = 0;

        // queue the new text behind the right edge of texts of the same kind (kinds 2 and 3 count together)
        if (texts.size() > 0) {
            // Expired notices still in the list count too, until removeDeadTexts drops them.
            for (ScrollingNotice notice : texts) {
                if (notice.getKind() != kind) {
                    if (!(notice.getKind() == 2 && kind == 3 || notice.getKind() == 3 && kind == 2)) {
                        continue;
                    }
                }

                // offset tracks the furthest right edge among matching notices; with one at x =
                // 1000 and width 800 it becomes 1800.
                if (offset < notice.getX() + notice.getWidth()) {
                    offset = (int) (notice.getX() + notice.getWidth());
                }
            }
        }

        // New text never starts on screen: with no queue, or a queue already scrolled in, it
        // starts at the right edge.
        if (offset < SpaceInvadersGame.screenWidth) {
            offset = (int) SpaceInvadersGame.screenWidth;
        }

        if (offset > SpaceInvadersGame.screenWidth) {
            // A text queued behind another gets a leading space so the two do not run together;
            // with offset 1800 on a 1280 screen, "go" becomes " GO".
            text = " " + text;
        }

        texts.add(new ScrollingNotice(
                text,
                offset,
                y,
                kind,
                speed,
                this,
                false
        ));

        addActor(texts.lastElement());
    }

    public void addTextAtSlot(String text, int kind, float speed) {
        // Kind 1 sits at speedScale/1.7 below the top and all other kinds at speedScale/0.8; for
        // speedScale 80 that is about 47 and 100 pixels.
        float y = SpaceInvadersGame.screenHeight - settings.getSpeedScale() / 0.8f;

        if (kind == 1) {
            y = SpaceInvadersGame.screenHeight - settings.getSpeedScale() / 1.7f;
        }

        addText(
                text,
                SpaceInvadersGame.screenWidth - 100,
                y,
                kind,
                speed
        );
    }

    public boolean tryAddText(String text, int kind) {
        // The check runs before adding, so the list can reach 21 texts.
        if (texts.size() > 20) {
            return false;
        }

        // Kind 2 scrolls fastest, then kind 3, then all others; for speedScale 80 the speeds are
        // 9.6, 7.2 and 4.
        float speed = settings.getSpeedScale() * 0.05f;
        if (kind == 2) {
            speed = settings.getSpeedScale() * 0.12f;
        }
        if (kind == 3) {
            speed = settings.getSpeedScale() * 0.09f;
        }

        addTextAtSlot(text, kind, speed);

        return true;
    }

    public boolean removeDeadEntities() {
        // Walking backwards keeps the remaining indices valid after each removal; going forwards
        // would skip the element after each removed one.
        for (int i = entities.size() - 1; i > -1; i--) {
            if (entities.elementAt(i).isOffScreen()) {
                // remove() detaches the actor from this group, and the next line drops it from the
                // list; both are needed or the sprite keeps drawing or leaks in the list.
                entities.elementAt(i).remove();
                entities.remove(i);
            }
        }

        // The result is always true.
        return true;
    }

    public void removeDeadTexts() {
        // Same backward sweep as removeDeadEntities, keyed on isExpired.
        for (int i = texts.size() - 1; i > -1; i--) {
            if (texts.elementAt(i).isExpired()) {
                texts.elementAt(i).remove();
                texts.remove(i);
            }
        }
    }

    public int countActiveTexts() {
        int total = 0;
        for (ScrollingNotice text : texts) {
            // Only kind 1 texts count, expired or not.
            if (text.getKind() == 1) {
                total++;
            }
        }
        return total;
    }

    @Override
    public void act(float delta) {
        // Spawning runs only on ticks divisible by 150; cleanup runs there once 10 or more
        // entities exist, so the list stays short.
        if (gameState.getTick() % 150 == 0) {
            if (tutorial) {
                spawnPhrase();
            }

            if (entities.size() >= 10) {
                removeDeadEntities();
            }
            spawnEntity("APPEND");
        }

        // Children added above are acted on in this same frame because super.act runs after
        // spawning.
        super.act(delta);
    }
}
