/*
 * Loads the image at the intent's data URI and shows it, then lets the user turn it with CWRotater
 * or cut it to its centred square, as often as they like. On done it returns the image as JPEG
 * bytes in the "BytesImage" extra with RESULT_OK. The photo field holds the current bitmap: each
 * button replaces it, and the image view is then set to show the new one. An image that cannot be
 * opened or decoded ends the activity at once, with no result set.
 */
package com.galvedex.pip.merry.christmas.photo.frames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvedex.pip.merry.christmas.photo.frames.photocrop.CWRotater;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class CropRotateActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView cropImageView;
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_rotate);

        // Any exception while opening or decoding is caught and leaves photo null, so the check
        // below handles it.
        try (InputStream inputStream = getContentResolver().openInputStream(getIntent().getData())) {
            photo = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            photo = null;
        }
        // decodeStream also returns null for data it cannot decode, so both kinds of failure
        // finish here without calling setResult.
        if (photo == null) {
            finish();
            return;
        }

        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(photo);
        findViewById(R.id.rotateBtn).setOnClickListener(this);
        findViewById(R.id.cropBtn).setOnClickListener(this);
        findViewById(R.id.doneBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotateBtn:
                photo = new CWRotater().rotate(photo);
                break;
            case R.id.cropBtn:
                // Example: a 40x20 bitmap gives side 20 and origin (10, 0), keeping its middle
                // 20x20. A square bitmap is kept whole.
                int side = Math.min(photo.getWidth(), photo.getHeight());
                photo = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
                break;
            case R.id.doneBtn:
                // at most 1024 pixels a side, as a JPEG, so that the bytes fit in the result's transaction
                float scale = Math.min(1f, 1024f / Math.max(photo.getWidth(), photo.getHeight()));
                photo = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale), Math.round(photo.getHeight() * scale), true);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("BytesImage", stream.toByteArray());
                setResult(RESULT_OK, returnIntent);
                finish();
                return;
        }
        // Only rotate and crop reach this line, because done returns first.
        cropImageView.setImageBitmap(photo);
    }
}
