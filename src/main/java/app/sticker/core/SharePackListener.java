/*
 * Click handler that opens the sticker-pack sharing screen by starting ShareStickerPackActivity
 * from the Activity held since construction, using an explicit Intent.
 */
package app.sticker.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ru.beldezo.stickerapp.share_sticker_pack.ShareStickerPackActivity;

public final class SharePackListener implements View.OnClickListener {
    public final Activity activity;

    public SharePackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, ShareStickerPackActivity.class));
    }
}
