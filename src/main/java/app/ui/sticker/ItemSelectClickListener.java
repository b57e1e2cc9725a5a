/*
 * On each click, passes the sticker of the bound item to the onSelect callback, ignoring whatever
 * the callback returns.
 */
package app.ui.sticker;

import android.view.View;

import kotlin.jvm.functions.Function1;

import ru.beldezo.stickerapp.create_sticker_pack.CreateStickerPackActivity;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final Function1 onSelect;
    public final CreateStickerPackActivity.StickerItem item;

    public ItemSelectClickListener(Function1 onSelect, CreateStickerPackActivity.StickerItem item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The item is read at click time, so the sticker passed is whatever the item holds then.
        onSelect.invoke(item.sticker);
    }
}
