/*
 * Fills a grid with the frame thumbnails listed in a fixed drawable array and loads each through
 * Glide at the cell size the caller gives. A tap reports the cell's index to an
 * ImageClickListener. The pager activity hands that index back as its result, so the array order
 * defines which frame an index means.
 */
package com.galvedex.pip.merry.christmas.photo.frames.frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvedex.pip.merry.christmas.photo.frames.R;
import com.galvedex.pip.merry.christmas.photo.frames.listener.ImageClickListener;

public class PiPFrameAdapter extends RecyclerView.Adapter<PiPFrameViewHolder> {
    private final Context context;
    private final int imageWidth;
    private final int imageHeight;
    private final ImageClickListener imageClickListener;

    /**
     * Twenty-seven entries; index 0 is thumbnail_1, so index i maps to thumbnail_(i+1).
     */
    private final Integer[] frameThumbnails=new Integer[]{
            R.drawable.thumbnail_1, R.drawable.thumbnail_2, R.drawable.thumbnail_3, R.drawable.thumbnail_4,
            R.drawable.thumbnail_5, R.drawable.thumbnail_6, R.drawable.thumbnail_7, R.drawable.thumbnail_8,
            R.drawable.thumbnail_9, R.drawable.thumbnail_10, R.drawable.thumbnail_11, R.drawable.thumbnail_12,
            R.drawable.thumbnail_13, R.drawable.thumbnail_14, R.drawable.thumbnail_15, R.drawable.thumbnail_16,
            R.drawable.thumbnail_17, R.drawable.thumbnail_18, R.drawable.thumbnail_19, R.drawable.thumbnail_20,
            R.drawable.thumbnail_21, R.drawable.thumbnail_22, R.drawable.thumbnail_23, R.drawable.thumbnail_24,
            R.drawable.thumbnail_25, R.drawable.thumbnail_26, R.drawable.thumbnail_27
    };

    public PiPFrameAdapter(Context context, int imageWidth, int imageHeight, ImageClickListener imageClickListener) {
        this.context = context;
        this.imageClickListener = imageClickListener;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

    }

    @NonNull
    @Override
    public PiPFrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_collection_view_holder, parent, false);

        // The holder receives the cell height to size the image view it builds itself.
        return new PiPFrameViewHolder(inflatedView, parent.getContext(), imageWidth, imageHeight);
    }

    @Override
    public void onBindViewHolder(@NonNull PiPFrameViewHolder holder, final int position) {
        // override makes Glide decode at the cell size rather than the drawable's full size, e.g.
        // 360 by 384 pixels on a 1080 by 1920 screen.
        Glide.with(context).load(frameThumbnails[position]).override(imageWidth, imageHeight).into(holder.thumbnailImageView);
        holder.itemView.setTag(position);
        // The handler reads the tag instead of capturing position, so a recycled holder reports
        // the index it was last bound to.
        holder.itemView.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            imageClickListener.clickOnImage(pos);
        });


    }

    @Override
    public int getItemCount() {
        return frameThumbnails.length;
    }
}
