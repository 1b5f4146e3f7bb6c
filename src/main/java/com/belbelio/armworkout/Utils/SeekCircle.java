/*
 * Custom view that draws progress as a stroked arc, starting at the top and sweeping clockwise by
 * the progress percent of a full circle; setProgress stores the value and requests a redraw.
 */
package com.belbelio.armworkout.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SeekCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public SeekCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width so the stroke, which is centred on the path, is
        // not clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        // The sweep uses float division, so progress 50 gives 180 degrees and 33 gives 118.8
        // rather than a truncated value.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * progress / 100f, false, paint);
    }
}
