package com.zenvitra.spaceinvaders.level;

import b.a.a.p.e;
import b.a.a.v.a.h;
import com.badlogic.gdx.utils.u0.c;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.assets.Assets;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.state.GameState;

/**
 * A level in play: the ordinary levels, and the base of the boss levels.
 */
public class GameStage extends h {

	protected Game game;
	protected SpriteSheet assets;
	protected GameProgress settings;
	protected GameState gameState;

	public GameStage(Game game, c viewport, e camera, SpriteSheet sprites, GameProgress progress, GameState gameState,
			Assets fonts)
	{
		n0(viewport);

		this.game = game;
		this.assets = sprites;
		this.settings = progress;
		this.gameState = gameState;
	}

	/** Lays the controls out again after the hand setting changed. */
	public void resetButtons()
	{
	}
}
