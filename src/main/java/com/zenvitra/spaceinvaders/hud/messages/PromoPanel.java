package com.zenvitra.spaceinvaders.hud.messages;

import b.a.a.v.a.f;
import b.a.a.v.a.g;
import b.a.a.v.a.i;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.MenuScreen3;

/**
 * Shows the strings of lines one page at a time, adding one more line every lineDelay seconds. A
 * completed press passes storeUrl to Gdx.net.openURI.
 */
public class PromoPanel extends b.a.a.v.a.b_2 {
	
	n[] textures;
	String[][] lines;
	String storeUrl;
	
	float posX;
	float posY;
	
	float width;
	float height;
	
	float scaleX = 1f;
	float scaleY = 1f;
	
	com.badlogic.gdx.graphics.g2d.b_2 font;
	
	float lineSpacing;
	int startIndex = 0;
	int pageIndex = 0;
	int lineIndex = 0;
	float elapsed = 0f;
	float lineDelay = 1.2f;
	boolean pressed = false;

	public PromoPanel(final MenuScreen3 screen, n[] tex, float x, float y, float w, float h, float lh){
		
		storeUrl = "https://play.google.com/store/apps/details?id=com.example.promoapp";
		
		textures = tex;
		posX = x; posY = y;
		width = w; height = h;
		lineSpacing = lh;
		
		font = SpaceInvadersGame.getAssets().getPromoFont();
		
		// Every page needs at least as many lines as page 0. i() times the last line by
		// lines[0].length, while p() indexes lines[pageIndex].
		lines = new String[][]{
				
				{"Хочешь научиться","программированию","на примерах написания","простых игр?"},
				{"Качай", "приложение", "\"Программирование", "игр с нуля (Python)!\""}
				
		};
		
		Q(G(), H(), F(), v());
		
		a0(i.enabled);
		
		j(new g(){

			@Override
			public void c(f event, float x, float y, int pointer, b.a.a.v.a.b_2 button) {
				// pressed is set in i() and cleared in c(), so k() only opens storeUrl after an
				// i() with no c() in between.
				pressed = false;
				super.c(event, x, y, pointer, button);
			}

			@Override
			public boolean i(f event, float x, float y, int pointer, int button) {
				pressed = true;
				SpaceInvadersGame.getSoundManager().playEvent("TICK");
				return true;
			}

			@Override
			public void k(f event, float x, float y, int pointer, int button) {
				if(pressed){
					Gdx.net.openURI(storeUrl);
				}
				pressed = false;
				super.k(event, x, y, pointer, button);
			}			
			
		});
	}
	
	@Override
	public float B() {
		return scaleX;
	}

	@Override
	public float C() {
		return scaleY;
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
	public void S(float value) {
		height = value;
	}

	@Override
	public void b0(float value) {
		width = value;
	}

	@Override
	public void i(float delta) {
		
		super.i(delta);
		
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
			// lines[pageIndex].length when p() draws.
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
	public void p(a_2 batch, float parentAlpha) {
		
		super.p(batch, parentAlpha);		
		
		batch.k(textures[1], G(), H(), x(), y(), F(), v(), B(), C(), A());

		font.F(b.a.a.t.b_2.l("EEEE00"));
		
		// Draws rows 0..lineIndex of the current page. Because startIndex is 0, i is also the row
		// number, and rows sit half a lineSpacing apart.
		for(int i = startIndex; i < startIndex + lineIndex + 1; i++){
			
			SpaceInvadersGame.getAssets().getGlyphLayout().d(font, lines[pageIndex][i]);
			
			int lineLen = (int) SpaceInvadersGame.getAssets().getGlyphLayout().b_4;
			// Centres the line on the panel using the width just measured for this same string.
			font.m(batch, lines[pageIndex][i], G() + F()/2 - lineLen/2, H() + lineSpacing*0.55f + i*lineSpacing*0.5f);
			
		}
		
	}

	@Override
	public float v() {
		return height;
	}

}
