/*
 * Builds and runs the main menu stage: a live game scene behind three lane panels, a progress
 * panel, a grid of menu buttons, two sliders and an optional promo panel, all laid out in thirds
 * of the settings' horizontal range. Buttons, sliders and the back key report to handleAction and
 * onSliderChanged, which change the GameProgress settings and the GameState session, save settings
 * and hand control to Game. Which buttons and sliders exist depends on session.hasSavedGame(), and
 * the handlers follow the same split. Scrolling tickers are kept in a Vector, queued per lane by
 * addMessage, and fed by act() on tick counts.
 */
package com.zenvitra.spaceinvaders.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvitra.spaceinvaders.Game;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import com.zenvitra.spaceinvaders.credits.GameScreen;
import com.zenvitra.spaceinvaders.credits.Messages;
import com.zenvitra.spaceinvaders.assets.SpriteSheet;
import com.zenvitra.spaceinvaders.hud.messages.LevelButton;
import com.zenvitra.spaceinvaders.hud.messages.MenuButton;
import com.zenvitra.spaceinvaders.hud.messages.ProgressPanel;
import com.zenvitra.spaceinvaders.hud.messages.PromoPanel;
import com.zenvitra.spaceinvaders.hud.messages.RangeSlider;
import com.zenvitra.spaceinvaders.hud.messages.TickerMessage;
import com.zenvitra.spaceinvaders.records.Record;
import com.zenvitra.spaceinvaders.progress.GameProgress;
import com.zenvitra.spaceinvaders.sound.SoundManager;
import com.zenvitra.spaceinvaders.state.GameState;

import java.util.Vector;

/**
 * While shown, this stage is the app's input processor, so it receives the back key and every
 * touch.
 */
public class MenuScreen3 extends Stage {

	//***ФОН***
	
	LevelButton[] lanes;
	ProgressPanel progressPanel;
	
	//***МЕНЮ***
	
	MenuButton[] buttons;
	RangeSlider levelBar, volumeBar;	
	PromoPanel advertBanner;
	
	/**
	 * Full-screen game scene drawn behind the menu; each handled action explodes one random entity
	 * in it.
	 */
	GameScreen gameScreen;
	
	Game game;
	SpriteSheet assets;
	
	GameState session;
	GameProgress settings;
	/**
	 * Source of the random quotes shown when no ticker is pending.
	 */
	Messages tips;

	/**
	 * Tickers are owned by this list. Every removal calls remove() and then drops the entry.
	 */
	Vector<TickerMessage> messages;
	
    //***КОНСТРУКТОР***
    
	public MenuScreen3(StretchViewport viewport, Game game,
			SpriteSheet assets, GameState session, SoundManager soundMan, GameProgress settings)
	{
        super();
        setViewport(viewport);
        
        // Catching the back key makes it reach the listener below instead of closing the app
        // directly.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(this);
        
        // With a saved game, back acts like the CONTINUE action; otherwise the app exits.
        addListener(new InputListener() {
        	@Override
        	public boolean keyDown(InputEvent event, int keycode) {
				// 4 — кнопка «Назад»
				if (keycode == Input.Keys.BACK)
				if (session.hasSavedGame())
				handleAction("CONTINUE"); else
				Gdx.app.exit();
				// Both branches still return the result of super.keyDown.
				return super.keyDown(event, keycode);
        	}
        });
        
		this.game = game;
		
		this.assets = assets;		
		this.session = session;
		this.settings = settings;
		
		tips = new Messages(settings);
		
		buildMenu();
		
	    soundMan.playEvent("MENU");
	    
	    messages = new Vector<TickerMessage>();
	}
	
	//***КОМПОНОВКА***
	
