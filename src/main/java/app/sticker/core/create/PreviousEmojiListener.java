/*
 * Click handler that moves the shown emoji one place back through StickerEmojis, wrapping from the
 * first to the last.
 */
package app.sticker.core.create;

import android.view.View;
import android.widget.TextView;

public final class PreviousEmojiListener implements View.OnClickListener {
    public final TextView tvEmoji;

    public PreviousEmojiListener(TextView tvEmoji) {
        this.tvEmoji = tvEmoji;
    }

    @Override
    public final void onClick(View view) {
        StickerEmojis.step(tvEmoji, -1);
    }
}
