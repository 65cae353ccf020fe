/*
 * Shows one image, given as the string extra "ImgUrl", and deletes it when the delete button is
 * pressed. The string goes unchanged to the image loader and is also parsed into imageUri, which
 * onClick later uses to choose how to delete.
 */
package com.galvedex.pip.merry.christmas.photo.frames.savework;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.galvedex.pip.merry.christmas.photo.frames.R;

import java.io.File;

public class DetailImage extends AppCompatActivity implements View.OnClickListener {
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_image);

        String imgUrl = getIntent().getStringExtra("ImgUrl");
        imageUri = Uri.parse(imgUrl);
        ImageView detailImageView = findViewById(R.id.detailImageView);
        Glide.with(this).load(imgUrl).into(detailImageView);
        findViewById(R.id.deleteBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deleteBtn) {
            // A file: URI is removed straight from disk and any other through the content
            // resolver; the screen closes either way.
            if ("file".equals(imageUri.getScheme()))
                new File(imageUri.getPath()).delete();
            else
                getContentResolver().delete(imageUri, null, null);
            finish();
        }
    }
}
