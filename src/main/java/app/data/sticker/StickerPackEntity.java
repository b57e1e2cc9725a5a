/*
 * Immutable value holding a sticker pack's uid and name. equals, hashCode and toString are all
 * built from both fields, so two packs with the same uid but different names are unequal.
 */
package app.data.sticker;

import kotlin.jvm.internal.Intrinsics;

public final class StickerPackEntity {
    public final long stickerPackUid;
    public final String name;

    // Bit 0 of mask selects the default uid 0.
    public StickerPackEntity(long stickerPackUid, String name, int mask) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Only the lowest bit counts: mask 1 or 3 stores uid 0 whatever was passed, while mask 0
        // or 2 keeps the given uid. Uid 0 makes the pack insert let the database choose the key.
        this.stickerPackUid = (mask & 1) != 0 ? 0L : stickerPackUid;
        this.name = name;
    }

    public StickerPackEntity(long stickerPackUid, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.stickerPackUid = stickerPackUid;
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof StickerPackEntity)) {
            return false;
        } else {
            StickerPackEntity other = (StickerPackEntity)object;
            if (this.stickerPackUid != other.stickerPackUid) {
                return false;
            } else {
                return Intrinsics.areEqual(this.name, other.name);
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: uid 5 and name "a" give 5 * 31 + "a".hashCode() = 155 + 97 = 252.
        return Long.hashCode(this.stickerPackUid) * 31 + this.name.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StickerPackEntity(stickerPackUid=");
        builder.append(this.stickerPackUid);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(')');
        return builder.toString();
    }
}
