/*
 * Wraps the actions panel layout, a LinearLayout whose only bound child is a FrameLayout that
 * holds the action cards. Both inflate overloads funnel into bind. bind finds the container by id
 * and returns a holder for the root and the container, or throws if the container is absent. The
 * one-argument overload passes a null parent, so no parent layout params apply.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.home.feed.actions.panel.R;

public final class CreatorHomeFeedActionsPanelLayoutBinding implements ViewBinding {
    public final FrameLayout actionsCardsContainer;
    private final LinearLayout rootView;

    private CreatorHomeFeedActionsPanelLayoutBinding(LinearLayout rootView, FrameLayout actionsCardsContainer) {
        this.rootView = rootView;
        this.actionsCardsContainer = actionsCardsContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CreatorHomeFeedActionsPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatorHomeFeedActionsPanelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root. Attaching, if asked
        // for, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.creator_home_feed_actions_panel_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatorHomeFeedActionsPanelLayoutBinding bind(@NonNull View rootView) {
        // bind also accepts a root that was inflated elsewhere, as long as it contains a view with
        // this id.
        int id = R.id.actions_cards_container;
        FrameLayout actionsCardsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (actionsCardsContainer != null) {
            // The cast requires the root to be a LinearLayout; any other type throws a
            // ClassCastException.
            return new CreatorHomeFeedActionsPanelLayoutBinding((LinearLayout) rootView, actionsCardsContainer);
        }
        // A missing container gets its resource name resolved here, so the exception names the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
