/*
 * Wraps the live callout layout's root, a FrameLayout, and exposes no child views. inflate creates
 * the layout and passes its root to bind. With an empty id list, bind runs no lookups and only
 * casts the root.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.feature.gueststar.R;

/**
 * The root of guest_star_live_callout, whose content is all in the layout.
 */
public final class GuestStarLiveCalloutBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * bind always passes an empty array here, and nothing reads it; only the root is kept.
     */
    private GuestStarLiveCalloutBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static GuestStarLiveCalloutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuestStarLiveCalloutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.guest_star_live_callout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static GuestStarLiveCalloutBinding bind(View view) {
        // With no ids, the loop body never runs, so no missing-view exception is thrown here. A
        // root that is not a FrameLayout still fails the cast below.
        int[] ids = {};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new GuestStarLiveCalloutBinding((FrameLayout) view, views);
    }
}
