/*
 * Item decoration that adds horizontal spacing to each child of a horizontal list. It splits a
 * margin between neighbours and, when padEnds is on, gives the first and last items the full
 * margin on their outer side.
 */
package tv.twitch.android.core.adapters.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.app.core.ApplicationContext;
import tv.twitch.android.core.resources.R;

public class SectionedHorizontalLinearLayoutMarginDecoration extends RecyclerView.ItemDecoration {

    /**
     * Resolved once at class load from the application context, which must already be set up
     * before this class is first used.
     */
    private static final int DEFAULT_MARGIN_PX = ApplicationContext
            .getInstance().context.getResources().getDimensionPixelSize(R.dimen.default_margin);

    private int mMarginPx;

    private boolean mPadEnds = true;

    public SectionedHorizontalLinearLayoutMarginDecoration() {
        this(DEFAULT_MARGIN_PX);
    }

    public SectionedHorizontalLinearLayoutMarginDecoration(int marginPx) {
        mMarginPx = marginPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half on each side gives neighbours a full gap, so a 16px margin yields 8 + 8. Odd values
        // round down: 15px yields 7 + 7.
        int halfMargin = mMarginPx / 2;
        int left = halfMargin;
        int right = halfMargin;

        if (mPadEnds && parent.getAdapter() != null) {
            int index = parent.getChildAdapterPosition(view);
            // A single item is both first and last, so it gets the full margin on both sides.
            left = index == 0 ? mMarginPx : halfMargin;
            right = index == parent.getAdapter().getItemCount() - 1 ? mMarginPx : halfMargin;
        }

        outRect.set(left, 0, right, 0);
    }

    public void setPadEnds(boolean padEnds) {
        mPadEnds = padEnds;
    }
}
