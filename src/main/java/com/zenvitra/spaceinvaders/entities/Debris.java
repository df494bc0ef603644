package com.zenvitra.spaceinvaders.entities;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.GameStage;

//вражеские ошметки

public class Debris extends b.a.a.v.a.b_2 {

	private n texture;

	float posX,posY,width,height,velocityX,velocityY;
	int cellX,cellY;
	boolean removed=false;

	/**
	 * Velocities are per second. posY is reduced by velocityY, so a positive velocityY moves the
	 * debris down the screen.
	 */
	public Debris(float posX,float posY, float width, float height, float velocityX,float velocityY,n texture,GameStage level,int cellX,int cellY){
		this.texture=texture;
		this.posX=posX;
		this.posY=posY;
		this.width=width*1.0f;
		this.height=height*1.0f;
		this.velocityX=velocityX;
		this.velocityY=velocityY;
		this.cellX=cellX;
		this.cellY=cellY;
		U(1);
	}
	
	@Override
    public float F() {
        return width;
    }
    
    @Override
    public float G() {
        return posX;
    }
	
	@Override
    public float H() {
        return posY;
    }

	@Override
	public void S(float height) {
		this.height = height;
	}

	@Override
	public void b0(float width) {
		this.width = width;
	}

	public float centerX(){
    	return posX +width/2;
    }
	
	public float centerY(){
    	return posY +height/2;
    }


	@Override
	public void i(float delta){
		Q(posX, posY, width, height);
		X(velocityX /3);

		// Horizontal drift decays by 0.992 per update, not per second. It snaps to zero inside
		// ±0.01, and once it is zero the multiply is skipped. A drift of 1.0 needs about 574
		// updates to stop.
		if(velocityX !=0){
			if(velocityX <=0.01 && velocityX >=-0.01)
				velocityX=0;
			else
				velocityX *=0.992f;
		}
		
		posX+=velocityX *delta;
		posY-=velocityY *delta;
		
		// The fall factor compounds every update. A factor above 1 speeds the fall up, and a
		// factor below 1 slows it.
		velocityY*= SpaceInvadersGame.getProgress().getGrowthRate();
		
		super.i(delta);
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
    public void p(a_2 batch, float parentAlpha) {
    	super.p(batch, parentAlpha);
    	batch.k(texture, G(), H(), x(), y(), F(), v(), B(), C(), A());
    }

    @Override
    public float v() {
        return height;
    }

}
