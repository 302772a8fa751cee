/*
 * Wraps an inflated layout and exposes its scroll-back-to-bottom view: create inflates the layout
 * without a parent, the constructor looks that view up once, and callers attach a click listener
 * to it.
 */
package tv.twitch.android.feature.theatre.chomments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate;
import tv.twitch.android.feature.theatre.R;

public class ResumeAutoScrollViewDelegate extends BaseViewDelegate {

    private View mScrollBackToBottomView;
    /**
     * Starts true and is only stored and returned by the accessors below; nothing in this class
     * acts on it.
     */
    private boolean mEnabled = true;

    ResumeAutoScrollViewDelegate(Context context, View container) {
        super(context, container);

        mScrollBackToBottomView = container.findViewById(R.id.scroll_back_to_bottom_view);
    }

    public static ResumeAutoScrollViewDelegate create(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.resume_auto_scroll_view, null);
        return new ResumeAutoScrollViewDelegate(context, view);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mScrollBackToBottomView.setOnClickListener(listener);
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
