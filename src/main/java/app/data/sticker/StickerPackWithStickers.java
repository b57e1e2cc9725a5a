/*
 * Groups one StickerPackEntity with its list of StickerEntity values as an immutable pair; the
 * DAO's observeStickerPacks stream emits lists of these.
 */
package app.data.sticker;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StickerPackWithStickers {
    public final StickerPackEntity stickerPack;
    public final List<StickerEntity> stickers;

    /**
     * Both arguments must be non-null, and the list reference is stored as passed, so later
     * changes to that list show up in equals, hashCode and toString.
     */
    public StickerPackWithStickers(StickerPackEntity stickerPack, List<StickerEntity> stickers) {
        Intrinsics.checkNotNullParameter(stickerPack, "stickerPack");
        Intrinsics.checkNotNullParameter(stickers, "stickers");
        this.stickerPack = stickerPack;
        this.stickers = stickers;
    }

    /**
     * Equality follows List.equals, so the same stickers in another order make the two groups
     * unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof StickerPackWithStickers)) {
            return false;
        } else {
            StickerPackWithStickers other = (StickerPackWithStickers)object;
            if (!Intrinsics.areEqual(this.stickerPack, other.stickerPack)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.stickers, other.stickers);
            }
        }
    }

    @Override
    public int hashCode() {
        // Mixes the pack hash with the list hash, which depends on the order of the stickers.
        return this.stickerPack.hashCode() * 31 + this.stickers.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StickerPackWithStickers(stickerPack=");
        builder.append(this.stickerPack);
        builder.append(", stickers=");
        builder.append(this.stickers);
        builder.append(')');
        return builder.toString();
    }
}
