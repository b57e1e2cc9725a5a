/*
 * Robolectric tests of the pack-sharing screen: packs and stickers are written through the DAO,
 * the activity is built, and the main looper is idled until the list shows them. The tests then
 * check the row contents and the intent a tap starts; closeDatabase lets the next test open its
 * own database.
 */
package ru.beldezo.stickerapp.share_sticker_pack

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.sticker.StickerEntity
import app.data.sticker.StickerPackEntity
import app.data.sticker.StickersCrossRef
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.beldezo.stickerapp.R
import ru.beldezo.stickerapp.closeDatabase
import ru.beldezo.stickerapp.dao
import ru.beldezo.stickerapp.pngUri
import ru.beldezo.stickerapp.waitFor

@RunWith(RobolectricTestRunner::class)
class ShareStickerPackActivityTest {
    @After
    fun tearDown() = closeDatabase()

    @Test
    fun aPackIsListedWithItsPreviewsAndATapHandsItToTelegram() {
        // One sticker has a real PNG; the other has a uri with no file behind it.
        val uris = listOf(pngUri("a.png"), "file:///gone.png")
        runBlocking {
            val pack = dao().insertStickerPack(StickerPackEntity(0, "Cats"))
            // Dogs has no stickers and is there to check that both packs are listed in insertion
            // order.
            dao().insertStickerPack(StickerPackEntity(0, "Dogs"))
            uris.zip(listOf("😀", "🔥")).forEach { (uri, emoji) ->
                dao().insertStickersCrossRef(StickersCrossRef(pack, dao().insertSticker(StickerEntity(0, uri, emoji))))
            }
        }
        val activity = Robolectric.buildActivity(ShareStickerPackActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_sticker_packs)
        waitFor { list.childCount == 2 }

        val row = list.getChildAt(0)
        val name = row.findViewById<TextView>(R.id.tv_sticker_pack_name)
        assertEquals(listOf("Cats", "Dogs"), (0..1).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_sticker_pack_name).text.toString()
        })
        val container = row.findViewById<ViewGroup>(R.id.sticker_pack_container)
        assertEquals(1, container.childCount) // the unreadable sticker has no preview

        // Both the preview strip and the name must start the same intent; nextStartedActivity
        // removes each one, so the second pass checks its own.
        for (tapped in listOf(container, name)) {
            tapped.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals("org.telegram.messenger.CREATE_STICKER_PACK", intent.action)
            // The intent carries every sticker uri, the unreadable one included, with the emojis
            // in the same order.
            assertEquals(uris.map(Uri::parse), intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
            assertEquals(listOf("😀", "🔥"), intent.getStringArrayListExtra("STICKER_EMOJIS"))
            assertEquals(activity.packageName, intent.getStringExtra("IMPORTER"))
        }
    }

    @Test
    fun aRecreatedScreenLeavesTheOldOneUnfed() {
        // recreate() destroys the first activity and builds a new one on the same controller; the
        // insert comes later, so only a collector still running can deliver it.
        val controller = Robolectric.buildActivity(ShareStickerPackActivity::class.java).setup()
        val old = controller.get()
        val recreated = controller.recreate().get()
        runBlocking { dao().insertStickerPack(StickerPackEntity(0, "Cats")) }
        waitFor { recreated.adapter.stickerPacks.size == 1 }
        Thread.sleep(300) // time enough for a collector left running to be fed as well
        // Idles the main looper once more, so anything posted during the sleep runs before the
        // check.
        waitFor { true }
        assertTrue(old.adapter.stickerPacks.isEmpty())
    }
}
