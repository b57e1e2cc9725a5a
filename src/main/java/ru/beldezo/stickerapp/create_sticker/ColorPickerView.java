/*
 * Lets the user pick a color by touching an image. Each touch redraws the view into an off-screen
 * bitmap and reports the pixel under the finger to a listener. onSizeChanged keeps that bitmap the
 * same size as the view.
 */
package ru.beldezo.stickerapp.create_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorPickerView extends AppCompatImageView {

    /**
     * Starts as a 512x1 buffer; before onSizeChanged runs, any touch below row 0 ends up in the
     * catch branch.
     */
    public Bitmap bitmap = Bitmap.createBitmap(512, 1, Bitmap.Config.ARGB_8888);
    public Canvas canvas = new Canvas(bitmap);

    /**
     * The default listener ignores the color, so touches before setOnColorPickedListener have no
     * effect.
     */
    public Function1<? super Integer, Unit> colorPickedListener = color -> Unit.INSTANCE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();
                try {
                    // Redraws on every event so the sampled pixel matches the image as currently
                    // displayed.
                    draw(canvas);
                    colorPickedListener.invoke(bitmap.getPixel((int) x, (int) y));
                } catch (Throwable e) {
                    colorPickedListener.invoke(Color.BLACK);
                }
                // Consuming ACTION_DOWN keeps MOVE and UP events coming.
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilt at the view's new size so touch coordinates map directly onto bitmap pixels.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setOnColorPickedListener(Function1<? super Integer, Unit> callback) {
        colorPickedListener = callback;
    }
}
