/*
 * Builds the About dialog: it clears the window background, inflates the layout, and fills the
 * version label with the build's version name and the player implementation tag in parentheses.
 * Tapping the background frame dismisses the dialog. Taps on the dialog body feed an Rx stream
 * that briefly shows a hidden view, and a timer posts a snackbar after 14.2 seconds. Both
 * subscriptions live in one CompositeDisposable that is cleared when the view is destroyed, and a
 * boolean flag keeps a second show/hide cycle from starting while one is still running.
 */
package tv.twitch.android.settings.about;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import tv.twitch.android.core.buildconfig.IBuildConfig;
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment;
import tv.twitch.android.settings.R;
import tv.twitch.android.models.player.PlayerImplementation;
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public class AboutUsFragment extends TwitchDaggerDialogFragment implements DialogInterface.OnShowListener {
    /**
     * Set by AboutUsFragment_MembersInjector; they must be injected before onCreateView runs,
     * because it reads all three.
     */
    @Inject IBuildConfig mBuildConfig;
    @Inject PlayerSelectionExperiment mPlayerSelectionExperiment;
    @Inject TransitionHelper mTransitionHelper;

    /**
     * True from the moment the face is shown until the delayed hide runs; it is read and written
     * only on the main thread, inside the subscriber and the posted runnable.
     */
    private boolean mAnimatingFriendlyFace = false;
    /**
     * Holds both subscriptions created in onCreateView so that onDestroyView can stop them
     * together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public static AboutUsFragment createDialog() {
        return new AboutUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs in onCreateView, so the dialog from onCreateDialog must already exist; a
        // transparent window lets only the inflated layout draw the visible backdrop.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.about_us_dialog, container, false);
        FrameLayout background = (FrameLayout) rootView.findViewById(R.id.background);
        LinearLayout dialogLayout = (LinearLayout) rootView.findViewById(R.id.dialog_view);
        // Only the outer frame dismisses; taps on dialog_view go to the listener installed by the
        // click stream below.
        background.setOnClickListener(v -> dismiss());


        // With version name 5.0 and tag X, the label's argument becomes "5.0 (X)".
        PlayerImplementation playerImplementation = mPlayerSelectionExperiment.getPlayerImplementation();
        ((TextView) rootView.findViewById(R.id.version_text_view))
                .setText(getResources().getString(tv.twitch.android.core.strings.R.string.version_label,
                        mBuildConfig.getVersionName() + " (" + playerImplementation.getTag() + ")"));

        final View friendlyFace = rootView.findViewById(R.id.friendly_face);
        // The click listener is attached only when this observable is subscribed; subscribeOn the
        // main thread makes that setOnClickListener call run on the UI thread.
        mDisposable.add(Observable
                .create((ObservableOnSubscribe<Boolean>) e -> {
                    // Each tap emits true unless the emitter was disposed, so taps after
                    // onDestroyView clears the container emit nothing.
                    dialogLayout.setOnClickListener(v -> {
                        if (e != null && !e.isDisposed()) {
                            e.onNext(true);
                        }
                    });
                })
                .buffer(1000, 1000, TimeUnit.MILLISECONDS) // 1s time window, 1000ms slide
                .filter(list -> list.size() >= 5) // 5 clicks within 1 second/1 buffered group
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            // No animating allowed at this time. Wait for current one to finish.
                            if (mAnimatingFriendlyFace) {
                                // Bursts that arrive while the face is visible are dropped rather
                                // than queued.
                                return;
                            }
                            mAnimatingFriendlyFace = true;

                            mTransitionHelper.beginDelayedTransition(rootView,
                                    tv.twitch.android.settings.R.string.transition_show_friendly_face);
                            friendlyFace.setVisibility(View.VISIBLE);

                            // The hide runs one second later and resets the flag so that the next
                            // burst of five taps can trigger again.
                            friendlyFace.postDelayed(() -> {
                                // Skips the hide when the fragment is no longer attached to an
                                // activity.
                                if (getActivity() != null) {
                                    mTransitionHelper.beginDelayedTransition(rootView,
                                            tv.twitch.android.settings.R.string.transition_hide_friendly_face);
                                    friendlyFace.setVisibility(View.GONE);

                                    mAnimatingFriendlyFace = false;
                                }
                            }, TimeUnit.SECONDS.toMillis(1));
                        },
                        e -> {
                        }));

        // Fun Snackbar message shown after a delay
        mDisposable.add(Observable
                .timer(14200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        l -> Snackbar.make(rootView, "Living the Dream\u2122",
                                Snackbar.LENGTH_SHORT).show()));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the click stream and the pending timer so neither touches the destroyed
        // view; unlike dispose(), it leaves the container usable if the view is created again.
        mDisposable.clear();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public int show(FragmentTransaction transaction, @Nullable String tag) {
        return super.show(transaction, tag, 2);
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
