/*
 * Lets the user pick a frame from a three-column grid, returns its index to the caller under the
 * "FrameImageIndex" extra with RESULT_OK, then closes.
 */
package com.galvedex.pip.merry.christmas.photo.frames.frames;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.R;
import com.galvedex.pip.merry.christmas.photo.frames.listener.ImageClickListener;

public class PiPFramePagerActivity extends AppCompatActivity {
    private int width, height;
    private RecyclerView frameRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.frame_pager);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Each cell is a third of the screen width and a fifth of its height, so a 1080 by 1920
        // screen gives 360 by 384 pixels.
        width = displaymetrics.widthPixels / 3;
        height = displaymetrics.heightPixels / 5;

        frameRecyclerView = findViewById(R.id.frameRecyclerView);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);

        frameRecyclerView.setLayoutManager(mGridLayoutManager);
        PiPFrameAdapter frameAdapter = new PiPFrameAdapter(this, width, height, imageClickListener);
        frameRecyclerView.setAdapter(frameAdapter);


    }

    /**
     * This is built in a field initializer, so it already exists when onCreate passes it to the
     * adapter. Calling finish right after setResult delivers the index to the launching activity.
     */
    final ImageClickListener imageClickListener = index -> {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("FrameImageIndex", index);
        setResult(RESULT_OK, returnIntent);
        finish();


    };
}
