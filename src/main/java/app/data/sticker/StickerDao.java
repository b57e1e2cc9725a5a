package app.data.sticker;

import d.h;

import java.util.List;

public interface StickerDao {
    Object insertSticker(StickerEntity sticker, d.j.d_2<? super Long> continuation);

    Object insertStickerPack(StickerPackEntity stickerPack, d.j.d_2<? super Long> continuation);

    Object insertStickersCrossRef(StickersCrossRef crossRef, d.j.d_2<? super h> continuation);

    e.a.t1.b_2<List<StickerPackWithStickers>> observeStickerPacks();

    e.a.t1.b_2<List<StickerEntity>> observeStickers();
}
