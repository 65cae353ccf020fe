/*
 * Builds an AlertDialog around a ColorPicker view, which fills a RelativeLayout and is centred in
 * it. The view is preset to the initial colour. OK passes the picker's colour at click time to the
 * caller's listener, while Cancel dismisses the dialog.
 */
package com.galvedex.pip.merry.christmas.photo.frames.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog
{
    private ColorPicker colorPickerView;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final OnColorSelectedListener onColorSelectedListener;

    /**
     * One listener serves both buttons and tells them apart by the which argument. Any other
     * button value is ignored.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            switch (which) {
                case BUTTON_POSITIVE:
                    int actualColor = colorPickerView.getColor();
                    onColorSelectedListener.onColorSelected(actualColor);
                    break;
                case BUTTON_NEGATIVE:
                    dialogInterface.dismiss();
                    break;
            }
        }
    };

    /**
     * The view and buttons are set in the constructor so they are in place before the dialog is
     * shown. The listener is stored for use when OK is pressed.
     */
    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener onColorSelectedListener) {
        super(context);
        this.onColorSelectedListener = onColorSelectedListener;
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        colorPickerView = new ColorPicker(context);
        colorPickerView.setColor(initialColor);
        layout.addView(colorPickerView, params);
        setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), onClickListener);
        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), onClickListener);
        setView(layout);
    }
}
