/*
 * Turns a number into a self-checking code and back, and adds or checks a check character after
 * each character of short text. encode writes seven times the value three times, in base 29, base
 * 14 and base 29 with different digit tables, each part led by a character giving its digit count.
 * decode reads the three parts back and accepts the code only when all three agree. encodeText and
 * decodeText pair each character with one from a parallel table. Mismatches found by decode or
 * decodeText set a shared flag that isFailed reports, and nothing here clears it.
 */
package com.zenvitra.spaceinvaders.crypto;

import com.zenvitra.spaceinvaders.SpaceInvadersGame;

public class StringCodec {

    /**
     * Once set it stays true for this instance; exceptions caught in decode return 0 without
     * setting it.
     */
    boolean failed = false;

    /**
     * Find char index in String
     */
    private int indexOfChar (char myChar, String myStr) {
        // Returns the first match position, or the string's length when there is none, so callers
        // get an index one past the end rather than -1.
        int i = 0;
        while (i < myStr.length() && myChar !=  myStr.charAt(i)) {
            i++;
        }
        return i;
    }

    public String encode(int ind) {

        // Clamping keeps serial = ind * 7 at most 350,000,000, inside int range, and limits the
        // parts to 6 base-29 and 8 base-14 digits, so each length character's index stays inside
        // its table.
        if (ind<0) {
            ind = 0;
        }

        if (ind > 50000000) {
            ind = 50000000;
        }

        int serial = ind * 7;
        int pos;
        String ser1 = "";
        String serres = "7XCZNM8SKL16V23GH9FAD5JB40=-!";
        int slen1 = 29;

        String dif = "";
        // digit trace of the second part, not part of the result
        String digits = "";
        int dif2;
        String enc3 = "EOYR9QG5ID1HSJ";

        String enc4 = "9876543210LKJHGFDSAQWERTYUIOP";
        String s4 = "";
        int dif4_1 = 29;

        int k = serial;

        pos = serial;
        // Digits are appended least significant first; for ind = 1, serial 7 gives one digit, the
        // table character at index 7.
        while(pos > 0){
            ser1 += serres.charAt(pos % slen1);
            pos = pos / slen1;
        }
        int len1 = ser1.length();
        // The prefix is the table character whose index is the digit count, which decode reads
        // first; for serial 0 the loop adds nothing and the prefix is index 0.
        ser1 = serres.charAt(len1) + ser1;
        while(k > 0){
            dif2 = k % 14;
            dif += enc3.charAt(dif2);
            digits += dif2 + " ";
            k = k / 14;
        }
        int dlen2 = dif.length();
        dif = enc3.charAt(dlen2) + dif;


        int len4 = 0;

        k = serial;
        // A second base-29 copy with a different table, so the first and third parts hold the same
        // number in different characters.
        while(0 < k){
            s4 += enc4.charAt(k%dif4_1);
            k = k / dif4_1;
        }

        len4 = s4.length();
        s4 = enc4.charAt(len4) + s4;

        return ser1 + dif + s4;
    }

    public int decode(String code) {
        int val = 0;
        double k1 = 0;
        int len1 = 0, len2 = 0, len4 = 0;
        int len21 = 0;
        int i = 0;
        int len23 = 0;
        double k3 = 0;

        String enc1 = "7XCZNM8SKL16V23GH9FAD5JB40=-!";

        int start = 0;
        int result;
        int val2 = 0;
        double digit2 = 0;
        int val3 = 0;
        String enc2 = "EOYR9QG5ID1HSJ";
        int k2 = 0;

        String enc4 = "9876543210LKJHGFDSAQWERTYUIOP";

        try {
            len1 = indexOfChar(code.charAt(start), enc1);
            start += 1;
            i = start;
            k1 = 0;
            // Each part is a length character then that many digits, least significant first;
            // length 2 with digit indices 3 and 1 gives 3 + 1*29 = 32.
            while (i < start + len1) {
                // A character missing from the table reads as the table's length, here 29, instead
                // of being rejected.
                k1 = indexOfChar(code.charAt(i), enc1);
                // Math.pow gives a double; the compound assignment truncates the sum back to int.
                val += k1 * Math.pow(29, len21);
                len21 += 1;
                i += 1;
            }

            start = i;
            len2 = indexOfChar(code.charAt(i), enc2);
            i += 1;
            while (i < start + 1 + len2) {
                digit2 = indexOfChar(code.charAt(i), enc2);
                val2 += digit2 * Math.pow(14, k2);
                k2 += 1;
                i += 1;
            }

            start = i;
            len4 = indexOfChar(code.charAt(i), enc4);
            i += 1;
            k3 = 0;
            while (i < start + 1 + len4) {
                k3 = indexOfChar(code.charAt(i), enc4);
                val3 += k3 * Math.pow(29, len23);
                len23 += 1;
                i += 1;
            }

             // The stored value is seven times the input, so dividing by 7 returns what encode got
             // after clamping.
             if(val == val2 && val2 == val3)  {
                result = val / 7;
                 return result;
             }
            // A mismatch returns 0, as a valid code for 0 does, so callers need isFailed to tell
            // them apart.
            failed = true;

        }
        catch (Exception e){
            // A code too short for its length characters throws here; the result is 0 and failed
            // is left unchanged.
            com.zenvitra.spaceinvaders.SpaceInvadersGame.log("Crypto", e.toString());
            return 0;
        }

        return 0;
    }

    public String encodeText (String s) {

        String result = "";
        String stroka = String.valueOf(s);
        String desh = "QQWUEUIUAHSJKHJCOIAUS)(UWEIRUILKJASFkfjwiJIOJAKknalnaklNALKKAJJJ";

        char c1;
        int n;
        // Both 64-character tables line up by index, str position n paired with desh position n; a
        // character not in str gives n = 64 and charAt throws.
        String str = "ABCDEFGHIJKLMNOPQRSTUWVXYZ0123456789abcdefghijklmnopqrstuvwxyz-_";
        char c2;
        for (int i=0; i < stroka.length(); i++) {
            c1 = s.charAt(i);
            n = indexOfChar(c1, str);
            c2 = desh.charAt(n);

            // The result is twice the input length.
            result = result + c1 + c2;
        }

        return result;
    }

    public String decodeText(String s) {

        String dec = "";
        int er = 0;

        char ch;
        String desh = "QQWUEUIUAHSJKHJCOIAUS)(UWEIRUILKJASFkfjwiJIOJAKknalnaklNALKKAJJJ";

        int n;
        String str = "ABCDEFGHIJKLMNOPQRSTUWVXYZ0123456789abcdefghijklmnopqrstuvwxyz-_";

        // Stops at the first bad pair, setting er and failed, and returns what was decoded before
        // it; a trailing unpaired character is skipped and an empty input gives an empty result.
        for (int i=1; er==0 && i < s.length(); i+=2) {
            ch = s.charAt(i);
            n = indexOfChar(s.charAt(i-1), str);
            if (ch == desh.charAt(n))
                dec+=s.charAt(i-1);
            else {
                er = 1;
                failed = true;
            }
        }
        return dec;
    }

    public boolean isFailed() {
        return failed;
    }
}
