package app.ui.sticker;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Collection;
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
        AppCompatEditText etStickerPackName = nameInput;
        CreateStickerPackActivity owner = activity;
        int dummy = CreateStickerPackActivity.DEFAULT_INDEX;

        Intrinsics.checkNotNullParameter(etStickerPackName, "$etStickerPackName");
        Intrinsics.checkNotNullParameter(owner, "this$0");

        String stickerPackName = String.valueOf(etStickerPackName.getText());
        Iterable unchecked = owner.selectedStickers;
        Collection uids = new ArrayList(CollectionsKt.collectionSizeOrDefault(unchecked, 10));

        for (Object obj : unchecked) {
            StickerEntity it = (StickerEntity) obj;
            uids.add(it.stickerUid);
        }

        List<Long> stickerUids = (List) uids;
        if (stickerUids.isEmpty()) {
            Toast.makeText(owner, "Sticker pack is empty! Select stickers!", Toast.LENGTH_SHORT).show();
        } else {
            CoroutineScope scope = owner.scope;
            if (scope != null) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreatePackCoroutine(stickerPackName, owner, stickerUids, null));
            }
        }

    }
}
