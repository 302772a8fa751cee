// Stand-in for the media router library's cast button (androidx.mediarouter, not served): no routes are discovered.
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A button that shows its remote indicator; with no routes to pick, a tap does nothing.
 */
public class MediaRouteButton extends View {
    private Drawable remoteIndicator;

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable getRemoteIndicatorDrawable() {
        return remoteIndicator;
    }

    public void setRemoteIndicatorDrawable(Drawable drawable) {
        remoteIndicator = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (remoteIndicator != null) {
            remoteIndicator.setBounds(0, 0, getWidth(), getHeight());
            remoteIndicator.draw(canvas);
        }
    }
}
