package app.ui.sticker;

import android.view.View;
import android.widget.Toast;

import b.b.h.k;

import com.google.android.material.textfield.TextInputEditText;

import d.l.b.i;

import e.a.a0;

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
        k etStickerPackName = nameInput;
        CreateStickerPackActivity owner = activity;
        int dummy = CreateStickerPackActivity.DEFAULT_INDEX;

        i.d(etStickerPackName, "$etStickerPackName");
        i.d(owner, "this$0");

        String stickerPackName = String.valueOf(etStickerPackName.getText());
        Iterable unchecked = owner.selectedStickers;
        Collection uids = new ArrayList(c.b.a.a.a.i(unchecked, 10));

        for (Object obj : unchecked) {
            StickerEntity it = (StickerEntity) obj;
            uids.add(it.stickerUid);
        }

        List<Long> stickerUids = (List) uids;
        if (stickerUids.isEmpty()) {
            Toast.makeText(owner, "Sticker pack is empty! Select stickers!", Toast.LENGTH_SHORT).show();
        } else {
            a0 scope = owner.scope;
            if (scope != null) {
                c.b.a.a.a.H(scope, null, null, new CreatePackCoroutine(stickerPackName, owner, stickerUids, null), 3, null);
            }
        }

    }
}
