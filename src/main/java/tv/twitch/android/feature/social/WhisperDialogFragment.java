/*
 * Shows one whisper conversation in a dialog whose size and animation depend on whether the device
 * is a phone or a tablet. One of three factories records what to open: a thread model, a thread
 * id, or a pending conversation with a user. onBindToUiElements passes that choice to the injected
 * presenter. onCreateView gives the presenter its view delegate, and onShow sizes the window once
 * it exists. onResume closes the dialog when none of the three was set.
 */
package tv.twitch.android.feature.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.app.core.ThemeManager;
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment;
import tv.twitch.android.core.resources.R;
import tv.twitch.android.provider.social.model.WhisperThreadModel;
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public class WhisperDialogFragment extends TwitchDaggerDialogFragment implements DialogInterface.OnShowListener {

    @Inject WhispersPresenter mPresenter;
    @Inject Experience mExperience;
    @Inject DeeplinkUrlHelper mDeeplinkUrlHelper;
    @Inject TransitionHelper mTransitionHelper;

    /**
     * What to open. Each factory fills one group of these fields and clears the thread fields of
     * the other modes; fields it doesn't touch stay at their defaults.
     */
    private WhisperThreadModel mThread;
    private String mUser;
    private String mThreadId;
    private boolean mIsPlaceHolder;
    private String mTrackingSource;
    private int mResultRank;
    private String mInitialInputText;

    /**
     * The four values reach the presenter unchanged through setPendingThread when the fragment
     * binds to its UI.
     */
    public static DialogFragment newInstanceForPendingWhisper(String user, String trackingSource, int rank, String initialInputText) {
        WhisperDialogFragment dialogFragment = new WhisperDialogFragment();
        dialogFragment.setPendingInfo(user, trackingSource, rank, initialInputText);

        return dialogFragment;
    }

    public static DialogFragment newInstanceForWhisper(WhisperThreadModel thread, boolean isPlaceHolder) {
        WhisperDialogFragment dialogFragment = new WhisperDialogFragment();
        dialogFragment.setThread(thread, isPlaceHolder);

        return dialogFragment;
    }

    public static DialogFragment newInstanceForWhisperThreadId(String threadId) {
        WhisperDialogFragment dialogFragment = new WhisperDialogFragment();
        dialogFragment.setThreadId(threadId);

        return dialogFragment;
    }

    private void setThread(WhisperThreadModel thread, boolean isPlaceHolder) {
        mThread = thread;
        mIsPlaceHolder = isPlaceHolder;
        mUser = null;
        mThreadId = null;
    }

    private void setThreadId(String threadId) {
        mThreadId = threadId;
        mThread = null;
    }

    private void setPendingInfo(String user, String trackingSource, int resultRank, String initialInputText) {
        mUser = user;
        mTrackingSource = trackingSource;
        mResultRank = resultRank;
        mThread = null;
        mThreadId = null;
        mInitialInputText = initialInputText;
    }

    @SuppressLint("MissingSuperCall") //We are overriding the onCreateDialog
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with the fragment's theme, and registered so that onShow can size the window after
        // it is shown.
        Dialog dialog = new Dialog(requireActivity(), getTheme());
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, before onCreateDialog reads getTheme().
        overrideStyle(mExperience.isPhone());

        // Lets the presenter follow this fragment's lifecycle events.
        registerForLifecycleEvents(mPresenter);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        FragmentActivity activity = getActivity();
        Dialog dialog = getDialog();
        // The dialog can be shown after the fragment has lost its activity or dialog, so sizing is
        // skipped then.
        if (activity == null || dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // On a phone the window fills the screen. On a tablet the modal width, height and default
        // margin dimensions are passed to resizeDialog.
        if (mExperience.isPhone()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            sizeForTablet(activity);
        }
    }

    /**
     * Shared with onConfigurationChanged so that a rotation applies the tablet size again.
     */
    private void sizeForTablet(Activity activity) {
        resizeDialog(activity.getResources().getDimensionPixelSize(R.dimen.chatroom_modal_width),
                activity.getResources().getDimensionPixelSize(R.dimen.chatroom_modal_height),
                activity.getResources().getDimensionPixelSize(R.dimen.default_margin));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window != null) {
                // Themes the navigation bars and picks the window animation by device class before
                // the content view is built.
                ThemeManager.themeSystemNavigationBars(window);
                if(mExperience.isPhone()) {
                    window.getAttributes().windowAnimations = R.style.SlideUpDialog;
                } else {
                    window.getAttributes().windowAnimations = R.style.OverShootAnticipateSlideUpDialog;
                }
            }
        }

        // The delegate uses the inflater's context and is attached to the presenter before its
        // root view is returned as the fragment view.
        WhisperViewDelegate delegate = new WhisperViewDelegate(inflater.getContext(), container, mTransitionHelper);
        mPresenter.attachViewDelegate(delegate);

        return delegate.getContentView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hides the keyboard on every configuration change, then resizes again on tablets only.
        mPresenter.hideKeyboard();

        if(mExperience.isTablet()) {
            FragmentActivity activity = getActivity();
            if(activity != null) {
                sizeForTablet(activity);
            }
        }
    }

    @Override
    public void onBindToUiElements() {
        mPresenter.setListener(() -> {
            // The presenter may ask to close before any dialog exists, so dismiss runs only when
            // one does.
            if(getDialog() != null) { // it's possible a dialog was never created in the first place
                dismiss();
            }
        });

        mPresenter.setUrlClickListener(url -> {
            // Only URLs that the deeplink helper reports as Twitch hosts close the dialog; other
            // URLs leave it open.
            if(mDeeplinkUrlHelper.isTwitchHost(url)) {
                dismiss();
            }
        });

        // Precedence is thread, then thread id, then pending info. The pending branch also runs
        // when all three are null, and the presenter then gets null user and source.
        if(mThread != null) {
            mPresenter.setThread(mThread, mIsPlaceHolder);
        } else if(mThreadId != null) {
            mPresenter.setThreadId(mThreadId);
        } else {
            mPresenter.setPendingThread(mUser, mTrackingSource, mResultRank, mInitialInputText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This covers an instance built without any factory, for example one where all three
        // fields are still null.
        if(mThread == null && mUser == null && mThreadId == null && getDialog() != null) {
            // nothing to show, so close the dialog
            dismiss();
        }
    }
}
