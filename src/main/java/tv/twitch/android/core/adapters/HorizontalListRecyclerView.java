/*
 * Horizontal, full-size RecyclerView that sizes items through an optional ItemWidthProvider,
 * spaces them with a margin decoration and reports when the end of the list comes into view. The
 * width rule runs inside the layout manager's layout-params check, so it applies as each child is
 * laid out. The scroll listener reads the same layout manager to detect the end. The provider and
 * listener fields are read when they are used, so setting them later affects only later layouts
 * and scrolls.
 */
package tv.twitch.android.core.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.core.CustomRecyclerViewLayoutParams;
import tv.twitch.android.core.adapters.decoration.SectionedHorizontalLinearLayoutMarginDecoration;

public class HorizontalListRecyclerView extends RecyclerView {
    private TwitchAdapter mAdapter;
    private HorizontalListScrollListener mListener;
    private ItemWidthProvider mItemWidthProvider;

    private SectionedHorizontalLinearLayoutMarginDecoration mItemDecoration =
            new SectionedHorizontalLinearLayoutMarginDecoration();

    /**
     * Interface to implement for hooking into item's scroll events.
     */
    public interface HorizontalListScrollListener {
        void onScrolledToEnd();
    }

    public HorizontalListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Overrides any size given in XML with match-parent FrameLayout params.
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false) {
            // Gives every child whose params are not CustomRecyclerViewLayoutParams the provider's
            // width, computed from the layout manager's current width. It returns true so
            // RecyclerView keeps these params instead of regenerating them; without a provider,
            // the normal check applies.
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                if (!(lp instanceof CustomRecyclerViewLayoutParams)
                        && mItemWidthProvider != null) {
                    lp.width = (int) mItemWidthProvider.getWidth(getContext(), getWidth());
                    return true;
                }
                return super.checkLayoutParams(lp);
            }
        };
        setLayoutManager(layoutManager);

        addItemDecoration(mItemDecoration);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount, totalItemCount, firstVisibleItem = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // An empty list never reports reaching the end.
                if (totalItemCount > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // The end is reached when the visible window covers the last position: with 10
                    // items, first visible 7 and 3 children, 7 + 3 >= 10 fires the callback. Every
                    // scroll callback in that state fires it again, so the listener may be called
                    // repeatedly.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && mListener != null) {
                        mListener.onScrolledToEnd();
                    }
                }
            }
        });
    }

    /**
     * The replacement decoration starts with padEnds true, so call setPadEnds after this to keep a
     * false setting.
     */
    public void setItemDecoration(int marginPx) {
        removeItemDecoration(mItemDecoration);
        mItemDecoration = new SectionedHorizontalLinearLayoutMarginDecoration(marginPx);
        addItemDecoration(mItemDecoration);
    }

    public void setPadEnds(boolean padEnds) {
        mItemDecoration.setPadEnds(padEnds);
    }

    /**
     * Expects a non-null adapter, since notifyDataSetChanged runs on the stored adapter every
     * time, even when that adapter was already attached.
     */
    public void updateAdapter(TwitchAdapter adapter) {
        if (adapter != mAdapter) {
            mAdapter = adapter;
            setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setHorizontalScrollListener(HorizontalListScrollListener listener) {
        mListener = listener;
    }

    public void setItemWidthProvider(ItemWidthProvider itemWidthProvider) {
        mItemWidthProvider = itemWidthProvider;
    }

    public static class ItemWidthProvider {
        private final float mPhoneWidthRatio;
        private final float mTabletWidthRatio;
        private final Experience mExperience;
        private final Integer mMinimumWidthDimensionRes;

        public ItemWidthProvider(float phoneWidthRatio,
                                 float tabletWidthRatio,
                                 Experience experience,
                                 int minimumWidthDimensionRes) {
            mPhoneWidthRatio = phoneWidthRatio;
            mTabletWidthRatio = tabletWidthRatio;
            mExperience = experience;
            mMinimumWidthDimensionRes = minimumWidthDimensionRes;
        }

        /**
         * Uses the tablet ratio on tablets and in landscape, otherwise the phone ratio, then
         * raises the result to at least the minimum dimension in pixels. For example, a 1000px
         * container with ratio 0.4 gives 400, which stays 400 against a 300px minimum but becomes
         * 450 against a 450px minimum.
         */
        public float getWidth(Context context, int containerWidth) {
            boolean isTablet = mExperience.shouldShowTabletUI(context);
            boolean isLandscape = mExperience.isLandscapeMode(context);
            float desiredWidth = containerWidth *
                    ((isTablet || isLandscape) ? mTabletWidthRatio : mPhoneWidthRatio);
            float minimumWidth = context.getResources()
                    .getDimensionPixelSize(mMinimumWidthDimensionRes);
            return Math.max(desiredWidth, minimumWidth);
        }
    }
}
