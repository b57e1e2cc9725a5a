package app.ui.sticker;

import android.view.View;

import d.l.a.l;
import d.l.b.i;

import ru.beldezo.stickerapp.create_sticker_pack.CreateStickerPackActivity;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final l onSelect;
    public final CreateStickerPackActivity.StickerItem item;

    public ItemSelectClickListener(l onSelect, CreateStickerPackActivity.StickerItem item) {
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        l onSelect = this.onSelect;
        CreateStickerPackActivity.StickerItem item = this.item;
        i.d(onSelect, "$onSelect");
        i.d(item, "$item");
        onSelect.g(item.sticker);
    }
}
