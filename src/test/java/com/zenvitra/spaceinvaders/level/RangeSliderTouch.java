package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvitra.spaceinvaders.hud.messages.RangeSlider;

/** Touches a menu slider at a fraction of its track and lets go. */
public final class RangeSliderTouch {

    public static void slideTo(Stage stage, RangeSlider slider, float fraction) {
        int x = (int) (slider.getX() + Math.min(fraction * slider.getWidth(), slider.getWidth() - 1));
        int y = (int) (slider.getY() + slider.getHeight() / 2);
        stage.touchDown(x, y, 0, 0);
        stage.touchUp(x, y, 0, 0);
    }
}
