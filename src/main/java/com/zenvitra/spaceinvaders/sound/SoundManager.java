/*
 * Loads 37 sound effects once into a fixed array and plays them through string event names in
 * playEvent or through a few dedicated methods. It also keeps at most one background Music track,
 * held in a single field. Every effect call first rereads the sound setting and volume from the
 * SpaceInvadersGame singleton, then plays at volume × 0.01 × a per-effect factor. Each
 * play...Music method disposes the previous track before loading its own, and stopMusic and
 * resumeMusic act on whichever track was loaded last. dispose releases all of it, so nothing
 * should be played afterwards.
 */
package com.zenvitra.spaceinvaders.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;

public class SoundManager {

    /**
     * Cached sound-enabled setting, overwritten at the start of every effect method, so it only
     * reflects the most recent call.
     */
    boolean soundOn;
    
    /**
     * Slots are hard-coded by number in playEvent and the play methods (slot 3 holds
     * enemy_kill.ogg, slot 7 nextlevel.ogg, and so on), so reordering the loads changes which
     * effect every caller hears.
     */
    public Sound [] sounds;
    /**
     * Must equal the number of slots filled in the constructor, because dispose walks indices 0 to
     * soundCount-1.
     */
    int soundCount = 37;
    
    /**
     * Current background track; null until the first play...Music call, and replaced by each such
     * call.
     */
    Music music;
    
    public SoundManager() {
    	// Uses Gdx.audio and Gdx.files, so the manager can only be built once libGDX has started
    	// the application; loading every effect here means later plays do no file work.
    	sounds = new Sound [soundCount];
    	sounds[0] = Gdx.audio.newSound(Gdx.files.internal("sound/sidekick.ogg"));
    	sounds[1] = Gdx.audio.newSound(Gdx.files.internal("sound/player_rocket.ogg"));
    	sounds[2] = Gdx.audio.newSound(Gdx.files.internal("sound/expl.ogg"));
    	sounds[3] = Gdx.audio.newSound(Gdx.files.internal("sound/enemy_kill.ogg"));
    	sounds[4] = Gdx.audio.newSound(Gdx.files.internal("sound/ticker.ogg"));
    	sounds[5] = Gdx.audio.newSound(Gdx.files.internal("sound/player_death.ogg"));
    	sounds[6] = Gdx.audio.newSound(Gdx.files.internal("sound/create_level.ogg"));
    	sounds[7] = Gdx.audio.newSound(Gdx.files.internal("sound/nextlevel.ogg"));
    	sounds[8] = Gdx.audio.newSound(Gdx.files.internal("sound/plusscore.ogg"));
    	sounds[9] = Gdx.audio.newSound(Gdx.files.internal("sound/enemy_rocket.ogg"));
    	sounds[10] = Gdx.audio.newSound(Gdx.files.internal("sound/blue_inv_adding.ogg"));
    	sounds[11] = Gdx.audio.newSound(Gdx.files.internal("sound/blue_rocket_start.ogg"));
    	sounds[12] = Gdx.audio.newSound(Gdx.files.internal("sound/blue_rocket_exp01.ogg"));
    	sounds[13] = Gdx.audio.newSound(Gdx.files.internal("sound/blue_rocket_exp02.ogg"));
    	sounds[14] = Gdx.audio.newSound(Gdx.files.internal("sound/blue_rocket_exp03.ogg"));
    	sounds[15] = Gdx.audio.newSound(Gdx.files.internal("sound/falsstart.ogg"));
    	sounds[16] = Gdx.audio.newSound(Gdx.files.internal("sound/bonusbox.ogg"));
    	sounds[17] = Gdx.audio.newSound(Gdx.files.internal("sound/adding_live.ogg"));
    	sounds[18] = Gdx.audio.newSound(Gdx.files.internal("sound/scratch.ogg"));
    	sounds[19] = Gdx.audio.newSound(Gdx.files.internal("sound/scratch_rev.ogg"));
    	sounds[20] = Gdx.audio.newSound(Gdx.files.internal("sound/itsrecord.ogg"));
    	sounds[21] = Gdx.audio.newSound(Gdx.files.internal("sound/player_rocket2.ogg"));
    	sounds[22] = Gdx.audio.newSound(Gdx.files.internal("sound/player_rocket3.ogg"));
    	sounds[23] = Gdx.audio.newSound(Gdx.files.internal("sound/player_rocket_inf.ogg"));
    	sounds[24] = Gdx.audio.newSound(Gdx.files.internal("sound/inc_energy.ogg"));
    	sounds[25] = Gdx.audio.newSound(Gdx.files.internal("sound/dec_energy.ogg"));
    	sounds[26] = Gdx.audio.newSound(Gdx.files.internal("sound/adding_weapon_bonus.ogg"));
    	sounds[27] = Gdx.audio.newSound(Gdx.files.internal("sound/menu.ogg"));
    	sounds[28] = Gdx.audio.newSound(Gdx.files.internal("sound/tick.ogg"));
    	sounds[29] = Gdx.audio.newSound(Gdx.files.internal("sound/keypress.ogg"));
    	sounds[30] = Gdx.audio.newSound(Gdx.files.internal("sound/tablerecord.ogg"));
    	sounds[31] = Gdx.audio.newSound(Gdx.files.internal("sound/bonus_hack.ogg"));
    	sounds[32] = Gdx.audio.newSound(Gdx.files.internal("sound/downfire.ogg"));
    	sounds[33] = Gdx.audio.newSound(Gdx.files.internal("sound/slow.ogg"));
    	sounds[34] = Gdx.audio.newSound(Gdx.files.internal("sound/downrang.ogg"));
    	sounds[35] = Gdx.audio.newSound(Gdx.files.internal("sound/endlevel.ogg"));
    	sounds[36] = Gdx.audio.newSound(Gdx.files.internal("sound/boss_screen.ogg"));
    }

