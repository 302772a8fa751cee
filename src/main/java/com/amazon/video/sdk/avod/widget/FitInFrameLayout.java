package com.amazon.video.sdk.avod.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame the subtitle text is laid out in, over the video.
 */
public class FitInFrameLayout extends FrameLayout {
    public FitInFrameLayout(Context context) {
        super(context);
    }
}
