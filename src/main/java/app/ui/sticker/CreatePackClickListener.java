/*
 * On a click, reads the pack name from the text field and collects the uids of the activity's
 * selected stickers. With no selection it shows a toast. Otherwise it launches a
 * CreatePackCoroutine on the activity's scope with the name, the activity and the uid list.
 */
package app.ui.sticker;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

import app.data.sticker.StickerEntity;
import ru.beldezo.stickerapp.create_sticker_pack.CreateStickerPackActivity;

public final class CreatePackClickListener implements View.OnClickListener {
    public final TextInputEditText nameInput;
    public final CreateStickerPackActivity activity;

    public CreatePackClickListener(TextInputEditText nameInput, CreateStickerPackActivity activity) {
        this.nameInput = nameInput;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // String.valueOf turns a null Editable into the text "null", not into an exception.
        String stickerPackName = String.valueOf(nameInput.getText());
        // A new list is built here, so later changes to the activity's selection do not alter the
        // uids the coroutine receives.
        List<Long> stickerUids = new ArrayList<>(activity.selectedStickers.size());

        for (StickerEntity sticker : activity.selectedStickers) {
            stickerUids.add(sticker.stickerUid);
        }

        if (stickerUids.isEmpty()) {
            Toast.makeText(activity, "Sticker pack is empty! Select stickers!", Toast.LENGTH_SHORT).show();
        } else {
            CoroutineScope scope = activity.scope;
            // If the activity has no scope, the click does nothing and shows no message.
            if (scope != null) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreatePackCoroutine(stickerPackName, activity, stickerUids));
            }
        }

    }
}
