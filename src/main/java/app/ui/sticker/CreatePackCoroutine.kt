/*
 * Used as a suspend function value: it takes the DAO from the activity's application, which must
 * be a StickerApp, and runs its inserts one after another on the calling coroutine.
 */
package app.ui.sticker

import app.data.sticker.StickerPackEntity
import app.data.sticker.StickersCrossRef
import kotlinx.coroutines.CoroutineScope
import ru.beldezo.stickerapp.StickerApp
import ru.beldezo.stickerapp.create_sticker_pack.CreateStickerPackActivity

/** Saves a pack: the pack row first, then a cross reference for each of its stickers. */
class CreatePackCoroutine(
    private val stickerPackName: String,
    private val activity: CreateStickerPackActivity,
    private val stickerUids: List<Long>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = (activity.application as StickerApp).getStickerDao()
        // The pack id this insert returns keys every link below; with an empty uid list only the
        // pack row is written.
        val packId = dao.insertStickerPack(StickerPackEntity(0, stickerPackName))
        for (stickerUid in stickerUids) {
            dao.insertStickersCrossRef(StickersCrossRef(packId, stickerUid))
        }
    }
}
