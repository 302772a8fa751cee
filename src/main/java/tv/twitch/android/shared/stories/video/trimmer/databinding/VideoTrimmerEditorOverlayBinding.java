/*
 * Wraps the inflated trimmer editor overlay so callers reach its apply, cancel and play-pause
 * views as fields instead of looking each one up. Both inflate overloads end in bind, which
 * resolves the three child views once and builds the holder. getRoot returns the ConstraintLayout
 * those views sit in. The constructor is private, so a binding can only be made through bind.
 */
package tv.twitch.android.shared.stories.video.trimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.stories.video.trimmer.R;

public final class VideoTrimmerEditorOverlayBinding implements ViewBinding {
    public final TextView applyButton;
    public final TextView cancelButton;
    private final ConstraintLayout rootView;
    public final ImageView playPauseButton;

    private VideoTrimmerEditorOverlayBinding(ConstraintLayout rootView, TextView applyButton, TextView cancelButton, ImageView playPauseButton) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.playPauseButton = playPauseButton;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VideoTrimmerEditorOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so the parent only supplies layout
     * parameters, and attaching is done by hand afterwards. When attachToParent is true, parent
     * must be non-null or addView throws.
     */
    public static VideoTrimmerEditorOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_trimmer_editor_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoTrimmerEditorOverlayBinding bind(View rootView) {
        // id holds the first view id that could not be found
        int id = R.id.apply_button;
        TextView applyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (applyButton != null) {
            id = R.id.cancel_button;
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = R.id.play_pause_button;
                ImageView playPauseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (playPauseButton != null) {
                    // All three views were found; the cast throws ClassCastException if rootView
                    // is not a ConstraintLayout.
                    return new VideoTrimmerEditorOverlayBinding((ConstraintLayout) rootView, applyButton, cancelButton, playPauseButton);
                }
            }
        }
        // Reached when any lookup returns null. The message names the first missing view: for
        // example, if apply_button is found but cancel_button is not, id still holds cancel_button
        // here.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
