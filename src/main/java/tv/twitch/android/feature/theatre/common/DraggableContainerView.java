/*
 * Lets the first child of a frame layout be dragged, using ViewDragHelper, in one of two modes
 * picked by the minimized flag. In full mode it moves only downward with growing resistance, and
 * on release it either reports a slide down or settles back to the top. In minimized mode it moves
 * only sideways, and a fling past 30% of the width settles it off screen, after which the idle
 * state reports a dismissal. Intercepted touches feed the scale detector first, then the drag
 * helper, then a tap check, while onTouchEvent feeds the drag helper and the tap detector. The
 * last drag offsets are shared between the drag callback and onLayout, which reapplies them after
 * every layout pass.
 */
package tv.twitch.android.feature.theatre.common;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.feature.theatre.R;
import tv.twitch.android.shared.player.LandscapeChatHelper;
import tv.twitch.android.shared.ui.gestures.SwipeGestureListener;
import tv.twitch.android.shared.ui.gestures.TwitchScaleGestureDetector;
import tv.twitch.android.util.NullableUtils;

/**
 * Frame layout whose first child can be dragged down, or swiped sideways to dismiss it while minimized.
 */
public class DraggableContainerView extends FrameLayout {

    /**
     * Built in setupDraggableViews, so it is null until inflation finishes; every use checks for
     * null.
     */
    private ViewDragHelper mDragHelper;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Only flipped by setMinimized; it changes how later drags and touches are handled and does
     * not move the view itself.
     */
    private boolean mIsMinimized;
    private View mDraggableView;
    /**
     * Last left and top offsets reported by the drag helper, relative to the child's laid-out
     * position; onLayout reapplies them and reset zeroes them.
     */
    public int mLastLeft;
    public int mLastTop;
    private DraggableContainerCallbacks mCallbacks;
    private LandscapeChatHelper mLandscapeChatHelper;

