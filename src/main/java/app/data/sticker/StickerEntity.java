package app.data.sticker;

import d.l.b.i;

public final class StickerEntity {
    public final long stickerUid;
    public final String uri;
    public final String emoji;

    public StickerEntity(long stickerUid, String uri, String emoji) {
        i.d(uri, "uri");
        i.d(emoji, "emoji");
        this.stickerUid = stickerUid;
        this.uri = uri;
        this.emoji = emoji;
    }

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
            } else if (!i.a(this.uri, other.uri)) {
                return false;
            } else {
                return i.a(this.emoji, other.emoji);
            }
        }
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(this.stickerUid) * 31 + this.uri.hashCode()) * 31 + this.emoji.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = c.a.a.a.a.g("StickerEntity(stickerUid=");
        builder.append(this.stickerUid);
        builder.append(", uri=");
        builder.append(this.uri);
        builder.append(", emoji=");
        builder.append(this.emoji);
        builder.append(')');
        return builder.toString();
    }
}
