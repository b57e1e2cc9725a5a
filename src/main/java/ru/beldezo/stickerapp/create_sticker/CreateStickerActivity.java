/*
 * Builds the sticker editor. It finds the canvas, the colour and size pickers, the emoji label and
 * the buttons, gives them a shared starting brush, and wires their events together. Picking a
 * colour updates the canvas brush, the colour swatch and the size picker's pointer at once, while
 * picking a size updates only the canvas. Emoji navigation, undo and save are handled by separate
 * listener objects that receive the views they act on, and the save listener also gets this
 * activity.
 */
package ru.beldezo.stickerapp.create_sticker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.core.create.NextEmojiListener;
import app.sticker.core.create.PreviousEmojiListener;
import app.sticker.core.create.SaveStickerListener;
import app.sticker.core.create.StickerEmojis;
import app.sticker.core.create.UndoListener;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;

import ru.beldezo.stickerapp.R;

public final class CreateStickerActivity extends AppCompatActivity {

    // default values
    public final int brushColor = Color.BLUE;
    public final float brushSize = 20F;

    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sticker);

        StickerCanvasView stickerCanvas = findViewById(R.id.sticker_canvas);
        View brushColorView = findViewById(R.id.brush_color);
        ColorPickerView colorPicker = findViewById(R.id.color_picker);
        SizePickerView sizePicker = findViewById(R.id.size_picker);
        TextView tvEmoji = findViewById(R.id.tv_emoji);
        ImageButton btnPrevEmoji = findViewById(R.id.btn_prev_emoji);
        ImageButton btnNextEmoji = findViewById(R.id.btn_next_emoji);
        Button btnUndo = findViewById(R.id.btn_undo);
        Button btnSave = findViewById(R.id.btn_save_sticker);

        // The canvas, the swatch and the size picker all start from brushColor and brushSize, so
        // the three views agree before the user picks anything.
        stickerCanvas.setBrushColor(brushColor);
        stickerCanvas.setBrushSize(brushSize);

        brushColorView.setBackgroundColor(brushColor);

        // The picker image is a left-to-right linear gradient through eight colours, with black
        // first and white last.
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.WHITE});
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        colorPicker.setImageDrawable(gradient);

        sizePicker.setPointerColor(brushColor);
        sizePicker.setSize(brushSize);

        // The label starts on the first entry of StickerEmojis.StickerEmojiList, so an empty list
        // would throw here.
        tvEmoji.setText(StickerEmojis.StickerEmojiList.get(0));

        btnPrevEmoji.setOnClickListener(new PreviousEmojiListener(tvEmoji));

        btnNextEmoji.setOnClickListener(new NextEmojiListener(tvEmoji));

        colorPicker.setOnColorPickedListener(color -> {
            stickerCanvas.setBrushColor(color);
            brushColorView.setBackgroundColor(color);
            sizePicker.setPointerColor(color);
            // The picker listeners are Kotlin function types, so each lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        sizePicker.setOnSizePickedListener(size -> {
            stickerCanvas.setBrushSize(size);
            return Unit.INSTANCE;
        });

        btnUndo.setOnClickListener(new UndoListener(stickerCanvas));

        btnSave.setOnClickListener(new SaveStickerListener(stickerCanvas, tvEmoji, this));
    }
}
