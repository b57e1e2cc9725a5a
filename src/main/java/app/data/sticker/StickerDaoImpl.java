/*
 * Implements sticker storage on a Room database. Three insertion adapters turn stickers, packs and
 * pack-to-sticker links into INSERT statements, and each insert method runs one of them inside its
 * own write transaction through CoroutinesRoom.execute. The two observe methods return Flows that
 * re-run their query whenever the listed tables change. Pack observation reads every pack row,
 * gathers the pack uids into a LongSparseArray, then calls loadStickersByPack to fill each uid's
 * list from a join over the cross-ref table, and finally pairs each pack row with its list.
 */
package app.data.sticker;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class StickerDaoImpl implements StickerDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<StickerEntity> stickerInsertionAdapter;
    public final EntityInsertionAdapter<StickerPackEntity> stickerPackInsertionAdapter;
    public final EntityInsertionAdapter<StickersCrossRef> crossRefInsertionAdapter;

    public StickerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.stickerInsertionAdapter = new EntityInsertionAdapter<StickerEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a uid of 0 into NULL, so SQLite assigns the key: a
                // StickerEntity with stickerUid 0 gets the next rowid, while 42 is stored as 42.
                // OR ABORT makes a duplicate key fail the statement.
                return "INSERT OR ABORT INTO `stickers` (`stickerUid`,`uri`,`emoji`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickerEntity entity) {
                // Parameters are 1-based and follow the column order in createQuery: uid, then
                // uri, then emoji.
                statement.bindLong(1, entity.stickerUid);
                String uri = entity.uri;
                if (uri == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uri);
                }

                String emoji = entity.emoji;
                if (emoji == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, emoji);
                }

            }
        };
        this.stickerPackInsertionAdapter = new EntityInsertionAdapter<StickerPackEntity>(database) {
            @Override
            public String createQuery() {
                // Same 0-to-NULL rule as for stickers: a pack uid of 0 lets the database pick the
                // key.
                return "INSERT OR ABORT INTO `sticker_packs` (`stickerPackUid`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickerPackEntity entity) {
                statement.bindLong(1, entity.stickerPackUid);
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }

            }
        };
        this.crossRefInsertionAdapter = new EntityInsertionAdapter<StickersCrossRef>(database) {
            @Override
            public String createQuery() {
                // There is no nullif here, so both uids are stored exactly as given and a link
                // must carry real keys, not 0.
                return "INSERT OR ABORT INTO `stickers_cross_refs` (`stickerPackUid`,`stickerUid`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickersCrossRef entity) {
                statement.bindLong(1, entity.stickerPackUid);
                statement.bindLong(2, entity.stickerUid);
            }
        };
    }

    /**
     * Fills, in place, the list stored under each pack uid key with the stickers linked to that
     * pack. Keys with no links keep their list unchanged, so callers must put a list under every
     * key before calling.
     */
    public final void loadStickersByPack(LongSparseArray<ArrayList<StickerEntity>> packStickers) {
        if (packStickers.size() == 0) {
            // Nothing to load.
        } else if (packStickers.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Large key sets are loaded in batches of 999.
            LongSparseArray<ArrayList<StickerEntity>> batch = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            // Example: 2,500 keys run as batches of 999, 999 and 502 through the recursive call.
            // put stores the caller's list references, so the results land in the lists of
            // packStickers.
            int size = packStickers.size();
            int index = 0;
            int batchSize = 0;

            while(index < size) {
                batch.put(packStickers.keyAt(index), packStickers.valueAt(index));
                ++index;
                ++batchSize;
                if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    this.loadStickersByPack(batch);
                    // A fresh array is needed because the previous one was just handed to the
                    // recursive call; reusing it would carry the old keys into the next batch.
                    batch = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    batchSize = 0;
                }
            }

            // Sends the remainder, for example the last 502 keys.
            if (batchSize > 0) {
                this.loadStickersByPack(batch);
            }

        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT `stickers`.`stickerUid` AS `stickerUid`,`stickers`.`uri` AS `uri`,`stickers`.`emoji` AS `emoji`,_junction.`stickerPackUid` FROM `stickers_cross_refs` AS _junction INNER JOIN `stickers` ON (_junction.`stickerUid` = `stickers`.`stickerUid`) WHERE _junction.`stickerPackUid` IN (");
            int size = packStickers.size();
            // Adds one placeholder per key: three keys give "IN (?,?,?)".
            for (int placeholder = 0; placeholder < size; placeholder++) {
                stringBuilder.append("?");
                if (placeholder < size - 1) {
                    stringBuilder.append(",");
                }
            }
            stringBuilder.append(")");
            // The query is sized to the key count; binding below starts at index 1 and follows key
            // order.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(stringBuilder.toString(), size);
            int argIndex = 1;

            int index;
            for(index = 0; index < packStickers.size(); ++argIndex) {
                query.bindLong(argIndex, packStickers.keyAt(index));
                ++index;
            }

            // The cursor is closed in the finally block even if reading a row throws.
            Cursor cursor = DBUtil.query(this.database, query, false, null);

            try {
                int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stickerUid");
                int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
                int emojiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emoji");

                while (cursor.moveToNext()) {
                    // Index 3 is _junction.stickerPackUid, the fourth selected column, read by
                    // position because it has no alias. A sticker linked to two requested packs is
                    // added to both lists as separate StickerEntity objects.
                    ArrayList<StickerEntity> stickers = packStickers.get(cursor.getLong(3));
                    if (stickers != null) {
                        long uid = cursor.getLong(uidIndex);
                        // NULL columns become null fields instead of being read as strings.
                        String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                        String emoji = cursor.isNull(emojiIndex) ? null : cursor.getString(emojiIndex);
                        stickers.add(new StickerEntity(uid, uri, emoji));
                    }
                }
            } finally {
                cursor.close();
            }

        }
    }

    @Override
    public Object insertSticker(final StickerEntity sticker, Continuation<? super Long> continuation) {
        // Runs the callable through Room's coroutine support and resumes the continuation with its
        // result, here the new row id.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();

                long id;
                try {
                    // insertAndReturnId gives the rowid of the new row, which for uid 0 is the
                    // generated key. If it throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls the insert back.
                    id = stickerInsertionAdapter.insertAndReturnId(sticker);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return id;
            }
        }, continuation);
    }

    @Override
    public Flow<List<StickerEntity>> observeStickers() {
        // Takes no bind arguments; the same query object is reused on every re-run of the flow.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stickers", 0);
        // Re-queries whenever the stickers table is invalidated, without wrapping the read in a
        // transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"stickers"}, new Callable() {
            @Override
            public List<StickerEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);

                List<StickerEntity> stickers;
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stickerUid");
                    int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
                    int emojiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emoji");
                    // Presizes the list to the cursor's row count.
                    stickers = new ArrayList<>(cursor.getCount());

                    while(cursor.moveToNext()) {
                        long uid = cursor.getLong(uidIndex);
                        String emoji = null;
                        String uri;
                        if (cursor.isNull(uriIndex)) {
                            uri = null;
                        } else {
                            uri = cursor.getString(uriIndex);
                        }

                        if (!cursor.isNull(emojiIndex)) {
                            emoji = cursor.getString(emojiIndex);
                        }

                        stickers.add(new StickerEntity(uid, uri, emoji));
                    }
                } finally {
                    cursor.close();
                }

                return stickers;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object insertStickerPack(final StickerPackEntity stickerPack, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();

                long id;
                try {
                    // Returns the pack's rowid, which for uid 0 is the key the database generated.
                    id = stickerPackInsertionAdapter.insertAndReturnId(stickerPack);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return id;
            }
        }, continuation);
    }

    @Override
    public Object insertStickersCrossRef(final StickersCrossRef crossRef, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();

                try {
                    // insert discards the row id, so callers get only Unit; a duplicate link
                    // aborts and rolls back.
                    crossRefInsertionAdapter.insert(crossRef);

                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<StickerPackWithStickers>> observeStickerPacks() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sticker_packs", 0);
        // Watches all three tables because a pack's sticker list also depends on cross refs and
        // sticker rows. The transaction makes the pack rows and their stickers come from one
        // database state.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"stickers_cross_refs", "stickers", "sticker_packs"}, new Callable() {
            @Override
            public List<StickerPackWithStickers> call() {
                database.beginTransaction();

                List<StickerPackWithStickers> packs;
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);

                    try {
                        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stickerPackUid");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        // 10 is only the starting capacity; the array grows as uids are added.
                        LongSparseArray<ArrayList<StickerEntity>> packStickers = new LongSparseArray<>(10);

                        while(cursor.moveToNext()) {
                            long uid = cursor.getLong(uidIndex);
                            // A repeated uid keeps a single list. Every pack gets an empty list
                            // before loading, so loadStickersByPack has a target for each key.
                            if (packStickers.get(uid) == null) {
                                packStickers.put(uid, new ArrayList<>());
                            }
                        }

                        // Rewinds the cursor so the second pass sees every pack row again.
                        cursor.moveToPosition(-1);
                        loadStickersByPack(packStickers);
                        packs = new ArrayList<>(cursor.getCount());

                        while(cursor.moveToNext()) {
                            StickerPackEntity stickerPack;
                            // A pack object is built when either column is non-null; only a row
                            // with both NULL yields a pair with a null pack.
                            if (!cursor.isNull(uidIndex) || !cursor.isNull(nameIndex)) {
                                long uid = cursor.getLong(uidIndex);
                                String name = null;
                                if (!cursor.isNull(nameIndex)) {
                                    name = cursor.getString(nameIndex);
                                }

                                stickerPack = new StickerPackEntity(uid, name);
                            } else {
                                stickerPack = null;
                            }

                            // Takes the list filled by loadStickersByPack; the fallback supplies
                            // an empty list when none exists for that uid.
                            ArrayList<StickerEntity> stickers = packStickers.get(cursor.getLong(uidIndex));
                            if (stickers == null) {
                                stickers = new ArrayList<>();
                            }

                            packs.add(new StickerPackWithStickers(stickerPack, stickers));
                        }

                        // Success is marked only after both passes, so an exception in either one
                        // skips it and the transaction rolls back.
                        database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }

                return packs;
            }

            @Override
            public void finalize() {
                // The pooled query is released when the callable is finalized by the garbage
                // collector, not when a collector stops.
                query.release();
            }
        });
    }
}
