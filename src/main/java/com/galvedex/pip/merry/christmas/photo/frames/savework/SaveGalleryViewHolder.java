/*
 * Creates the thumbnail ImageView in code inside the row's frameRowView RelativeLayout. The view
 * is stretched with FIT_XY to the cell width and the given height, with 5 pixel margins on each
 * side.
 */
package com.galvedex.pip.merry.christmas.photo.frames.savework;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.R;

public class SaveGalleryViewHolder extends RecyclerView.ViewHolder{
    ImageView thumbnailImageView;

    public SaveGalleryViewHolder(View itemView, Context context, int imageWidth, int imageHeight){
        super(itemView);
        RelativeLayout frameRowView=itemView.findViewById(R.id.frameRowView);
        thumbnailImageView=new ImageView(context);
        thumbnailImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The height comes from the caller, a quarter of the screen height in the saved gallery,
        // e.g. 480 pixels on a 1920 pixel tall screen.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        layoutParams.setMargins(5, 5, 5, 5);
        frameRowView.addView(thumbnailImageView, layoutParams);

    }
}
