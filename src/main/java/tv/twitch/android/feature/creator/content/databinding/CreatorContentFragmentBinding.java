/*
 * Inflates or binds the creator content fragment layout, a ConstraintLayout root with one required
 * FrameLayout child, and exposes that child as container. Both inflate overloads end in bind,
 * which throws if the child is absent.
 */
package tv.twitch.android.feature.creator.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.creator.content.R;

public final class CreatorContentFragmentBinding implements ViewBinding {
    public final FrameLayout container;
    private final ConstraintLayout rootView;

    private CreatorContentFragmentBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.container = frameLayout;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CreatorContentFragmentBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the root is neither attached nor given layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static CreatorContentFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is used only to resolve layout params. Attaching happens below, so inflate
        // returns the layout's own root, not viewGroup.
        View inflate = layoutInflater.inflate(R.layout.creator_content_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorContentFragmentBinding bind(View view) {
        int id = R.id.container;
        // If this lookup returns null, the exception below names container by its resource name.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            // The root cast throws ClassCastException if the view is not a ConstraintLayout.
            return new CreatorContentFragmentBinding((ConstraintLayout) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
