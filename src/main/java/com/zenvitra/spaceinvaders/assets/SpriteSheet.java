/*
 * Loads every sprite the game draws once, at construction, and hands them out through getters.
 * Images arrive in three ways: four shared atlas textures are cut into fixed pixel rectangles by
 * region, standalone PNGs are each wrapped whole by loadTexture, and one horizontal strip is
 * sliced by loadStrip. Every region built here is flipped vertically, so callers receive frames
 * already in that orientation. loadAll fills the fields in a fixed order, and the enemy array
 * copies regions from the invader arrays, so those must be built first. Getters return the live
 * fields, not copies.
 */
package com.zenvitra.spaceinvaders.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteSheet {

    private TextureRegion gunFrames[];
    private TextureRegion invaderFrames[];
    private TextureRegion enemyFrames[];
    private TextureRegion pickupFrames[];
    /**
     * Three sets of four 16-pixel icons, each set taken from a 2x2 block of the map atlas and
     * stored row by row.
     */
    private TextureRegion smallIcons[][];
    private TextureRegion playerShots[];
    /**
     * Indexed [row][frame]: three rows of two frames cut from the boss texture.
     */
    private TextureRegion bossFrames[][];

    private TextureRegion rocket;
    private TextureRegion bullet;
    private TextureRegion backgrounds[];

    private TextureRegion finalBackground;
    private TextureRegion nextLevelBackground;

    private TextureRegion explosionFrames[];
    private TextureRegion blueExplosionFrames[];

    /**
     * Atlas textures kept as fields so region can cut many frames from the same image; each is
     * created once in loadAll.
     */
    private Texture menuTexture;
    private Texture mapTexture;
    private Texture explosionTexture;
    private Texture bossTexture;

    private TextureRegion invader1Frames[];
    private TextureRegion invader2Frames[];
    private TextureRegion invader3Frames[];
    private TextureRegion bombFrames[];

    /**
     * Two ship animations of four frames each: row 0 comes from separate PNGs, row 1 from one
     * strip image.
     */
    private TextureRegion shipFrames[][];

    private TextureRegion joystickCircle;

    private TextureRegion rocketKeys[];

    private TextureRegion lineNext;

    private TextureRegion thrusterFrames[];

    private TextureRegion powerupFrames[];

    private TextureRegion infoIcons[];

    private TextureRegion ufo, bigShip;

    private TextureRegion hudLeftIcon, hudRightIcon;
    private TextureRegion menuIcon, menuBanner, menuFrame;
    private TextureRegion menuPanels[], menuButtons[];
    private TextureRegion menuPointer, menuDivider, menuCursor;
    private TextureRegion bonusItem;

    private TextureRegion titleLogo, subtitleLogo, smallLogo;

    /**
     * All loading happens eagerly here through Gdx.files and new Texture, so the object can only
     * be built while the libGDX application is running.
     */
    public SpriteSheet() {
        loadAll();
    }

    /**
     * Wraps a whole PNG in one region spanning the full texture, e.g. a 64x32 file gives a region
     * at 0,0 sized 64x32. Linear filtering smooths the image when it is scaled. Each call creates
     * a new Texture, so loading the same path twice yields two separate textures.
     */
    private TextureRegion loadTexture(String png, boolean flipY) {
        Texture texture = new Texture(Gdx.files.internal(png));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion region = new TextureRegion(texture, texture.getWidth(), texture.getHeight());
        if (flipY) {
            region.flip(false, true);
        }
        return region;
    }

    /**
     * Cuts a w-by-h rectangle whose top-left corner is at pixel x,y of the given texture. The
     * texture is shared by every region cut from it.
     */
    private TextureRegion region(int x, int y, int w, int h, boolean flipX, boolean flipY, Texture texture) {
        TextureRegion frame = new TextureRegion(texture, x, y, w, h);
        // TextureRegion.flip toggles the chosen axes, and a fresh region starts unflipped, so the
        // result ends up flipped on exactly the axes requested.
        frame.flip(flipX, flipY);
        return frame;
    }

    private void loadAll() {

        // new Texture(String) resolves the path as an internal file, the same way
        // Gdx.files.internal does in loadTexture.
        mapTexture = new Texture("image/map.png");
        explosionTexture = new Texture("image/mapBlueExplosion.png");
        menuTexture = new Texture("image/menu.png");
        bossTexture = new Texture("image/invaders/boss_move.png");

        // Row index runs opposite to the image: index 2 takes the top strip at y 0, and index 0
        // takes the strip at y 256. Each row holds two 128x128 frames side by side, at x 0 and x
        // 128.
        bossFrames = new TextureRegion[3][2];
        bossFrames[2][0] = region(0, 0,
                128, 128, false, true, bossTexture);
        bossFrames[2][1] = region(128, 0,
                128, 128, false, true, bossTexture);
        bossFrames[1][0] = region(0, 128,
                128, 128, false, true, bossTexture);
        bossFrames[1][1] = region(128, 128,
                128, 128, false, true, bossTexture);
        bossFrames[0][0] = region(0, 256,
                128, 128, false, true, bossTexture);
        bossFrames[0][1] = region(128, 256,
                128, 128, false, true, bossTexture);

        bullet = region(0, 46, 16, 16, false, true, mapTexture);

        region(192, 8, 16, 16, false, true, mapTexture);
        bonusItem = region(224, 0, 32, 32, false, true, mapTexture);
        ufo = region(0, 96, 32, 32, false, true, mapTexture);
        bigShip = region(0, 128, 64, 32, false, true, mapTexture);

        hudLeftIcon = region(192, 97,
                30, 32, false, true, mapTexture);
        hudRightIcon = region(160, 97,
                30, 32, false, true, mapTexture);

        // Four slots, but index 3 is filled further down with a 32x32 cell at 224,96. Indices 0 to
        // 2 are therefore 16-pixel frames and index 3 is twice that size.
        pickupFrames = new TextureRegion[4];
        pickupFrames[0] = region(16, 48, 16, 16,
                false, true, mapTexture);
        pickupFrames[1] = region(32, 48, 16, 16,
                false, true, mapTexture);
        pickupFrames[2] = region(48, 48, 16, 16,
                false, true, mapTexture);

        // Set 0 comes from the block at 192..224 by 129..161, set 1 from 224..256 by 161..193, and
        // set 2 from 224..256 by 129..161. Within each set the order is top-left, top-right,
        // bottom-left, bottom-right.
        smallIcons = new TextureRegion[3][4];
        smallIcons[0][0] = region(192, 129, 16, 16,
                false, true, mapTexture);
        smallIcons[0][1] = region(208, 129, 16, 16,
                false, true, mapTexture);
        smallIcons[0][2] = region(192, 145, 16, 16,
                false, true, mapTexture);
        smallIcons[0][3] = region(208, 145, 16, 16,
                false, true, mapTexture);

        smallIcons[1][0] = region(224, 161, 16, 16,
                false, true, mapTexture);
        smallIcons[1][1] = region(240, 161, 16, 16,
                false, true, mapTexture);
        smallIcons[1][2] = region(224, 177, 16, 16,
                false, true, mapTexture);
        smallIcons[1][3] = region(240, 177, 16, 16,
                false, true, mapTexture);

        smallIcons[2][0] = region(224, 129, 16, 16,
                false, true, mapTexture);
        smallIcons[2][1] = region(240, 129, 16, 16,
                false, true, mapTexture);
        smallIcons[2][2] = region(224, 145, 16, 16,
                false, true, mapTexture);
        smallIcons[2][3] = region(240, 145, 16, 16,
                false, true, mapTexture);

        pickupFrames[3] = region(224, 96,
                32, 32, false, true, mapTexture);

        // Three 96x64 panels from the menu atlas; the first two share the row at y 64, and the
        // third starts a new row at y 128.
        menuPanels = new TextureRegion[3];
        menuPanels[0] = region(0, 64,
                96, 64, false, true, menuTexture);
        menuPanels[1] = region(96, 64,
                96, 64, false, true, menuTexture);
        menuPanels[2] = region(0, 128,
                96, 64, false, true, menuTexture);

        menuButtons = new TextureRegion[2];
        menuButtons[0] = region(192, 0, 48, 48,
                false, true, menuTexture);
        menuButtons[1] = region(96, 128,
                128, 48, false, true, menuTexture);

        menuPointer = region(0, 48,
                16, 16, false, true, menuTexture);

        titleLogo = region(0, 0,
                128, 32, false, true, menuTexture);
        subtitleLogo = region(32, 32,
                128, 32, false, true, menuTexture);
        smallLogo = region(128, 0,
                64, 32, false, true, menuTexture);

        menuDivider = region(0, 192,
                192, 16, false, true, menuTexture);
        menuCursor = region(193, 193,
                16, 16, false, true, menuTexture);

        menuIcon = region(192, 64,
                32, 32, false, true, menuTexture);
        menuBanner = region(192, 96,
                64, 32, false, true, menuTexture);
        menuFrame = region(0, 208,
                64, 32, false, true, menuTexture);

        // Eight 32-pixel cells read left to right across the row at y 64 (x 0 through 224), then a
        // ninth cell taken from the next row at 96,96.
        powerupFrames = new TextureRegion[9];
        powerupFrames[0] = region(0, 64,
                32, 32, false, true, mapTexture);
        powerupFrames[1] = region(32, 64,
                32, 32, false, true, mapTexture);
        powerupFrames[2] = region(64, 64,
                32, 32, false, true, mapTexture);
        powerupFrames[3] = region(96, 64,
                32, 32, false, true, mapTexture);
        powerupFrames[4] = region(128, 64,
                32, 32, false, true, mapTexture);
        powerupFrames[5] = region(160, 64,
                32, 32, false, true, mapTexture);
        powerupFrames[6] = region(192, 64,
                32, 32, false, true, mapTexture);
        powerupFrames[7] = region(224, 64,
                32, 32, false, true, mapTexture);
        powerupFrames[8] = region(96, 96,
                32, 32, false, true, mapTexture);

        // Two 16x4 slivers stacked vertically at 192,0 and 192,4.
        thrusterFrames = new TextureRegion[2];
        thrusterFrames[0] = region(192, 0,
                16, 4, false, true, mapTexture);
        thrusterFrames[1] = region(192, 4,
                16, 4, false, true, mapTexture);

        // Eight 128x64 frames, two per row across four rows: frame i sits at x = 128 * (i % 2), y
        // = 64 * (i / 2), so frame 5 is at 128,128.
        blueExplosionFrames = new TextureRegion[8];

        blueExplosionFrames[0] = region(0, 0,
                128, 64, false, true, explosionTexture);
        blueExplosionFrames[1] = region(128, 0,
                128, 64, false, true, explosionTexture);
        blueExplosionFrames[2] = region(0, 64,
                128, 64, false, true, explosionTexture);
        blueExplosionFrames[3] = region(128, 64,
                128, 64, false, true, explosionTexture);
        blueExplosionFrames[4] = region(0, 128,
                128, 64, false, true, explosionTexture);
        blueExplosionFrames[5] = region(128, 128,
                128, 64, false, true, explosionTexture);
        blueExplosionFrames[6] = region(0, 192,
                128, 64, false, true, explosionTexture);
        blueExplosionFrames[7] = region(128, 192,
                128, 64, false, true, explosionTexture);

        // Each background is its own texture; the array index is the file number minus one.
        backgrounds = new TextureRegion[4];
        backgrounds[0] = loadTexture("image/background/background01.png", true);
        backgrounds[1] = loadTexture("image/background/background02.png", true);
        backgrounds[2] = loadTexture("image/background/background03.png", true);
        backgrounds[3] = loadTexture("image/background/background04.png", true);

        finalBackground = loadTexture("image/background/finalbg.png", true);
        loadTexture("image/background/splash_screen.png", true);
        nextLevelBackground = loadTexture("image/background/nextlevelbg.png", true);

        rocketKeys = new TextureRegion[4];
        rocketKeys[0] = loadTexture("image/keys/rocket01.png", true);
        rocketKeys[1] = loadTexture("image/keys/rocket02.png", true);
        rocketKeys[2] = loadTexture("image/keys/rocket03.png", true);
        rocketKeys[3] = loadTexture("image/keys/rocket04.png", true);

        lineNext = loadTexture("image/keys/lineNext.png", true);

        // Row 1 created here is replaced below by the four-element array that loadStrip returns.
        shipFrames = new TextureRegion[2][4];
        shipFrames[0][0] = loadTexture("image/player/ship01.png", true);
        shipFrames[0][1] = loadTexture("image/player/ship02.png", true);
        shipFrames[0][2] = loadTexture("image/player/ship03.png", true);
        shipFrames[0][3] = loadTexture("image/player/ship04.png", true);
        // Slices a 256-pixel-wide strip into four 64x32 frames at x 0, 64, 128 and 192.
        shipFrames[1] = loadStrip("image/player/fireship.png", true, 64, 32, 4);

        rocket = new TextureRegion();
        rocket = loadTexture("image/player/rocket.png", true);

        // Frames for first invader
        invader1Frames = new TextureRegion[2];
        invader1Frames[0] = loadTexture("image/invaders/inv01.png", true);
        invader1Frames[1] = loadTexture("image/invaders/inv01_move.png", true);

        // Frames for second invader
        invader2Frames = new TextureRegion[2];
        invader2Frames[0] = loadTexture("image/invaders/inv02.png", true);
        invader2Frames[1] = loadTexture("image/invaders/inv02_move.png", true);

        // Frames for third invader
        invader3Frames = new TextureRegion[2];
        invader3Frames[0] = loadTexture("image/invaders/inv03.png", true);
        invader3Frames[1] = loadTexture("image/invaders/inv03_move.png", true);

        // Invaders
        invaderFrames = new TextureRegion[11];
        // Indices 0 to 8 read a 3x3 block of 16-pixel cells (x 0..48, y 160..208) row by row.
        // Index 9 is a wide 96x32 cell at 48,160, and index 10 is a 32x32 cell at 32,96.
        invaderFrames[0] = region(0, 160, 16, 16,
                false, true, mapTexture);
        invaderFrames[1] = region(16, 160, 16, 16,
                false, true, mapTexture);
        invaderFrames[2] = region(32, 160, 16, 16,
                false, true, mapTexture);
        invaderFrames[3] = region(0, 176, 16, 16,
                false, true, mapTexture);
        invaderFrames[4] = region(16, 176, 16, 16,
                false, true, mapTexture);
        invaderFrames[5] = region(32, 176, 16, 16,
                false, true, mapTexture);
        invaderFrames[6] = region(0, 192, 16, 16,
                false, true, mapTexture);
        invaderFrames[7] = region(16, 192, 16, 16,
                false, true, mapTexture);
        invaderFrames[8] = region(32, 192, 16, 16,
                false, true, mapTexture);
        invaderFrames[9] = region(48, 160, 96, 32,
                false, true, mapTexture);
        invaderFrames[10] = region(32, 96, 32, 32,
                false, true, mapTexture);

        // Enemy Ships etc
        enemyFrames = new TextureRegion[12];
        // Same 3x3 layout as invaderFrames, shifted down to y 208..256.
        enemyFrames[0] = region(0, 208, 16, 16,
                false, true, mapTexture);
        enemyFrames[1] = region(16, 208, 16, 16,
                false, true, mapTexture);
        enemyFrames[2] = region(32, 208, 16, 16,
                false, true, mapTexture);
        enemyFrames[3] = region(0, 224, 16, 16,
                false, true, mapTexture);
        enemyFrames[4] = region(16, 224, 16, 16,
                false, true, mapTexture);
        enemyFrames[5] = region(32, 224, 16, 16,
                false, true, mapTexture);
        enemyFrames[6] = region(0, 240, 16, 16,
                false, true, mapTexture);
        enemyFrames[7] = region(16, 240, 16, 16,
                false, true, mapTexture);
        enemyFrames[8] = region(32, 240, 16, 16,
                false, true, mapTexture);
        // Indices 9 to 11 hold the very TextureRegion objects from the invader arrays above, not
        // copies. Those arrays must be loaded first, and flipping or moving one of these regions
        // changes it in both places.
        enemyFrames[9] = invader1Frames[0];
        enemyFrames[10] = invader2Frames[0];
        enemyFrames[11] = invader3Frames[0];

        playerShots = new TextureRegion[4];
        // Four 32-pixel frames in one row at y 0, running from x 32 to x 128.
        playerShots[0] = region(32, 0, 32, 32,
                false, true, mapTexture);
        playerShots[1] = region(64, 0, 32, 32,
                false, true, mapTexture);
        playerShots[2] = region(96, 0, 32, 32,
                false, true, mapTexture);
        playerShots[3] = region(128, 0, 32, 32,
                false, true, mapTexture);

        bombFrames = new TextureRegion[4];
        bombFrames[0] = loadTexture("image/bomb_invaders/bomb_invaders01.png", true);
        bombFrames[1] = loadTexture("image/bomb_invaders/bomb_invaders02.png", true);
        bombFrames[2] = loadTexture("image/bomb_invaders/bomb_invaders03.png", true);
        bombFrames[3] = loadTexture("image/bomb_invaders/bomb_invaders04.png", true);


        // Index 0 is a 96x32 cell and index 2 a 32x32 cell on the map atlas.
        gunFrames = new TextureRegion[3];
        gunFrames[0] = region(64, 129, 96, 32,
                false, true, mapTexture);
        gunFrames[2] = region(161, 129, 32, 32,
                false, true, mapTexture);

        joystickCircle = new TextureRegion();
        joystickCircle = loadTexture("image/keys/joystick_circle.png", true);

        // Unlike the blue explosion, which is cut from one atlas, each of these eight frames is a
        // separate PNG and texture.
        explosionFrames = new TextureRegion[8];
        explosionFrames[0] = loadTexture("image/expl/expl01.png", true);
        explosionFrames[1] = loadTexture("image/expl/expl02.png", true);
        explosionFrames[2] = loadTexture("image/expl/expl03.png", true);
        explosionFrames[3] = loadTexture("image/expl/expl04.png", true);
        explosionFrames[4] = loadTexture("image/expl/expl05.png", true);
        explosionFrames[5] = loadTexture("image/expl/expl06.png", true);
        explosionFrames[6] = loadTexture("image/expl/expl07.png", true);
        explosionFrames[7] = loadTexture("image/expl/expl08.png", true);

        // Five standalone icons; code that uses them indexes this array by position in the order
        // loaded here.
        infoIcons = new TextureRegion[5];
        infoIcons[0] = loadTexture("image/information/infoline.png", true);
        infoIcons[1] = loadTexture("image/information/star.png", true);
        infoIcons[2] = loadTexture("image/information/heart.png", true);
        infoIcons[3] = loadTexture("image/information/rocket.png", true);
        infoIcons[4] = loadTexture("image/information/location.png", true);

    }

    /**
     * Cuts frameCount frames of frameWidth x frameHeight from the top row of one new texture, left
     * to right. Frame i starts at x = i * frameWidth, so 64-wide frames with a count of 4 sit at
     * 0, 64, 128 and 192. The strip is expected to be at least frameWidth * frameCount pixels
     * wide.
     */
    private TextureRegion[] loadStrip(String png, boolean flipY, int frameWidth, int frameHeight, int frameCount) {
        Texture texture = new Texture(Gdx.files.internal(png));

        TextureRegion[] frames = new TextureRegion[frameCount];

        for (int i = 0; i < frameCount; i++) {
            frames[i] = new TextureRegion(texture, i * frameWidth, 0, frameWidth, frameHeight);
            frames[i].flip(false, flipY);
        }

        return frames;
    }

    /**
     * These getters hand out the stored regions and arrays themselves, so writing into a returned
     * array changes it for every other caller.
     */
    public TextureRegion getBigShip() {
        return bigShip;
    }

    public TextureRegion getLineNext() {
        return lineNext;
    }

    public TextureRegion[] getMenuPanels() {
        return menuPanels;
    }

    public TextureRegion getNextLevelBackground() {
        return nextLevelBackground;
    }

    public TextureRegion getRocket() {
        return rocket;
    }

    /**
     * Indexed [animation][frame]: row 0 holds the four separate ship images, row 1 the four strip
     * frames.
     */
    public TextureRegion[][] getShipFrames() {
        return shipFrames;
    }

    /**
     * Picks one of four frame arrays with equal odds. Math.random() * 4 truncates to 0..3: 0 keeps
     * invader1, 1 and 2 pick invader2 and invader3, and 3 picks playerShots. The invader sets have
     * two frames but playerShots has four, so callers should index by the returned array's length.
     */
    public TextureRegion[] randomInvaderFrames() {
        TextureRegion[] frames = getInvader1Frames();

        int r = (int) (Math.random() * 4);
        if (r == 1) {
            frames = getInvader2Frames();
        }else if (r == 2) {
            frames = getInvader3Frames();
        }else if (r == 3) {
            frames = getPlayerShots();
        }

        return frames;
    }

    public TextureRegion getSubtitleLogo() {
        return subtitleLogo;
    }

    public TextureRegion getBonusItem() {
        return bonusItem;
    }

    public TextureRegion[] getBombFrames() {
        return bombFrames;
    }

    public TextureRegion getMenuDivider() {
        return menuDivider;
    }

    public TextureRegion getMenuCursor() {
        return menuCursor;
    }

    public TextureRegion getHudLeftIcon() {
        return hudLeftIcon;
    }

    public TextureRegion getHudRightIcon() {
        return hudRightIcon;
    }

    public TextureRegion[] getInvaderFrames() {
        return invaderFrames;
    }

    public TextureRegion[] getEnemyFrames() {
        return enemyFrames;
    }

    public TextureRegion getUfo() {
        return ufo;
    }

    public TextureRegion[] getMenuButtons() {
        return menuButtons;
    }

    /**
     * Indexed [row][frame]; row 2 is the top of the source image, as cut in loadAll.
     */
    public TextureRegion[][] getBossFrames() {
        return bossFrames;
    }

    public TextureRegion[] getBackgrounds() {
        return backgrounds;
    }

    public TextureRegion getBullet() {
        return bullet;
    }

    public TextureRegion[] getPowerupFrames() {
        return powerupFrames;
    }

    public TextureRegion getMenuPointer() {
        return menuPointer;
    }

    public TextureRegion[] getRocketKeys() {
        return rocketKeys;
    }

    public TextureRegion[] getThrusterFrames() {
        return thrusterFrames;
    }

    public TextureRegion[][] getSmallIcons() {
        return smallIcons;
    }

    public TextureRegion[] getExplosionFrames() {
        return explosionFrames;
    }

    public TextureRegion[] getBlueExplosionFrames() {
        return blueExplosionFrames;
    }

    public TextureRegion getFinalBackground() {
        return finalBackground;
    }

    public TextureRegion[] getPickupFrames() {
        return pickupFrames;
    }

    public TextureRegion[] getInfoIcons() {
        return infoIcons;
    }

    public TextureRegion[] getPlayerShots() {
        return playerShots;
    }

    public TextureRegion[] getInvader1Frames() {
        return invader1Frames;
    }

    public TextureRegion[] getInvader3Frames() {
        return invader3Frames;
    }

    public TextureRegion[] getInvader2Frames() {
        return invader2Frames;
    }

    public TextureRegion getJoystickCircle() {
        return joystickCircle;
    }

    public TextureRegion getMenuBanner() {
        return menuBanner;
    }

    public TextureRegion getTitleLogo() {
        return titleLogo;
    }

    public TextureRegion getMenuFrame() {
        return menuFrame;
    }

    public TextureRegion getMenuIcon() {
        return menuIcon;
    }

    public TextureRegion getSmallLogo() {
        return smallLogo;
    }

    public TextureRegion[] getGunFrames() {
        return gunFrames;
    }

}