    public DraggableContainerView(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DraggableContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupDraggableViews();
        // Swipes are never consumed here; a single tap is consumed only when callbacks are set,
        // which also gates tap handling in handleClickWhenDraggedDown.
        mGestureDetector = new GestureDetector(getContext(), new SwipeGestureListener() {
            @Override
            public boolean onSwipe(Direction direction) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mCallbacks != null) {
                    mCallbacks.onViewClicked();
                    return true;
                }
                return false;
            }
        });
        // Forwards each scale value to the callbacks when they are set; this detector also reports
        // whether a pinch is in progress, which blocks drags and taps.
        mScaleGestureDetector = new TwitchScaleGestureDetector(getContext(), scale -> {
            if (mCallbacks != null) {
                mCallbacks.onViewScaled(scale);
            }
            return null;
        });
    }

    public void setCallbacks(DraggableContainerCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    private void setupDraggableViews() {
        // Needs the children to exist, so it runs from onFinishInflate and again after
        // configuration changes; the first child is asserted to be present.
        mDraggableView = getChildAt(0);
        NullableUtils.assertNotNull(mDraggableView);

        mDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mDraggableView;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Damps the move by the fraction already dragged, since 1 - (max - top) / max
                // equals top / max: with a height of 1000, a proposed top of 500 and dy of 10, top
                // becomes 500 - 10 * 0.5 = 495; the result is clamped to 0..height, or pinned at 0
                // when minimized.
                top -= dy * (1.0f - ((float)(getMaxVerticalRange() - top) / (float)getMaxVerticalRange()));
                return !mIsMinimized ? Math.min(Math.max(0, top), getMaxVerticalRange()) : 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Sideways movement is free only while minimized; otherwise the child stays at
                // left 0.
                return mIsMinimized ? left : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // Vertical range only in full mode and horizontal range only when minimized, so
                // the helper treats just one axis as draggable at a time.
                return mIsMinimized ? 0 : getMaxVerticalRange();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mIsMinimized ? getMeasuredWidth() : 0;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                mLastTop = top;
                mLastLeft = left;
                if (mCallbacks != null && !mIsMinimized) {
                    mCallbacks.onViewMoved((float) mLastTop / getMaxVerticalRange());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (mDragHelper == null) {
                    return;
                }
                if (mIsMinimized) {
                    if (xvel > 0f && shouldDismissRight()) {
                        mDragHelper.settleCapturedViewAt(getMeasuredWidth(), 0);
                    } else if (xvel < 0f && shouldDismissLeft()) {
                        mDragHelper.settleCapturedViewAt(-getMeasuredWidth(), 0);
                    } else {
                        mDragHelper.settleCapturedViewAt(0, 0);
                    }
                } else {
                    if (shouldDismissDown()) {
                        if (mCallbacks != null) {
                            mCallbacks.onViewSlidedDown();
                        }
                    } else {
                        mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), 0);
                    }
                }
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                //TODO: Use enums instead of integers
                if (state == ViewDragHelper.STATE_IDLE && mCallbacks != null) {
                    if (mLastLeft >= getMeasuredWidth() || mLastLeft <= -getMeasuredWidth()) {
                        mCallbacks.onViewDismissed();
                    } else if (mLastTop == 0) {
                        mCallbacks.onViewSlidedUp();
                    }
                }
            }
        });
    }

    private boolean shouldDismissLeft() {
        // With a width of 1000, a left of -300 or less counts as far enough.
        return mLastLeft <= -(getMeasuredWidth() * .30f);
    }

    private boolean shouldDismissRight() {
        return mLastLeft >= getMeasuredWidth() * .30f;
    }

    private boolean shouldDismissDown() {
        // With a height of 1000, a top of 200 or more counts as far enough.
        return mLastTop >= getMaxVerticalRange() * .20f;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the helper and re-reads the first child; the stored offsets are kept, so
        // onLayout reapplies them.
        setupDraggableViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the child at its normal position, so without reapplying the offsets any
        // layout pass would snap a dragged view back.
        super.onLayout(changed, left, top, right, bottom);
        if (mDraggableView != null) {
            mDraggableView.offsetTopAndBottom(mLastTop);
            mDraggableView.offsetLeftAndRight(mLastLeft);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances a settle one frame; while it is still moving, another frame is posted so this
        // runs again.
        if (mDragHelper != null && mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Order matters: the scale detector sees every event without claiming it, then drags
            // are tried, then taps on a lowered view. When minimized, every event is intercepted
            // so the child never receives touches, and any exception ends in false.
            if (!isEnabled()) {
                return super.onInterceptTouchEvent(event);
            }

            if (mScaleGestureDetector != null) {
                // We can listen these events without consuming them
                mScaleGestureDetector.onTouchEvent(event);
            }
            if (handleDrag(event)) {
                return true;
            }

            if (handleClickWhenDraggedDown(event)) {
                return true;
            }

            return (mIsMinimized || super.onInterceptTouchEvent(event));
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //TODO: Rework the logic of for the touch in this class. Events should be re-packaged nicely such that super is not called so much
        try {
            if (!isEnabled()) {
                return super.onTouchEvent(event);
            }

            // The drag helper needs every event of the gesture to track it; a minimized container
            // consumes all events.
            if (mDragHelper != null) {
                mDragHelper.processTouchEvent(event);
            }
            boolean handledGesture = (mGestureDetector != null && mGestureDetector.onTouchEvent(event));
            return (mIsMinimized || handledGesture || super.onTouchEvent(event));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Handles a tap on the video while the view is dragged down
     */
    private boolean handleClickWhenDraggedDown(MotionEvent event) {
        // Applies only while the view is lowered by at least one pixel and the touch is inside the
        // video bounds; it is skipped while a pinch is in progress or when there is no scale
        // detector.
        if (mLastTop > 0 && isViewUnder((int) event.getX(), (int) event.getY())) {
            if (mScaleGestureDetector == null || mScaleGestureDetector.isInProgress()) {
                return false;
            }
            return mGestureDetector != null && mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Lets the drag helper intercept drags on the video view
     */
    private boolean handleDrag(MotionEvent event) {
        // When minimized, a drag may start anywhere; otherwise it must start over the video, and
        // it is refused during a pinch or a landscape swipe from the top edge.
        if (mIsMinimized || isViewUnder((int) event.getX(), (int) event.getY())) {
            if (mScaleGestureDetector == null || mScaleGestureDetector.isInProgress() || isSwipingFromEdgeLandscape(event)) {
                return false;
            }
            return mDragHelper != null && mDragHelper.shouldInterceptTouchEvent(event);
        }
        return false;
    }

    public boolean isViewUnder(int x, int y) {
        // Uses the child's current top, so the bounds move with the drag; because getVideoHeight
        // is 0 outside portrait, this is false for every point in landscape.
        return mDraggableView != null &&
                y >= mDraggableView.getTop() && y < mDraggableView.getTop() + getVideoHeight() && x >= 0
                && x <= getVideoWidth();
    }

    private int getMaxVerticalRange() {
        // Child height, used as both the drag range and the divisor for the progress fraction; 0
        // before the child is set.
        return mDraggableView != null ? mDraggableView.getHeight() : 0;
    }


    /**
     * Returns the height of the player pane in portrait mode, or 0 otherwise.
     */
    private int getVideoHeight() {
        if (!Experience.isPortrait(this.getContext()) || mDraggableView == null) {
            return 0;
        }
        View playerView = mDraggableView.findViewById(R.id.player_pane);
        if (playerView != null) {
            return playerView.getHeight();
        }
        // Falls back to the whole child height when there is no player pane.
        return mDraggableView.getHeight();
    }

    /**
     * Returns the width of the player pane, excluding the landscape chat when it is overlaid.
     **/
    private int getVideoWidth() {
        int chatWidth = 0;
        if (mDraggableView == null) {
            return 0;
        }
        View playerView = mDraggableView.findViewById(R.id.player_pane);
        View landscapeChatContainer = mDraggableView.findViewById(R.id.landscape_chat_container);
        // The chat width is subtracted only when the chat is overlaid; without a player pane, the
        // full child width is returned with no subtraction.
        if (isOverlaidChat()) {
            chatWidth = landscapeChatContainer.getWidth();
        }

        if (playerView != null) {
            return playerView.getWidth() - chatWidth;
        }
        return mDraggableView.getWidth();
    }

    /**
     * Zeroes the offsets and requests a layout so onLayout puts the child back at its normal
     * position; the drag helper is not touched.
     */
    public void reset() {
        mLastTop = 0;
        mLastLeft = 0;
        requestLayout();
    }

    public void setMinimized(boolean minimized) {
        mIsMinimized = minimized;
    }

    /**
     * In landscape, a swipe that starts near the top edge of the screen is ignored.
     */
    private boolean isSwipingFromEdgeLandscape(MotionEvent event) {
        boolean isLandscape = Experience.isLandscape(getContext());
        // For example, on a display 1080 pixels tall, any non-up event above rawY 54 counts as an
        // edge swipe.
        int height = getResources().getDisplayMetrics().heightPixels;
        return isLandscape && ((event.getActionMasked() != MotionEvent.ACTION_UP)
                && (event.getRawY() < height * .05f));
    }

    @Deprecated
    public void setLandscapeChatHelper(LandscapeChatHelper landscapeChatHelper) {
        mLandscapeChatHelper = landscapeChatHelper;
    }

    private boolean isOverlaidChat() {
        return mLandscapeChatHelper != null && mLandscapeChatHelper.isOverlaidChat();
    }

    /**
     * onViewMoved receives the dragged top as a fraction of the child height, between 0 and 1 in
     * full mode.
     */
    public interface DraggableContainerCallbacks {

        void onViewScaled(float newScale);

        void onViewSlidedUp();

        void onViewClicked();

        void onViewSlidedDown();

        void onViewDismissed();

        void onViewMoved(float percentage);
    }

}
