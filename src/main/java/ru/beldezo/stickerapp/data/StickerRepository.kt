/*
 * Thin repository that passes the DAO's observable queries through unchanged: a flow of sticker
 * lists and a flow of packs with their stickers.
 */
package ru.beldezo.stickerapp.data

import app.data.sticker.StickerDao
import app.data.sticker.StickerEntity
import app.data.sticker.StickerPackWithStickers
import kotlinx.coroutines.flow.Flow

class StickerRepository(private val stickerDao: StickerDao) {
    fun stickersFlow(): Flow<List<StickerEntity>> = stickerDao.observeStickers()

    fun getStickerPacks(): Flow<List<StickerPackWithStickers>> = stickerDao.observeStickerPacks()
}
