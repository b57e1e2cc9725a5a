package ru.beldezo.stickerapp.data

import androidx.room.RoomDatabase
import app.data.sticker.StickerDao

// Room loads StickerAppDatabase_Impl, written beside it in the form its annotation processor generates.
abstract class StickerAppDatabase : RoomDatabase() {
    abstract fun stickerDao(): StickerDao

    companion object {
        /**
         * Shared across threads; tests close it and set it back to null between runs.
         */
        @JvmField
        @Volatile
        var INSTANCE: StickerAppDatabase? = null
    }
}
