/*
 * Animates a CenteredImage with a step animation driven by update calls rather than by the stage.
 * Each time more than interval seconds have passed, the image is placed one step higher, starting
 * from a point below its start. After the last step, one more interval puts it back exactly at its
 * start and sets done, after which update does nothing.
 */
package com.zenvitra.spaceinvaders.actors;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;

public class StepAnimator {

	CenteredImage target;
	int stepsLeft;
	float stepSize;
	float nextY;
	float interval;
	float elapsed = 0;
	boolean done = false;
	float startX;
	float startY;
	public StepAnimator(final CenteredImage image, final float t, final int steps) {
		stepsLeft = steps;
		interval = t;
		target = image;
		startX = image.getX();
		startY = image.getY();
		// drop the image a fifth of a cell, then raise it back in equal steps
		nextY = image.getY() - SpaceInvadersGame.getProgress().getSpeedScale() / 5;
		// Example: a speed scale of 50 and 5 steps give a 10-unit drop in 2-unit steps, so the
		// image goes to 8 below its start, then 6, 4, 2 and 0.
		stepSize = (image.getY() - nextY) / steps;
	}
	
	public void update(final float delta) {
		if (!isDone()) {
			elapsed += delta;
			if (elapsed > interval) {
				// The elapsed time resets to zero rather than by subtracting interval, so any time
				// past the interval is dropped.
				elapsed = 0;
				if (stepsLeft > 0) {
					stepsLeft--;
					nextY += stepSize;
					target.setPosY(nextY);
				} else {
					target.setPosX(startX);
					target.setPosY(startY);
					done = true;
				}
			}
		}
	}
	
	public boolean isDone() {
		return done;
	}
}
