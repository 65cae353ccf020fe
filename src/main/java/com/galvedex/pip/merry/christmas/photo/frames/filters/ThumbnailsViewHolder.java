/*
 * Holds the thumbnail ImageView of one filter_thumbnail_item row. It is looked up once when the
 * holder is created, so each bind reuses it.
 */
package com.galvedex.pip.merry.christmas.photo.frames.filters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.R;

public class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;

    public ThumbnailsViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
    }
}
