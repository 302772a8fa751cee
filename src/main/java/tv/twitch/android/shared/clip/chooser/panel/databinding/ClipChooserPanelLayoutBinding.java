/*
 * Wraps the clip chooser panel layout: the root ConstraintLayout plus five child views, exposed as
 * final fields. Callers either inflate the layout through one of the inflate overloads or pass an
 * already inflated view to bind, and both routes end in bind. bind looks up every child by id and
 * builds the holder only when all five are found. A missing child aborts with a
 * NullPointerException that names the absent id, so a built holder never carries a null view.
 */
package tv.twitch.android.shared.clip.chooser.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.SubtitleDefault;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.clip.chooser.panel.R;

public final class ClipChooserPanelLayoutBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the supplied view to ConstraintLayout, so a root of another
     * type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout clipsPagerContainer;

    public final AppCompatImageView dismissButton;

    public final LinearLayout headerContainer;

    public final TitleDefault headerTitle;

    public final SubtitleDefault sortButton;

    private ClipChooserPanelLayoutBinding(
            ConstraintLayout rootView,
            FrameLayout clipsPagerContainer,
            AppCompatImageView dismissButton,
            LinearLayout headerContainer,
            TitleDefault headerTitle,
            SubtitleDefault sortButton) {
        this.rootView = rootView;
        this.clipsPagerContainer = clipsPagerContainer;
        this.dismissButton = dismissButton;
        this.headerContainer = headerContainer;
        this.headerTitle = headerTitle;
        this.sortButton = sortButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClipChooserPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not applied and it is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClipChooserPanelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches by hand below, so the returned root is the
        // layout's own view, not the parent; parent still supplies layout params.
        View root = inflater.inflate(R.layout.clip_chooser_panel_layout, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClipChooserPanelLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the failing id.
        // For example, if the first three views are found, id is header_title when it breaks.
        missingId: {
            id = R.id.clips_pager_container;
            FrameLayout clipsPagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (clipsPagerContainer == null) {
                break missingId;
            }

            id = R.id.dismiss_button;
            AppCompatImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.header_container;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.header_title;
            TitleDefault headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.sort_button;
            SubtitleDefault sortButton = ViewBindings.findChildViewById(rootView, id);
            if (sortButton == null) {
                break missingId;
            }

            return new ClipChooserPanelLayoutBinding((ConstraintLayout) rootView, clipsPagerContainer,
                    dismissButton, headerContainer, headerTitle, sortButton);
        }
        // Turns the failed id back into its resource name for the message; this is reached only
        // when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
