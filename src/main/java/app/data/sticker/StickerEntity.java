/*
 * Holds one sticker as an immutable value: a numeric uid, a uri and an emoji string, with
 * equality, hashing and text form built from all three fields.
 */
package app.data.sticker;

import kotlin.jvm.internal.Intrinsics;

public final class StickerEntity {
    public final long stickerUid;
    public final String uri;
    public final String emoji;

    /**
     * uri and emoji must be non-null; checkNotNullParameter throws before any field is set.
     */
    public StickerEntity(long stickerUid, String uri, String emoji) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(emoji, "emoji");
        this.stickerUid = stickerUid;
        this.uri = uri;
        this.emoji = emoji;
    }

    /**
     * Two stickers are equal only when uid, uri and emoji all match, so two stickers with the same
     * uid but different emoji are distinct.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof StickerEntity)) {
            return false;
        } else {
            StickerEntity other = (StickerEntity)object;
            if (this.stickerUid != other.stickerUid) {
                return false;
            } else if (!Intrinsics.areEqual(this.uri, other.uri)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.emoji, other.emoji);
            }
        }
    }

    /**
     * Combines the fields with the usual 31 multiplier, for example uid 1 gives (1 * 31 + uri
     * hash) * 31 + emoji hash.
     */
    @Override
    public int hashCode() {
        return (Long.hashCode(this.stickerUid) * 31 + this.uri.hashCode()) * 31 + this.emoji.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StickerEntity(stickerUid=");
        builder.append(this.stickerUid);
        builder.append(", uri=");
        builder.append(this.uri);
        builder.append(", emoji=");
        builder.append(this.emoji);
        builder.append(')');
        return builder.toString();
    }
}
