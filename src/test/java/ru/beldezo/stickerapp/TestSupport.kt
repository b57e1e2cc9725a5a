package ru.beldezo.stickerapp

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.data.sticker.StickerDao
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.beldezo.stickerapp.data.StickerAppDatabase
import java.io.File
import java.time.Duration

fun app(): StickerApp = RuntimeEnvironment.getApplication() as StickerApp

fun dao(): StickerDao = app().getStickerDao()

/** The database is held statically: each test closes it, so the next one opens its own application's. */
fun closeDatabase() {
    // The safe call covers a test that never opened the database.
    StickerAppDatabase.INSTANCE?.close()
    StickerAppDatabase.INSTANCE = null
}

/** Runs the main looper, and its frames, until work on other threads makes the condition hold. */
fun waitFor(condition: () -> Boolean) {
    // Ten seconds before the wait gives up.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Advancing 50 ms of looper time also runs delayed posts and frames, not only posts due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        // Background threads need real time; idleFor only moves the looper's own clock.
        Thread.sleep(20)
    }
}

/** The uri of a small PNG file, as a saved sticker has. */
fun pngUri(name: String): String {
    val file = File(app().cacheDir, name)
    // An 8x8 file is a real image that BitmapFactory can decode, unlike a uri with no file.
    file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file).toString()
}
