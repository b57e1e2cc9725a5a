/*
 * Robolectric tests of the pack-creation screen: three stickers are inserted before the activity
 * is built, the middle one pointing at a file that doesn't exist, and the tests read the list
 * rows, toasts and the DAO's pack flow to check listing, selection and saving.
 */
package ru.beldezo.stickerapp.create_sticker_pack

import android.graphics.Color
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.sticker.StickerEntity
import app.data.sticker.StickerPackEntity
import app.data.sticker.StickerPackWithStickers
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.beldezo.stickerapp.R
import ru.beldezo.stickerapp.closeDatabase
import ru.beldezo.stickerapp.dao
import ru.beldezo.stickerapp.pngUri
import ru.beldezo.stickerapp.waitFor

@RunWith(RobolectricTestRunner::class)
class CreateStickerPackActivityTest {
    /**
     * Each sticker is inserted with uid 0 and rebuilt with the uid the insert returned, so these
     * entities equal what the DAO later reads back.
     */
    private val stickers = runBlocking {
        listOf(pngUri("a.png") to "😀", "file:///gone.png" to "🔥", pngUri("c.png") to "👍").map { (uri, emoji) ->
            StickerEntity(dao().insertSticker(StickerEntity(0, uri, emoji)), uri, emoji)
        }
    }
    /**
     * Built after the inserts, since property initialisers run in order, so the screen's first
     * load already has three stickers.
     */
    private val activity = Robolectric.buildActivity(CreateStickerPackActivity::class.java).setup().get()
    private val list = activity.findViewById<RecyclerView>(R.id.rv_stickers)

    @After
    fun tearDown() = closeDatabase()

    private fun title(row: Int) = list.getChildAt(row).findViewById<TextView>(R.id.tv_sticker)

    /**
     * Rows are bound asynchronously; tests wait until all three exist before reading or clicking
     * any.
     */
    private fun showsRows(): Boolean = list.childCount == stickers.size

    @Test
    fun savedStickersAreListedAndSelectingRecoloursARow() {
        waitFor(::showsRows)
        assertEquals("Uri: ${stickers[0].uri}; Emoji = 😀", title(0).text.toString())
        assertEquals(Color.DKGRAY, title(0).currentTextColor)
        // The missing file's row reads "Image deleted" in red instead of showing its uri.
        assertEquals("Image deleted", title(1).text.toString())
        assertEquals(Color.RED, title(1).currentTextColor)

        list.getChildAt(0).performClick()
        waitFor { title(0).currentTextColor == Color.GREEN }
        list.getChildAt(0).performClick()
        waitFor { title(0).currentTextColor == Color.DKGRAY }
        // The second click deselects, leaving the activity's selection empty.
        assertEquals(emptyList<StickerEntity>(), activity.selectedStickers)
    }

    @Test
    fun aPackIsSavedWithExactlyTheSelectedStickers() {
        waitFor(::showsRows)
        activity.findViewById<Button>(R.id.btn_save_sticker_pack).performClick()
        // Saving with nothing selected shows this toast, and single() below confirms that no pack
        // was written then.
        assertEquals("Sticker pack is empty! Select stickers!", ShadowToast.getTextOfLatestToast())

        list.getChildAt(0).performClick()
        waitFor { title(0).currentTextColor == Color.GREEN }
        // Row 2 is clicked without waiting; the saved pack must hold stickers 0 and 2 in that
        // order, skipping the missing-file one.
        list.getChildAt(2).performClick()
        activity.findViewById<TextInputEditText>(R.id.et_sticker_pack_name).setText("Cats")
        activity.findViewById<Button>(R.id.btn_save_sticker_pack).performClick()
        waitFor { runBlocking { dao().observeStickerPacks().first() }.firstOrNull()?.stickers?.size == 2 }

        val pack = runBlocking { dao().observeStickerPacks().first() }.single()
        assertEquals(
            StickerPackWithStickers(StickerPackEntity(pack.stickerPack.stickerPackUid, "Cats"), listOf(stickers[0], stickers[2])),
            pack)
    }
}
