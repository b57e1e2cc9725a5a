/*
 * Robolectric tests of the drawing screen: strokes are drawn by sending down, move and up events
 * to the canvas, and results are read from its layers, the emoji view and, after saving, the DAO's
 * sticker flow and the PNG its uri points to. closeDatabase after each test lets the next one's
 * application open its own database.
 */
package ru.beldezo.stickerapp.create_sticker

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.sticker.core.create.StickerEmojis
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.beldezo.stickerapp.R
import ru.beldezo.stickerapp.closeDatabase
import ru.beldezo.stickerapp.dao
import ru.beldezo.stickerapp.waitFor

@RunWith(RobolectricTestRunner::class)
class CreateStickerActivityTest {
    /**
     * JUnit builds a new instance for each test, so these fields give every test an empty canvas
     * showing the first emoji.
     */
    private val activity = Robolectric.buildActivity(CreateStickerActivity::class.java).setup().get()
    private val canvas = activity.findViewById<StickerCanvasView>(R.id.sticker_canvas)
    private val emoji = activity.findViewById<TextView>(R.id.tv_emoji)

    @After
    fun tearDown() = closeDatabase()

    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    /**
     * Each stroke runs 100 pixels right and down from (x, y); stroke(20f, 20f) spans (20, 20) to
     * (120, 120), whose middle (70, 70) the save test samples.
     */
    private fun stroke(x: Float, y: Float) {
        touch(canvas, MotionEvent.ACTION_DOWN, x, y)
        touch(canvas, MotionEvent.ACTION_MOVE, x + 100, y + 100)
        touch(canvas, MotionEvent.ACTION_UP, x + 100, y + 100)
    }

    @Test
    fun strokesAreUndoneLastFirstAndUndoOnAnEmptyCanvasIsHarmless() {
        stroke(20f, 20f)
        stroke(60f, 20f)
        val first = canvas.layers[0]
        val undo = activity.findViewById<Button>(R.id.btn_undo)
        undo.performClick()
        // After two strokes, one undo removes only the second layer and keeps the first layer
        // object itself.
        assertEquals(listOf(first), canvas.layers)
        undo.performClick()
        // The second undo empties the list; the third runs on an empty list and must neither throw
        // nor change it.
        undo.performClick()
        assertTrue(canvas.layers.isEmpty())
    }

    @Test
    fun aColourAndASizePickedReachTheCanvas() {
        val colorPicker = activity.findViewById<ColorPickerView>(R.id.color_picker)
        touch(colorPicker, MotionEvent.ACTION_DOWN, 1f, colorPicker.height / 2f)
        val picked = canvas.brushColor
        assertNotEquals(activity.brushColor, picked)
        assertTrue(Color.red(picked) < 32 && Color.green(picked) < 32 && Color.blue(picked) < 32) // the strip starts black
        assertEquals(picked, (activity.findViewById<View>(R.id.brush_color).background as ColorDrawable).color)

        val sizePicker = activity.findViewById<SizePickerView>(R.id.size_picker)
        touch(sizePicker, MotionEvent.ACTION_DOWN, sizePicker.width / 2f, 5f)
        // Size follows x linearly: half the width gives maxSize / 2 and, after a move, three
        // quarters gives maxSize * 0.75, within 0.01.
        assertEquals(sizePicker.maxSize / 2, canvas.brushSize, 0.01f)
        touch(sizePicker, MotionEvent.ACTION_MOVE, sizePicker.width * 0.75f, 5f)
        assertEquals(sizePicker.maxSize * 0.75f, canvas.brushSize, 0.01f)

        stroke(20f, 20f)
        // The layer keeps the colour and size in effect when it was drawn.
        assertEquals(picked, canvas.layers[0].brushPaint.color)
        assertEquals(canvas.brushSize, canvas.layers[0].brushPaint.strokeWidth, 0.01f)
    }

    @Test
    fun theEmojiStepsBothWaysAndWrapsRound() {
        val emojis = StickerEmojis.StickerEmojiList
        assertEquals(emojis[0], emoji.text.toString())
        // Back from index 0, floorMod wraps to the last emoji; with twelve emojis, forward from 11
        // gives 12 mod 12 = 0, and once more gives 1.
        activity.findViewById<View>(R.id.btn_prev_emoji).performClick()
        assertEquals(emojis.last(), emoji.text.toString())
        activity.findViewById<View>(R.id.btn_next_emoji).performClick()
        activity.findViewById<View>(R.id.btn_next_emoji).performClick()
        assertEquals(emojis[1], emoji.text.toString())
    }

    @Test
    fun aSavedStickerIsARowWithItsEmojiAndAPngOfTheDrawing() {
        stroke(20f, 20f)
        activity.findViewById<View>(R.id.btn_next_emoji).performClick()
        activity.findViewById<Button>(R.id.btn_save_sticker).performClick()
        // Saving finishes on other threads, so the main looper is idled until the sticker flow's
        // first list is non-empty.
        waitFor { runBlocking { dao().observeStickers().first() }.isNotEmpty() }

        val sticker = runBlocking { dao().observeStickers().first() }.single()
        assertEquals(StickerEmojis.StickerEmojiList[1], sticker.emoji)
        val png = BitmapFactory.decodeFile(Uri.parse(sticker.uri).path)
        assertEquals(512, png.width)
        assertEquals(512, png.height)
        // the middle of the stroke is the brush colour; a corner is left transparent
        assertEquals(activity.brushColor, png.getPixel((70 / canvas.scale).toInt(), (70 / canvas.scale).toInt()))
        assertEquals(0, Color.alpha(png.getPixel(511, 0)))
    }
}
