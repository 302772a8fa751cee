/*
 * Wraps the inflated creator_briefs_photo_picker layout and keeps direct references to its root
 * and four of its child views. Callers either go through inflate, which builds the view tree and
 * hands it to bind, or call bind on a tree they already have. bind resolves each child by id and
 * only then constructs the object, so every public field is non-null once a binding exists.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.briefs.photo.picker.R;

public final class CreatorBriefsPhotoPickerBinding implements ViewBinding {
    public final AppCompatImageView dismissButton;
    public final LinearLayout headerContainer;
    public final TitleDefault headerTitle;
    public final FrameLayout photoPickerGridContainer;
    private final ConstraintLayout rootView;

    private CreatorBriefsPhotoPickerBinding(ConstraintLayout rootView, AppCompatImageView dismissButton, LinearLayout headerContainer, TitleDefault headerTitle, FrameLayout photoPickerGridContainer) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
        this.headerContainer = headerContainer;
        this.headerTitle = headerTitle;
        this.photoPickerGridContainer = photoPickerGridContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CreatorBriefsPhotoPickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passes false to the inflater so that the parent only supplies layout parameters, then adds
     * the view itself when attachToParent is set; viewGroup must be non-null in that case.
     */
    public static CreatorBriefsPhotoPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.creator_briefs_photo_picker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up the four children in a fixed order and stops at the first one that is absent, so
     * the exception names only that first missing id; the root itself must be a ConstraintLayout
     * or the cast throws ClassCastException.
     */
    public static CreatorBriefsPhotoPickerBinding bind(View view) {
        // Holds the id of the view being looked up, so a missing one can be reported
        int id = R.id.dismiss_button;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = R.id.header_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.header_title;
                TitleDefault titleDefault = (TitleDefault) ViewBindings.findChildViewById(view, id);
                if (titleDefault != null) {
                    id = R.id.photo_picker_grid_container;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (frameLayout != null) {
                        return new CreatorBriefsPhotoPickerBinding((ConstraintLayout) view, appCompatImageView, linearLayout, titleDefault, frameLayout);
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that lookup's id; for
        // example, a missing header_title leaves id at R.id.header_title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
