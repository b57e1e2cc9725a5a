/*
 * Links one sticker pack uid to one sticker uid as a value pair; it is the argument of the DAO's
 * insertStickersCrossRef.
 */
package app.data.sticker;

public final class StickersCrossRef {
    public final long stickerPackUid;
    public final long stickerUid;

    public StickersCrossRef(long stickerPackUid, long stickerUid) {
        this.stickerPackUid = stickerPackUid;
        this.stickerUid = stickerUid;
    }

    /**
     * Two links are equal only when both uids match, so swapping them gives a different link.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof StickersCrossRef)) {
            return false;
        } else {
            StickersCrossRef other = (StickersCrossRef)object;
            if (this.stickerPackUid != other.stickerPackUid) {
                return false;
            } else {
                return this.stickerUid == other.stickerUid;
            }
        }
    }

    /**
     * For pack 2 and sticker 5 the hash is 2 * 31 + 5 = 67; pack 1 and sticker 36 give 67 too, and
     * equals then separates them.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(this.stickerPackUid) * 31 + Long.hashCode(this.stickerUid);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StickersCrossRef(stickerPackUid=");
        builder.append(this.stickerPackUid);
        builder.append(", stickerUid=");
        builder.append(this.stickerUid);
        builder.append(')');
        return builder.toString();
    }
}
