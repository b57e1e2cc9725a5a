package app.ui.sticker;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
        Function1 onSelect = this.onSelect;
        CreateStickerPackActivity.StickerItem item = this.item;
        Intrinsics.checkNotNullParameter(onSelect, "$onSelect");
        Intrinsics.checkNotNullParameter(item, "$item");
        onSelect.invoke(item.sticker);
    }
}
