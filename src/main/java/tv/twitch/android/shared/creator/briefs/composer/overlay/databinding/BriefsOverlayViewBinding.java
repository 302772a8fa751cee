/*
 * Wraps the briefs_overlay_view layout, a ConstraintLayout root holding two FrameLayout containers
 * named for actions and navigation. It follows the same inflate-then-bind path as the other
 * overlay bindings and requires both containers to be present.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.composer.overlay.R;

public final class BriefsOverlayViewBinding implements ViewBinding {
    public final FrameLayout actionsContainer;
    public final FrameLayout navigationContainer;
    private final ConstraintLayout rootView;

    private BriefsOverlayViewBinding(ConstraintLayout rootView, FrameLayout actionsContainer, FrameLayout navigationContainer) {
        this.rootView = rootView;
        this.actionsContainer = actionsContainer;
        this.navigationContainer = navigationContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BriefsOverlayViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BriefsOverlayViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is left to the branch below so
        // the returned view is the layout root.
        View root = layoutInflater.inflate(R.layout.briefs_overlay_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BriefsOverlayViewBinding bind(View view) {
        // If actions_container is missing the exception names it and navigation_container is never
        // looked up; if only navigation_container is missing, id has moved on and that name is
        // reported.
        int id = R.id.actions_container;
        FrameLayout actionsContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (actionsContainer != null) {
            id = R.id.navigation_container;
            FrameLayout navigationContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (navigationContainer != null) {
                // The root must be a ConstraintLayout or this cast throws.
                return new BriefsOverlayViewBinding((ConstraintLayout) view, actionsContainer, navigationContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
