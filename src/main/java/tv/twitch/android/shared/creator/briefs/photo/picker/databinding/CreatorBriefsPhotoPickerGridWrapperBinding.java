/*
 * Binds the grid wrapper layout, whose LinearLayout root holds one required FrameLayout child,
 * list_container. inflate builds the tree and passes it to bind, which finds the child and either
 * returns the binding or throws if the child is absent.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.photo.picker.R;

public final class CreatorBriefsPhotoPickerGridWrapperBinding implements ViewBinding {
    public final FrameLayout listContainer;
    private final LinearLayout rootView;

    private CreatorBriefsPhotoPickerGridWrapperBinding(LinearLayout rootView, FrameLayout listContainer) {
        this.rootView = rootView;
        this.listContainer = listContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CreatorBriefsPhotoPickerGridWrapperBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching, so the parent only sets layout parameters, then adds the view
     * when attachToParent is true; that case needs a non-null viewGroup.
     */
    public static CreatorBriefsPhotoPickerGridWrapperBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.creator_briefs_photo_picker_grid_wrapper, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorBriefsPhotoPickerGridWrapperBinding bind(View view) {
        int id = R.id.list_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            return new CreatorBriefsPhotoPickerGridWrapperBinding((LinearLayout) view, frameLayout);
        }
        // Reached only when list_container is not found under view; the message carries its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
