/*
 * Wraps the inflated activity feed layout, whose root is a ConstraintLayout, and keeps typed
 * references to its collapsed and expanded feed containers so callers skip repeated view lookups.
 * inflate builds the view tree and hands it to bind, which resolves both children and only then
 * constructs the binding; because the constructor is private, bind is the only place an instance
 * is made.
 */
package tv.twitch.android.feature.broadcast.irl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.broadcast.irl.R;
import tv.twitch.android.shared.ui.elements.layout.InterceptTouchLinearLayout;

public final class IrlActivityFeedLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout collapsedActivityFeedContainer;

    public final InterceptTouchLinearLayout expandedActivityFeedContainer;

    private IrlActivityFeedLayoutBinding(ConstraintLayout rootView,
            FrameLayout collapsedActivityFeedContainer,
            InterceptTouchLinearLayout expandedActivityFeedContainer) {
        this.rootView = rootView;
        this.collapsedActivityFeedContainer = collapsedActivityFeedContainer;
        this.expandedActivityFeedContainer = expandedActivityFeedContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IrlActivityFeedLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only so the root's layout parameters are built for that parent;
        // false defers attaching to the line below, and a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.irl_activity_feed_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IrlActivityFeedLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that a break out of this block leaves it holding the
        // first view not found; with both absent, the collapsed container is reported.
        missingId: {
            id = R.id.collapsed_activity_feed_container;
            FrameLayout collapsedActivityFeedContainer = ViewBindings.findChildViewById(rootView, id);
            if (collapsedActivityFeedContainer == null) {
                break missingId;
            }

            id = R.id.expanded_activity_feed_container;
            InterceptTouchLinearLayout expandedActivityFeedContainer = ViewBindings.findChildViewById(rootView, id);
            if (expandedActivityFeedContainer == null) {
                break missingId;
            }

            return new IrlActivityFeedLayoutBinding((ConstraintLayout) rootView,
                    collapsedActivityFeedContainer, expandedActivityFeedContainer);
        }
        // getResourceName turns the numeric id into its full resource name, so the message ends in
        // id/collapsed_activity_feed_container when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