	private void buildMenu()
	{
		gameScreen = new GameScreen(game, assets, session, settings, 0, 0, SpaceInvadersGame.screenWidth, SpaceInvadersGame.screenHeight, false, false);
		addActor(gameScreen);
		
		//Кнопки
		
		
		int width = (int) (settings.getMaxX() - settings.getMinX()) / 3; int minX = (int) settings.getMinX();
		// The panel keeps the image ratio getRegionWidth()/getRegionHeight(). With a ratio of 2.0 and a width of 300, the
		// height is 150 and each button row is 50.
		float divider = (float) assets.getMenuPanels()[0].getRegionWidth() / assets.getMenuPanels()[0].getRegionHeight();
		 
		// The float height sets button rows and slider height; the truncated int is used only for
		// the lane panels.
		float exactHeight = width / divider;
		int height = (int) exactHeight;
		
		lanes = new LevelButton[3];
		
		// Lane y starts at minX + y × width, so the three lanes cover the whole range, each with
		// its own menu panel region.
		for (int y = 0; y < 3; y++)
		{
			lanes[y] = new LevelButton(this, settings,  (y * width) + minX, settings.getSpeedScale() * 2.0F, width, height, assets.getMenuPanels()[y], y, assets.getMenuPointer());
			addActor(lanes[y]);
		}
		
		progressPanel = new ProgressPanel(settings , settings.getMinX(), settings.getSpeedScale() / 2.0F, settings.getMaxX() - settings.getMinX());
		addActor(progressPanel);
						
		// Ten slots, some left null depending on the saved game, which is why the loop that adds
		// actors skips nulls.
		buttons = new MenuButton[10];
		
		float bHeight = exactHeight / 3.0F;
		
		// Buttons form a grid of three columns (minX, minX + width, minX + 2 × width) and four
		// rows from half the screen height down by bHeight each. With a screen height of 800 and a
		// bHeight of 50, the rows start at 400, 450, 500 and 550.
		if (!session.hasSavedGame())
		{
			buttons[0] = new MenuButton(this, assets.getTitleLogo(), minX, SpaceInvadersGame.screenHeight / 2.0F, width, bHeight, "ЗАПУСК", 0);
			buttons[7] = null;
		}
		else
		{
			// With a saved game the first button resumes, and only then do slots 7 and 9 get
			// buttons.
			buttons[0] = new MenuButton(this, assets.getTitleLogo(), minX, SpaceInvadersGame.screenHeight / 2.0F, width, bHeight, "ВЕРНУТЬСЯ", 4);
						
			String leftInterface = settings.isLeftHanded() ? "ПРАВ. РУКА" : "ЛЕВАЯ РУКА";
			buttons[7] = new MenuButton(this, assets.getTitleLogo(), minX + width, SpaceInvadersGame.screenHeight / 2.0F, width, bHeight, leftInterface, 9);
			buttons[9] = new MenuButton(this, assets.getTitleLogo(), (2 * width) + minX, SpaceInvadersGame.screenHeight / 2.0F, width, bHeight, "ОТЗЫВ", 11);
		}
		
		buttons[1] = new MenuButton(this, assets.getTitleLogo(), minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight, width, bHeight, "ЗВУК", 1);		
		// Field initializers run before the constructor body, so creditTitles and creditIndex are
		// ready here.
		buttons[2] = new MenuButton(this, assets.getTitleLogo(), minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight * 2, width, bHeight, creditTitles[creditIndex], 2);
		
		// Slot 3 resets progress when there is no saved game, ends the run when the level is 0 or
		// more, and is otherwise empty.
		if (!session.hasSavedGame())
		buttons[3] = new MenuButton(this, assets.getTitleLogo(), minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight * 3, width, bHeight, "ОБНУЛИТЬ", 3); else
	    if (session.getLevel() >= 0) 
		buttons[3] = new MenuButton(this, assets.getSubtitleLogo(), minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight * 3, width, bHeight, "ЗАКОНЧИТЬ", 5); else
		buttons[3] = null;
		
		// The caption names the toggle's next step: "-" while help is on, "+" while it is off.
		String advertCaption = settings.isHelpEnabled() ? "РЕКЛАМА -" : "РЕКЛАМА +";
		
		buttons[4] = new MenuButton(this, assets.getTitleLogo(), (2 * width) + minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight * 2, width, bHeight, advertCaption, 6);
		buttons[5] = new MenuButton(this, assets.getTitleLogo(), (2 * width) + minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight * 3, width, bHeight, "ВИБРАЦИЯ " + settings.getVibration(), 7);
		buttons[6] = new MenuButton(this, assets.getTitleLogo(), width + minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight * 2, width, bHeight, "РЕКОРДЫ", 8);
		buttons[8] = new MenuButton(this, assets.getTitleLogo(), width + minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight * 3, width, bHeight, "ЛОР ИГРЫ", 10);
				
		for (int y = 0; y < buttons.length; y++)
		if (buttons[y] != null)
		addActor(buttons[y]);
		
		// The promo panel covers the middle column's lower two rows at 1.95 × bHeight; added after
		// buttons 6 and 8, it lies on top of them.
		advertBanner = new PromoPanel(this, assets.getMenuButtons(), width + minX, SpaceInvadersGame.screenHeight / 2.0F + bHeight * 2, width, bHeight * 1.95F, settings.getSpeedScale());
		
		if (settings.isHelpEnabled())
		addActor(advertBanner);
				
		if (!session.hasSavedGame())
		{
			// The slider's upper end is the record level rounded down to a multiple of 10, e.g. 37
			// gives 30; updateLevelBar then replaces this range.
			levelBar = new RangeSlider(this, assets.getMenuDivider(), assets.getMenuCursor(), width + minX + settings.getSpeedScale() * 0.5F, SpaceInvadersGame.screenHeight / 2.0F, width * 1.8F, exactHeight / 7.0F, 1, settings.getCurrentRecordLevel() / 10 * 10, settings.getCurrentStartLevel(), "Начать с уровня", 0);
		}
		
		// Volume runs from 0 to 100 and reports code 1 to onSliderChanged.
		volumeBar = new RangeSlider(this, assets.getMenuDivider(), assets.getMenuCursor(), width + minX + settings.getSpeedScale() * 0.5F, SpaceInvadersGame.screenHeight / 2.0F + bHeight, width * 1.8F, exactHeight / 7.0F, 0, 100, settings.getSoundVolume(), "Громкость", 1);
	
		updateLevelBar();
		
		if (!session.hasSavedGame())
		addActor(levelBar);
		addActor(volumeBar);
		
	}
	
