package com.dortezo.xinyu.util;

/**
 * Detects emoji and other pictographic symbols in user input.
 */
public class EmojiUtil {
    private static final EmojiUtil INSTANCE = new EmojiUtil();

    public static EmojiUtil getEmojiUtil() {
        return INSTANCE;
    }

    /**
     * True when the text contains at least one emoji code point.
     */
    public boolean isEmoji(CharSequence text) {
        if (text == null) return false;
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D || cp == 0x20E3
                    || (cp >= 0xE000 && cp <= 0xF8FF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
