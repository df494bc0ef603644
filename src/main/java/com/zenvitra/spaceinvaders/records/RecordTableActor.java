/*
 * Shows the high-score table as a scene2d actor: it waits for the record list to load, places the
 * player's new result in it, measures the columns and then draws the table. act drives a one-way
 * state machine (START_LOAD, LOADING, END_LOADING, VIEW), and draw picks what to render from the
 * same state. Load status and the record list are shared through the GameProgress object: the
 * constructor clears the flags, act polls isRecordsLoaded, and placement writes the changed list
 * back with setRecords. layoutColumns must run before the first VIEW frame, because drawTable
 * reads the column edges and per-cell widths it fills in.
 */
package com.zenvitra.spaceinvaders.records;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.network.RecordLoader;
import com.zenvitra.spaceinvaders.network.RecordUploader;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;

import java.util.Vector;

public class RecordTableActor extends Actor
{
    Vector<Record> records = null;
    Record newRecord = null;
    /**
     * Rows are numbered 0 to 9, so the initial 11 (like the -1 that placement can return) matches
     * no row and nothing is highlighted.
     */
    int highlightIndex = 11;
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    float positionX;
    float positionY;
    float width;
    float height;
    /**
     * Left margin that centres the table horizontally; it is set in layoutColumns.
     */
    float offsetX = 0;
    float cellSize;
    BitmapFont font;
    private String[] loadingTexts = new String[] {"З А Г Р У З К А", "З А Г Р У З К А.", "З А Г Р У З К А..", "З А Г Р У З К А..."};
    int loadingIndex = 0;
    float elapsed;
    float loadDuration;
    float retries;
    private State state = State.START_LOAD;
    RecordLoader loader;
    SpriteSheet sprites;
    String[] colors = new String[]{"EEAE55", "EEAE55", "FFAAFF", "999999", "50FF50", "FFFF50", "FF5050", "00A0FF", "AAF6F6", "BEF5F5", "FFFFFF"};
    /**
     * After layoutColumns, entry 0 is the rank column's width and entry i is the cumulative right
     * edge of column i, measured from the table's left edge.
     */
    int[] columnWidths = new int[11];
    int[] columnMaxima = new int[11];
    /**
     * Measured text width per row and column, used to right-align numbers; its 10 rows mean the
     * record list is expected to hold at most 10 entries.
     */
    int[][] cellWidths = new int[10][11];
    GameProgress storage;

    public RecordTableActor(Vector<Record> records, Record newRecord, float x, float y, float width, float height, SpriteSheet sprites)
    {
        this.records = records;
        this.newRecord = newRecord;
        this.positionX = x;
        this.positionY = y;
        this.width = width;
        this.height = height;
        this.sprites = sprites;
        storage = SpaceInvadersGame.getProgress();
        font = SpaceInvadersGame.getAssets().getFont();
        cellSize = storage.getSpeedScale() * 0.9f;
        // Clearing the load flags here keeps a value left over from earlier from cutting the
        // LOADING wait short.
        storage.setRecordsLoadFailed(false);
        storage.setRecordsLoaded(false);
    }

    @Override
    public float getScaleX()
    {
        return scaleX;
    }

    @Override
    public float getScaleY()
    {
        return scaleY;
    }

    @Override
    public float getWidth()
    {
        return width;
    }

    @Override
    public float getX()
    {
        return positionX;
    }

    @Override
    public float getY()
    {
        return positionY;
    }

    @Override
    public void setHeight(float height)
    {
        this.height = height;
    }

    @Override
    public void setWidth(float width)
    {
        this.width = width;
    }

    @Override
    public float getHeight()
    {
        return height;
    }

    @Override
    public void act(float delta) {
        switch(state)
        {
            case START_LOAD:
            {
                // Starts the first fetch and opens a 3.9-second wait window with 3 retries; the
                // next frame moves into LOADING.
                loader = new RecordLoader(storage);
                loader.load();
                elapsed = 0;
                loadDuration = 3.9f;
                retries = 3;
                state = State.LOADING;
            }
            break;
            case LOADING: {
                // While the window is open and nothing has arrived, the dots in the label grow
                // once per second: an elapsed time of 2.5 gives index 2, and the index stops at 3.
                if(elapsed < loadDuration && !storage.isRecordsLoaded())
                {
                    elapsed += delta;
                    loadingIndex = Math.min((int) elapsed, loadingTexts.length - 1);
                }  else if(retries > 0 && !storage.isRecordsLoaded())
                {
                    retries--;
                    elapsed = 0;
                    loadDuration = 3.9f;
                    if(!loader.isLoading())
                    {
                        loader.load();
                    }
                }  else{
                   // Reached either when loading succeeded or when all retries are used up; in
                   // both cases the table shows whatever list storage holds.
                   records = storage.getRecords();
                    state = State.END_LOADING;
                }
            }
            break;
            case END_LOADING: {
                // The sentinel name marks a result that should not be placed, so no placement
                // happens and highlightIndex keeps its no-highlight value.
                if(!newRecord.getName().equals("GAME_RECORDS_NOT_CALC"))
                {
                    highlightIndex = placeRecord();
                }
                // Layout runs after placement, so the widths include the newly inserted entry.
                layoutColumns();
                state = State.VIEW;
            } break;
            default:
                break;
        }

        super.act(delta);
    }

