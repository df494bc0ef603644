package com.zenvitra.spaceinvaders;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** The host: opens the desktop window that runs the game. */
public class DesktopLauncher {

	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Space Invaders");
		config.setWindowedMode(800, 480);
		config.setResizable(false);
		new Lwjgl3Application(new SpaceInvadersGame(), config);

		// The records loader leaves a timer thread behind, so the process ends here.
		System.exit(0);
	}
}
