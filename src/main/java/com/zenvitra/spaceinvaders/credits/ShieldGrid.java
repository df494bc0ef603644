/*
 * Models a two-row strip of shield cells across the playfield and resolves hits from player
 * rockets, enemy bombs, enemies and debris. A cell takes part in collisions only while its enabled
 * flag is false. The constructor enables every cell, hideCells clears the flag for symmetric
 * groups, and hits set it again, either directly or through damageCells. The rocket, bomb and
 * enemy methods map an object's centre to a column and test row 0 first, testing row 1 only when
 * row 0 is not blocking there. They then spawn explosions and ask the stage to purge finished
 * objects.
 */
package com.zenvitra.spaceinvaders.credits;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.actors.sprites.DriftingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.FadingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.LoopingAnimation;
import com.zenvitra.spaceinvaders.actors.sprites.SpinningSprite;
import com.zenvitra.spaceinvaders.entities.Debris;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.level.GameStage;
import com.zenvitra.spaceinvaders.state.GameState;
import java.util.Vector;

public class ShieldGrid {

    /**
     * The cell edge is speedScale / 8. The same divisor is used both when computing columns and
     * when mapping positions to columns.
     */
    int cellsPerWidth = 8;  // делитель, задающий размер ячейки

    GameStage game;
    GameState state;
    GameProgress settings;

    FadingAnimation[][] cells;
    int columns;
    int rows;

    public ShieldGrid(GameStage game, GameState state, GameProgress settings) {
        this.game = game;
        this.state = state;
        this.settings = settings;

        // Example: a field from 0 to 480 with speedScale 60 gives cells of 7.5 and 64 columns; any
        // fractional remainder is dropped.
        columns = (int)((settings.getMaxX() - settings.getMinX()) / (settings.getSpeedScale() / cellsPerWidth));
        rows = 2;
        cells = new FadingAnimation[columns][rows];

        float speedScale = settings.getSpeedScale();
        float cell_size = speedScale / cellsPerWidth;
        // Boosted shields start the cell animations at row 2 instead of 0, and damageCells lowers
        // this row with decrementRow.
        int initialRow = state.isShieldBoosted() ? 2 : 0;

        for(int i=0;i<columns;i++) {
            for (int j=0;j<rows;j++)
            {
                // Row 0 sits speedScale * 3.5 below the screen height, and row 1 is one cell size
                // higher in y.
                cells[i][j] = new FadingAnimation(
                    i * cell_size + settings.getMinX(),
                    SpaceInvadersGame.screenHeight - speedScale * 3.5f + j * cell_size,
                    cell_size, cell_size,
                    initialRow, game.getAssets().getSmallIcons());
                cells[i][j].setEnabled(true);
            }
        }
    }

    // случайно ослабляем ячейки ряда yc в окрестности столбца xc
    private void damageCells(int xc, int yc, int width) {

        // The range runs from xc - width up to, but not including, xc + width after clamping;
        // width 7 at column 10 covers columns 3 to 16. Each cell is hit with probability 2/3
        // (Math.random() * 3 < 2). A cell whose row drops below 0 gets its enabled flag set and
        // leaves the shield.
        int minX = xc - width;
        int maxX = xc + width;

        if (minX < 0) minX = 0;
        if (maxX >= columns) maxX =  columns - 1;

        for(int x=minX; x < maxX; x++){

            if (Math.random() * 3.0 < 2.0) {
                cells[x][yc].decrementRow();
                if (cells[x][yc].getRow() < 0) {
                    cells[x][yc].setEnabled(true);
                }
            }
        }

    }

