// Stands in for the Emojicon library's emoji entry (renamed emoji.EmojiItem; not served): the emoji's text.
package emoji;

public class EmojiItem {
    private final String text;

    public EmojiItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
