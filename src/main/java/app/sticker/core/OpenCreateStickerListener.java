/*
 * Click handler for the sticker creation screen: each click starts CreateStickerActivity with an
 * explicit Intent, using the Activity passed to the constructor as the context.
 */
package app.sticker.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ru.beldezo.stickerapp.create_sticker.CreateStickerActivity;

public final class OpenCreateStickerListener implements View.OnClickListener {
    public final Activity activity;

    public OpenCreateStickerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, CreateStickerActivity.class));
    }
}
