/*
 * Shows a framed message box as a scene2d actor that fades in, holds and fades out. The
 * constructor wraps the text and measures the box, act steps through the UP, PAUSE, DOWN and STOP
 * phases, and draw renders a nine-part frame, the centred lines and, when a code is given, one
 * glyph per digit. The done flag is set when the fade-out ends, and callers poll it through
 * isDone. draw reads glyph indices 0 to 8 for the frame and 9 to 11 for code digits.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import java.util.Vector;

public class HackMessage extends Actor{

	Vector<String> lines;
	GlyphLayout layout;
	BitmapFont font;
	TextureRegion glyphs[];
	/**
	 * opacity is the alpha applied to the frame, text and code; pauseTime is the time left in
	 * PAUSE.
	 */
	float opacity = 0, posX, posY, startY, textWidth, textHeight, cellSize, pauseTime;
	String code;
	Phase state = Phase.UP;
	boolean done = false;
	
	public HackMessage(TextureRegion glyphs[], float x, float y, String message, String code, float baseCellSize, float pauseTime) {
		this.glyphs = glyphs;
		posX = x;
		startY = y;
		posY = startY;
		this.code = code;
		opacity = .3f;
		// Frame cells are half the given cell size, but the code row reserves the full size (baseCellSize *
		// 1.15 in textHeight).
		cellSize = baseCellSize * .5f;

		this.pauseTime = pauseTime;
		
		Gdx.graphics.getDeltaTime();
		
		lines = wrapText(message);
		String longest = "";
		for(String s: lines) {
			if (longest.length() < s.length()) {
				longest = s;
			}
		}
		font = SpaceInvadersGame.getAssets().getFont();	
		layout = SpaceInvadersGame.getAssets().getGlyphLayout();
		layout.setText(font, longest);
		textWidth = 1 * layout.width;		
		if (code.length() > 0) {
			SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
			// Extra height holds the code row. For example, a line height of 20, 2 lines and baseCellSize =
			// 32 give 1.1*20*2 + 36.8 = 80.8.
			textHeight = 1.1f * layout.height * lines.size() + baseCellSize * 1.15f;			
		} else {
			SpaceInvadersGame.getSoundManager().playEvent("BONUS_HACK");
			textHeight = 1.2f * layout.height * lines.size();
		}
		// An x of 0 centres the box horizontally on the screen.
		if (posX == 0) {
			posX = SpaceInvadersGame.screenWidth / 2f - textWidth / 2;
		}
	}
	
	/**
	 * Wraps greedily on single spaces: a word joins the current line if the line plus the word
	 * plus one space fits in 40 characters. Each line keeps a trailing space, so "ab cd" gives the
	 * single line "ab cd ".
	 */
	private Vector<String> wrapText(String str) {
		Vector<String> result = new Vector<String>();
		String words[] = str.split(" ");
		int maxLen = 40;
		String line = "";
		for(String w: words) {
			if (line.length() + w.length() + 1 <= maxLen) {
				line += w + " ";
			} else {
				result.addElement(line);
				line = w + " ";
			}
		}
		result.addElement(line);
		return result;
	}
	
	@Override
	public void act(float delta) {
		switch(state) {
		case UP:
			// Starting from .3, fade-in reaches 1 after about .23 units of delta.
			opacity += 3 * delta;
			if (opacity >= 1) {
				opacity = 1;
				state = Phase.PAUSE;
			}
			break;
		case PAUSE:
			// Counts down only while above .3. A value of .3 or less, also one that a long frame
			// took below 0, switches to DOWN at once.
			if (pauseTime > .3) 
				pauseTime -= delta;
			if (pauseTime <= .3) {
				state = Phase.DOWN;
			}
			break;
		case DOWN:
			// Fades out from 1 to .3 in .35 units of delta, then snaps to fully transparent and
			// finishes once.
			opacity -= 2 * delta;
			if (opacity <= .3) {
				opacity = 0;
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
				// isDone, which HackManager polls, turns true here, and the STOP phase makes later
				// calls do nothing.
				setDone(true);
				state = Phase.STOP;
			}
			break;
		default:
		}
		
		// Runs any scene2d actions attached to this actor after the phase update.
		super.act(delta);
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	@Override
	public float getX() {
		return posX;
	}

	@Override
	public float getY() {
		return startY;
	}

	public boolean isDone() {
		return done;
	}
	
	@Override
	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		batch.setColor(1, 1, 1, opacity);		
		// рамка из девяти фрагментов
		batch.draw(glyphs[0], posX, posY, cellSize, cellSize);
		// Corners are cellSize squares, while the edges and centre stretch to textWidth and
		// textHeight.
		batch.draw(glyphs[1], posX + cellSize, posY, textWidth, cellSize);
		batch.draw(glyphs[2], posX + cellSize + textWidth, posY, cellSize, cellSize);
		batch.draw(glyphs[3], posX, posY + cellSize, cellSize, textHeight);
		batch.draw(glyphs[4], posX + cellSize, posY + cellSize, textWidth, textHeight);
		batch.draw(glyphs[5], posX + cellSize + textWidth, posY + cellSize, cellSize, textHeight);
		batch.draw(glyphs[6], posX, posY + cellSize + textHeight, cellSize, cellSize);
		batch.draw(glyphs[7], posX + cellSize, posY + cellSize + textHeight, textWidth, cellSize);
		batch.draw(glyphs[8], posX + cellSize + textWidth, posY + cellSize + textHeight, cellSize, cellSize);
		font.setColor(Color.valueOf("ffffff"));
		font.setColor(1, 1, 1, opacity);
		int line = 0;
		for(String s: lines) {
			layout.setText(font, s);
			// Each line is centred within textWidth, and each following line is drawn one cellSize
			// higher.
			font.draw(batch, s, posX + cellSize + (textWidth - layout.width) / 2, posY + cellSize * 0.8f + 1 * cellSize * line);
			line += 1;
		}
		// This centres the code row in the box. For example, textWidth 200, cellSize 16 and a
		// 3-digit code give an offset of 100 - 48 = 52, so the glyphs start at 68, 100 and 132,
		// each 32 wide, centred on 116, which is cellSize plus half of textWidth.
		final int codeOffsetX = (int) (textWidth / 2 - code.length() * cellSize * 2 / 2);
		// символы кода: 9 - '0', 10 - '1', 11 - '2'
		for (int i = 0; i < code.length(); i++) {
			int index = 9;
			if (code.charAt(i) == '1')
				index = 10;
			if (code.charAt(i) == '2')
				index = 11;
			batch.draw(glyphs[index], posX + codeOffsetX + cellSize * (1 + 2 * i), posY + textHeight - cellSize, cellSize * 2, cellSize * 2);
		}
		// Restores opaque white so that later batch draws are not tinted.
		batch.setColor(1, 1, 1, 1);
	}

	private enum Phase {
		UP,
		PAUSE,
		DOWN,
		STOP
	}

	
}
