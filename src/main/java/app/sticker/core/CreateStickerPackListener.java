/*
 * Click handler that opens the sticker-pack creation screen: it keeps the Activity passed at
 * construction and starts CreateStickerPackActivity from it with an explicit Intent on each click.
 */
package app.sticker.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ru.beldezo.stickerapp.create_sticker_pack.CreateStickerPackActivity;

public final class CreateStickerPackListener implements View.OnClickListener {
    public final Activity activity;

    public CreateStickerPackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, CreateStickerPackActivity.class));
    }
}
