/*
 * A VideoView whose measured size is whatever its layout spec gives, rather than a size fitted to
 * the video.
 */
package com.belbelio.armworkout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SmaVideoView extends VideoView {

    public SmaVideoView(Context context) {
        super(context);
    }

    public SmaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmaVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getDefaultSize with 0 takes the spec's size for AT_MOST and EXACTLY, and 0 for
        // UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);   // Fill the given space instead of keeping the video's aspect ratio

    }

}
