package app.sticker.core.create;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class PreviousEmojiListener implements View.OnClickListener {
    public final TextView tvEmoji;

    public PreviousEmojiListener(TextView tvEmoji) {
        this.tvEmoji = tvEmoji;
    }

    @Override
    public final void onClick(View view) {
        List<String> emojis = StickerEmojis.StickerEmojiList;
        int index = emojis.indexOf(tvEmoji.getText().toString());
        tvEmoji.setText(emojis.get(Math.floorMod(index - 1, emojis.size())));
    }
}
