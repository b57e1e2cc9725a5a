/*
 * Turns a view click into a call to a two-argument callback, passing the sticker URI list and
 * emoji list given to the constructor. The lists are held by reference, so the callback sees their
 * contents as of the click.
 */
package app.sticker.packlisteners;

import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class StickerPackClickListener implements View.OnClickListener {
    public final Function2 onClick;
    public final ArrayList stickerUriList;
    public final ArrayList stickerEmojiList;

    @Override
    public final void onClick(View view) {
        onClick.invoke(stickerUriList, stickerEmojiList);
    }

    public StickerPackClickListener(Function2 onClick, ArrayList stickerUriList, ArrayList stickerEmojiList) {
        this.onClick = onClick;
        this.stickerUriList = stickerUriList;
        this.stickerEmojiList = stickerEmojiList;
    }
}