    public void dispose() {
    	// Every slot 0..36 is filled by the constructor, so each dispose call here has a Sound to
    	// release.
    	for (int i=0; i<soundCount; i++) {
    		sounds[i].dispose();
    	}
    	if (music != null) music.dispose();
    }

    // Plays the effect bound to the event name; returns false when sound is off or the volume is zero.
    public boolean playEvent(String event) {
    	// Rereading the setting on every call lets a change take effect on the very next event.
    	soundOn = SpaceInvadersGame.getInstance().isSoundEnabled();
        if (!soundOn) return false;
        
        // A zero volume is handled like a disabled sound: nothing plays and false is returned.
        if (SpaceInvadersGame.getInstance().getVolume() == 0)
        	return false;
        
        // Events are matched by exact, case-sensitive string. Volume is getVolume() × 0.01 × a
        // per-event factor; for example, volume 80 on ENEMY_KILL gives 0.8 × 0.6 = 0.48. Calling
        // stop() before play() halts every running instance of that effect, so rapid repeats
        // restart it instead of stacking.
        if (event.equals("ENEMY_KILL")) {
        	sounds[3].stop();
    		sounds[3].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.6f);
        }
        else if (event.equals("TICKER")) {
        	sounds[4].stop();
    		sounds[4].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.4f);
        }
        else if (event.equals("PLAYER_DEATH")) {
    		// With no stop() call, repeated events overlap instead of restarting. The same holds
    		// for CREATE_LEVEL, NEXT_LEVEL, ADDING_LIVE and both SCRATCH events.
    		sounds[5].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.9f);
        }
        else if (event.equals("CREATE_LEVEL")) {
    		sounds[6].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.7f);
        }
        else if (event.equals("NEXT_LEVEL")) {
        	sounds[7].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.6f);
        }
        else if (event.equals("NEXTLEVEL_STOP")) {
        	// Stop-only event: it halts the effect started by NEXT_LEVEL and plays nothing. Like
        	// every branch, it is reached only when sound is on and volume is non-zero.
        	sounds[7].stop();
        }
        else if (event.equals("ADD_BONUS_SCORE")) {
        	sounds[8].stop();
    		sounds[8].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.7f);
        }
        else if (event.equals("ENEMY_ROCKET")) {
        	sounds[9].stop();
    		sounds[9].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.9f);
        }        
        else if (event.equals("SIRENA")) {
        	sounds[10].stop();
    		sounds[10].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.2f);
        }
        else if (event.equals("BLUE_ROCKET")) {
        	sounds[11].stop();
    		sounds[11].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.7f);
        }
        else if (event.equals("EXPL_BLUE_ROCKET")) {
        	// Picks one of three variants. Slot 12 plays when the first roll falls below 30 (30%).
        	// Otherwise a second roll splits the remaining 70% evenly, giving slots 13 and 14
        	// about 35% each.
        	if (Math.random() * 100 < 30) {
            	sounds[12].stop();
        		sounds[12].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.9f);
        	} else {
        		if (Math.random() * 100 < 50) {
                	sounds[13].stop();
            		sounds[13].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.9f);
            	} else {
                	sounds[14].stop();
            		sounds[14].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.9f);
            	}
        	}
        }     
        else if (event.equals("FALSSTART")) {
        	sounds[15].stop();
    		// Smallest factor in this method; even at volume 100 this effect plays at 0.15.
    		sounds[15].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.15f);
        }
        else if (event.equals("BONUSBOX")) {
        	sounds[16].stop();
    		sounds[16].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.75f);
        }
        else if (event.equals("ADDING_LIVE")) {
    		sounds[17].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.85f);
        }
        else if (event.equals("SCRATCH")) {
    		sounds[18].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.6f);
        }
        else if (event.equals("SCRATCH_REV")) {
    		sounds[19].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.7f);
        }
        else if (event.equals("ITS_RECORD!")) {
        	sounds[20].stop();
    		sounds[20].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.95f);
        }
        else if (event.equals("ITS_RECORD!_STOP")) {
        	// Shares slot 20 with ITS_RECORD! and only stops it; ENDGAME_STOP does the same for
        	// slot 30.
        	sounds[20].stop();
        }
        else if (event.equals("FIRE2")) {
        	sounds[21].stop();
    		sounds[21].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.75f);
        }
        else if (event.equals("FIRE3")) {
        	sounds[22].stop();
    		sounds[22].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.65f);
        }
        else if (event.equals("FIRE_INF")) {
        	sounds[23].stop();
    		sounds[23].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.8f);
        }
        else if (event.equals("INC_ENERGY")) {
        	sounds[24].stop();
    		sounds[24].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.6f);
        }
        else if (event.equals("DEC_ENERGY")) {
        	sounds[25].stop();
    		sounds[25].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.7f);
        }
        else if (event.equals("ADDING_WEAPON_BONUS")) {
        	sounds[26].stop();
    		sounds[26].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.8f);
        }
        else if (event.equals("MENU")) {
        	sounds[27].stop();
    		sounds[27].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.95f);
        }
        else if (event.equals("TICK")) {
        	sounds[28].stop();
    		sounds[28].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.35f);
        }
        else if (event.equals("KEYPRESS")) {
        	sounds[29].stop();
    		sounds[29].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.95f);
        }
        else if (event.equals("ENDGAME")) {
        	sounds[30].stop();
    		sounds[30].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.95f);
        }
        else if (event.equals("ENDGAME_STOP")) {
        	sounds[30].stop();
        }
        else if (event.equals("BONUS_HACK")) {
        	sounds[31].stop();
    		sounds[31].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.65f);
        }
        else if (event.equals("DOWN_FIRE")) {
        	sounds[32].stop();
    		sounds[32].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.65f);
        }
        else if (event.equals("SLOW")) {
        	sounds[33].stop();
    		sounds[33].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.75f);
        }
        else if (event.equals("DOWNRANG")) {
        	sounds[34].stop();
    		sounds[34].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.65f);
        }
        else if (event.equals("ENDLEVEL")) {
        	sounds[35].stop();
    		sounds[35].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.65f);
        }
        else if (event.equals("BOSS_SCREEN")) {
        	sounds[36].stop();
    		sounds[36].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.65f);
        }
        
        // Returned for every event once the two checks pass, including stop-only events and names
        // that match no branch.
        return true;
    }
    
    public void playSplashMusic() {
    	// The previous track is disposed before the new one is created, so only one Music object
    	// is held at a time.
    	if (music != null) music.dispose();
    	music = Gdx.audio.newMusic(Gdx.files.internal("sound/cc_license_sawsquarenoiseSplash.mp3"));
        // The track is loaded even with music disabled, so resumeMusic has something to start
        // later. Volume, looping and play() are applied only when music is enabled.
        if(SpaceInvadersGame.getInstance().isMusicEnabled()) {
			// Volume is set once when the track starts; for example, volume 60 gives 0.6 × 0.25 =
			// 0.15. Nothing here updates it afterwards.
			music.setVolume(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.25f);
			music.setLooping(true);
			music.play();
        }
    }
    
    /**
     * Same gating as playEvent, but fixed to slot 2. Stopping first keeps a single explosion
     * instance playing.
     */
    public boolean playExplosion() {
    	soundOn = SpaceInvadersGame.getInstance().isSoundEnabled();
        if (!soundOn) return false;
        
        if (SpaceInvadersGame.getInstance().getVolume() == 0)
        	return false;
        
        sounds[2].stop();
		sounds[2].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.7f);
		return true;
    }

    /**
     * Same pattern for slot 1 at factor 0.7; for example, volume 50 gives 0.35.
     */
    public boolean playPlayerRocket() {
    	soundOn = SpaceInvadersGame.getInstance().isSoundEnabled();
        if (!soundOn) return false;
        
        if (SpaceInvadersGame.getInstance().getVolume() == 0)
        	return false;
        
        sounds[1].stop();
		sounds[1].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.7f);
		return true;
    }
    
    public void playBartmannMusic() {
    	if (music != null) music.dispose();
    	music = Gdx.audio.newMusic(Gdx.files.internal("sound/cc_license_john_bartmann.mp3"));
        if(SpaceInvadersGame.getInstance().isMusicEnabled()) {
			// Uses factor 0.75, three times the splash track's 0.25, so at the same setting this
			// track plays louder.
			music.setVolume(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.75f);
			music.setLooping(true);
			music.play();
        }
    }
    
    public void playTreesMusic() {
    	if (music != null) music.dispose();
    	music = Gdx.audio.newMusic(Gdx.files.internal("sound/cc_license_daniel_birch_-_trees_in_the_wind.mp3"));
        if(SpaceInvadersGame.getInstance().isMusicEnabled()) {
			music.setVolume(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.75f);
			music.setLooping(true);
			music.play();
        }
    }
    
    public void playPogsMusic() {
    	if (music != null) music.dispose();
    	music = Gdx.audio.newMusic(Gdx.files.internal("sound/lomiku_battle_of_pogs_cc_license.mp3"));
        if(SpaceInvadersGame.getInstance().isMusicEnabled()) {
			music.setVolume(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.85f);
			// Plays once rather than looping; playMetalliusMusic does the same, while the other
			// tracks loop.
			music.setLooping(false);
			music.play();
        }
    }
    
    public void playBearGuitarMusic() {
    	if (music != null) music.dispose();
    	music = Gdx.audio.newMusic(Gdx.files.internal("sound/cc_license_andrew_codeman_bear_with_a_guitar.mp3"));
        if(SpaceInvadersGame.getInstance().isMusicEnabled()) {
			music.setVolume(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.75f);
			music.setLooping(true);
			music.play();
        }
    }

    public void playMetalliusMusic() {
    	if (music != null) music.dispose();
    	music = Gdx.audio.newMusic(Gdx.files.internal("sound/cc_license_sawsquarenoiseMetallius.mp3"));
        if(SpaceInvadersGame.getInstance().isMusicEnabled()) {
			music.setVolume(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.55f);
			music.setLooping(false);
			music.play();
        }
    }

    /**
     * Slot 0 at factor 0.2, quieter than the other dedicated effect methods.
     */
    public boolean playSidekick() {
    	soundOn = SpaceInvadersGame.getInstance().isSoundEnabled();
        if (!soundOn) return false;
        
        if (SpaceInvadersGame.getInstance().getVolume() == 0)
        	return false;
        
        sounds[0].stop();
		sounds[0].play(SpaceInvadersGame.getInstance().getVolume() * 0.01f * 0.2f);
		return true;
    }
    
    /**
     * A short buzz for a pressed button, whenever vibration is on at all.
     */
    public void vibrate() {
    	// Reads the level from the progress object rather than the game instance. Any positive
    	// value enables the buzz, which lasts 30 milliseconds whatever the level.
    	if (SpaceInvadersGame.getProgress().getVibration() > 0)
    		Gdx.input.vibrate(30);
    }

    /**
     * Plays the last track again after stopMusic().
     */
    public void resumeMusic() {
    	// Rechecks the music setting so a disabled setting keeps the track silent; before any
    	// track is loaded this does nothing.
    	if (music != null && SpaceInvadersGame.getInstance().isMusicEnabled())
    		music.play();
    }

    /**
     * Stops without disposing, so the loaded track stays available to resumeMusic. Music.stop()
     * also rewinds, so resuming starts the track from the beginning.
     */
    public void stopMusic() {
    	if (music != null)
    		music.stop();
    }
}
