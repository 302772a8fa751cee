package tv.twitch.android.core.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tv.twitch.android.app.core.ThemeManager;
import tv.twitch.android.core.crashreporter.CrashReporter;
import tv.twitch.android.core.mvp.lifecycle.LifecycleEventDispatcher;
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider;
import tv.twitch.android.core.mvp.presenter.BasePresenter;
import tv.twitch.android.core.resources.R;

/**
 * This is a helper class for fragments that are as a popup/dialog mode.
 * It features a helper function for a simplified "show()" override with common function
 * baked into it
 */
public class TwitchDialogFragment extends DialogFragment {
    /**
     * Reads the hint on each call, so presenters always see the current visibility.
     */
    private final VisibilityProvider mVisibilityProvider = () -> getUserVisibleHint();
    private final LifecycleEventDispatcher mDispatcher = new LifecycleEventDispatcher(mVisibilityProvider);
    private Function0<Unit> onDismissListener;

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                themeSystemNavigationBars(window);
            }
        }

        onBindToUiElements();
    }

    protected void themeSystemNavigationBars(Window window) {
        ThemeManager.themeSystemNavigationBars(window);
    }

    protected void onBindToUiElements() {
        // Override in subclass
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();

        mDispatcher.onResume();
    }

    @Override
    @CallSuper
    public void onPause() {
        // Presenters are paused before the fragment itself, mirroring onResume, which notifies
        // them after super.
        mDispatcher.onPause();

        super.onPause();
    }

    /**
     * Register layout with a presenter, which will be used to communicate the lifecycle of a layout to that presenter.
     * Generally this should only be used with one presenter per layout/adapter.
     *
     * @param presenter The presenter to register with
     */
    protected void registerForLifecycleEvents(BasePresenter presenter) {
        mDispatcher.registerForLifecycleEvents(presenter);
    }

    /**
     * Shows and sets a new style for dialog
     * @param transaction - FragmentTransaction being used
     * @param tag - Tag for fragment being used
     * @param style - New style
     * @param theme - New theme
     * @return the back stack id, or -1 if showing failed
     */
    protected int show(FragmentTransaction transaction, String tag, int style, int theme) {
        int result = -1;

        // super.show can throw an IllegalStateException, which is only reported
        try {
            // The style must be set before super.show creates the dialog, or it would not apply.
            setStyle(style, theme);

            result = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            CrashReporter.INSTANCE.logException(e);
        }

        return result;
    }

    protected int show(FragmentTransaction transaction, String tag, int style) {
        return show(transaction, tag, style, R.style.Theme_Twitch);
    }

    /**
     * This is just a helper function to do a common code; show the dialog with no frame.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, STYLE_NO_FRAME);
    }

    /**
     * Shows the dialog with no frame when true, otherwise with no title.
     */
    public void overrideStyle(boolean overrideStyle) {
        if (overrideStyle) {
            this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Twitch);
        } else {
            this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Twitch);
        }
    }

    @Override
    public void dismiss() {

        // No fragment manager means the fragment is detached, so super.dismiss() is never reached
        // there.
        if(getFragmentManager() == null) {
            return; // We've already been dismissed.
        }

        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            CrashReporter.INSTANCE.logException(e);
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Presenters detach while the view still exists, before super tears it down.
        mDispatcher.onViewDetached();
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void resizeDialog(int maxWidth, int maxHeight, int margin) {

        // Does nothing before the dialog or its window exists, so call it once the dialog has been
        // created.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        // Height keeps 25dp, scaled by density, off the screen height. Example: density 2, margin
        // 16, 1080x1920 screen gives width min(maxWidth, 1048) and height min(maxHeight, 1838).
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels-(int)(25f*density);

        // The margin is applied on both sides, in pixels.
        int dpMargin = margin*2;
        int width = Math.min(maxWidth, screenWidth - dpMargin);
        int height = Math.min(maxHeight, screenHeight - dpMargin);
        getDialog().getWindow().setLayout(width,height);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Skip visibility events if the fragment view is not yet created. The lifecycle will
        // take care of notifying the views when it is recreated.
        if (getView() != null) {
            mDispatcher.onVisibilityChange(isVisibleToUser);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDispatcher.onConfigurationChanged();
    }

    @Override
    public void onDestroy() {
        mDispatcher.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before super.onDismiss, on every dismissal.
        if (onDismissListener != null) {
            onDismissListener.invoke();
        }
        super.onDismiss(dialog);
    }
}
