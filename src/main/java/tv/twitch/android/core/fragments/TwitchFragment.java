/*
 * Base fragment that drives its host activity's toolbar and app bar by checking the activity
 * against ToolbarProvider, HasCollapsibleActionBar and HasCustomizableHeader; each accessor
 * returns null when the activity lacks the interface, so callers do nothing. Between onStart and
 * onStop it keeps an optional padding view sized to the visible part of the app bar through an
 * offset listener. Between onResume and onPause, and on player visibility transitions, it locks or
 * releases screen orientation, but only for subclasses that supply one through
 * getFragmentOrientation.
 */
package tv.twitch.android.core.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import tv.twitch.android.app.core.ThemeManager;
import tv.twitch.android.core.activities.HasCustomizableHeader;
import tv.twitch.android.core.resources.R;
import tv.twitch.android.util.StringUtils;

/**
 * This is a helper class to keep common code among fragments: page title, toolbar,
 * padding view and orientation handling.
 */
public class TwitchFragment extends Fragment {
    /**
     * Found by id in this fragment's own view; it is non-null only between setupPaddingView and
     * tearDownPaddingView, and the offset listener does nothing while it is null.
     */
    private View mPaddingView;

    /**
     * Only PLAYER_OPENED releases the orientation lock and switches to the media status bar color;
     * the other three values reapply the lock and the default color.
     */
    public enum VisibilityTransition {
        PLAYER_TO_OVERLAY,
        PLAYER_OPENED,
        OVERLAY_CLOSED,
        PLAYER_CLOSED,
    }

    /**
     * Resizes the padding view to the height of the app bar still on screen, minus a visible tab
     * layout. verticalOffset is zero or negative as the bar collapses: a 200 px bar at offset -50
     * with 48 px of visible tabs gives 200 - 50 - 48 = 102 px. Layout params are reassigned only
     * when that height changes, so repeated callbacks at the same offset do not request a new
     * layout.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (mPaddingView == null)
                return;

            int tabLayoutHeight = 0;

            if (getTabLayout() != null && getTabLayout().getVisibility() == View.VISIBLE) {
                tabLayoutHeight = getTabLayout().getHeight();
            }

            ViewGroup.LayoutParams params = mPaddingView.getLayoutParams();
            int newHeight = appBarLayout.getHeight() + verticalOffset - tabLayoutHeight;

            if (params.height != newHeight) {
                params.height = newHeight;
                mPaddingView.setLayoutParams(params);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onBindToUiElements();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added on every start and removed on every stop, so it is never left
        // attached to the activity's app bar while the fragment is stopped.
        setupPaddingView();
    }

    @Override
    public void onStop() {
        super.onStop();
        tearDownPaddingView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lock is applied on each resume and released in onPause, so another screen resumed
        // afterwards starts unlocked.
        maybeLockOrientation();
    }

    @Override
    public void onPause() {
        super.onPause();
        maybeUnlockOrientation();
    }

    public void onPlayerVisibilityTransition(VisibilityTransition transition) {
        switch (transition) {
            case PLAYER_OPENED:
                //unlock orientation when switching to fullscreen player
                this.maybeUnlockOrientation();
                ThemeManager.setMediaStatusBarColor(getActivity());
                break;
            case PLAYER_TO_OVERLAY:
                // fall-through intentional
            case PLAYER_CLOSED:
                // fall-through intentional
            case OVERLAY_CLOSED:
                //lock orientation while outside fullscreen player mode
                this.maybeLockOrientation();
                ThemeManager.setDefaultStatusBarColor(getActivity());
                break;
        }
    }

    protected void onBindToUiElements() {
        // Override in subclass
    }

    protected final void setPageTitle(int resourceId) {
        setPageTitle(getString(resourceId));
    }

    protected final void setPageTitle(int resourceId, Boolean expandToolbar) {
        setPageTitle(getString(resourceId), expandToolbar);
    }

    protected final void setEmptyPageTitle() {
        // Passes a single space rather than null, unlike removePageTitle, so the toolbar keeps a
        // title that shows nothing.
        setPageTitle(" ");
    }

    protected final void removePageTitle() {
        ToolbarProvider toolbarProvider = getToolbarProvider();
        if (toolbarProvider != null) {
            toolbarProvider.setToolbarTitle(null);
        }
    }

    /**
     * This overload always expands the app bar when the title changes.
     */
    protected final void setPageTitle(String title) {
        setPageTitle(title, true);
    }

