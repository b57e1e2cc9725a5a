/*
 * Saves the canvas drawing as a sticker. On click it renders the canvas into a square bitmap and
 * writes that bitmap as a PNG into the public Pictures directory. It then records the file's URI,
 * with the emoji the text view shows, through a suspend DAO call. That call is launched as a
 * coroutine in the activity's scope, so the click handler does not wait for the insert.
 */
package app.sticker.core.create;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.data.sticker.StickerDao;
import app.data.sticker.StickerEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ru.beldezo.stickerapp.StickerApp;
import ru.beldezo.stickerapp.create_sticker.CreateStickerActivity;
import ru.beldezo.stickerapp.create_sticker.StickerCanvasView;

public final class SaveStickerListener implements View.OnClickListener {
    public final StickerCanvasView stickerCanvas;
    public final TextView tvEmoji;
    public final CreateStickerActivity activity;

    public SaveStickerListener(StickerCanvasView stickerCanvas, TextView tvEmoji, CreateStickerActivity activity) {
        this.stickerCanvas = stickerCanvas;
        this.tvEmoji = tvEmoji;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // the strokes as the canvas draws them, scaled from the view to a canvasSize square
        Bitmap bitmap = Bitmap.createBitmap(stickerCanvas.canvasSize, stickerCanvas.canvasSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing with the inverse of the scale shrinks the view's coordinates onto the bitmap:
        // with a scale of 2, a stroke at x = 300 lands at x = 150.
        canvas.scale(1F / stickerCanvas.scale, 1F / stickerCanvas.scale);
        stickerCanvas.onDraw(canvas);

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "sticker_" + System.currentTimeMillis() + ".png");
        // The directory is created before the stream is opened, since FileOutputStream fails when
        // the parent directory does not exist.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // After a write failure the method returns here, so no database row is inserted for a
            // file that was not written.
            Toast.makeText(activity, "Sticker not saved: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        StickerEntity sticker = new StickerEntity(0, Uri.fromFile(file).toString(), tvEmoji.getText().toString());
        StickerDao dao = ((StickerApp) activity.getApplication()).getStickerDao();
        BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> dao.insertSticker(sticker, (Continuation) continuation));
    }
}