	//***АВТОРЫ***
	
	String[] creditTitles = { "АВТОРА!",  "ИДЕИ И ТЕСТ", "МУЗЫКА", "АЛГОРИТМ", "УЧЕБНИК" };
	
	/**
	 * creditIndex picks the button caption and textIndex the credit text; both start at 0 and
	 * advance once per AUTHORS action, so they stay paired.
	 */
	int creditIndex = 0, textIndex = 0;
	
	/**
	 * Returns the text at textIndex and advances it, wrapping to 0 after the last of the five
	 * texts.
	 */
	private String nextCreditText()
	{
		String[] creditText = { 
				"Разработка: Иван Петров (с) 2020".toUpperCase(), 
				"ГЕЙМ-ДИЗАЙН, ИДЕИ И БЕТА-ТЕСТИРОВАНИЕ: StarFox, Nebula, Comet, Orbit, Pulsar7 и, конечно же, Quasar00! ОГРОМНОЕ СПАСИБО :)",
				"Музыка: chipsynth, Mark Stone, Paul Rivers, Eric Lane: Free (CC) License. Моё почтение к ламповым трекам!".toUpperCase(),
				"Алгоритм игры описан в \"Программирование игр с нуля (Python), часть 2\"".toUpperCase(), 
				"Друзья, если хотите научиться писать игры, качайте материалы \"Программирование игр с нуля (Python)\", автор Иван Петров (это я :))".toUpperCase() 
		};
		
		String result = creditText[textIndex];
			
		textIndex++;
		
		if (textIndex >= creditText.length) 
		textIndex = 0;
		
		return result;
	}
		
	//***ОБРАБОТЧИК КНОПОК***
	
