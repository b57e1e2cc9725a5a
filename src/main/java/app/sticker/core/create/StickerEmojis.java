package app.sticker.core.create;

import java.util.Arrays;
import java.util.List;

public final class StickerEmojis {
    // the emojis a sticker can carry; the create screen shows the first
    public static final List<String> StickerEmojiList = Arrays.asList(
            "😀", "😂", "😍", "😎", "😢", "😡", "👍", "👎", "❤", "🔥", "🎉", "🤔");
}
