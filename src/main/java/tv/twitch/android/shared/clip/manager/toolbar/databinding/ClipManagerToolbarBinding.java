/*
 * Wraps the clip manager toolbar layout: a root ConstraintLayout, three FrameLayout containers for
 * the delete, download and share buttons, and two Guidelines. Both inflate overloads inflate
 * clip_manager_toolbar detached, optionally add it to the parent, and pass it to bind. bind looks
 * up the five children in a fixed order and builds the holder only if every one is present.
 * Otherwise it throws a NullPointerException naming the first missing id, so a built instance
 * never has a null field.
 */
package tv.twitch.android.shared.clip.manager.toolbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.clip.manager.toolbar.R;

public final class ClipManagerToolbarBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the view to ConstraintLayout, so any other root type throws
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final FrameLayout deleteButtonContainer;

    public final FrameLayout downloadButtonContainer;

    /**
     * The two Guidelines are found and required like the containers, so removing either from the
     * layout makes bind throw.
     */
    public final Guideline menuItemButtonEndGuideline;

    public final Guideline menuItemButtonStartGuideline;

    public final FrameLayout shareButtonContainer;

    private ClipManagerToolbarBinding(
            @NonNull ConstraintLayout rootView,
            FrameLayout deleteButtonContainer,
            FrameLayout downloadButtonContainer,
            Guideline menuItemButtonEndGuideline,
            Guideline menuItemButtonStartGuideline,
            FrameLayout shareButtonContainer) {
        this.rootView = rootView;
        this.deleteButtonContainer = deleteButtonContainer;
        this.downloadButtonContainer = downloadButtonContainer;
        this.menuItemButtonEndGuideline = menuItemButtonEndGuideline;
        this.menuItemButtonStartGuideline = menuItemButtonStartGuideline;
        this.shareButtonContainer = shareButtonContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClipManagerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's XML layout params are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClipManagerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false; attaching happens separately below so the return
        // value is the toolbar root, not the parent.
        View root = inflater.inflate(R.layout.clip_manager_toolbar, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClipManagerToolbarBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id set to the failing id. For example, if
        // delete and download are found but the end guideline is absent, id is
        // menu_item_button_end_guideline.
        missingId: {
            id = R.id.delete_button_container;
            FrameLayout deleteButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (deleteButtonContainer == null) {
                break missingId;
            }

            id = R.id.download_button_container;
            FrameLayout downloadButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (downloadButtonContainer == null) {
                break missingId;
            }

            id = R.id.menu_item_button_end_guideline;
            Guideline menuItemButtonEndGuideline = ViewBindings.findChildViewById(rootView, id);
            if (menuItemButtonEndGuideline == null) {
                break missingId;
            }

            id = R.id.menu_item_button_start_guideline;
            Guideline menuItemButtonStartGuideline = ViewBindings.findChildViewById(rootView, id);
            if (menuItemButtonStartGuideline == null) {
                break missingId;
            }

            id = R.id.share_button_container;
            FrameLayout shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareButtonContainer == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views.
            return new ClipManagerToolbarBinding((ConstraintLayout) rootView, deleteButtonContainer,
                    downloadButtonContainer, menuItemButtonEndGuideline, menuItemButtonStartGuideline,
                    shareButtonContainer);
        }
        // Converts the failing id into its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