	public void handleAction(String sender)
	{
		// Runs for every call, whatever the sender, including names no branch matches.
		gameScreen.explodeRandomEntity();
		
		// Each sender is checked by its own if, not else-if; settings are saved at the end in
		// every case.
		if (sender.equals("LEFTINTERFACE"))
		{
			settings.setLeftHanded(!settings.isLeftHanded());
			
			String leftInterface = settings.isLeftHanded() ? "ПРАВ. РУКА" : "ЛЕВАЯ РУКА";
			buttons[7].setCaption(leftInterface);
			
			if (game.getStage() != null)
			game.getStage().resetButtons();
		}
		
		if (sender.equals("START"))
		{
			session.reset();			
			settings.saveSettings();
			
			// Level duration is at least 2500 and otherwise 200 per level, e.g. level 20 gives
			// 4000.
			session.setLevelDuration(Math.max(2500, session.getLevelNumber() * 200));
			session.configure(session.getLevelNumber(), 0, 3, 1);
			game.startGame();
			
			// The overridden dispose() saves settings before closing.
			dispose();			
		}
		
		if (sender.equals("LOR"))
		{
			settings.saveSettings();
			
			game.showLor();			
			dispose();			
		}
		
		if (sender.equals("SOUNDVOLUME"))
		{
			// Toggles between mute and full volume, then moves the slider to match.
			if (settings.getSoundVolume() > 0)
			settings.setSoundVolume(0); else
			settings.setSoundVolume(100);
			
			volumeBar.setValue(settings.getSoundVolume());
			settings.saveSettings();
		}
		
		if (sender.equals("AUTHORS"))
		{	
			clearMessages();
			
			// The same credit text goes to lane 1 and lane 2; lane 2/3 tickers are removed in
			// between.
			String tip = nextCreditText();
			
			showMessageStyled(tip, 1, false);			
			removeAuthorMessages();			
			showMessageStyled(tip, 2, false);
			
			creditIndex++;
			
			if (creditIndex >= creditTitles.length)
			creditIndex = 0;
			
			buttons[2].setCaption(creditTitles[creditIndex]);
		}
				
		if (sender.equals("RESET"))
		{
			showMessage("РЕКОРДЫ СБРОШЕНЫ", 2);
			
			settings.resetProgress();
			
			settings.saveGameRecords();
			settings.saveTopRecords();
						
			session.resetStats();
			session.resetLevels();
			
			settings.loadProgress();			
			// The start-level slider collapses to the single value 1.
			levelBar.setRange(1, 1, 1);
		}
		
		if (sender.equals("CONTINUE"))
		{						
			settings.saveSettings();
			// continueGame is used when the session can continue, resumeSavedGame otherwise.
			if (session.canContinue()) game.continueGame(); else game.resumeSavedGame();
			dispose();
		}
		
		if (sender.equals("BREAK"))
		{
			session.setRunning(false);
			settings.saveSettings();
			
			clearMessages();
			// Counts down from getActors().size - 1 to 0 before the menu is rebuilt.
			for (int y = getActors().size - 1; y > -1; y--)
			getActors().removeIndex(y);

			// The run is discarded before buildMenu, so buildMenu's hasSavedGame checks see the
			// session after discardRun.
			game.discardRun();
			buildMenu();
		}
		
		if (sender.equals("ADVERT"))
		{
			if (settings.isHelpEnabled())
			{
				settings.setHelpEnabled(false);
				buttons[4].setCaption("РЕКЛАМА +");
				
				// The banner leaves the stage but stays referenced, so enabling help again re-adds
				// the same instance.
				advertBanner.remove();
			} else
			{
				buttons[4].setCaption("РЕКЛАМА -");
				settings.setHelpEnabled(true);
				
				addActor(advertBanner);
			}			
		}
		
		if (sender.equals("VIBRATION"))
		{
			// The value is incremented here without a bound; whatever limit applies comes from
			// setVibration.
			settings.setVibration(settings.getVibration() + 1);			
			
			int vibro = settings.getVibration();
			buttons[5].setCaption("ВИБРАЦИЯ " + vibro);
								
			clearMessages();
			
			// A 30 ms pulse previews the setting; levels 1 to 5 each get a description in both
			// lanes, and any positive level gets one extra lane 1 line.
			if (vibro > 0)
			{				
				Gdx.input.vibrate(30);	
				
				String msg1;
				
				switch (vibro)
				{
				case 1:
				msg1 = "Вибрация на поражение игрока";
				showMessage(msg1, 1);
				showMessage(msg1, 2);
				break;
				
				case 2:
				msg1 = "Вибрация на поражение игрока, бонусы";
				showMessage(msg1, 1);
				showMessage(msg1, 2);
				break;
				
				case 3:
				msg1 = "Поражение игрока, бонусы, ХУХ-пришельцы";
				showMessage(msg1, 1);
				showMessage(msg1, 2);
				break;
				
				case 4:
				msg1 = "Поражение игрока, бонусы, все пришельцы";
				showMessage(msg1, 1);
				showMessage(msg1, 2);
				break;
				
				case 5:
				msg1 = "Поражение игрока, бонусы, все пришельцы, выстрелы игрока";
				showMessage(msg1, 1);
				showMessage(msg1, 2);
				break;
				
				}
				
				showMessage("Специально по заказу Олега", 1);				
			} else
			{
				showMessage("Пустой и скучный мир без целебных вибраций", 1);
				showMessage("Пустой и скучный мир без целебных вибраций", 2);
				
			}

		}
		
		if (sender.equals("RECORDS"))
		{
			// Passes a Record tagged GAME_RECORDS_NOT_CALC with every number set to -1.
			game.showRecords(new Record("GAME_RECORDS_NOT_CALC", -1, -1, -1, -1, -1, -1, -1, -1, -1, ""));						
		}
		
		if (sender.equals("REVIEW"))
		{
			Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.spaceinvaders");			
		}
		
		settings.saveSettings();		
	}	
	
