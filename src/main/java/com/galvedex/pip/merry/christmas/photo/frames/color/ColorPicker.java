/*
 * Draws a colour wheel and keeps the colour last touched on it. onSizeChanged builds a hue sweep
 * and a white-to-transparent wash, both centred on the view. onDraw paints them as two equal
 * discs, and onTouchEvent turns the touch point back into a hue and saturation, at full value, for
 * getColor.
 */
package com.galvedex.pip.merry.christmas.photo.frames.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

// A wheel of hues (by angle) and saturations (by distance from the centre); a touch picks the colour under the finger
public class ColorPicker extends View {
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public ColorPicker(Context context) {
        super(context);
        setMinimumHeight((int) (250 * getResources().getDisplayMetrics().density));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven stops at 0, 60, ... 360 degrees, so the sweep ends on the same red it starts with
        // and leaves no seam.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++)
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        huePaint.setShader(new SweepGradient(w / 2f, h / 2f, hues, null));
        // RadialGradient rejects a radius of zero, which radius() returns while the view has no
        // width or height yet.
        saturationPaint.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(radius(), 1f), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), huePaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), saturationPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Screen y grows downward, so atan2 runs clockwise from the right, as the sweep does: a
        // touch straight below the centre gives 90, and one above gives -90, which becomes 270
        // below.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        // Distance from the centre over the radius, capped at 1 outside the wheel, so a touch
        // half-way out gives 0.5.
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        color = Color.HSVToColor(new float[]{hue < 0 ? hue + 360 : hue, saturation, 1f});
        invalidate();
        return true;
    }
}
