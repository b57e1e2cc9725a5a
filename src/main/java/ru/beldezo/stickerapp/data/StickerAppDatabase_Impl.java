/*
 * Builds Room's SQLite open helper for the sticker database, creating the stickers, sticker_packs
 * and stickers_cross_refs tables at schema version 1. It also supplies the invalidation tracker
 * and the DAO. The open callback hands the database to Room and starts change tracking, which
 * observed queries depend on. The DAO is built lazily, once per database instance.
 */
package ru.beldezo.stickerapp.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.sticker.StickerDao;
import app.data.sticker.StickerDaoImpl;

// What Room's annotation processor would generate for StickerAppDatabase; Room.databaseBuilder loads it by name.
public final class StickerAppDatabase_Impl extends StickerAppDatabase {
    /**
     * Volatile, so that the double-checked lock in stickerDao() publishes a fully built DAO to
     * other threads.
     */
    private volatile StickerDao stickerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `stickers` (`stickerUid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `emoji` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_packs` (`stickerPackUid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
                // The composite primary key lets a sticker appear at most once in a given pack,
                // while one sticker may belong to many packs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stickers_cross_refs` (`stickerPackUid` INTEGER NOT NULL, `stickerUid` INTEGER NOT NULL, PRIMARY KEY(`stickerPackUid`, `stickerUid`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `stickers`");
                db.execSQL("DROP TABLE IF EXISTS `sticker_packs`");
                db.execSQL("DROP TABLE IF EXISTS `stickers_cross_refs`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Change notifications for observed queries rely on the tracker being initialised
                // here.
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // Both identity hashes are the same fixed string. RoomOpenHelper stores it with the schema
        // and compares it when an existing database is opened.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, "stickerapp-1", "stickerapp-1"))
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables created above, or changes to a table go unnoticed.
        return new InvalidationTracker(this, "stickers", "sticker_packs", "stickers_cross_refs");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // Link rows are deleted before the tables they refer to. The transaction makes the
            // three deletes apply together, or, if one throws, not at all.
            db.execSQL("DELETE FROM `stickers_cross_refs`");
            db.execSQL("DELETE FROM `sticker_packs`");
            db.execSQL("DELETE FROM `stickers`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public StickerDao stickerDao() {
        if (stickerDao == null) {
            synchronized (this) {
                if (stickerDao == null) {
                    stickerDao = new StickerDaoImpl(this);
                }
            }
        }
        return stickerDao;
    }
}
