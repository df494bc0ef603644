package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.Gdx;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import java.util.Vector;

public class WeaponBonusBanner extends b.a.a.v.a.b_2 {
	boolean finished = false;
	com.badlogic.gdx.graphics.g2d.n[] regions;
	float posX, posY, currentY, cellSize, showTime;
	float time;
	Vector<String> lines;
	com.badlogic.gdx.graphics.g2d.b_2 font;
	com.badlogic.gdx.graphics.g2d.d layout;
	boolean entering = true;
	float hideTimer = 1.5f;
	float textWidth, textHeight;

	public WeaponBonusBanner(com.badlogic.gdx.graphics.g2d.n[] regions, float posX, float posY, String text, float cellSize,
							 float showTime) {
		super();

		this.regions = regions;
		this.posX = posX;
		this.posY = posY;
		currentY = -100f;
		// The frame corners use half the given size; two corners together equal the argument,
		// which the centring below relies on.
		this.cellSize = 0.5f * cellSize;
		this.showTime = showTime;

		time = Gdx.graphics.getDeltaTime();
		this.lines = wrapLines(text);

		String longestLine = "";
		// Picks the line with the most characters; the frame width comes from that line.
		for (String line : lines) if (longestLine.length() < line.length()) longestLine = line;
		font = SpaceInvadersGame.getAssets().getFont();
		layout = SpaceInvadersGame.getAssets().getGlyphLayout();
		layout.d(font, longestLine);
		textWidth = layout.b_4;
		textHeight = layout.c_3 * lines.size() * 1.57f;

		// A posX of 0 means centre the whole frame: text width plus both half-size corners.
		if (this.posX == 0)
			this.posX = (SpaceInvadersGame.screenWidth - textWidth - cellSize) / 2;

		SpaceInvadersGame.getSoundManager().playEvent("ADDING_WEAPON_BONUS");
	}

	// word-wraps the text at 40 characters per line
	private Vector<String> wrapLines(String text) {
		Vector<String> lines = new Vector<>();

		int currentLineLength = 0;
		String currentLine = "";

		final String[] splitted = text.split(" ");
		for (String s : splitted) {
			// Each word counts its trailing space, so a 36-character line plus a 4-character word
			// gives 41 > 40 and the word starts a new line. A first word longer than 39 characters
			// adds an empty line first.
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
	public float G() {
		return posX;
	}

	@Override
	public float H() {
		return posY;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void i(float delta) {
		time = delta;
		if (entering) {
			// Slides up from -100 at one screen height per second, then stops exactly at posY.
			currentY += SpaceInvadersGame.screenHeight * delta;
			if (currentY > posY) {
				entering = false;
				currentY = posY;
			}
		}
		if (!entering && hideTimer > 0f) {
			hideTimer -= delta;
			if (hideTimer < 0) {
				// Clamped to exactly 0 because the draw method shows regions[9] only when
				// hideTimer == 0.
				hideTimer = 0;
				a0(b.a.a.v.a.i.enabled);
				// This rectangle matches the one regions[9] is drawn in.
				Q(SpaceInvadersGame.screenWidth - 13.5f * cellSize,
						SpaceInvadersGame.screenHeight - 2.75f * 4 * cellSize, 12 * cellSize, 4 * cellSize);
				j(new b.a.a.v.a.g() {
					@Override
					public boolean i(b.a.a.v.a.f event, float x, float y, int pointer, int button) {
						SpaceInvadersGame.getSoundManager().playEvent("TICK");
						setFinished(true);
						return super.i(event, x, y, pointer, button);
					}
				});
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
			}
		}
		if (showTime > 0.3)
			showTime -= delta;
		// Auto-finish happens only if showTime is in (0, 0.3]. A showTime of 0 or less never
		// finishes this way.
		if (showTime > 0f && showTime <= 0.3 && !finished) {
			SpaceInvadersGame.getSoundManager().playEvent("TICK");
			setFinished(true);
		}
		super.i(delta);
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public void p(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		super.p(batch, parentAlpha);

		batch.y(1, 1, 1, .45f);
		// regions needs at least 11 entries (0 to 10).
		batch.A(regions[10],0,0,SpaceInvadersGame.screenWidth,SpaceInvadersGame.screenHeight);
		batch.y(1, 1, 1, 1f);

		// nine-patch frame around the text
		batch.A(regions[0], posX, currentY, cellSize, cellSize);

		batch.A(regions[1], posX + cellSize, currentY, textWidth, cellSize);

		batch.A(regions[2], posX + cellSize + textWidth, currentY, cellSize, cellSize);

		batch.A(regions[3], posX, currentY + cellSize, cellSize, textHeight);

		batch.A(regions[4], posX + cellSize, currentY + cellSize, textWidth, textHeight);

		batch.A(regions[5], posX + cellSize + textWidth, currentY + cellSize, cellSize, textHeight);

		batch.A(regions[6], posX, currentY + cellSize + textHeight, cellSize, cellSize);

		batch.A(regions[7], posX + cellSize, currentY + cellSize + textHeight, textWidth, cellSize);

		batch.A(regions[8], posX + cellSize + textWidth, currentY + cellSize + textHeight, cellSize, cellSize);

		if (hideTimer == 0)	batch.A(regions[9], SpaceInvadersGame.screenWidth - 13.5f * cellSize,
				SpaceInvadersGame.screenHeight - 2.75f * 4 * cellSize, 12 * cellSize, 4 * cellSize);

		font.F(b.a.a.t.b_2.l("ffffff"));
		int i = 0;
		for (String line : lines) {
			layout.d(font, line);
			float width = layout.b_4;
			font.m(batch, line, posX + cellSize + (textWidth - width) / 2,
					currentY + cellSize + cellSize * i++ * 1.1f);
		}
	}

}
