/*
 * Holds the row's TextView, looked up once from the inflated row so each bind avoids another
 * findViewById.
 */
package com.galvedex.pip.merry.christmas.photo.frames.fontadapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.R;

public class FontAdapterViewHolder extends RecyclerView.ViewHolder {
    TextView fontTextView;

    public FontAdapterViewHolder(View itemView){
        super(itemView);
        fontTextView=itemView.findViewById(R.id.fontTextView);
    }
}
