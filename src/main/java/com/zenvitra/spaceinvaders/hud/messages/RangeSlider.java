package com.zenvitra.spaceinvaders.hud.messages;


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
 * Maps a knob offset of 0..getWidth() to a value of minValue..maxValue. It reports onSliderChanged(value,
 * settingKey) on release and on setRange, not while dragging.
 */
public class RangeSlider extends Actor {
	
	TextureRegion track;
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
		
		float trackGdxWidth = getWidth() + getWidth()/20f;
		// Offset = step * (value - minValue), with the step moveKnob reads the value back with. With
		// getWidth() = 100 and range 0..10, step = 105/12 = 8.75, so value 5 gives 43.75.
		float onePartGdxWidth = trackGdxWidth/(maxValue - minValue + 2);
		int placed = Math.min(Math.max(value, minValue), maxValue);
		
		moveKnob(onePartGdxWidth*(placed - minValue));
		// The knob keeps the value it was placed for, whatever the rounding of its offset.
		value = placed;
		
	}
	
	public RangeSlider(final MenuScreen3 screen, TextureRegion track, TextureRegion knob, float sx, float sy, float sw, float sh, final int minValue, final int maxValue, final int value, final String label, final int settingKey){
		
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
		
		setTouchable(Touchable.enabled);
		
		// The hit area is twice the drawn height, reaching the labels drawn 1.3·getHeight() above.
		setBounds(getX(), getY(), getWidth(), getHeight()*2f);
		
		addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SpaceInvadersGame.getSoundManager().playEvent("KEYPRESS");
				// The touch x is used directly as the knob offset, so the knob jumps to the
				// finger.
				moveKnob(x);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				moveKnob(x);
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				screen.onSliderChanged(getValue(), getSettingKey());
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
		
	}

	public float getKnobOffset() {
		return knobOffset;
	}

	public void moveKnob(float knobOffsetPx){
		
		float sliderGdxSize = getWidth() + getWidth()/20f;
		int totalPositions = maxValue - minValue + 2;
		float onePartGdxWidth = sliderGdxSize/totalPositions;
		
		// The offset is clamped to [0, getWidth()], and the ends snap to min and max. Inside, value = min
		// + floor(offset / step) with step = 1.05·getWidth()/(range+2). With getWidth() = 100 and range 0..10,
		// step is 8.75 and offset 50 gives value 5.
		if(knobOffsetPx <= 0){
			value = minValue;
			knobOffsetPx = 0;
		} else if(knobOffsetPx >= getWidth()){
			knobOffsetPx = getWidth();
			value = maxValue;
		} else if(knobOffsetPx > 0 && knobOffsetPx < getWidth()){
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
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);		
	
		
		
		batch.setColor(1f, 1f, 1f, 1f);
		
		// The track is drawn getWidth()/20 wider than the slider and shifted getWidth()/40 left, so it overhangs
		// both ends equally.
		batch.draw(track, getX() - getWidth()/40f, getY(), getWidth() + getWidth()/20f, getHeight());
		
		
		BitmapFont fnt = SpaceInvadersGame.getAssets().getSmallFont();
		
		fnt.setColor(Color.valueOf("#FAFAFA"));
		
		fnt.draw(batch, "" + minValue, getX() - getWidth()/40f, getY() + getHeight()*1.3f);
		fnt.draw(batch, "" + maxValue, getX() + getWidth() - getWidth()/40f, getY() + getHeight()*1.3f);
		SpaceInvadersGame.getAssets().getButtonFont().draw(batch, "" + value, getX() + getKnobOffset() - getWidth()/40f, getY() );	
		SpaceInvadersGame.getAssets().getGlyphLayout().setText(fnt, label);
		float labelWidth = SpaceInvadersGame.getAssets().getGlyphLayout().width;
		
		// keep the label inside the track near its ends
		if(knobOffset - labelWidth/2f <= getWidth()/20f){
			fnt.draw(batch, " " + label, getX() + knobOffset, getY() + getHeight()*1.3f);
		} else if(knobOffset + labelWidth/2f >= getWidth() - getWidth()/20f){
			fnt.draw(batch, label, getX() + knobOffset - labelWidth*1.1f, getY() + getHeight()*1.3f);
		} else {
			fnt.draw(batch, " " + label, getX() + knobOffset - labelWidth/2f, getY() + getHeight()*1.3f);
		}
		
	}

	@Override
	public float getHeight() {
		return height;
	}
}
