/*
 * Turns Unicode code points into Java strings, and lists the emoji code points from 0x1F600
 * through 0x1F64F.
 */
package app.chat.daisy;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtils {

    public static String codePointToString(int codePoint) {
        // Character.toChars returns a surrogate pair for code points above 0xFFFF, so 0x1F600
        // becomes a two-char string of length 2.
        return new String(Character.toChars(codePoint));
    }

    public static List<Integer> emojiCodePoints() {
        List<Integer> codePoints = new ArrayList<>();
        // Emoticons
        for (int eachCodePoint = 0x1F600; eachCodePoint <= 0x1F64F; eachCodePoint++) {
            codePoints.add(eachCodePoint);
        }
        return codePoints;
    }
}
