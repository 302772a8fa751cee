/*
 * Binds the not-invited body layout, a ConstraintLayout holding one required button. It can be
 * inflated on its own. It can also be bound onto a view already in the tree, as
 * GuestStarNotInvitedLayoutBinding does. Either way, bind checks for the button's id under the
 * given root before the constructor casts it.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.feature.gueststar.R;

/**
 * Typed handles to the views of guest_star_not_invited_layout_port, the body of the not-invited screen.
 */
public final class GuestStarNotInvitedLayoutPortBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button guestStarNotInvitedChannelNavigate;

    private GuestStarNotInvitedLayoutPortBinding(ConstraintLayout rootView, View[] views) {
        this.rootView = rootView;
        // Index 0 is the only entry in bind's id array, the navigate button.
        this.guestStarNotInvitedChannelNavigate = (Button) views[0];
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static GuestStarNotInvitedLayoutPortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuestStarNotInvitedLayoutPortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root comes back unattached. When attachToParent is true it is added to parent here,
        // so parent must then be non-null.
        View view = inflater.inflate(R.layout.guest_star_not_invited_layout_port, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static GuestStarNotInvitedLayoutPortBinding bind(View view) {
        int[] ids = {R.id.guest_star_not_invited_channel_navigate};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The search covers the root's descendants, not the root itself, so the button must
            // sit inside the ConstraintLayout.
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new GuestStarNotInvitedLayoutPortBinding((ConstraintLayout) view, views);
    }
}
