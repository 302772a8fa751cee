/*
 * Inflates or binds the turbo container layout and keeps typed references to its root, a frame
 * view and a scroll view. Both inflate overloads end in bind, which casts the root to
 * ConstraintLayout, looks up the two children by id, and throws naming the first missing one.
 */
package tv.twitch.android.shared.turbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.turbo.R;

public final class TurboContainerViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout turboContainer;
    public final FrameLayout turboFrameView;
    public final ScrollView turboScrollView;

    private TurboContainerViewBinding(ConstraintLayout rootView, ConstraintLayout turboContainer, FrameLayout turboFrameView, ScrollView turboScrollView) {
        this.rootView = rootView;
        this.turboContainer = turboContainer;
        this.turboFrameView = turboFrameView;
        this.turboScrollView = turboScrollView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TurboContainerViewBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static TurboContainerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so a given parent only supplies layout params. Attaching is
        // done by addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.turbo_container_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TurboContainerViewBinding bind(View rootView) {
        // The root cast comes before any lookup, so a root of another class fails with
        // ClassCastException before the child checks.
        ConstraintLayout turboContainer = (ConstraintLayout) rootView;
        int id = R.id.turbo_frame_view;
        FrameLayout turboFrameView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (turboFrameView != null) {
            id = R.id.turbo_scroll_view;
            ScrollView turboScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (turboScrollView != null) {
                // rootView and turboContainer are the same object.
                return new TurboContainerViewBinding(turboContainer, turboContainer, turboFrameView, turboScrollView);
            }
        }
        String strResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }
}
