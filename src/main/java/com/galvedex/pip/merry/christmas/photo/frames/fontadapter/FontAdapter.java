/*
 * Shows a list of font names as rows whose text is drawn in that font, loaded from the app's
 * assets, and reports the tapped row's position to a FontClick callback. The caller maps that
 * position back into its own font name array.
 */
package com.galvedex.pip.merry.christmas.photo.frames.fontadapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.pip.merry.christmas.photo.frames.R;
import com.galvedex.pip.merry.christmas.photo.frames.listener.FontClick;

public class FontAdapter extends RecyclerView.Adapter<FontAdapterViewHolder> {
    private final String[] fontArr;
    private final FontClick fontClickListener;
    private final AssetManager assetManager;

    public FontAdapter(Context context, String[] fontList, FontClick fontClickListener) {
        this.fontArr = fontList;
        this.fontClickListener = fontClickListener;
        assetManager = context.getAssets();
    }

    @NonNull
    @Override
    public FontAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_view_holder, parent, false);

        return new FontAdapterViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull FontAdapterViewHolder holder, final int position) {
        // A new Typeface is built on every bind from "fonts/<name>.ttf", so the name "Abc" loads
        // assets/fonts/Abc.ttf; each name must match an asset file without its extension.
        Typeface typeface = Typeface.createFromAsset(assetManager, "fonts/" + fontArr[position] + ".ttf");
        holder.fontTextView.setTypeface(typeface);
        // The position goes into the tag at bind time, so the click handler reports the position
        // this holder was last bound to, even after recycling.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> {
            int pos = (int)v.getTag();
            fontClickListener.clickFont(pos);
        });
    }

    @Override
    public int getItemCount() {
        return fontArr.length;
    }
}
