package app.data.sticker;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StickerDaoImpl implements StickerDao {
    public final b.p.l database;
    public final b.p.h<StickerEntity> stickerInsertionAdapter;
    public final b.p.h<StickerPackEntity> stickerPackInsertionAdapter;
    public final b.p.h<StickersCrossRef> crossRefInsertionAdapter;

    public StickerDaoImpl(b.p.l database) {
        this.database = database;
        this.stickerInsertionAdapter = new b.p.h<StickerEntity>(database) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `stickers` (`stickerUid`,`uri`,`emoji`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void e(b.r.a.f_2 i, StickerEntity e) {
                i.x(1, e.stickerUid);
                String uri = e.uri;
                if (uri == null) {
                    i.k(2);
                } else {
                    i.u(2, uri);
                }

                String emoji = e.emoji;
                if (emoji == null) {
                    i.k(3);
                } else {
                    i.u(3, emoji);
                }

            }
        };
        this.stickerPackInsertionAdapter = new b.p.h<StickerPackEntity>(database) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `sticker_packs` (`stickerPackUid`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void e(b.r.a.f_2 i, StickerPackEntity e) {
                i.x(1, e.stickerPackUid);
                String name = e.name;
                if (name == null) {
                    i.k(2);
                } else {
                    i.u(2, name);
                }

            }
        };
        this.crossRefInsertionAdapter = new b.p.h<StickersCrossRef>(database) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `stickers_cross_refs` (`stickerPackUid`,`stickerUid`) VALUES (?,?)";
            }

            @Override
            public void e(b.r.a.f_2 i, StickersCrossRef e) {
                i.x(1, e.stickerPackUid);
                i.x(2, e.stickerUid);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public final void loadStickersByPack(b.e.e_2<ArrayList<StickerEntity>> packStickers) {
        if (packStickers.i() == 0) {
            // Nothing to load.
        } else if (packStickers.i() > 999) {
            // Large key sets are loaded in batches of 999.
            b.e.e_2<ArrayList<StickerEntity>> batch = new b.e.e_2<>(999);
            int i = packStickers.i();
            int index = 0;
            int batchSize = 0;

            while(index < i) {
                batch.h(packStickers.g(index), packStickers.j(index));
                ++index;
                ++batchSize;
                if (batchSize == 999) {
                    this.loadStickersByPack(batch);
                    batch = new b.e.e_2<>(999);
                    batchSize = 0;
                }
            }

            if (batchSize > 0) {
                this.loadStickersByPack(batch);
            }

        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT `stickers`.`stickerUid` AS `stickerUid`,`stickers`.`uri` AS `uri`,`stickers`.`emoji` AS `emoji`,_junction.`stickerPackUid` FROM `stickers_cross_refs` AS _junction INNER JOIN `stickers` ON (_junction.`stickerUid` = `stickers`.`stickerUid`) WHERE _junction.`stickerPackUid` IN (");
            int i = packStickers.i();
            for (int placeholder = 0; placeholder < i; placeholder++) {
                stringBuilder.append("?");
                if (placeholder < i - 1) {
                    stringBuilder.append(",");
                }
            }
            stringBuilder.append(")");
            b.p.n n = b.p.n.f(stringBuilder.toString(), 0 + i);
            int argIndex = 1;

            int index;
            for(index = 0; index < packStickers.i(); ++argIndex) {
                n.x(argIndex, packStickers.g(index));
                ++index;
            }

            Cursor cursor = b.p.t.b_2.a(this.database, n, false, null);

            try {
                int uidIndex = b.h.b.f_2.v(cursor, "stickerUid");
                int uriIndex = b.h.b.f_2.v(cursor, "uri");
                int emojiIndex = b.h.b.f_2.v(cursor, "emoji");

                while (cursor.moveToNext()) {
                    ArrayList<StickerEntity> stickers = packStickers.e(cursor.getLong(3));
                    if (stickers != null) {
                        long uid = cursor.getLong(uidIndex);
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
    public Object insertSticker(final StickerEntity e, d.j.d_2<? super Long> continuation) {
        return b.p.e_2.b(this.database, true, new Callable() {
            @Override
            public Object call() {
                database.c();

                long i;
                try {
                    i = stickerInsertionAdapter.f(e);
                    database.m();
                } finally {
                    database.f();
                }

                return i;
            }
        }, continuation);
    }

    @Override
    public e.a.t1.b_2<List<StickerEntity>> observeStickers() {
        final b.p.n n = b.p.n.f("SELECT * FROM stickers", 0);
        return b.p.e_2.a(database, false, new String[]{"stickers"}, new Callable() {
            @Override
            public List<StickerEntity> call() {
                Cursor cursor = b.p.t.b_2.a(database, n, false, null);

                List arrayList;
                try {
                    int uidIndex = b.h.b.f_2.v(cursor, "stickerUid");
                    int uriIndex = b.h.b.f_2.v(cursor, "uri");
                    int emojiIndex = b.h.b.f_2.v(cursor, "emoji");
                    arrayList = new ArrayList(cursor.getCount());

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

                        arrayList.add(new StickerEntity(uid, uri, emoji));
                    }
                } finally {
                    cursor.close();
                }

                return arrayList;
            }

            @Override
            public void finalize() {
                n.h();
            }
        });
    }

    @Override
    public Object insertStickerPack(final StickerPackEntity e, d.j.d_2<? super Long> continuation) {
        return b.p.e_2.b(this.database, true, new Callable() {
            @Override
            public Object call() {
                database.c();

                long i;
                try {
                    i = stickerPackInsertionAdapter.f(e);
                    database.m();
                } finally {
                    database.f();
                }

                return i;
            }
        }, continuation);
    }

    @Override
    public Object insertStickersCrossRef(final StickersCrossRef crossRef, d.j.d_2<? super d.h> continuation) {
        return b.p.e_2.b(this.database, true, new Callable() {
            @Override
            public Object call() {
                database.c();

                try {
                    b.p.h<StickersCrossRef> h = crossRefInsertionAdapter;
                    b.r.a.f_2 statement = h.a();

                    try {
                        h.e(statement, crossRef);
                        statement.w();
                    } catch (Throwable t) {
                        h.d(statement);
                        throw t;
                    }

                    if (statement == h.c) {
                        h.a.set(false);
                    }

                    database.m();
                    return d.h.a;
                } finally {
                    database.f();
                }
            }
        }, continuation);
    }

    @Override
    public e.a.t1.b_2<List<StickerPackWithStickers>> observeStickerPacks() {
        final b.p.n n = b.p.n.f("SELECT * FROM sticker_packs", 0);
        return b.p.e_2.a(this.database, true, new String[]{"stickers_cross_refs", "stickers", "sticker_packs"}, new Callable() {
            @Override
            public List<StickerPackWithStickers> call() {
                database.c();

                List result;
                try {
                    Cursor cursor = b.p.t.b_2.a(database, n, true, null);

                    try {
                        int uidIndex = b.h.b.f_2.v(cursor, "stickerPackUid");
                        int nameIndex = b.h.b.f_2.v(cursor, "name");
                        b.e.e_2<ArrayList<StickerEntity>> packStickers = new b.e.e_2<>(10);

                        while(cursor.moveToNext()) {
                            long uid = cursor.getLong(uidIndex);
                            ArrayList existing = (ArrayList)packStickers.e(uid);
                            if (existing == null) {
                                packStickers.h(uid, new ArrayList());
                            }
                        }

                        cursor.moveToPosition(-1);
                        loadStickersByPack(packStickers);
                        ArrayList arrayList = new ArrayList(cursor.getCount());

                        while(cursor.moveToNext()) {
                            StickerPackEntity stickerPack;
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

                            ArrayList stickers = (ArrayList)packStickers.e(cursor.getLong(uidIndex));
                            if (stickers == null) {
                                stickers = new ArrayList();
                            }

                            arrayList.add(new StickerPackWithStickers(stickerPack, stickers));
                        }

                        database.m();
                        result = arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.f();
                }

                return result;
            }

            @Override
            public void finalize() {
                n.h();
            }
        });
    }
}