    /**
     * Stops each rocket that meets a blocking cell, reopens that cell, damages nearby cells in
     * both rows and adds a blue explosion. A cell with alpha 0.8 or less, such as one just faded
     * by shakeCells, lets rockets pass. Always returns true.
     */
    public boolean collideRockets(Vector<SpinningSprite> rocketsPlayer) {
        int cur_x = 0;
        // пробегаемся по всем ракетам, проверяем их на пересечения с ячейками
        for (SpinningSprite rocket : rocketsPlayer) {
            boolean collided_cell0 = false;
            boolean collided_cell1 = false;

            // если ракета вне поля, пропускаем
            if (rocket.getX() <= settings.getMinX() ||
                    rocket.getX() >= settings.getMaxX()) continue;

            // Column of the sprite's centre. For example, minX 0, cell 10, getX() 42 and width 6 give
            // 45 / 10, column 4.
            cur_x = (int)((rocket.getX() - settings.getMinX() + rocket.getWidth() / 2) / (settings.getSpeedScale() / cellsPerWidth));

            // Clamping keeps objects at the far edge from indexing past the grid.
            if (cur_x < 0) cur_x = 0;
            if (cur_x >= columns) cur_x = columns - 1;

            // ячейка находится на внутренней части защиты
            if (!cells[cur_x][0].isEnabled() && cells[cur_x][0].getAlpha() > 0.8f) {

                if (rocket.getY() + rocket.getHeight() >= cells[cur_x][0].getY() &&
                        rocket.getY() <= cells[cur_x][0].getY() + cells[cur_x][0].getHeight()) {
                    collided_cell0 = true;
                    cells[cur_x][0].setEnabled(true);
                    rocket.setFinished(true);
                }
            }
            else
            // ячейка находится на внешней части защиты
            {
                // Reached when the row-0 cell in this column is missing or faded, so only then can
                // a rocket hit row 1.
                if (!cells[cur_x][1].isEnabled() && cells[cur_x][1].getAlpha() > 0.8f &&
                        rocket.getY() + rocket.getHeight() >= cells[cur_x][1].getY() &&
                        rocket.getY() <= cells[cur_x][1].getY() + cells[cur_x][1].getHeight()) {
                    collided_cell1 = true;
                    cells[cur_x][1].setEnabled(true);
                    rocket.setFinished(true);
                }
            }

            // повреждаем ячейки обоих рядов вокруг попадания
            if (collided_cell0) {
                damageCells(cur_x, 0, 7);
                damageCells(cur_x,1, 7);
                // A row-0 hit damages 7 columns on each side in both rows; a row-1 hit damages 5
                // in row 0 and 7 in row 1. The explosion is offset 2.25 speedScale left and 1.5
                // speedScale down from the cell.
                game.addBlueExplosion(cells[cur_x][0].getX() - settings.getSpeedScale()*2.25f +
                    rocket.getWidth() / 2, cells[cur_x][0].getY() - settings.getSpeedScale() * 1.5f);
            }

            if (collided_cell1) {
                damageCells(cur_x,0, 5);
                damageCells(cur_x,1, 7);
                game.addBlueExplosion(cells[cur_x][1].getX() - settings.getSpeedScale()*2.25f +
                    rocket.getWidth() / 2, cells[cur_x][1].getY() - settings.getSpeedScale() * 1.5f);
            }
        }

        // Cleanup runs once after all rockets, so the finished flags set in the loop take effect
        // together.
        game.removeFinishedBlueRockets();
        game.removeDoneEffects();

        return true;
    }

    /**
     * Расчеты соударения защитного слоя с бомбами врагов
     * @param bombs массив бомб
     */
    public boolean collideBombs(Vector<DriftingAnimation> bombs) {
        // Uses the same column mapping and row order as collideRockets, but a bomb never reopens
        // the cell it hits directly. It only calls damageCells, with width 5 around a row-0 hit
        // and width 9 around a row-1 hit. The struck cell changes only if the random draw picks it
        // and its row falls below 0.
        int cur_x = 0;
        // пробегаемся по всем бомбам, проверяем их на пересечения с ячейками
        for (DriftingAnimation bomb : bombs) {
            boolean collided_cell0 = false;
            boolean collided_cell1 = false;

            // если бомба вне поля, пропускаем
            if (bomb.getX() <= settings.getMinX() ||
                    bomb.getX() >= settings.getMaxX()) continue;

            cur_x = (int)((bomb.getX() - settings.getMinX() + bomb.getWidth() / 2) / (settings.getSpeedScale() / cellsPerWidth));

            if (cur_x < 0) cur_x = 0;
            if (cur_x >= columns) cur_x = columns - 1;

            // ячейка находится на внутренней части защиты
            if (!cells[cur_x][0].isEnabled() && cells[cur_x][0].getAlpha() > 0.8f) {

                if (bomb.getY() + bomb.getHeight() >= cells[cur_x][0].getY() &&
                        bomb.getY() <= cells[cur_x][0].getY() + cells[cur_x][0].getHeight()) {
                    collided_cell0 = true;
                    damageCells(cur_x, 0, 5);
                    bomb.setFinished(true);
                }
            }
            else
            // ячейка находится на внешней части защиты
            {
                if (!cells[cur_x][1].isEnabled() && cells[cur_x][1].getAlpha() > 0.8f &&
                        bomb.getY() + bomb.getHeight() >= cells[cur_x][1].getY() &&
                        bomb.getY() <= cells[cur_x][1].getY() + cells[cur_x][1].getHeight()) {
                    collided_cell1 = true;
                    damageCells(cur_x, 1, 9);
                    bomb.setFinished(true);
                }
            }

            if (collided_cell0) {
                // Explosion placed half a speedScale right of and above the cell corner.
                game.addSmallExplosion(
                    cells[cur_x][0].getX() + settings.getSpeedScale() / 2,
                    cells[cur_x][0].getY() + settings.getSpeedScale() / 2);
            }

            if (collided_cell1) {
                game.addSmallExplosion(
                    cells[cur_x][1].getX() + settings.getSpeedScale() / 2,
                    cells[cur_x][1].getY() + settings.getSpeedScale() / 2);
            }
        }

        game.removeDoneRockets();
        game.removeDoneEffects();

        return true;
    }

