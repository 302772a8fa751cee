/*
 * Keeps at most one child of a RecyclerView with a LinearLayoutManager active while the list
 * scrolls, and can snap or page the list so that a single item settles in place.
 * configureWithRecyclerView registers this object as a scroll listener and installs its fling
 * listener. onScrolled feeds handleScroll, which chooses a view through the subclass hooks
 * canActivateView and commitActivation and releases the previous one through deactivateView. Every
 * change to mLastActivatedView goes through setLastActivatedView, so the Flowable returned by
 * getActivatedViewObserver sees each change. mLockView and mIsSmoothScrolling pause automatic
 * selection after an explicit activateView call.
 */
package tv.twitch.android.shared.ui.cards.autoplay;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Flowable;

import tv.twitch.android.core.mvp.presenter.StateObserver;
import tv.twitch.android.util.Optional;

public abstract class AutoActivateScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Holds the current active view, or an empty value when there is none; it is updated only from
     * setLastActivatedView.
     */
    private final StateObserver<Optional<View>> activeViewObserver = new StateObserver<>();
    /**
     * Used only to find the snap view and the distance to it. It is never attached to the
     * RecyclerView, so it adds no fling or scroll handling of its own.
     */
    private LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
    private View mLastActivatedView = null;
    private RecyclerView mRecyclerView = null;
    /**
     * Both axis helpers are created lazily by getVerticalHelper and getHorizontalHelper and are
     * dropped in cleanup.
     */
    private OrientationHelper mVerticalOrientationHelper = null;
    private SnapBehavior mHorizontalSnapBehavior = SnapBehavior.None;
    private SnapBehavior mVerticalSnapBehavior = SnapBehavior.None;
    /**
     * While this is true, onScrolled skips handleScroll, so views that pass through the center
     * during a programmatic smooth scroll are not activated on the way to the target.
     */
    private boolean mIsSmoothScrolling = false;
    private OrientationHelper mHorizontalOrientationHelper = null;
    /**
     * Returning false lets RecyclerView run its normal fling, and returning true consumes the
     * fling. Only the velocity for the axis the layout manager scrolls is read, so a horizontal
     * list ignores velocityY.
     */
    private RecyclerView.OnFlingListener mOnFlingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            if (AutoActivateScrollListener.this.getLayoutManager() == null) {
                return false;
            }
            SnapBehavior snapBehavior = AutoActivateScrollListener.this.getSnapBehaviorForOrientation();
            if (snapBehavior == null || snapBehavior == SnapBehavior.None) {
                return false;
            }
            boolean canScrollHorizontally = AutoActivateScrollListener.this.getLayoutManager().canScrollHorizontally();
            float velocity = canScrollHorizontally ? velocityX : velocityY;
            if (Math.abs(velocity) < AutoActivateScrollListener.this.mRecyclerView.getMinFlingVelocity()) {
                return false;
            }
            if (snapBehavior == SnapBehavior.Fullscreen) {
                int firstVisiblePosition = AutoActivateScrollListener.this.getLayoutManager().findFirstVisibleItemPosition();
                int lastVisiblePosition = AutoActivateScrollListener.this.getLayoutManager().findLastVisibleItemPosition();
                // Positive velocity moves toward later items, so it targets the last visible
                // position. For example, with first 4 and last 5, a velocity of 3000 scrolls to 5
                // and -3000 scrolls to 4. A result of -1 means nothing is visible, and the fling
                // is still consumed.
                int targetPosition = velocity > 0.0f ? lastVisiblePosition : firstVisiblePosition;
                if (targetPosition != -1) {
                    AutoActivateScrollListener.this.mRecyclerView.smoothScrollToPosition(targetPosition);
                }
            }
            return true;
        }
    };
    /**
     * In Scroll mode the active view follows the scroll position; in Manual mode the active view
     * is only dropped once it leaves the screen.
     */
    private ActivationMode mActivationMode = ActivationMode.Scroll;
    /**
     * Set by activateView through isLocked. While this is true and the view stays visible enough,
     * handleScroll keeps that view instead of choosing another.
     */
    private boolean mLockView = false;

    public enum ActivationMode {
        Scroll,
        Manual
    }

    public enum SnapBehavior {
        None,
        Fullscreen
    }

    /**
     * Passing null just detaches from the previous RecyclerView. The fling listener replaces any
     * fling listener already set on the new RecyclerView.
     */
    public void configureWithRecyclerView(RecyclerView recyclerView) {
        if (this.mRecyclerView != null) {
            cleanup();
        }
        this.mRecyclerView = recyclerView;
        RecyclerView recyclerView2 = this.mRecyclerView;
        if (recyclerView2 != null) {
            recyclerView2.addOnScrollListener(this);
            this.mRecyclerView.setOnFlingListener(this.mOnFlingListener);
        }
    }

    public void setHorizontalSnapBehavior(SnapBehavior horizontalSnapBehavior) {
        this.mHorizontalSnapBehavior = horizontalSnapBehavior;
    }

    public void setVerticalSnapBehavior(SnapBehavior verticalSnapBehavior) {
        this.mVerticalSnapBehavior = verticalSnapBehavior;
    }

    /**
     * Detaches both listeners, forgets the RecyclerView and deactivates the current view, which
     * pushes an empty state.
     */
    public void onDestroyView() {
        cleanup();
        this.mRecyclerView = null;
        clearActivatedView();
    }

    /**
     * Returns null for any other type of layout manager, which turns snapping, flings and
     * scroll-driven activation into no-ops. mRecyclerView must be non-null when this is called.
     */
    private LinearLayoutManager getLayoutManager() {
        if (this.mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
        }
        return null;
    }

    private void cleanup() {
        this.mHorizontalOrientationHelper = null;
        this.mVerticalOrientationHelper = null;
        // A new snap helper is made so that the next RecyclerView does not share the old instance.
        this.mLinearSnapHelper = new LinearSnapHelper();
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(this);
            // The fling listener is removed only if it is still this one, so a listener installed
            // later by other code survives.
            if (this.mRecyclerView.getOnFlingListener() == this.mOnFlingListener) {
                this.mRecyclerView.setOnFlingListener(null);
            }
        }
    }

    private SnapBehavior getSnapBehaviorForOrientation() {
        LinearLayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return SnapBehavior.None;
        }
        SnapBehavior behaviorForOrientation = SnapBehavior.None;
        // Horizontal is checked first, so a layout manager that reports both axes uses
        // mHorizontalSnapBehavior.
        if (layoutManager.canScrollHorizontally()) {
            behaviorForOrientation = this.mHorizontalSnapBehavior;
        } else if (layoutManager.canScrollVertically()) {
            behaviorForOrientation = this.mVerticalSnapBehavior;
        }
        return behaviorForOrientation;
    }

    private OrientationHelper getOrientationHelper() {
        LinearLayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        if (layoutManager.canScrollHorizontally()) {
            return getHorizontalHelper();
        }
        if (layoutManager.canScrollVertically()) {
            return getVerticalHelper();
        }
        return null;
    }

    private OrientationHelper getHorizontalHelper() {
        LinearLayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && this.mHorizontalOrientationHelper == null) {
            // 0 and 1 are the HORIZONTAL and VERTICAL orientation constants.
            this.mHorizontalOrientationHelper = OrientationHelper.createOrientationHelper(layoutManager, 0);
        }
        return this.mHorizontalOrientationHelper;
    }

    private OrientationHelper getVerticalHelper() {
        LinearLayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && this.mVerticalOrientationHelper == null) {
            this.mVerticalOrientationHelper = OrientationHelper.createOrientationHelper(layoutManager, 1);
        }
        return this.mVerticalOrientationHelper;
    }

    /**
     * Any state other than settling ends the smooth-scroll guard. Snapping happens only once the
     * list reaches idle.
     */
    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
            this.mIsSmoothScrolling = false;
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (getSnapBehaviorForOrientation() != SnapBehavior.None) {
            snapToTargetView();
        }
    }

    private void snapToTargetView() {
        View snapView;
        // findSnapView returns the child whose center is closest to the center of the list.
        if (getLayoutManager() == null || this.mLinearSnapHelper == null || (snapView = this.mLinearSnapHelper.findSnapView(getLayoutManager())) == null) {
            return;
        }
        int[] distances = this.mLinearSnapHelper.calculateDistanceToFinalSnap(getLayoutManager(), snapView);
        int dx = distances[0];
        int dy = distances[1];
        // A zero distance means the view is already aligned. Skipping the scroll here also keeps
        // the next idle state from starting another snap, so snapping stops after one pass.
        if (dx != 0 || dy != 0) {
            this.mRecyclerView.smoothScrollBy(dx, dy);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!this.mIsSmoothScrolling) {
            handleScroll();
        }
    }

    protected void handleScroll() {
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView != null && getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // A locked view stays active until it fails the visibility test. Once it is cleared,
            // mLockView is false and selection falls through to the normal rules below.
            if (this.mLockView) {
                if (this.mLastActivatedView != null) {
                    deactivateActiveViewIfOffscreen();
                    if (this.mLastActivatedView != null) {
                        return;
                    }
                }
            }
            if (this.mActivationMode == ActivationMode.Scroll) {
                int firstIndex = layoutManager.findFirstVisibleItemPosition();
                int lastIndex = layoutManager.findLastVisibleItemPosition();
                // At the top of the list only the first activatable item is considered
                if (firstIndex == 0) {
                    for (int i = firstIndex; i <= lastIndex; i++) {
                        // findViewByPosition can return null, and that null is passed to
                        // canActivateView unchanged.
                        View v = layoutManager.findViewByPosition(i);
                        if (canActivateView(v, i)) {
                            // If that first candidate is too clipped or refuses activation, the
                            // loop stops and the center view is tried instead.
                            if (shouldChildBeActiveView(v) && activateView(v, false, false)) {
                                return;
                            }
                            break;
                        }
                    }
                }
                View centerView = findCenterView();
                if (centerView != null && activateView(centerView, false, false)) {
                    return;
                }
                // Nothing qualified, so the previous view is deactivated rather than left active.
                clearActivatedView();
            } else if (this.mActivationMode == ActivationMode.Manual) {
                // Manual mode never activates a view here; it only drops the active view once that
                // view scrolls out.
                deactivateActiveViewIfOffscreen();
            }
        }
    }

    private void deactivateActiveViewIfOffscreen() {
        View view = this.mLastActivatedView;
        if (view != null && !shouldChildBeActiveView(view)) {
            clearActivatedView();
        }
    }

    /**
     * A view qualifies only if it overlaps the container, sticks out past the end by less than a
     * quarter of its size, and has more than 85 percent of its size visible as measured below.
     */
    private boolean shouldChildBeActiveView(View child) {
        boolean shouldBeActive = true;
        OrientationHelper helper = getOrientationHelper();
        int containerStart = helper.getStartAfterPadding();
        int containerEnd = helper.getEndAfterPadding();
        int viewStart = helper.getDecoratedStart(child);
        int viewEnd = helper.getDecoratedEnd(child);
        float viewSize = viewEnd - viewStart;
        // For example, a 400px view spanning 200..600 with containerEnd 450 overflows by 150 / 400
        // = 0.375, which is at least 0.25, so it cannot be active. The same view at 100..500
        // overflows by 0.125 and passes this check.
        if (viewEnd > containerEnd) {
            float remainingSpace = (viewEnd - containerEnd) / viewSize;
            if (remainingSpace >= 0.25f) {
                shouldBeActive = false;
            }
        }
        // Clipping at the start is measured from coordinate 0, not from containerStart. For
        // example, start -100 and end 300 give 300 / 400 = 0.75, which is not above 0.85, so the
        // view is rejected.
        float visiblePercent = (viewEnd - Math.max(0, viewStart)) / viewSize;
        return viewStart < containerEnd && viewEnd > containerStart && !(visiblePercent <= 0.85f) && shouldBeActive;
    }

    private View findCenterView() {
        LinearLayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        int childCount = getLayoutManager().getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        int absClosest = Integer.MAX_VALUE;
        OrientationHelper orientationHelper = getOrientationHelper();
        // With clipToPadding, the center lies inside the padding; for example, a start padding of
        // 20 and a total space of 1000 give 520. Otherwise the center is half of the full end.
        int center = getLayoutManager().getClipToPadding() ? orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2) : orientationHelper.getEnd() / 2;
        for (int position = 0; position < childCount; position++) {
            View child = getLayoutManager().getChildAt(position);
            // Children are filtered with position 0 rather than their adapter position. Distance
            // is measured from each child's midpoint: a child at 300..700 has midpoint 500, which
            // is 20 from 520. On a tie the earlier child is kept because the comparison is strict.
            if (canActivateView(child, 0)) {
                int absDistance = Math.abs(orientationHelper.getDecoratedStart(child) + (orientationHelper.getDecoratedMeasurement(child) / 2) - center);
                if (absDistance < absClosest) {
                    absClosest = absDistance;
                    closestChild = child;
                }
            }
        }
        return closestChild;
    }

    /**
     * Also resets mLockView and pushes an empty state, but only when a view was active.
     */
    public void clearActivatedView() {
        View view = this.mLastActivatedView;
        if (view != null) {
            deactivateView(view);
            setLastActivatedView(null);
            this.mLockView = false;
        }
    }

    /**
     * Subclass filter for whether a view may become active; i is a layout position, though
     * findCenterView passes 0.
     */
    public abstract boolean canActivateView(View view, int i);

    /**
     * Makes the view active in the subclass and reports whether that succeeded.
     */
    protected abstract boolean commitActivation(View view, int i);

    /**
     * Undoes commitActivation for a view that stops being active.
     */
    public abstract void deactivateView(View view);

    public View getActivatedView() {
        return this.mLastActivatedView;
    }

    private void setLastActivatedView(View view) {
        this.mLastActivatedView = view;
        this.activeViewObserver.pushState(this.mLastActivatedView != null ? Optional.of(this.mLastActivatedView) : Optional.empty());
    }

    /**
     * Emits the Optional pushed on each call to setLastActivatedView.
     */
    public Flowable<Optional<View>> getActivatedViewObserver() {
        return this.activeViewObserver.stateObserver();
    }

    /**
     * Changing the mode does not touch the active view; the new mode applies from the next
     * handleScroll.
     */
    public void setActivationMode(ActivationMode mode) {
        if (this.mActivationMode == mode) {
            return;
        }
        this.mActivationMode = mode;
    }

    /**
     * Returns whether the view is active afterwards. Re-activating the current view only updates
     * the lock and does not call commitActivation again.
     */
    public boolean activateView(View view, boolean isLocked, boolean smoothScroll) {
        if (this.mRecyclerView == null) {
            return false;
        }
        if (this.mLastActivatedView == view) {
            this.mLockView = isLocked;
            return true;
        }
        // NO_POSITION means the view is not a laid-out child of this RecyclerView.
        int position = this.mRecyclerView.getChildLayoutPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            if (canActivateView(view, position)) {
                // The previous view is deactivated before commitActivation runs, so a failed
                // commit leaves no view active.
                clearActivatedView();
                if (commitActivation(view, position)) {
                    this.mLockView = isLocked;
                    setLastActivatedView(view);
                    if (smoothScroll) {
                        // The guard is set before scrolling so that the onScrolled callbacks from
                        // this scroll skip handleScroll.
                        this.mIsSmoothScrolling = true;
                        this.mRecyclerView.smoothScrollToPosition(position);
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
