/*
 * Shows saved images in the grid, loading each URI string through Glide at a fixed cell size, and
 * reports taps by position to an ImageClickListener. It keeps the list object it is given, so the
 * item count follows whatever that list holds.
 */
package com.galvedex.pip.merry.christmas.photo.frames.savework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvedex.pip.merry.christmas.photo.frames.R;
import com.galvedex.pip.merry.christmas.photo.frames.listener.ImageClickListener;

import java.util.ArrayList;

public class SaveWorkAdapter extends RecyclerView.Adapter<SaveGalleryViewHolder> {
    private final Context context;
    private final ArrayList<String> arrayList;
    private final int screenWidth;
    private final int screenHeight;
    private final ImageClickListener imageClickListener;
    public SaveWorkAdapter(Context context, ArrayList<String> arrayList, int screenWidth, int screenHeight, ImageClickListener imageClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.imageClickListener=imageClickListener;
    }

    @NonNull
    @Override
    public SaveGalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the frame grid row layout; the holder adds its own image view sized to the cell
        // height.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_collection_view_holder, parent, false);

        return new SaveGalleryViewHolder(inflatedView, parent.getContext(), screenWidth, screenHeight);
    }

    @Override
    public void onBindViewHolder(@NonNull SaveGalleryViewHolder holder, final int position) {
        // Strings may be file or content URIs, and override decodes each at screenWidth by
        // screenHeight instead of full resolution.
        Glide.with(context)
                .load(arrayList.get(position))
                .override(screenWidth, screenHeight)
                .into(holder.thumbnailImageView);
        // Tagging the position lets the click handler report the index this row was last bound to,
        // which indexes the same list in the activity.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> {
            int pos=(int)v.getTag();
            imageClickListener.clickOnImage(pos);
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
