package app.ui.sticker;

import android.view.View;

import d.l.a.l;
import d.l.b.i;

import ru.beldezo.stickerapp.create_sticker_pack.CreateStickerPackActivity;

public final class ItemUnselectClickListener implements View.OnClickListener {
    public final l onUnselect;
    public final CreateStickerPackActivity.StickerItem item;

    public ItemUnselectClickListener(l onUnselect, CreateStickerPackActivity.StickerItem item) {
        this.onUnselect = onUnselect;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        l onUnselect = this.onUnselect;
        CreateStickerPackActivity.StickerItem item = this.item;
        i.d(onUnselect, "$onUnselect");
        i.d(item, "$item");
        onUnselect.g(item.sticker);
    }
}
