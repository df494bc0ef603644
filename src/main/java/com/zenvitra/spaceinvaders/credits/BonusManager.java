/*
 * Manages a list of bonus actors: creating them, testing them against debris, and dropping the
 * collected ones. checkCollisions only flags hits; removeCollected then detaches flagged bonuses
 * from the stage and from the list. collectAll flags every bonus and clears the list the same way.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.entities.Debris;
import com.zenvitra.spaceinvaders.level.GameStage;
import java.util.Vector;

public class BonusManager {

    /**
     * Returns {debris index, bonus index, bonus code}, each -1 if nothing overlapped. When several
     * pairs overlap, the pair found last overwrites the earlier ones. Only a bonus with alpha
     * above 0.7 can be hit.
     */
    public int[] checkCollisions(Vector<Debris> invaders, Vector<Bonus> bonuses, GameStage level) {
        int[] result = {-1,-1,-1};

        for(int i=0;i<bonuses.size();i++) {

            Bonus bonus = bonuses.elementAt(i);
            float bonusCenterX = bonus.getCenterX();
            float bonusCenterY = bonus.getCenterY();

            if (bonus.getAlpha() > 0.7f) {
                for (int j=0;j<invaders.size();j++)
                {
                    Debris invader = invaders.elementAt(j);
                    float invaderCenterX = invader.centerX();
                    float invaderCenterY = invader.centerY();

                    float coeX = 0.6f;
                    float coeY = 0.8f;
                    // Overlap box around the centres. A 40-wide bonus matches when the horizontal
                    // distance is under 24, and a 40-high one when the vertical distance is under
                    // 32.
                    if (Math.abs(bonusCenterX - invaderCenterX) < bonus.width * coeX &&
                            Math.abs(bonusCenterY - invaderCenterY) < bonus.height * coeY) {

                        result[0] = j;
                        result[1] = i;
                        // Clears the help flag for this type, which Bonus.draw checks before
                        // drawing the caption.
                        SpaceInvadersGame.getProgress().setBonusHelpShown(false, bonus.getTypeIndex());
                        result[2] = SpaceInvadersGame.getBonusCode(bonus.getType());
                        bonus.setCollected(true);

                        if (SpaceInvadersGame.getProgress().getVibration() > 1) Gdx.input.vibrate(75);

                        // при значении 3 враг не удаляется, а замедляется
                        if (invader.getCellX() != 3) {
                            invader.setRemoved(true);
                        } else {
                            // For example, a vertical speed of 100 becomes 70.
                            invader.setVelocityY(invader.getVelocityY() * 0.7f);
                        }

                        level.addSmallExplosion(bonusCenterX, bonusCenterY);
                        level.addScore(SpaceInvadersGame.getProgress().getMaxBonusLevel());
                        SpaceInvadersGame.getSoundManager().playSidekick();
                    }
                }
            }
        }

        return result;
    }

    public void collectAll(Vector<Bonus> bonuses) {

        for(int i=0;i<bonuses.size();i++) {
            Bonus bonus = bonuses.elementAt(i);
            bonus.setCollected(true);
        }

        removeCollected(bonuses);
    }

    /**
     * Walks backwards so that removing index i does not shift the elements still to be visited.
     * Each removed bonus is also detached from its stage with Actor.remove.
     */
    public void removeCollected(Vector<Bonus> bonuses) {

        for(int i = bonuses.size()-1; i> -1; i--)
        {
            if (bonuses.elementAt(i).isCollected()) {
                bonuses.elementAt(i).remove();
                bonuses.remove(i);
            }
        }

    }

    public Bonus addBonus(Vector<Bonus> bonuses, GameStage game,
        TextureRegion[] bonusTextures,
        float x, float y, float w, float h,
        float vx, float vy,
        SpaceInvadersGame.BonusType type)
    {
        bonuses.add(new Bonus(bonusTextures, game,
            x, y, w, h,
            vx, vy, type));

        // The new bonus is the last element, so the caller gets the instance just added.
        return bonuses.lastElement();
    }

}
