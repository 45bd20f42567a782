package g.t.a.a;

import java.text.BreakIterator;

/**
 * An emoji-aware text helper (an unidentified library class, written from DaisyMessageChatAct's
 * calls): lengths and cuts count user-perceived characters, so an emoji made of several code
 * units counts and is cut as one.
 */
public final class EmojiUtil {
    public static final EmojiUtil INSTANCE = new EmojiUtil();

    private EmojiUtil() {
    }

    /** The number of characters in text, an emoji counting as one. */
    public int length(CharSequence text) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text.toString());
        int count = 0;
        while (it.next() != BreakIterator.DONE) {
            count++;
        }
        return count;
    }

    /** Characters start (inclusive) to end (exclusive) of text, counted as length() counts them. */
    public CharSequence subSequence(CharSequence text, int start, int end) {
        String s = text.toString();
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(s);
        int from = -1;
        int to = 0;
        for (int i = 0, pos = it.first(); pos != BreakIterator.DONE && i <= end; i++, pos = it.next()) {
            if (i == start) {
                from = pos;
            }
            to = pos;
        }
        return from < 0 ? "" : s.subSequence(from, to);
    }
}
