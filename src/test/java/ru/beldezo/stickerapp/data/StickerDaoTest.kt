/*
 * Robolectric tests of the sticker DAO on the application's database: rows are inserted with uid
 * 0, and the expected entities are rebuilt from the ids the inserts return. The observe flows are
 * read once with first(), or collected on the IO dispatcher to see later emissions.
 */
package ru.beldezo.stickerapp.data

import app.data.sticker.StickerEntity
import app.data.sticker.StickerPackEntity
import app.data.sticker.StickerPackWithStickers
import app.data.sticker.StickersCrossRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.beldezo.stickerapp.closeDatabase
import ru.beldezo.stickerapp.dao

@RunWith(RobolectricTestRunner::class)
class StickerDaoTest {
    /**
     * Taken at construction, so each test uses the database its own application opens; tearDown
     * closes it afterwards.
     */
    private val dao = dao()

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun insertedStickersAreObserved() = runBlocking {
        val first = dao.insertSticker(StickerEntity(0, "file:///a.png", "😀"))
        val second = dao.insertSticker(StickerEntity(0, "file:///b.png", "🔥"))
        // Stickers come back in insertion order, carrying the returned ids.
        assertEquals(
            listOf(StickerEntity(first, "file:///a.png", "😀"), StickerEntity(second, "file:///b.png", "🔥")),
            dao.observeStickers().first())
    }

    @Test
    fun packsAreObservedWithTheirStickers() = runBlocking {
        val a = StickerEntity(dao.insertSticker(StickerEntity(0, "file:///a.png", "😀")), "file:///a.png", "😀")
        val b = StickerEntity(dao.insertSticker(StickerEntity(0, "file:///b.png", "🔥")), "file:///b.png", "🔥")
        // A third sticker, linked to no pack, must appear in neither pack's list.
        dao.insertSticker(StickerEntity(0, "file:///c.png", "👍"))
        val full = dao.insertStickerPack(StickerPackEntity(0, "Full"))
        val empty = dao.insertStickerPack(StickerPackEntity(0, "Empty"))
        dao.insertStickersCrossRef(StickersCrossRef(full, a.stickerUid))
        dao.insertStickersCrossRef(StickersCrossRef(full, b.stickerUid))
        // A pack with no cross references still appears, with an empty sticker list, and packs
        // come back in insertion order.
        assertEquals(
            listOf(
                StickerPackWithStickers(StickerPackEntity(full, "Full"), listOf(a, b)),
                StickerPackWithStickers(StickerPackEntity(empty, "Empty"), emptyList())),
            dao.observeStickerPacks().first())
    }

    @Test
    fun aCollectedFlowEmitsAgainAfterAnInsert() = runBlocking {
        // Unlimited capacity lets the collector send without waiting for the test to receive.
        val emitted = Channel<List<StickerPackWithStickers>>(Channel.UNLIMITED)
        val collecting = launch(Dispatchers.IO) { dao.observeStickerPacks().collect { emitted.send(it) } }
        // The first emission is the current empty table; the insert must then cause a fresh
        // emission, each wait bounded to 10 seconds.
        assertEquals(emptyList<StickerPackWithStickers>(), withTimeout(10_000) { emitted.receive() })
        val pack = dao.insertStickerPack(StickerPackEntity(0, "New"))
        assertEquals(
            listOf(StickerPackWithStickers(StickerPackEntity(pack, "New"), emptyList())),
            withTimeout(10_000) { emitted.receive() })
        // Cancelling the collector lets runBlocking, which waits for its children, return.
        collecting.cancel()
    }
}
