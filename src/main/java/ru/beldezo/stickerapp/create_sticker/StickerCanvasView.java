/*
 * Draws a freehand sticker from touch input. Each finger-down starts a new Path, stored as a Layer
 * together with the brush, outline and shadow paints current at that moment, and each move extends
 * the last layer's path. onDraw paints every layer in three passes. The brush setters and size
 * changes replace the paints instead of editing them, so strokes already drawn keep their own
 * colour and width while new strokes use the new ones.
 */
package ru.beldezo.stickerapp.create_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StickerCanvasView extends View {

    /**
     * This is the logical size in pixels. scale maps it to the view's real width, so the shadow
     * offset and the outline width grow with the view; for example, a width of 768 gives a scale
     * of 1.5.
     */
    public final int canvasSize = 512;
    public float scale = 1.0F;

    public float brushSize = 10.0F;
    public int brushColor = Color.BLACK;
    public Paint brushPaint = createPaint(brushColor, brushSize);

    public Bitmap bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);

    public final float strokeFactor = 10F;
    public final int strokeColor = Color.argb(255, 251, 251, 251);
    /**
     * Paints built here use a scale of 1 until onSizeChanged rebuilds them for the real width.
     */
    public Paint strokePaint = createPaint(strokeColor, getStrokeSize());

    public final float shadowDistance = 10F;
    public final float shadowXRatio = 0.5F;
    public final float shadowYRatio = 0.866F;
    public final int shadowColor = Color.argb(32, 0, 0, 0);
    public Paint shadowPaint = createPaint(shadowColor, getShadowSize());

    public final List<Layer> layers = new ArrayList<>();

    public Path currentPath = new Path();

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    /**
     * The outline is wider than the brush by 10 times scale. For example, a 1024-pixel-wide view
     * gives a scale of 2, so a brush of 20 gets an outline of 40, which shows a 10-pixel rim on
     * each side.
     */
    private float getStrokeSize() {
        return brushSize + strokeFactor * scale;
    }

    private float getShadowSize() {
        return brushSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // shadows first, then outlines, then the brush strokes on top
        for (Layer layer : layers) {
            // The shadow is shifted 10 units along a 60-degree direction (0.5, 0.866); at a scale
            // of 2 that is (10, 17.32) pixels.
            float offsetX = shadowDistance * shadowXRatio * scale;
            float offsetY = shadowDistance * shadowYRatio * scale;
            // The layer's own path is moved in place. It must be moved back afterwards, or the
            // outline and brush passes, and the next frame, would draw it shifted.
            layer.path.offset(offsetX, offsetY);
            if (canvas != null) {
                canvas.drawPath(layer.path, layer.shadowPaint);
            }
            layer.path.offset(-offsetX, -offsetY);
        }

        // Every shadow is drawn before any outline, and every outline before any brush, so a newer
        // stroke's outline never covers an older stroke's colour.
        for (Layer layer : layers) {
            if (canvas == null) {
                continue;
            }
            canvas.drawPath(layer.path, layer.strokePaint);
        }

        for (Layer layer : layers) {
            if (canvas == null) {
                continue;
            }
            canvas.drawPath(layer.path, layer.brushPaint);
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Returning true for the down event makes the view receive the following move and up
            // events of the gesture.
            case MotionEvent.ACTION_DOWN: {
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                currentPath = path;
                // The layer keeps the paint objects that are current now; later setter calls
                // replace the fields, not these objects.
                layers.add(new Layer(currentPath, brushPaint, strokePaint, shadowPaint));
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move that arrives while layers is still empty is ignored.
                Layer last = layers.isEmpty() ? null : layers.get(layers.size() - 1);
                if (last != null) {
                    last.path.lineTo(event.getX(), event.getY());
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                break;
            default:
                // Other actions, such as cancel, go to the default View handling without a redraw.
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    public final Paint createPaint(int color, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        scale = (float) w / canvasSize;
        brushPaint = createPaint(brushColor, brushSize);
        strokePaint = createPaint(strokeColor, getStrokeSize());
        shadowPaint = createPaint(shadowColor, getShadowSize());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setBrushColor(int color) {
        brushColor = color;
        brushPaint = createPaint(brushColor, brushSize);
        invalidate();
    }

    /**
     * Changing the size rebuilds all three paints, because the outline and shadow widths are
     * derived from brushSize.
     */
    public final void setBrushSize(float size) {
        brushSize = size;
        brushPaint = createPaint(brushColor, brushSize);
        strokePaint = createPaint(strokeColor, getStrokeSize());
        shadowPaint = createPaint(shadowColor, getShadowSize());
        invalidate();
    }

    public static final class Layer {
        public final Path path;
        public final Paint brushPaint;
        public final Paint strokePaint;
        public final Paint shadowPaint;

        public Layer(Path path, Paint brushPaint, Paint strokePaint, Paint shadowPaint) {
            this.path = path;
            this.brushPaint = brushPaint;
            this.strokePaint = strokePaint;
            this.shadowPaint = shadowPaint;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Layer)) {
                return false;
            }
            Layer other = (Layer) o;
            if (!Intrinsics.areEqual(path, other.path)) {
                return false;
            }
            if (!Intrinsics.areEqual(brushPaint, other.brushPaint)) {
                return false;
            }
            if (!Intrinsics.areEqual(strokePaint, other.strokePaint)) {
                return false;
            }
            if (!Intrinsics.areEqual(shadowPaint, other.shadowPaint)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the four fields with the usual multiply-by-31 scheme. Equality and hash
            // both rely on the Path and Paint objects' own equals and hashCode.
            int result = path.hashCode() * 31;
            result = (brushPaint.hashCode() + result) * 31;
            result = (strokePaint.hashCode() + result) * 31;
            return shadowPaint.hashCode() + result;
        }

        @Override
        public String toString() {
            return new StringBuilder("Layer(path=").append(path).append(", brushPaint=").append(brushPaint)
                    .append(", strokePaint=").append(strokePaint).append(", shadowPaint=").append(shadowPaint)
                    .append(')').toString();
        }
    }
}
