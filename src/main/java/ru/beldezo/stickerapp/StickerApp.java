/*
 * Holds the process-wide Room database and its sticker DAO, and creates both on first use. The
 * database is built once and cached in StickerAppDatabase.INSTANCE, and the DAO is read from it.
 * Each getRepository call wraps that shared DAO in a new StickerRepository.
 */
package ru.beldezo.stickerapp;

import android.app.Application;

import androidx.room.Room;

import app.data.sticker.StickerDao;

import kotlin.Lazy;
import kotlin.LazyKt;

import ru.beldezo.stickerapp.data.StickerAppDatabase;
import ru.beldezo.stickerapp.data.StickerRepository;

public final class StickerApp extends Application {

    public final Lazy<StickerAppDatabase> database;
    public final Lazy<StickerDao> stickerDao;

    public StickerApp() {
        database = LazyKt.lazy(() -> {
            // one database instance for the whole process
            StickerAppDatabase instance = StickerAppDatabase.INSTANCE;
            // This is a double check: the second read under the lock stops two threads that both
            // saw null from building two databases.
            if (instance == null) {
                synchronized (StickerAppDatabase.Companion) {
                    instance = StickerAppDatabase.INSTANCE;
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                                getApplicationContext(),
                                StickerAppDatabase.class,
                                "sticker-app-db").build();
                        StickerAppDatabase.INSTANCE = instance;
                    }
                }
            }
            return instance;
        });
        // Reading the DAO forces the database lazy to run first.
        stickerDao = LazyKt.lazy(() -> database.getValue().stickerDao());
    }

    public final StickerDao getStickerDao() {
        return stickerDao.getValue();
    }

    public final StickerRepository getRepository() {
        return new StickerRepository(getStickerDao());
    }
}
