/*
 * Declares sticker data access: three insert operations that each take a coroutine Continuation
 * (the first two resume with a Long, the cross-reference one with Unit) and two Flow streams that
 * emit lists of packs with their stickers or of all stickers.
 */
package app.data.sticker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface StickerDao {
    Object insertSticker(StickerEntity sticker, Continuation<? super Long> continuation);

    Object insertStickerPack(StickerPackEntity stickerPack, Continuation<? super Long> continuation);

    /**
     * Only the two uids in the StickersCrossRef are passed, so no id comes back.
     */
    Object insertStickersCrossRef(StickersCrossRef crossRef, Continuation<? super Unit> continuation);

    Flow<List<StickerPackWithStickers>> observeStickerPacks();

    Flow<List<StickerEntity>> observeStickers();
}
