/*
 * Shows the hall-of-fame stage: a GameScreen backdrop, a RecordTableActor filled with the saved
 * records, a centred title label, and a slider made of an animated knob with a trailing line.
 * Touching sets the dragging flag, and act drives the slider from it. While the touch is held the
 * slider runs right until it passes the screen edge, which stops the music and calls game.goBack.
 * Once released, it slides back to its rest X. A one-time help banner, shown when level help flag
 * 7 is set, holds the slider back until the banner reports that it has finished.
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.credits.GameScreen;
import com.zenvitra.spaceinvaders.credits.WeaponBonusBanner;
import com.zenvitra.spaceinvaders.records.Record;
import com.zenvitra.spaceinvaders.records.RecordTableActor;
import com.zenvitra.spaceinvaders.actors.sprites.TintedSprite;
import com.zenvitra.spaceinvaders.hud.widgets.TextLabel;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;

import java.util.Vector;

public class ResultsScreen extends Stage {
	
	/*
	 * Лента с результатами (таблица чемпионов) + 
	 * спидометр (картинка на всю ширину экрана), сдвиг которого закрывает экран
	 */
	GameScreen gameScreen;
	RecordTableActor recordTable;
	TextLabel titleLabel;
	
	private TintedSprite sliderKnob;
	private TintedSprite sliderTrack;		
		
	/**
	 * Help banners currently on screen; while this is non-empty, act does not move the slider.
	 */
	private Vector<WeaponBonusBanner> results;
	/**
	 * Set on touch down or drag and cleared on release; act reads it every frame to choose the
	 * slider's direction.
	 */
	boolean dragging;
	int frameIndex;
	Game game;
	SpriteSheet textures;
	GameState clock;
	GameProgress settings;
	Record stats;
	
	/**
	 * Layout unit taken from settings.getSpeedScale(): the record table starts 3 units in, and the
	 * title sits at 1.5 units.
	 */
	float unit;
	
    // Координата X спидометра
    int sliderX;	
	
	/**
	 * Takes over input: the stage becomes the input processor and the back key is caught, so BACK
	 * reaches the listener below instead of being handled by the system.
	 */
	public ResultsScreen(Viewport viewport, OrthographicCamera camera,
			Game game, SpriteSheet textures, GameState clock,
			SoundManager sound, GameProgress settings,
			Record stats) {

		results = new Vector<WeaponBonusBanner>();
		dragging = false;
		frameIndex = 0;
		setViewport(viewport);
		Gdx.input.setCatchBackKey(true);
        this.game = game;
        this.textures = textures;
        this.clock = clock;
        this.settings = settings;
        this.stats = stats;
        this.unit = settings.getSpeedScale();
        SpaceInvadersGame.getSoundManager().playEvent("MENU");

        // Теперь устанавливаем координату X согласно сдвигу спидометра
        sliderX = (int) (settings.getSpeedScale() * 2);

        Gdx.input.setInputProcessor(this);

        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
            	if(keycode == Input.Keys.BACK) {
            		game.goBack();
            	}
                return super.keyDown(event, keycode);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	// Returning true claims the touch, which scene2d requires before this listener
            	// will receive the following touchDragged and touchUp events.
            	dragging = true;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
            	dragging = true;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            	dragging = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
		// The layout reads sliderX, so it must run after sliderX is set above.
		buildLayout();
	}
	
	private void buildLayout() {
		addActor(gameScreen = new GameScreen(
				game, 
				textures, 
				clock, 
				settings,
				settings.getMinX(), 0,
				SpaceInvadersGame.screenWidth,
				SpaceInvadersGame.screenHeight,
				true,
				true
		));
		// Record table spans the full width, from 3 units to the far edge, so its height is
		// reduced by the same 3 units.
		addActor(recordTable = new RecordTableActor(
				settings.getRecords(),
				stats,
				0,
				3*unit,
				SpaceInvadersGame.screenWidth,
				SpaceInvadersGame.screenHeight - 3*unit,
				textures
		));

		// Заголовок. Измеряем длину строки, чтобы разместить текст
		// по центру экрана
		SpaceInvadersGame.getAssets().getGlyphLayout().setText(
				SpaceInvadersGame.getAssets().getFont(), "СТЕНА СЛАВЫ:");
		// Width of the title in the shared font; (screenWidth - width) / 2 centres it, so on an
		// 800-wide screen a 200-wide title starts at x 300.
		float textWidth = SpaceInvadersGame.getAssets().getGlyphLayout().width;
		addActor(titleLabel = new TextLabel(
				"СТЕНА СЛАВЫ:",
				(SpaceInvadersGame.screenWidth - textWidth) / 2,
				unit*1.5f,
				SpaceInvadersGame.getAssets().getFont()
		));

		gameScreen.tryAddText(
				"ОБЪЕДИНЁННАЯ ПРЕФЕКТУРА ЗЕМЛИ С ГОРДОСТЬЮ ПРЕДСТАВЛЯЕТ \"СТЕНУ СЛАВЫ\" - " +
						"ТОЧНУЮ КОПИЮ УСТАНОВЛЕННОЙ НА ЛУНЕ ИЗВЕСТНОЙ ПО ВСЕМУ МИРУ СТЕНЫ! " +
						"ДОБРАТЬСЯ ДО ЛУННОГО КРАТЕРА ВЕЛИЧИЯ ВЫ МОЖЕТЕ С \"SKYLINE-AIR\" " +
						"(ТЕЛ. +7 (0) 0000 000 000, СПРОСИТЬ ПЕТРОВИЧА)!",
				2
		);

		// The knob rests at x = 2 * speedScale; act returns it to this same value after each drag.
		sliderKnob = new TintedSprite(
				sliderX,
				SpaceInvadersGame.screenHeight - settings.getSpeedScale() * 2,
				settings.getSpeedScale() * 0.5f,
				settings.getSpeedScale() * 1.4f,
				textures.getRocketKeys()[0]
		);
		
		sliderKnob.setRotation(90);
		
		// The track is one screen wide and placed so its right end stops 3.5 knob widths left of
		// the knob. With a knob width of 10 and sliderX of 40 on an 800-wide screen, x = 40 - 35 -
		// 800 = -795, so the track spans -795 to 5.
		sliderTrack = new TintedSprite(
				sliderX - (sliderKnob.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth,
				SpaceInvadersGame.screenHeight - settings.getSpeedScale() * 2.1f, 
				SpaceInvadersGame.screenWidth, 
				settings.getSpeedScale() * 0.8f,
				textures.getLineNext()
		);

		
		// With help flag 7 set, the slider is held back and added by act once the banner finishes;
		// otherwise it appears at once.
		if(settings.isLevelHelpShown(7)) {
	        addResults();
		} else {
			addActor(sliderTrack);
			addActor(sliderKnob);
		}
		
	}
	
	private void addResults() {

		// Подсказка о том, как считаются результаты
		results.addElement(new WeaponBonusBanner(
				textures.getInvaderFrames(),
				0,
				unit*2,
				"Результаты для \"Стены Славы\" рассчитываются как сумма данных по " +
						"всем трём режимам игры.",
				unit,
				0
		));

		// Clearing the flag makes the next build of this screen skip the banner unless the flag is
		// set again.
		settings.setLevelHelpShown(false, 7);
        addActor(results.lastElement());
	}

	@Override
	public void act(float delta) {
		
		// Every fifth tick advances the knob through the four rocketKeys frames, wrapping 3 back
		// to 0. Starting from 0, ticks 5, 10, 15 and 20 show frames 1, 2, 3 and 0.
		if(clock.getTick() % 5 == 0) {
			frameIndex++;
			if(frameIndex > 3) {
				frameIndex = 0;
			}
			sliderKnob.setRegion(
					textures.getRocketKeys()[frameIndex]
			);
		}
		
		// The slider moves only when no banner is on screen; touches made while a banner shows
		// still set dragging.
		if(results.size() == 0) {
			if(dragging) {
				// Если спидометр уехал за правый угол экрана...
				if(sliderX > SpaceInvadersGame.screenWidth) {
					SpaceInvadersGame.getSoundManager().stopMusic();
					game.goBack();
			        // Теперь устанавливаем координату X согласно сдвигу спидометра
			        sliderX = (int) (settings.getSpeedScale() * 2);
			        dragging = false;
				}
				// Спидометр уезжает к правому краю
				sliderX += (int) (SpaceInvadersGame.screenWidth *
						delta * 3f);
				sliderKnob.setPosX(sliderX);
				sliderTrack.setPosX(sliderX -
						(sliderKnob.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth
				);
			}
			// Возвращаем спидометр в исходное положение
			else {
				// Drifts back at a third of a screen width per second, so 800 * (1/60) / 3
				// truncates to 4 pixels per frame.
				if(sliderX > settings.getSpeedScale() * 2) {
					sliderX -= (int) (SpaceInvadersGame.screenWidth *
							delta / 3f);
					sliderKnob.setPosX(sliderX);
					sliderTrack.setPosX(sliderX -
							(sliderKnob.getWidth() * 3.5f) - SpaceInvadersGame.screenWidth
					);
					// Clamps an overshoot so the knob never stops left of its rest position.
					if(sliderX < settings.getSpeedScale() * 2) {
						sliderX = (int) settings.getSpeedScale() * 2;
					}
				}
			}
		}
		else {
			// Only the newest banner is checked. When it finishes, the slider is added and
			// finished banners are removed, which empties results for the single banner that
			// addResults adds, so this branch does not re-add the slider.
			if(results.lastElement().isFinished()) {
				
				addActor(sliderTrack);
				addActor(sliderKnob);
				removeFinishedResults();
			}
		}
		
		// Runs every actor's own act after the slider has been positioned for this frame.
		super.act(delta);
		
	}
	
	/**
	 * Walks backward so removing index i does not shift the indices still to be visited. Each
	 * finished banner is detached from the stage and dropped from results.
	 */
	public void removeFinishedResults() {
		for (int i = results.size() - 1; i > -1; i--) {
			if(results.elementAt(i).isFinished()) {
				results.elementAt(i).remove();
				results.remove(i);
			}
		}
}	
}
