/*
 * Shows a word-wrapped message as a scene2d actor, inside a nine-patch frame over a dimmed screen,
 * sliding up from below until it reaches its target height. Once it arrives, a 1.5 second timer
 * runs, and then a button area becomes touchable. Touching that button, or letting the show time
 * run out, sets the finished flag, which callers read through isFinished. The font and glyph
 * layout come from the game's assets, and the layout is used for measuring both here and in every
 * draw.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import java.util.Vector;

public class WeaponBonusBanner extends Actor {
	boolean finished = false;
	TextureRegion[] regions;
	float posX, posY, currentY, cellSize, showTime;
	float time;
	Vector<String> lines;
	BitmapFont font;
	GlyphLayout layout;
	boolean entering = true;
	float hideTimer = 1.5f;
	float textWidth, textHeight;

	public WeaponBonusBanner(TextureRegion[] regions, float posX, float posY, String text, float cellSize,
							 float showTime) {
		super();

		this.regions = regions;
		this.posX = posX;
		this.posY = posY;
		// Starts below the screen so that act can slide it up to posY.
		currentY = -100f;
		this.cellSize = 0.5f * cellSize;
		this.showTime = showTime;

		time = Gdx.graphics.getDeltaTime();
		this.lines = wrapLines(text);

		String longestLine = "";
		// The first line with the most characters sets the frame width through its measured glyph
		// width.
		for (String line : lines) if (longestLine.length() < line.length()) longestLine = line;
		font = SpaceInvadersGame.getAssets().getFont();
		layout = SpaceInvadersGame.getAssets().getGlyphLayout();
		layout.setText(font, longestLine);
		textWidth = layout.width;
		// One measured line height is scaled by the line count and a 1.57 spacing factor.
		textHeight = layout.height * lines.size() * 1.57f;

		// A posX of 0 means the banner is centered horizontally.
		if (this.posX == 0)
			this.posX = (SpaceInvadersGame.screenWidth - textWidth - cellSize) / 2;

		SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
	}

	// word-wraps the text at 40 characters per line
	private Vector<String> wrapLines(String text) {
		// Each word counts as its length plus one trailing space. For example, at 36 characters a
		// 4-letter word gives 41, which is over 40, so it starts a new line. Words are never
		// split.
		Vector<String> lines = new Vector<>();

		int currentLineLength = 0;
		String currentLine = "";

		for (String s : text.split(" ")) {
			if (currentLineLength + s.length() + 1 > 40) {
				lines.addElement(currentLine);
				currentLine = s + " ";
				currentLineLength = s.length() + 1;
			} else {
				currentLine += s + " ";
				currentLineLength += s.length() + 1;
			}
		}
		lines.addElement(currentLine);

		return lines;
	}

	@Override
	public float getX() {
		return posX;
	}

	@Override
	public float getY() {
		return posY;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void act(float delta) {
		time = delta;
		if (entering) {
			// Rises one screen height per second and is clamped to posY on arrival.
			currentY += SpaceInvadersGame.screenHeight * delta;
			if (currentY > posY) {
				entering = false;
				currentY = posY;
			}
		}
		if (!entering && hideTimer > 0f) {
			hideTimer -= delta;
			// The timer is clamped to exactly 0 because draw tests for 0 to show the button.
			if (hideTimer < 0) {
				hideTimer = 0;
				setTouchable(Touchable.enabled);
				// These bounds match the rectangle where draw places region 9, so a touch lands on
				// the visible button.
				setBounds(SpaceInvadersGame.screenWidth - 13.5f * cellSize,
						SpaceInvadersGame.screenHeight - 2.75f * 4 * cellSize, 12 * cellSize, 4 * cellSize);
				addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						SpaceInvadersGame.getSoundManager().playEvent("TICK");
						setFinished(true);
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
			}
		}
		// Counts down only while above 0.3, so it stops inside (0, 0.3]. There it finishes once,
		// since the !finished check stops the tick from repeating. A showTime of 0 or less never
		// finishes on its own.
		if (showTime > 0.3)
			showTime -= delta;
		if (showTime > 0f && showTime <= 0.3 && !finished) {
			SpaceInvadersGame.getSoundManager().playEvent("TICK");
			setFinished(true);
		}
		super.act(delta);
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// Region 10 covers the whole screen at 45% alpha to dim what lies behind.
		batch.setColor(1, 1, 1, .45f);
		batch.draw(regions[10],0,0,SpaceInvadersGame.screenWidth,SpaceInvadersGame.screenHeight);
		batch.setColor(1, 1, 1, 1f);

		// nine-patch frame around the text
		batch.draw(regions[0], posX, currentY, cellSize, cellSize);

		// Regions 0–2 form the bottom row, 3–5 the middle and 6–8 the top, with y growing upward.
		batch.draw(regions[1], posX + cellSize, currentY, textWidth, cellSize);

		batch.draw(regions[2], posX + cellSize + textWidth, currentY, cellSize, cellSize);

		batch.draw(regions[3], posX, currentY + cellSize, cellSize, textHeight);

		batch.draw(regions[4], posX + cellSize, currentY + cellSize, textWidth, textHeight);

		batch.draw(regions[5], posX + cellSize + textWidth, currentY + cellSize, cellSize, textHeight);

		batch.draw(regions[6], posX, currentY + cellSize + textHeight, cellSize, cellSize);

		batch.draw(regions[7], posX + cellSize, currentY + cellSize + textHeight, textWidth, cellSize);

		batch.draw(regions[8], posX + cellSize + textWidth, currentY + cellSize + textHeight, cellSize, cellSize);

		if (hideTimer == 0)	batch.draw(regions[9], SpaceInvadersGame.screenWidth - 13.5f * cellSize,
				SpaceInvadersGame.screenHeight - 2.75f * 4 * cellSize, 12 * cellSize, 4 * cellSize);

		font.setColor(Color.valueOf("ffffff"));
		int i = 0;
		for (String line : lines) {
			// Each line is measured again to center it within textWidth. Lines stack upward in
			// steps of 1.1 cellSize, so the first line is drawn lowest.
			layout.setText(font, line);
			font.draw(batch, line, posX + cellSize + (textWidth - layout.width) / 2,
					currentY + cellSize + cellSize * i++ * 1.1f);
		}
	}

}