    private void layoutColumns() {
        GlyphLayout layout = SpaceInvadersGame.getAssets().getGlyphLayout();

        for(int i=0; i < columnWidths.length;i+=1) {
            // Every column starts at least one cellSize wide, so a narrow column still leaves room
            // for its header icon.
            columnWidths[i] = (int)(cellSize);
        }

        int row = 0;
        layout.setText(font, "10");
        // The rank column is sized for the widest rank, "10", plus a third of a cell of padding.
        columnWidths[0] = (int)(layout.width + cellSize / 3.0f);

        for(Record r : records)
        {

            // 1
            layout.setText(font, r.getName() );
            cellWidths[row][1] = (int) layout.width;
            // layout.width is a float, and the cast truncates it, so stored widths round down.
            if(layout.width > columnWidths[1])
            {
                columnWidths[1] = (int) layout.width;
                columnMaxima[1] = (int) layout.width;
            }

            // 2
            layout.setText(font, formatNumber( r.getScore() ) );
            cellWidths[row][2] = (int) layout.width;
            if(layout.width > columnWidths[2])
            {
                columnWidths[2] = (int) layout.width;
                columnMaxima[2] = (int) layout.width;
            }

            // 3
            layout.setText(font, "" + formatNumber( r.getHits() ) );
            cellWidths[row][3] = (int) layout.width;
            if(layout.width > columnWidths[3])
            {
                columnWidths[3] = (int) layout.width;
                columnMaxima[3] = (int) layout.width;
            }

            // 4
            layout.setText(font, ""  + formatNumber( r.getKills() ) );
            cellWidths[row][4] = (int) layout.width;
            if(layout.width > columnWidths[4])
            {
                columnWidths[4] = (int) layout.width;
                columnMaxima[4] = (int) layout.width;
            }

            // 5
            layout.setText( font, "" + formatNumber( r.getTime() ) );
            cellWidths[row][5] = (int) layout.width;
            if(layout.width > columnWidths[5])
            {
                columnWidths[5] = (int) layout.width;
                columnMaxima[5] = (int) layout.width;
            }

            // 6
            layout.setText( font, "" + formatNumber( r.getShips() ) );
            cellWidths[row][6] = (int) layout.width;
            if(layout.width > columnWidths[6])
            {
                columnWidths[6] = (int) layout.width;
                columnMaxima[6] = (int) layout.width;
            }

            // 7
            layout.setText(font, "" + formatNumber( r.getCombo() ) );
            cellWidths[row][7] = (int) layout.width;
            if(layout.width > columnWidths[7])
            {
                columnWidths[7] = (int) layout.width;
                columnMaxima[7] = (int) layout.width;
            }

            // 8
            layout.setText(font, "" + formatNumber( r.getRounds() ));
            cellWidths[row][8] = (int) layout.width;
            if(layout.width > columnWidths[8])
            {
                columnWidths[8] = (int) layout.width;
                columnMaxima[8] = (int) layout.width;
            }

            // 9
            layout.setText(font, "" + formatNumber( r.getMisses() ));
            cellWidths[row][9] = (int) layout.width;
            if(layout.width > columnWidths[9])
            {
                columnWidths[9] = (int) layout.width;
                columnMaxima[9] = (int) layout.width;
            }

            // 10
            layout.setText(font, "" +  formatNumber(r.getLevel()));
            cellWidths[row][10] = (int) layout.width;
            if(layout.width > columnWidths[10])
            {
                columnWidths[10] = (int) layout.width;
                columnMaxima[10] = (int) layout.width;
            }
            row+=1;
        }


        // turn the column widths into cumulative right edges
        for(int i=1; i < columnWidths.length; i+=1)
        {
            if(i == 1)
            {
                columnWidths[i] += (cellSize * 0.4f);
            } else {
                columnWidths[i] += (cellSize * 0.5f);
            }
            columnWidths[i] += columnWidths[i-1];
        }

        // columnWidths[10] is now the full table width, so half the spare screen width goes on the
        // left.
        offsetX = ((SpaceInvadersGame.screenWidth - columnWidths[10]) / 2.0f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        switch (state)
        {
            case VIEW : {
                drawTable( batch );
            } break;
            case LOADING : {
                // The label's x position assumes the text is about three cells wide.
                font.draw(batch, loadingTexts[loadingIndex],  (SpaceInvadersGame.screenWidth - cellSize * 3) / 2.0f, SpaceInvadersGame.screenHeight / 2.0f );
            } break;
            case END_LOADING :
                break;
            case START_LOAD :
                break;
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * Returns the row index to highlight, or -1. It needs a non-empty list, because
     * Vector.lastElement throws NoSuchElementException on an empty Vector. A score equal to the
     * last entry does not qualify.
     */
    private int placeRecord() {
        if(newRecord.getScore() <= records.lastElement().getScore())
        {
            return -1; //no record
        }

        // replace record

        String key = newRecord.getKey();
        int previousRecordIndex = -1;
        // If the same key appears more than once, the loop keeps the last match.
        for(int i=0; i < records.size(); i+=1)
        {
            if(key.equals( records.elementAt(i).getKey() ))
            {
                previousRecordIndex = i;
            }
        }

        if(previousRecordIndex == -1)
        {
            // this player has no record in the table yet
            return insertNewRecord();
        }

        if(newRecord.getScore() <= records.elementAt(previousRecordIndex).getScore())
        {
            // not better than this player's previous record: only refresh the name
            records.elementAt(previousRecordIndex).setName(newRecord.getName());
        } else {
            // has better score, time to update

            records.remove(previousRecordIndex);
            int i = Math.min(previousRecordIndex, records.size() - 1);

            while(i >= 0 && newRecord.getScore() > records.elementAt(i).getScore())
            {
                i--;
            }
            i += 1;

            SpaceInvadersGame.log("TableViewActor", "" + i);
            records.insertElementAt(newRecord, i);
            previousRecordIndex = i;
        }

        // Writes the changed list back to shared progress, then constructs a RecordUploader from
        // that progress.
        storage.setRecords(records);
        new RecordUploader(SpaceInvadersGame.getProgress());

        return previousRecordIndex;
    }

    private String formatNumber(int number)
    {
    	return "" + number;
    }


    private void drawTable(Batch batch) {

        // A translucent band behind the header row, drawn with the HUD sprite stretched across the
        // screen.
        batch.setColor(1.0f, 1.0f, 1.0f, 0.3f);
        batch.draw(sprites.getHudRightIcon(), 0.5f * cellSize, getY() - 0.3f * cellSize, SpaceInvadersGame.screenWidth - (cellSize), 1.3f * cellSize);

        // Ten row bands are always drawn, whatever the number of records. Alternate bands have
        // different alpha, and the highlighted row gets a cyan tint.
        for(int i=0; i < 10; i+=1) {

            if (i % 2 == 0) {
                batch.setColor(1.0f, 1.0f, 1.0f, 0.1f);
            } else {
                batch.setColor(1.0f, 1.0f, 1.0f, 0.05f);
            }

            if(i == highlightIndex)
            {
                batch.setColor(0.0f, 1.0f, 1.0f, 0.35f);
            }
            batch.draw(sprites.getHudRightIcon(), 0.5f * cellSize, getY() + i * cellSize - 0.3f * cellSize + cellSize * 1.25f, SpaceInvadersGame.screenWidth - (cellSize), cellSize);
        }

        // The batch colour is reset to opaque white so the header sprites are not tinted by the
        // last band's colour.
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // rank 0
        font.draw(batch, "N", getX() + offsetX, getY() + cellSize * 0.15f );
        // name 1
        font.draw(batch, "АДМИРАЛ", getX() + offsetX + columnWidths[0], getY() + cellSize * 0.15f );
        // score 2
        batch.draw(sprites.getInfoIcons()[1],  getX()+ offsetX + columnWidths[2] - cellSize * 0.7f, getY(), cellSize * 0.7f, cellSize * 0.7f);
        // hits 3
        batch.draw(sprites.getInfoIcons()[4], getX() + offsetX +  columnWidths[3] - cellSize * 0.7f, getY(), cellSize * 0.7f, cellSize * 0.7f);
        // kills 4
        batch.draw(sprites.getInvader1Frames()[0], getX() + offsetX +  columnWidths[4] - cellSize * 1f, getY() - cellSize * 0.1f, cellSize , cellSize);
        // time 5
        batch.draw(sprites.getInvader2Frames()[0], getX() + offsetX +  columnWidths[5] - cellSize * 1f, getY() - cellSize * 0.1f, cellSize , cellSize);
        // ship 6
        batch.draw(sprites.getInvader3Frames()[0], getX() + offsetX +  columnWidths[6] - cellSize * 1f, getY() - cellSize * 0.1f, cellSize , cellSize);
        // combo 7
        batch.draw(sprites.getPlayerShots()[0],  getX()+ offsetX + columnWidths[7] - cellSize * 1f,  getY() - cellSize * 0.1f, cellSize , cellSize);
        // rounds 8
        batch.draw(sprites.getBonusItem(), getX() + offsetX + columnWidths[8] - cellSize * 1f, getY() - cellSize * 0.1f, cellSize * 0.9f, cellSize * 0.9f);
        // misses 9
        batch.draw(sprites.getPowerupFrames()[0], getX() + offsetX + columnWidths[9] - cellSize * 1f, getY() - cellSize * 0.1f, cellSize * 0.9f, cellSize * 0.9f);
        // level 10
        batch.draw(sprites.getPowerupFrames()[8], getX() + offsetX + columnWidths[10] - cellSize * 1f, getY() - 0.1f * cellSize, cellSize * 0.9f, cellSize * 0.9f);

        // list entries

        int i = 0;
        for(Record r : records)
        {
        	// rank 0
        	
            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[0]));
            }

            // Each row sits one cellSize further along y than the one before. Number columns are
            // right-aligned by subtracting the width measured in layoutColumns. That works only if
            // records still holds the same values, in the same order, as when it was measured.
            font.draw(batch, "" + (i + 1), getX() + offsetX, getY() + (i * cellSize) + cellSize *  1.2f );

            // name 1

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[1]));
            }

            font.draw(batch, r.getName(),getX() + offsetX + columnWidths[0], getY() + (i * cellSize) + cellSize *  1.2f );

            // score 2

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[2]));
            }

            font.draw(batch, "" + formatNumber( r.getScore() ), getX() + offsetX + columnWidths[2] - cellWidths[i][2],  getY() + (i * cellSize) + cellSize *  1.2f );

            // hits 3

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[3]));
            }

            font.draw(batch, "" + formatNumber( r.getHits() ), getX() + offsetX + columnWidths[3] - cellWidths[i][3],  getY() + (i * cellSize) + cellSize *  1.2f );

            // kills 4

            font.setColor(Color.valueOf(colors[4]));

            font.draw(batch, "" + formatNumber( r.getKills() ), getX() + offsetX + columnWidths[4] - cellWidths[i][4],  getY() + (i * cellSize) + cellSize *  1.2f );

            // time 5

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[5]));
            }

            font.draw(batch, "" + formatNumber( r.getTime() ), getX() + offsetX + columnWidths[5] - cellWidths[i][5],  getY() + (i * cellSize) + cellSize *  1.2f );

            // ships 6

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[6]));
            }

            font.draw(batch, "" + formatNumber( r.getShips() ), getX() + offsetX + columnWidths[6] - cellWidths[i][6],  getY() + (i * cellSize) + cellSize *  1.2f );

            // combo 7

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[7]));
            }

            font.draw(batch, "" + formatNumber( r.getCombo() ), getX() + offsetX + columnWidths[7] - cellWidths[i][7],  getY() + (i * cellSize) + cellSize *  1.2f );

            // rounds 8

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[8]));
            }

            font.draw(batch, "" + formatNumber( r.getRounds() ), getX() + offsetX + columnWidths[8] - cellWidths[i][8],  getY() + (i * cellSize) + cellSize *  1.2f );

            // misses 9

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[9]));
            }

            font.draw(batch, "" + formatNumber( r.getMisses() ), getX() + offsetX + columnWidths[9] - cellWidths[i][9],  getY() + (i * cellSize) + cellSize *  1.2f );

            // level 10

            if(i == highlightIndex)
            {
                font.setColor(Color.valueOf(colors[4]));
            } else {
                font.setColor(Color.valueOf(colors[10]));
            }

            font.draw(batch, ""  +formatNumber( r.getLevel() ), getX() + offsetX + columnWidths[10] - cellWidths[i][10],  getY() + (i * cellSize) + cellSize *  1.2f );

            i+=1;
        }
    }
    /**
     * Handles a player whose key is not in the table. It assumes at least 10 entries, since the
     * scan starts at index 9. Ties go below the existing entry, because the comparison is strict.
     * Example: if the new score beats entries 9 and 8 but not 7, i stops at 7 and the entry goes
     * in at 8.
     */
    private int insertNewRecord() {
        if(newRecord.getScore() <= records.lastElement().getScore())
        {
            return -1; //no record
        }

        int i = 9;

        while(i >= 0 && newRecord.getScore() > records.elementAt(i).getScore())
        {
            i--;
        }
        i += 1;

        records.insertElementAt(newRecord, i);
        // Removing index 10 drops the lowest entry, which the insert pushed there, so the list
        // stays at 10 entries.
        records.remove(10);
        SpaceInvadersGame.getProgress().setRecords(records);
        new RecordUploader(SpaceInvadersGame.getProgress());
        return i;
    }

    /**
     * act advances the state one step at a time, and VIEW is final: once there, act and draw only
     * render the table.
     */
    private enum State
    {
        START_LOAD,
        LOADING,
        END_LOADING,
        VIEW
    }
}
