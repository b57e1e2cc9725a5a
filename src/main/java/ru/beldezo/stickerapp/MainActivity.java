/*
 * Sets up the start screen. Each of the three buttons gets a listener that is given this activity,
 * and on creation the activity asks for write access to external storage if it does not already
 * have it. The answer comes back through onRequestPermissionsResult, matched by the same request
 * code, and is shown as a short toast.
 */
package ru.beldezo.stickerapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.sticker.core.CreateStickerPackListener;
import app.sticker.core.OpenCreateStickerListener;
import app.sticker.core.SharePackListener;

public final class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Button btnCreateSticker = findViewById(R.id.btnCreateSticker);
        Button btnCreateStickerPack = findViewById(R.id.btnCreateStickerPack);
        Button btnShareStickerPack = findViewById(R.id.btnShareStickerPack);

        btnCreateSticker.setOnClickListener(new OpenCreateStickerListener(this));
        btnCreateStickerPack.setOnClickListener(new CreateStickerPackListener(this));
        btnShareStickerPack.setOnClickListener(new SharePackListener(this));

        // The request is made on every creation while the permission is still missing, so after a
        // denial it is asked again the next time this screen is created.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 777);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 777) {
            // an interrupted request delivers empty results
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Toast.makeText(this, "permission granted (" + granted + ")", Toast.LENGTH_SHORT).show();
        } else {
            // Other request codes are left to the superclass handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
