/*
 * On each click, passes the sticker of the bound item to the onUnselect callback, ignoring
 * whatever the callback returns.
 */
package app.ui.sticker;

import android.view.View;

import kotlin.jvm.functions.Function1;

import ru.beldezo.stickerapp.create_sticker_pack.CreateStickerPackActivity;

public final class ItemUnselectClickListener implements View.OnClickListener {
    public final Function1 onUnselect;
    public final CreateStickerPackActivity.StickerItem item;

    public ItemUnselectClickListener(Function1 onUnselect, CreateStickerPackActivity.StickerItem item) {
        this.onUnselect = onUnselect;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The item is read at click time, so the sticker passed is whatever the item holds then.
        onUnselect.invoke(item.sticker);
    }
}
