package com.zenvitra.spaceinvaders.credits;

/** The code of the hack on offer, as the player reads it off the screen. */
public final class HackCode {

    public static String of(HackManager hacks) {
        return hacks.code;
    }
}