    /**
     * Enemies collide without the alpha check used for rockets and bombs. With a boosted shield
     * and a cell row above 0, the enemy's enabled flag is set and the score is taken by the
     * enemy's row. Otherwise the enemy drops one row and gets that row's frames, or has its
     * enabled flag set once its row goes below 0. Cells are damaged only when the shield is not
     * boosted.
     */
    public boolean collideEnemies(Vector<LoopingAnimation> enemies) {
        int cur_x = 0;
        // пробегаемся и проверяем на пересечения со всеми пришельцами
        for (LoopingAnimation enemy : enemies) {
            boolean collided_cell0 = false;
            boolean collided_cell1 = false;

            // если пришелец вне поля, пропускаем
            if (enemy.getX() <= settings.getMinX() ||
                    enemy.getX() >= settings.getMaxX()) continue;

            cur_x = (int)((enemy.getX() - settings.getMinX() + enemy.getWidth() / 2) / (settings.getSpeedScale() / cellsPerWidth));

            if (cur_x < 0) cur_x = 0;
            if (cur_x >= columns) cur_x = columns - 1;

            // ячейка находится на внутренней части защиты
            if (!cells[cur_x][0].isEnabled()) {

                if (enemy.getY() + enemy.getHeight() >= cells[cur_x][0].getY() &&
                        enemy.getY() <= cells[cur_x][0].getY() + cells[cur_x][0].getHeight()) {
                    collided_cell0 = true;

                    if (state.isShieldBoosted() && cells[cur_x][0].getRow() > 0) {
                        enemy.setEnabled(true);
                        // The score table is indexed by the enemy's current row, so it needs an
                        // entry for every row an enemy can have.
                        state.addScore(settings.getScoreBonuses()[enemy.getRow()]);
                    } else {
                        enemy.setRow(enemy.getRow() - 1);
                        if (enemy.getRow() < 0) {
                            enemy.setEnabled(true);
                        } else {
                            enemy.setFrames(game.getEnemyFrames(enemy.getRow()));
                        }
                    }
                }
            } else {
                // ячейка находится на внешней части защиты

                if (!cells[cur_x][1].isEnabled()) {

                    if (enemy.getY() + enemy.getHeight() >= cells[cur_x][1].getY() &&
                            enemy.getY() <= cells[cur_x][1].getY() + cells[cur_x][1].getHeight()) {
                        collided_cell1 = true;

                        if (state.isShieldBoosted() && cells[cur_x][1].getRow() > 0) {
                            enemy.setEnabled(true);
                            state.addScore(settings.getScoreBonuses()[enemy.getRow()]);
                        } else {
                            enemy.setRow(enemy.getRow() - 1);
                            if (enemy.getRow() < 0) {
                                enemy.setEnabled(true);
                            } else {
                                enemy.setFrames(game.getEnemyFrames(enemy.getRow()));
                            }
                        }
                    }
                }
            }

            if (collided_cell0) {
                if (!state.isShieldBoosted()) {
                    damageCells(cur_x, 0, 7);
                }

                // добавляем анимацию взрыва
                game.addSmallExplosion(
                    cells[cur_x][0].getX()  + settings.getSpeedScale() / 2,
                    cells[cur_x][0].getY()  + settings.getSpeedScale() / 2);
            }

            if (collided_cell1) {
                if (!state.isShieldBoosted()) {
                    damageCells(cur_x, 1, 7);
                }

                // добавляем анимацию взрыва
                game.addSmallExplosion(
                    cells[cur_x][1].getX() + settings.getSpeedScale() / 2,
                    cells[cur_x][1].getY() + settings.getSpeedScale() / 2);
            }
        }

        game.removeDeadEnemies();
        game.removeDoneEffects();

        return true;
    }

