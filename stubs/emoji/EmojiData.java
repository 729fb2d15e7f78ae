// Stands in for the Emojicon library's emoji table (renamed emoji.EmojiData; not served): two pages of 31
// Unicode emoji, each one code point (U+1F600 to U+1F63D), so one backspace deletes one emoji.
package emoji;

public class EmojiData {
    public static final EmojiItem[] emojis = new EmojiItem[62];

    static {
        for (int i = 0; i < emojis.length; i++) {
            emojis[i] = new EmojiItem(new String(Character.toChars(0x1F600 + i)));
        }
    }
}
