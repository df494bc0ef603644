package com.zenvitra.spaceinvaders.hud.messages;

import b.a.a.v.a.f;
import b.a.a.v.a.g;
import b.a.a.v.a.i;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.level.MenuScreen3;

/**
 * Maps a knob offset of 0..F() to a value of minValue..maxValue. It reports onSliderChanged(value,
 * settingKey) on release and on setRange, not while dragging.
 */
public class RangeSlider extends b.a.a.v.a.b_2 {
	
	n track;
	int value = 0;
	
	float posX;
	float posY;
	float width;
	float height;	
	
	float scaleX = 1f;
	float scaleY = 1f;
	
	int minValue;
	int maxValue;
	
	String label;
	int settingKey;
	float knobOffset = 0;
	
	MenuScreen3 screen;
	
	private int getValue(){
		return value;
	}
	
	private int getSettingKey(){
		return settingKey;
	}
	
	private void placeKnob(){
		
		float trackGdxWidth = F() + F()/20f;
		// Offset = step * (value - minValue), with the step moveKnob reads the value back with. With
		// F() = 100 and range 0..10, step = 105/12 = 8.75, so value 5 gives 43.75.
		float onePartGdxWidth = trackGdxWidth/(maxValue - minValue + 2);
		int placed = Math.min(Math.max(value, minValue), maxValue);
		
		moveKnob(onePartGdxWidth*(placed - minValue));
		// The knob keeps the value it was placed for, whatever the rounding of its offset.
		value = placed;
		
	}
	
	public RangeSlider(final MenuScreen3 screen, n track, n knob, float sx, float sy, float sw, float sh, final int minValue, final int maxValue, final int value, final String label, final int settingKey){
		
		this.screen = screen;
		this.track = track;
		posX = sx; posY = sy;
		width = sw; height = sh;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = value;
		this.label = label;
		this.settingKey = settingKey;
		
		placeKnob();
		
		a0(i.enabled);
		
		// The hit area is twice the drawn height, reaching the labels drawn 1.3·v() above.
		Q(G(), H(), F(), v()*2f);
		
		j(new g(){

			@Override
			public boolean i(f event, float x, float y,
					int pointer, int button) {
				SpaceInvadersGame.getSoundManager().playEvent("KEYPRESS");
				// The touch x is used directly as the knob offset, so the knob jumps to the
				// finger.
				moveKnob(x);
				return true;
			}

			@Override
			public void j(f event, float x, float y,
					int pointer) {
				moveKnob(x);
				super.j(event, x, y, pointer);
			}

			@Override
			public void k(f event, float x, float y,
					int pointer, int button) {
				screen.onSliderChanged(getValue(), getSettingKey());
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
		
	}

	public float getKnobOffset() {
		return knobOffset;
	}

	public void moveKnob(float knobOffsetPx){
		
		float sliderGdxSize = F() + F()/20f;
		int totalPositions = maxValue - minValue + 2;
		float onePartGdxWidth = sliderGdxSize/totalPositions;
		
		// The offset is clamped to [0, F()], and the ends snap to min and max. Inside, value = min
		// + floor(offset / step) with step = 1.05·F()/(range+2). With F() = 100 and range 0..10,
		// step is 8.75 and offset 50 gives value 5.
		if(knobOffsetPx <= 0){
			value = minValue;
			knobOffsetPx = 0;
		} else if(knobOffsetPx >= F()){
			knobOffsetPx = F();
			value = maxValue;
		} else if(knobOffsetPx > 0 && knobOffsetPx < F()){
			value = minValue + (int) ((knobOffsetPx / onePartGdxWidth));
		}
		
		// Keeps value within range when the step maths overshoots.
		if(value > maxValue){
			value = maxValue;
		}
		
		if(value < minValue){
			value = minValue;
		}		
		
		knobOffset = knobOffsetPx;
	}
	
	public void setValue(int val){
		value = val;
		placeKnob();
	}
	
	public void setRange(int minimum, int maximum, int value){
		
		// An inverted range collapses to the single value minimum.
		if(maximum < minimum){
			maximum = minimum;
		} else if(minimum > maximum){
			minimum = maximum;
		}
		
		minValue = minimum;
		maxValue = maximum;
		// value is not clamped here; placeKnob clamps it into the new range.
		this.value = value;
		
		placeKnob();
		
		screen.onSliderChanged(getValue(), getSettingKey());
	}
	
	@Override
	public void p(a_2 batch, float parentAlpha) {
		
		super.p(batch, parentAlpha);		
	
		
		
		batch.y(1f, 1f, 1f, 1f);
		
		// The track is drawn F()/20 wider than the slider and shifted F()/40 left, so it overhangs
		// both ends equally.
		batch.A(track, G() - F()/40f, H(), F() + F()/20f, v());
		
		
		com.badlogic.gdx.graphics.g2d.b_2 fnt = SpaceInvadersGame.getAssets().getSmallFont();
		
		fnt.F(b.a.a.t.b_2.l("#FAFAFA"));
		
		fnt.m(batch, "" + minValue, G() - F()/40f, H() + v()*1.3f);
		fnt.m(batch, "" + maxValue, G() + F() - F()/40f, H() + v()*1.3f);
		SpaceInvadersGame.getAssets().getButtonFont().m(batch, "" + value, G() + getKnobOffset() - F()/40f, H() );	
		SpaceInvadersGame.getAssets().getGlyphLayout().d(fnt, label);
		float labelWidth = SpaceInvadersGame.getAssets().getGlyphLayout().b_4;
		
		// keep the label inside the track near its ends
		if(knobOffset - labelWidth/2f <= F()/20f){
			fnt.m(batch, " " + label, G() + knobOffset, H() + v()*1.3f);
		} else if(knobOffset + labelWidth/2f >= F() - F()/20f){
			fnt.m(batch, label, G() + knobOffset - labelWidth*1.1f, H() + v()*1.3f);
		} else {
			fnt.m(batch, " " + label, G() + knobOffset - labelWidth/2f, H() + v()*1.3f);
		}
		
	}

	@Override
	public float v() {
		return height;
	}
}
