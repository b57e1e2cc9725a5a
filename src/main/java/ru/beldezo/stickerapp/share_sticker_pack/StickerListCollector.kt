/*
 * Puts each sticker-pack list emitted by a flow into the share activity's adapter and redraws it.
 */
package ru.beldezo.stickerapp.share_sticker_pack

import app.data.sticker.StickerPackWithStickers
import kotlinx.coroutines.flow.FlowCollector

class StickerListCollector(
    private val activity: ShareStickerPackActivity
) : FlowCollector<List<StickerPackWithStickers>> {
    override suspend fun emit(value: List<StickerPackWithStickers>) {
        with(activity) {
            adapter.stickerPacks = value
            // The whole list is replaced, so every row is refreshed.
            adapter.notifyDataSetChanged()
        }
    }
}
