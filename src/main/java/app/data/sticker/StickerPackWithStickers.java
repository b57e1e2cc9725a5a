package app.data.sticker;

import d.l.b.i;

import java.util.List;

public final class StickerPackWithStickers {
    public final StickerPackEntity stickerPack;
    public final List<StickerEntity> stickers;

    public StickerPackWithStickers(StickerPackEntity stickerPack, List<StickerEntity> stickers) {
        i.d(stickerPack, "stickerPack");
        i.d(stickers, "stickers");
        this.stickerPack = stickerPack;
        this.stickers = stickers;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof StickerPackWithStickers)) {
            return false;
        } else {
            StickerPackWithStickers other = (StickerPackWithStickers)object;
            if (!i.a(this.stickerPack, other.stickerPack)) {
                return false;
            } else {
                return i.a(this.stickers, other.stickers);
            }
        }
    }

    @Override
    public int hashCode() {
        return this.stickerPack.hashCode() * 31 + this.stickers.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = c.a.a.a.a.g("StickerPackWithStickers(stickerPack=");
        builder.append(this.stickerPack);
        builder.append(", stickers=");
        builder.append(this.stickers);
        builder.append(')');
        return builder.toString();
    }
}
