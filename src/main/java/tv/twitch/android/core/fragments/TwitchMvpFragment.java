/*
 * Relays this fragment's lifecycle, configuration and visibility events to a
 * LifecycleEventDispatcher, which presenters join through registerForLifecycleEvents. Start,
 * resume, pause, stop, configuration and view-detach events are skipped when FragmentRecreation
 * reports the fragment is about to be recreated, while onDestroy always dispatches. Pause is also
 * withheld when the subclass opts into multi-window and the visible fragment sits in multi-window
 * or native picture-in-picture mode, or when shouldIgnorePause returns true. Visibility is kept in
 * its own flag, which backs getUserVisibleHint and so the dispatcher's visibility provider.
 */
package tv.twitch.android.core.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.CallSuper;

import javax.inject.Inject;

import tv.twitch.android.core.mvp.lifecycle.LifecycleEventDispatcher;
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider;
import tv.twitch.android.core.mvp.presenter.BasePresenter;

/**
 * Fragment that forwards its lifecycle and visibility events to registered presenters.
 */

public class TwitchMvpFragment extends TwitchFragment {

    /**
     * Starts true and is changed only by setUserVisibleHint; the provider below reads it through
     * the overridden getUserVisibleHint.
     */
    private boolean mIsVisible = true;
    private final VisibilityProvider mVisibilityProvider = () -> getUserVisibleHint();
    private final LifecycleEventDispatcher mDispatcher = new LifecycleEventDispatcher(mVisibilityProvider);
    /**
     * Read only in shouldStayActiveInMultiWindowMode, and there only when the multi-window check
     * does not already succeed.
     */
    @Inject
    IPictureInPictureSettings mPictureInPictureSettings;

    public TwitchMvpFragment() {

    }

    protected void registerForLifecycleEvents(BasePresenter presenter) {
        mDispatcher.registerForLifecycleEvents(presenter);
    }

    @Override
    public void onPlayerVisibilityTransition(VisibilityTransition transition) {
        super.onPlayerVisibilityTransition(transition);
        // Presenters see the fragment as visible only if it is visible and the player closed or
        // shrank to the overlay; PLAYER_OPENED and OVERLAY_CLOSED always report it hidden.
        if (mVisibilityProvider.isVisible()
                && (transition == VisibilityTransition.PLAYER_CLOSED
                || transition == VisibilityTransition.PLAYER_TO_OVERLAY)) {
            mDispatcher.onVisibilityChange(true);
        } else {
            mDispatcher.onVisibilityChange(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIsVisible = isVisibleToUser;

        // Skip visibility events if the fragment view is not yet created. The lifecycle will
        // take care of notifying the views when it is recreated.
        if (getView() != null) {
            mDispatcher.onVisibilityChange(isVisibleToUser);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return mIsVisible;
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) {
            mDispatcher.onStart();
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();

        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) {
            mDispatcher.onResume();
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();

        // Pausing is suppressed in three cases, so presenters keep running, for example, while a
        // visible player stays on screen beside another app.
        if (!shouldStayActiveInMultiWindowMode() && !FragmentRecreation.isJustBeforeRecreatedFragment(this) && !shouldIgnorePause()) {
            mDispatcher.onPause();
        }
    }

    @Override
    @CallSuper
    public void onStop() {
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) {
            mDispatcher.onStop();
        }

        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) {
            mDispatcher.onConfigurationChanged();
        }
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        if (!FragmentRecreation.isJustBeforeRecreatedFragment(this)) {
            mDispatcher.onViewDetached();
        }

        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        mDispatcher.onDestroy();
        super.onDestroy();
    }

    /**
     * Requires an activity, subclass opt-in and visibility, plus either multi-window mode on API
     * 24 or later or native picture-in-picture; for example a visible opted-in fragment in split
     * screen on API 24 returns true.
     */
    private boolean shouldStayActiveInMultiWindowMode() {
        Activity activity = getActivity();
        return activity != null && supportsMultiWindow() && mVisibilityProvider.isVisible() && ((
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && activity.isInMultiWindowMode()) ||
                    (mPictureInPictureSettings.usesNativePip() && activity.isInPictureInPictureMode()));
    }

    /**
     * Override to stay active when paused in multi-window mode.
     */
    protected boolean supportsMultiWindow() {
        return false;
    }

    /**
     * Override to ignore onPause
     */
    protected boolean shouldIgnorePause() {
        return false;
    }
}
