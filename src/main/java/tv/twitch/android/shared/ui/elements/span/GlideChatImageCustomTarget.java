/*
 * Takes a chat image loaded by Glide and hands it to a UrlDrawable. It first converts the image's
 * intrinsic size from dp to pixels, then shrinks it so neither side exceeds a maximum while the
 * aspect ratio stays the same. The constructor gives the UrlDrawable square bounds of that
 * maximum, so space is reserved before the image arrives. onResourceReady then replaces those
 * bounds with the scaled size, and onLoadCleared destroys the UrlDrawable.
 */
package tv.twitch.android.shared.ui.elements.span;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide CustomTarget for images served in chat. Loaded drawables are set to the provided URLDrawable.
 */
public class GlideChatImageCustomTarget extends CustomTarget<Drawable> {

    private Context mContext;
    private UrlDrawable mUrlDrawable;
    private int mMaxSideDimenPixel;

    public GlideChatImageCustomTarget(Context context, UrlDrawable urlDrawable, int maxSideDimenPixel) {
        mContext = context;
        mUrlDrawable = urlDrawable;
        // Square bounds are applied only when the maximum is positive. Otherwise the UrlDrawable
        // keeps its existing bounds until the image loads.
        setDrawableBounds(mUrlDrawable, maxSideDimenPixel, maxSideDimenPixel);
        mMaxSideDimenPixel = maxSideDimenPixel;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Point dimensions = scaleDimensions((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resource.getIntrinsicWidth(), mContext.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resource.getIntrinsicHeight(), mContext.getResources().getDisplayMetrics()));
        int width = dimensions.x;
        int height = dimensions.y;
        resource.setBounds(0, 0, width, height);
        mUrlDrawable.setBounds(0, 0, width, height);
        mUrlDrawable.setDrawable(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        mUrlDrawable.destroy();
    }

    private Point scaleDimensions(int oldWidth, int oldHeight) {
        // If either converted side is zero, the result is 0x0 bounds and no scaling is done.
        return oldWidth != 0 && oldHeight != 0
                ? scaleSquared(oldWidth, oldHeight, mMaxSideDimenPixel)
                : new Point(0, 0);
    }

    /**
     * This only ever shrinks. Each axis gets max/size when it exceeds the maximum, or 1 otherwise,
     * and the smaller factor is used for both axes. Example: 300x150 with a maximum of 100 gives
     * factors 0.33 and 1, so 0.33 is used and the result is 100x50 after truncation.
     */
    private Point scaleSquared(float oldWidth, float oldHeight, float maxSideDimen) {
        float scaleFactor = 1f;
        float s1x = oldWidth > maxSideDimen ? maxSideDimen / oldWidth : scaleFactor;
        float s1y = oldHeight > maxSideDimen ? maxSideDimen / oldHeight : scaleFactor;
        scaleFactor = Math.min(s1x, s1y);

        return new Point((int)(oldWidth * scaleFactor), (int)(oldHeight * scaleFactor));
    }

    private void setDrawableBounds(Drawable drawable, int maxWidth, int maxHeight) {
        if (maxWidth > 0 && maxHeight > 0) {
            drawable.setBounds(0, 0, maxWidth, maxHeight);
        }
    }
}
