/*
 * Binds the removed-guest screen: a LinearLayout with a callout container, a report-host button
 * and an exit button. inflate creates the layout and hands the root to bind. bind checks the three
 * ids in order before the constructor casts them by position.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.feature.gueststar.R;

/**
 * Typed handles to the views of guest_star_user_removed_screen, shown to a guest the host removed.
 */
public final class GuestStarUserRemovedScreenBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Held as a plain FrameLayout rather than a nested binding, so bind does not check any of its
     * children.
     */
    public final FrameLayout guestStarCallout;
    public final Button reportHostButton;
    public final Button exitGuestStarButton;

    private GuestStarUserRemovedScreenBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // Indexes match bind's ids: 0 is the callout, 1 the report button and 2 the exit button.
        this.guestStarCallout = (FrameLayout) views[0];
        this.reportHostButton = (Button) views[1];
        this.exitGuestStarButton = (Button) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static GuestStarUserRemovedScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuestStarUserRemovedScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned view is this layout's root. The addView
        // below does the attaching and needs a non-null parent.
        View view = inflater.inflate(R.layout.guest_star_user_removed_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static GuestStarUserRemovedScreenBinding bind(View view) {
        int[] ids = {R.id.guest_star_callout, R.id.report_host_button, R.id.exit_guest_star_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new GuestStarUserRemovedScreenBinding((LinearLayout) view, views);
    }
}