	//***ОБНОВЛЕНИЕ ИНТЕРФЕЙСА***
	
	public void updateLevelBar()
	{
		if (!session.hasSavedGame())
		{
			// Below 10 the upper end is the record level itself; from 10 on it is rounded down to
			// a multiple of 5, e.g. 7 gives 7 and 37 gives 35.
			levelBar.setRange(1, settings.getCurrentRecordLevel() < 10 ? settings.getCurrentRecordLevel() : (settings.getCurrentRecordLevel() / 5 * 5), settings.getCurrentStartLevel());
		}
	}
	
	//***ОБРАБОТЧИК РЕГУЛИРОВОЧНЫХ ПОЛЗУНКОВ***
	
	public void onSliderChanged(int value, int code)
	{
		// The start level is only adjustable without a saved game; configure gets the new level
		// and keeps the session's other current values.
		if (!session.hasSavedGame())
		{
			if (code == 0)
			{
				settings.setCurrentStartLevel(value);
				session.configure(value, session.getLevelIndex(), session.getLevel(), session.getSpeed());
			}
		}
		
		if (code == 1)
		{
			settings.setSoundVolume(value);			
			settings.saveSettings();
		}
	}
	
	//***РЕАЛИЗАЦИЯ ПОПЫТОК ВЗЛОМА И НЕ ТОЛЬКО***
			
	@Override
	public void act(float delta)
	{
		// Every 1000th tick, if the value codec reports failure, all tickers are cleared and a
		// warning runs in lanes 1 and 2.
		if (session.getTick() % 1000 == 0 && GameProgress.valueCodec.isFailed())
		{
			clearMessages();
			
			showMessage("ОБНАРУЖЕНА УТЕЧКА ДАННЫХ И ПОПЫТКА ВЗЛОМА. ИГРАЙТЕ, СЭР, НО БЕЗ ОЧКОВ!", 1);
			showMessage("ОБНАРУЖЕНА УТЕЧКА ДАННЫХ И ПОПЫТКА ВЗЛОМА. ИГРАЙТЕ, СЭР, НО БЕЗ ОЧКОВ!", 2);
		}
				
		// Fires on ticks 149, 299 and so on. Clearing greetingPending makes the greeting appear only
		// once.
		if ((session.getTick() + 1) % 150 == 0 && settings.isGreetingPending())
		{
			String nick = settings.getNickName();
			showMessage("ЗДРАВСТВУЙТЕ, " + (nick.equals("ANONYMOUS") ? "АДМИРАЛ" : nick).toUpperCase() + "!", 2);
			settings.setRecordsLoaded(false);
			settings.setGreetingPending(false);			
		}
		
		// Every 50th tick with an empty list adds a random quote in lane 1; expired tickers count
		// as pending until clearExpiredMessages drops them.
		if (session.getTick() % 50 == 0 && messages.size() == 0)
		{
			showMessage(tips.randomQuote(), 1);
		}
		
		// The base act runs last, so tickers added above already act in this frame.
		super.act(delta);
	}
		
	//***РАБОТА С ИГРОВЫМИ КОМПОНЕНТАМИ***
	
