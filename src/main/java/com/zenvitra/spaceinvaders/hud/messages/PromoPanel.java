package com.zenvitra.spaceinvaders.hud.messages;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.MenuScreen3;

/**
 * Shows the strings of lines one page at a time, adding one more line every lineDelay seconds. A
 * completed press passes storeUrl to Gdx.net.openURI.
 */
public class PromoPanel extends Actor {
	
	TextureRegion[] textures;
	String[][] lines;
	String storeUrl;
	
	float posX;
	float posY;
	
	float width;
	float height;
	
	float scaleX = 1f;
	float scaleY = 1f;
	
	BitmapFont font;
	
	float lineSpacing;
	int startIndex = 0;
	int pageIndex = 0;
	int lineIndex = 0;
	float elapsed = 0f;
	float lineDelay = 1.2f;
	boolean pressed = false;

	public PromoPanel(final MenuScreen3 screen, TextureRegion[] tex, float x, float y, float w, float h, float lh){
		
		storeUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp";
		
		textures = tex;
		posX = x; posY = y;
		width = w; height = h;
		lineSpacing = lh;
		
		font = SpaceInvadersGame.getAssets().getPromoFont();
		
		// Every page needs at least as many lines as page 0. act() times the last line by
		// lines[0].length, while draw() indexes lines[pageIndex].
		lines = new String[][]{
				
				{"Хочешь научиться","программированию","на примерах написания","простых игр?"},
				{"Качай", "приложение", "\"Программирование", "игр с нуля (Python)!\""}
				
		};
		
		setBounds(getX(), getY(), getWidth(), getHeight());
		
		setTouchable(Touchable.enabled);
		
		addListener(new InputListener(){

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				// pressed is set in touchDown() and cleared in exit(), so touchUp() only opens storeUrl
				// after a touchDown() with no exit() in between.
				pressed = false;
				super.exit(event, x, y, pointer, toActor);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				pressed = true;
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(pressed){
					Gdx.net.openURI(storeUrl);
				}
				pressed = false;
				super.touchUp(event, x, y, pointer, button);
			}			
			
		});
	}
	
	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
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
	public void setHeight(float value) {
		height = value;
	}

	@Override
	public void setWidth(float value) {
		width = value;
	}

	@Override
	public void act(float delta) {
		
		super.act(delta);
		
		// reveal the lines of the current page one by one, then move on to the next page
		elapsed += delta;
		
		if(elapsed > lineDelay){

			elapsed = 0;
			
			lineIndex++;
			
			// The last line of a page stays 4.5 s and other lines 1.2 s. Four lines appear at
			// about 0, 1.2, 2.4 and 3.6 s, and the page turns at about 8.1 s.
			lineDelay = lineIndex == lines[0].length - 1 ? 4.5f : 1.2f;
			
			// On the second page the final line holds for 20 s before the cycle restarts.
			if(lineIndex == lines[0].length - 1 && pageIndex == 1){
				lineDelay = 20f;
			}
			
			// Running past the last line turns the page, so lineIndex never reaches
			// lines[pageIndex].length when draw() draws.
			if(lineIndex == lines[pageIndex].length){
				
				lineIndex = 0;
				pageIndex++;
				
			}
			
			// After the last page it wraps back to page 0 and the sequence loops forever.
			if(pageIndex == lines.length){
				pageIndex = 0;
			}
		}
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);		
		
		batch.draw(textures[1], getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

		font.setColor(Color.valueOf("EEEE00"));
		
		// Draws rows 0..lineIndex of the current page. Because startIndex is 0, i is also the row
		// number, and rows sit half a lineSpacing apart.
		for(int i = startIndex; i < startIndex + lineIndex + 1; i++){
			
			SpaceInvadersGame.getAssets().getGlyphLayout().setText(font, lines[pageIndex][i]);
			
			int lineLen = (int) SpaceInvadersGame.getAssets().getGlyphLayout().width;
			// Centres the line on the panel using the width just measured for this same string.
			font.draw(batch, lines[pageIndex][i], getX() + getWidth()/2 - lineLen/2, getY() + lineSpacing*0.55f + i*lineSpacing*0.5f);
			
		}
		
	}

	@Override
	public float getHeight() {
		return height;
	}

}
