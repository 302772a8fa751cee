/*
 * ViewPager with switches that limit swiping. Swiping can be turned off, in which case only
 * ACTION_UP still reaches the base class. Swipes starting in the outer 5% of the screen width can
 * be blocked. A two-finger mode leaves single-finger gestures to children and turns the second
 * pointer's down and up into a plain down and up. The class also keeps its own page transformer,
 * applies it after every scroll, and reports a size reduced by the page margin.
 */
package tv.twitch.android.core.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class TwitchViewPager extends ViewPager {

    private boolean mSwipingEnabled = true;
    private boolean mSwipingFromEdgesEnabled = true;
    private boolean mTwoFingerSwipeEnabled = false;
    private PageTransformer mPageTransformer;

    public TwitchViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setSwipingEnabled(boolean isSwipingEnabled) {
        mSwipingEnabled = isSwipingEnabled;
    }

    public void setSwipingFromEdgeEnabled(boolean enabled) {
        mSwipingFromEdgesEnabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class sees both widths reduced by the page margin; for example, a width of 1080
        // with a margin of 40 is passed as 1040.
        super.onSizeChanged(w - getPageMargin(), h, oldw - getPageMargin(), oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        //Two-finger swipe: single-finger gestures are not intercepted, and the second pointer
        //going down/up is passed on to ViewPager as a regular down/up.

        int action = motionEvent.getActionMasked();

        if (mTwoFingerSwipeEnabled) {

            // In two-finger mode, single-finger starts, lifts and moves are left to the children.
            if (action == MotionEvent.ACTION_DOWN) {
                return false;
            }

            if (action == MotionEvent.ACTION_UP) {
                return false;
            }

            if (motionEvent.getPointerCount() == 1 && action == MotionEvent.ACTION_MOVE) {
                return false;
            }

            if (motionEvent.getPointerCount() == 2 && action == MotionEvent.ACTION_POINTER_DOWN) {
                // setAction replaces the whole action, including the pointer-index bits, so the
                // base class treats the second finger as a fresh gesture start.
                motionEvent.setAction(MotionEvent.ACTION_DOWN);
            }
            if (motionEvent.getPointerCount() == 1 && action == MotionEvent.ACTION_POINTER_UP) {
                // The lift is remapped to ACTION_UP so the base class ends the drag.
                motionEvent.setAction(MotionEvent.ACTION_UP);
            }
        }

        // Rereads the masked action so remapped events count. With swiping off, only ACTION_UP
        // reaches the base class, which lets it finish any drag in progress.
        if (mSwipingEnabled || motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            try {
                // Edge gestures are refused before the base class can start a drag.
                if (isSwipingFromEdgeLandscape(motionEvent) && !mSwipingFromEdgesEnabled) {
                    return false;
                }
                return super.onInterceptTouchEvent(motionEvent);
            } catch (IllegalArgumentException e) {
                // Ignore pointer errors thrown by ViewPager
                return false;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Applies the same gating as interception, so a touch that falls through here cannot start
        // a swipe either.
        if (mSwipingEnabled || ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (isSwipingFromEdgeLandscape(ev) && !mSwipingFromEdgesEnabled) {
                return false;
            }

            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException ignored) {
                // Ignore pointer errors thrown by ViewPager
            }
        }
        return false;
    }

    private boolean isSwipingFromEdgeLandscape(MotionEvent ev) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Uses raw screen coordinates. For a width of 1080, the edges are raw X below 54 or above
        // 1026. ACTION_UP is never treated as an edge swipe, so a lift is always delivered.
        return ev.getActionMasked() != MotionEvent.ACTION_UP
                && (ev.getRawX() < screenWidth * 0.05f || ev.getRawX() > screenWidth - screenWidth * 0.05f);
    }

    public void setTwoFingerSwipeEnabled(boolean enabled) {
        mTwoFingerSwipeEnabled = enabled;
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Stores the transformer without passing it to the base class, so the base class applies
        // none and reverseDrawingOrder has no effect. fixedPageScrolled applies the transformer
        // instead.
        mPageTransformer =  transformer;        
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        fixedPageScrolled();
    }

    protected void fixedPageScrolled() {
        // The divisor for page positions is the content width, meaning the measured width minus
        // horizontal padding.
        final int widthWithMargin = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        if (mPageTransformer != null) {
            final int scrollX = getScrollX();
            final int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // Decor views stay in place and get no transform.
                if (lp.isDecor) continue;

                // Gives the page's offset from the current scroll, in page widths. For example,
                // with left at 1080, padding 0, scrollX 540 and width 1080, the result is 0.5:
                // half a page to the right.
                final float transformPos = (float) (child.getLeft() - getPaddingLeft() - scrollX) / widthWithMargin;
                mPageTransformer.transformPage(child, transformPos);

            }

        }
    }
}
