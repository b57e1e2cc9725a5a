/*
 * Click handler that undoes the last layer on the sticker canvas by removing the final entry of
 * its layers list and redrawing the view.
 */
package app.sticker.core.create;

import android.view.View;

import ru.beldezo.stickerapp.create_sticker.StickerCanvasView;

public final class UndoListener implements View.OnClickListener {
    public final StickerCanvasView stickerCanvas;

    public UndoListener(StickerCanvasView stickerCanvas) {
        this.stickerCanvas = stickerCanvas;
    }

    @Override
    public final void onClick(View view) {
        // With no layers the click does nothing, so remove never gets index -1.
        if (!stickerCanvas.layers.isEmpty()) {
            stickerCanvas.layers.remove(stickerCanvas.layers.size() - 1);
            stickerCanvas.invalidate();
        }
    }
}