    /**
     * The toolbar is always made visible, but the title is written and the bar expanded only when
     * StringUtils.equals finds the title different, so setting the same title again does not
     * re-expand a collapsed bar. expandToolbar is unboxed, so a null value throws
     * NullPointerException when the title changes.
     */
    protected final void setPageTitle(String title, Boolean expandToolbar) {
        ToolbarProvider toolbarProvider = getToolbarProvider();
        if (toolbarProvider != null) {
            toolbarProvider.setToolbarVisibility(true);
            boolean titleChanged = !StringUtils.equals(title, toolbarProvider.getToolbarTitle());
            if (titleChanged) {
                getToolbarProvider().setToolbarTitle(title);

                if (expandToolbar)
                    expandActionbar();
            }
        }
    }

    /**
     * Needs both the fragment view and a view with the padding id; if the activity has no app bar
     * the padding view is still kept but never resized.
     */
    private void setupPaddingView() {
        if (getView() == null)
            return;

        mPaddingView = getView().findViewById(R.id.padding_view);

        if (mPaddingView == null)
            return;

        AppBarLayout appBarLayout = getAppBarLayout();

        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    /**
     * Clears the padding view and removes the listener only when an app bar exists, pairing with
     * the registration done in setupPaddingView.
     */
    private void tearDownPaddingView() {
        AppBarLayout appBarLayout = getAppBarLayout();
        if (appBarLayout != null && mPaddingView != null) {
            mPaddingView = null;
            appBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    protected final ActionBar getActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }

    private AppBarLayout getAppBarLayout() {
        if (getActivity() instanceof HasCollapsibleActionBar) {
            return ((HasCollapsibleActionBar) getActivity()).getAppBarLayout();
        }
        return null;
    }

    protected final TabLayout getTabLayout() {
        if (getActivity() instanceof HasCollapsibleActionBar) {
            return ((HasCollapsibleActionBar) getActivity()).getTabLayout();
        }
        return null;
    }

    private void expandActionbar() {
        if (getActivity() instanceof HasCollapsibleActionBar) {
            ((HasCollapsibleActionBar) getActivity()).expandActionBar();
        }
    }

    public final HasCustomizableHeader getHasCustomizableHeader() {
        if (getActivity() instanceof HasCustomizableHeader) {
            return (HasCustomizableHeader) getActivity();
        }
        return null;
    }

    private HasCollapsibleActionBar getHasCollapsibleActionBar() {
        if (getActivity() instanceof HasCollapsibleActionBar) {
            return (HasCollapsibleActionBar) getActivity();
        }
        return null;
    }

    private ToolbarProvider getToolbarProvider() {
        if (getActivity() instanceof ToolbarProvider) {
            return (ToolbarProvider) getActivity();
        }
        return null;
    }

    /**
     * The fragment-level mode is converted to the activity's ToolbarMode before being passed on;
     * nothing happens without a collapsible action bar.
     */
    protected final void setToolbarMode(FragmentToolbarMode toolbarMode) {
        HasCollapsibleActionBar hasCollapsibleActionBar = getHasCollapsibleActionBar();

        if (hasCollapsibleActionBar != null) {
            hasCollapsibleActionBar.setToolbarMode(FragmentToolbarMode.toActivityToolbarMode(toolbarMode));
        }
    }

    /**
     * Subclasses return an ActivityInfo screen orientation constant to lock to; the default null
     * makes both the lock and the unlock skip entirely.
     */
    protected Integer getFragmentOrientation() {
        return null;
    }

    @SuppressLint("WrongConstant")
    private void maybeLockOrientation() {
        Activity activity = getActivity();
        Integer fragmentOrientation = getFragmentOrientation();

        if (activity != null && fragmentOrientation != null) {
            activity.setRequestedOrientation(fragmentOrientation);
        }
    }

    @SuppressLint("WrongConstant")
    private void maybeUnlockOrientation() {
        Activity activity = getActivity();
        Integer fragmentOrientation = getFragmentOrientation();

        if (activity != null && fragmentOrientation != null) {
            // Resetting to unspecified happens only for fragments that declared an orientation, so
            // fragments without one never change the activity's requested orientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
