/*
 * Shows a list of ThumbnailItem previews as RecyclerView rows and passes taps to a
 * ThumbnailCallback. The list is kept by reference, so item count and binding always read its
 * current contents. A tap on the position that was last reported is ignored, so tapping the same
 * thumbnail again does not reapply its filter.
 */
package com.galvedex.pip.merry.christmas.photo.frames.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.R;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsViewHolder> {

    private List<ThumbnailItem> dataSet;
    private ThumbnailCallback thumbnailCallback;
    /**
     * -1 means nothing has been tapped yet, so the first tap on any position, including 0, gets
     * through.
     */
    private int lastPosition = -1;

    public ThumbnailsAdapter(List<ThumbnailItem> data, ThumbnailCallback thumbnailCallback) {
        dataSet = data;
        this.thumbnailCallback = thumbnailCallback;
    }


    @Override
    public ThumbnailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_thumbnail_item, parent, false);
        return new ThumbnailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThumbnailsViewHolder holder, final int listPosition) {
        final ThumbnailItem item = dataSet.get(listPosition);
        holder.thumbnail.setImageBitmap(item.image);
        holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_START);
        holder.thumbnail.setOnClickListener(view -> {
            // Taps at 2, 2, then 3 report position 2 once and then position 3. The second tap at 2
            // is dropped because lastPosition already holds 2.
            if (lastPosition != listPosition) {
                thumbnailCallback.onThumbnailClick(item.filter, item.isFilter);
                lastPosition = listPosition;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
