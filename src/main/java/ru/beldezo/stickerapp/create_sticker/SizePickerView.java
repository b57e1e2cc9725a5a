/*
 * A horizontal slider for brush size. Touching or dragging sets the size from the finger's x
 * position and redraws a dot at that spot. It then reports the new size to the registered
 * callback.
 */
package ru.beldezo.stickerapp.create_sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SizePickerView extends View {

    public final float maxSize = 100F;
    public float size = 10F;
    public Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Does nothing until setOnSizePickedListener replaces it.
     */
    public Function1<? super Float, Unit> sizePickedListener = size -> Unit.INSTANCE;

    public SizePickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        pointerPaint.setColor(Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // the pointer: a dot where the current size lies, as wide as the brush (up to the view's height)
        float x = size / maxSize * getWidth();
        float radius = Math.min(size, getHeight()) / 2;
        canvas.drawCircle(x, getHeight() / 2F, radius, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            // Returning true on down keeps the following move and up events coming to this view.
            case MotionEvent.ACTION_UP: {
                // further right is bigger
                setSize(Math.max(1F, Math.min(maxSize, event.getX() / getWidth() * maxSize)));
                // The size is clamped to 1..100: a touch at x = 200 of 400 gives 50, and a touch
                // left of the view gives 1. The callback fires on each down, move and up.
                sizePickedListener.invoke(size);
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    public final void setPointerColor(int color) {
        pointerPaint.setColor(color);
        invalidate();
    }

    public final void setSize(float size) {
        this.size = size;
        invalidate();
    }

    public final void setOnSizePickedListener(Function1<? super Float, Unit> callback) {
        sizePickedListener = callback;
    }
}
