package app.sticker.core.create;

import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class StickerEmojis {
    // the emojis a sticker can carry; the create screen shows the first
    public static final List<String> StickerEmojiList = Arrays.asList(
            "😀", "😂", "😍", "😎", "😢", "😡", "👍", "👎", "❤", "🔥", "🎉", "🤔");

    // shows the emoji `step` places from the one shown, wrapping round at both ends
    static void step(TextView tvEmoji, int step) {
        int index = StickerEmojiList.indexOf(tvEmoji.getText().toString());
        tvEmoji.setText(StickerEmojiList.get(Math.floorMod(index + step, StickerEmojiList.size())));
    }
}
