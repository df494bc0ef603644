/*
 * A falling fragment that drifts sideways. Its horizontal speed decays each frame, its vertical
 * speed is scaled by the progress growth rate, and it tilts with its horizontal speed. It keeps
 * the grid cell it came from and a removed flag that other code sets and reads.
 */
package com.zenvitra.spaceinvaders.entities;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

//вражеские ошметки

public class Debris extends Actor {

	private TextureRegion texture;

	/**
	 * These fields back the overridden getters. The velocities are in units per second, and a
	 * positive velocityY moves the fragment down.
	 */
	float posX,posY,width,height,velocityX,velocityY;
	int cellX,cellY;
	boolean removed=false;

	public Debris(float posX,float posY, float width, float height, float velocityX,float velocityY,TextureRegion texture,GameStage level,int cellX,int cellY){
		this.texture=texture;
		this.posX=posX;
		this.posY=posY;
		this.width=width*1.0f;
		this.height=height*1.0f;
		this.velocityX=velocityX;
		this.velocityY=velocityY;
		this.cellX=cellX;
		this.cellY=cellY;
		setOrigin(Align.center);
	}
	
	@Override
    public float getWidth() {
        return width;
    }
    
    @Override
    public float getX() {
        return posX;
    }
	
	@Override
    public float getY() {
        return posY;
    }

	@Override
	public void setHeight(float height) {
		this.height = height;
	}

	@Override
	public void setWidth(float width) {
		this.width = width;
	}

	public float centerX(){
    	return posX +width/2;
    }
	
	public float centerY(){
    	return posY +height/2;
    }


	@Override
	public void act(float delta){
		// Copies the fields into the Actor's bounds before moving, so those bounds lag the drawn
		// position by one frame.
		setBounds(posX, posY, width, height);
		// The tilt in degrees is a third of the horizontal speed, so 30 units per second leans it
		// 10 degrees.
		setRotation(velocityX /3);

		if(velocityX !=0){
			// A per-frame friction of 0.992 never reaches zero by itself, so speeds within 0.01
			// either way are snapped to 0.
			if(velocityX <=0.01 && velocityX >=-0.01)
				velocityX=0;
			else
				velocityX *=0.992f;
		}
		
		posX+=velocityX *delta;
		posY-=velocityY *delta;
		
		// The vertical speed is multiplied by the growth rate once per act() call, so a rate above
		// 1 makes the fall speed up.
		velocityY*= SpaceInvadersGame.getProgress().getGrowthRate();
		
		super.act(delta);
	}

	public int getCellX(){
		return cellX;
	}

	public int getCellY(){
		return cellY;
	}

	public float getVelocityY() {
		return velocityY;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
    	super.draw(batch, parentAlpha);
    	batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public float getHeight() {
        return height;
    }

}