    /**
     * Расчеты соударения защитного слоя с пришельцами
     * @param invaders массив обломков пришельцев
     */
    public boolean collideInvaders(Vector<Debris> invaders) {
        // пробегаемся и проверяем на пересечения со всеми пришельцами
        for (Debris invader : invaders) {
            // вычисляем ячейку пересечения защитного слоя с пришельцем
            int cur_x = (int)((invader.getX() - settings.getMinX() + invader.getWidth() / 2) / (settings.getSpeedScale() / cellsPerWidth));

            // Debris is not filtered by field bounds first, so clamping alone keeps off-field
            // debris on the edge columns.
            if (cur_x < 0) cur_x = 0;
            if (cur_x >= columns) cur_x = columns - 1;

            // ячейка находится на внутренней части защиты
            if (!cells[cur_x][0].isEnabled() &&
                    invader.getY() <= cells[cur_x][0].getY() + cells[cur_x][0].getHeight() &&
                    invader.getY() >= cells[cur_x][0].getY() - cells[cur_x][0].getHeight() * 2 &&
                    !state.isShieldBoosted()) {
                // Debris near a blocking cell does not break the shield; it fades that row around
                // its column through shakeCells. The window spans from two cell heights below the
                // cell up to its top edge, and nothing happens while the shield is boosted.
                shakeCells(cur_x, 0, 5);
            }

            // ячейка находится на внешней части защиты
            if (!cells[cur_x][1].isEnabled() &&
                    invader.getY() <= cells[cur_x][1].getY() + cells[cur_x][1].getHeight() &&
                    invader.getY() >= cells[cur_x][1].getY() - cells[cur_x][1].getHeight() * 2 &&
                    !state.isShieldBoosted()) {
                // The rows are tested independently, so debris inside both windows shakes both
                // rows.
                shakeCells(cur_x, 1, 5);
            }
        }
        return true;
    }

    /**
     * Returns the array field itself, so callers see and change the same cells.
     */
    public FadingAnimation[][] getCells() {
        return cells;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Fades cells on both sides of cell_x, with alpha rising by 0.1 per step away from it, so the
     * hit point is faintest. With cell_x 10 and width 5, columns 10 down to 6 and 10 up to 14 get
     * alphas 0.1 to 0.5. Column 10 is written by both loops and ends at 0.1, while the cells at
     * startX and endX stay unchanged.
     */
    public void shakeCells(int cell_x, int cell_y, int width) {
        int startX = Math.max(0, cell_x - width);
        int endX = Math.min(columns-1, cell_x + width);

        int i = 1;
        for (int j=cell_x; j>startX; j--) {
            cells[j][cell_y].setAlpha(i++ * 0.1f);
        }

        i = 1;
        for (int j=cell_x; j<endX; j++) {
            cells[j][cell_y].setAlpha(i++ * 0.1f);
        }
    }

    /**
     * Opens the shield by clearing the enabled flag of 16-cell groups in both rows. The group
     * count is growTime / 15 plus one, capped at 7, then plus 2 when boosted. With 64 columns and
     * growTime 30, count is 3, step is 16 and the centre is 32. Group j = 0 covers columns 24 to
     * 40, and j = 1 adds columns 9 to 24 and 40 to 55.
     */
    public boolean hideCells(int growTime) {
        // число групп ячеек растёт со временем, но не более 7
        int count = growTime / 15;
        if (++count > 7) count = 7;
        if (state.isShieldBoosted()) {
            count+=2;
        }

        int step = columns / (count+1);
        int center = columns / 2;

        // группы по 16 ячеек в обоих рядах расставляем симметрично от центра с шагом step
        for (int j=0; j<count/2+1; j++) {
            for (int i = 0; i < 16; i++) {
                cells[center+8-i-j*step][0].setEnabled(false);
                cells[center-8+i+j*step][0].setEnabled(false);
                cells[center+8-i-j*step][1].setEnabled(false);
                cells[center-8+i+j*step][1].setEnabled(false);
            }
        }

        return true;
    }

}