	@Override
	public void dispose()
	{
		settings.saveSettings(); // фиксируем изменения настроек
		
		super.dispose();
	}
		
	//***РАБОТА С МЕССЕДЖАМИ***
	
	public void addMessage(String text, float x, float y, int messageCode, float stripeAdv, boolean upper)
	{
		if (upper)
		text = text.toUpperCase();
		
		// Tracks the farthest right end among tickers in the same lane, where kinds 2 and 3 share
		// one lane.
		int farthestEnd = 0;
		
		if (messages.size() > 0)
		{
			for (TickerMessage ticker : messages)
			{
				if ((ticker.getKind() != messageCode) && !(ticker.getKind() == 2 && messageCode == 3) && !(ticker.getKind() == 3 && messageCode == 2)) continue;
				
				if (farthestEnd < ticker.getX() + ticker.getWidth())
				{
					// The right end is getX() + getWidth(), plus a gap of 0.3 × the speed scale. For
					// example, getX() + getWidth() = 900 with a scale of 100 gives 930.
					farthestEnd = (int) (ticker.getX() + ticker.getWidth() + settings.getSpeedScale() * 0.3F);
				}
			}
		}	
		
		// A new ticker starts at the right screen edge unless a same-lane ticker ends farther
		// right; then it queues behind that one with a separator prefix. With a width of 1280 and
		// an end of 1500, it starts at 1500.
		float targetX = (farthestEnd < SpaceInvadersGame.screenWidth) ? (int) SpaceInvadersGame.screenWidth : farthestEnd;
		
		if (targetX > SpaceInvadersGame.screenWidth)
		text = " \\\\   " + text;
		
		messages.add(new TickerMessage(text, targetX, y, messageCode, stripeAdv, this));
		
		addActor(messages.lastElement());		
	}
	
	public void showMessage(String message, int code)
	{
		showMessageStyled(message, code, true);
	}
	
	public void showMessageAt(String message, int kind, float advance, boolean uppercase)
	{
		// Kind 1 runs higher, at screenHeight − scale / 1.7, than the other kinds at screenHeight
		// − scale / 0.8; with a scale of 100 that is about 59 and 125 below the top.
		float generalYPosition = SpaceInvadersGame.screenHeight - settings.getSpeedScale() / 0.8F;
    	
		if (kind == 1)
    	generalYPosition = SpaceInvadersGame.screenHeight - settings.getSpeedScale() / 1.7F;
		
		addMessage(message, SpaceInvadersGame.screenWidth - 100, generalYPosition, kind, advance, uppercase);
	}
	
	public void showMessageStyled(String message, int kind, boolean uppercase)
	{
		// The advance is 0.05 × scale for kind 1, 0.12 for kind 2, 0.09 for kind 3; any other kind
		// gets 0.05.
		float advance = settings.getSpeedScale() * 0.05F;
    	
		if (kind == 2)
    	advance = settings.getSpeedScale() * 0.12F;
		if (kind == 3)
    	advance = settings.getSpeedScale() * 0.09F;		
    	
		showMessageAt(message, kind, advance, uppercase);
	}
			
	public void removeAuthorMessages()
	{
		// Runs from the end, so remove(y) never shifts an entry that has not been visited yet. remove()
		// is called before each removal.
		for (int y = (messages.size() - 1); y > -1; y--)
		{
			if (messages.elementAt(y).getKind() == 2 || messages.elementAt(y).getKind() == 3)
			{
				messages.elementAt(y).remove();
				messages.remove(y);				
			}
		}
	}
	
	public void clearMessages()
	{
		// Clears from the end, removing each ticker from the stage before dropping it from the
		// list.
		for (int y = (messages.size() - 1); y > -1; y--)
		{
			messages.elementAt(y).remove();
			messages.remove(y);
		}
	}
	
	public void clearExpiredMessages()
	{
        for (int y = (messages.size() - 1); y > -1; y--)
		{        	        	
			// Only tickers that report themselves expired are removed, from the end down, as in
			// the methods above.
			if (messages.elementAt(y).isExpired())
			{			
				messages.elementAt(y).remove();
				messages.remove(y);
			}
		}	
	}
	
	//***СВОЙСТВА***
	
	public GameState getSession() {
		return session;
	}	
	
}
