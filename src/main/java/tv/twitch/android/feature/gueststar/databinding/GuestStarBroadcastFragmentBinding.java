/*
 * Gives typed access to guest_star_broadcast_fragment's FrameLayout root and its one required
 * container. Both inflate overloads end in bind, which checks for the container under the root, so
 * a layout without it fails when bound rather than at first use.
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
 * Typed handles to the views of guest_star_broadcast_fragment: the container of the call's screens, under the bottom sheet's coordinator.
 */
public final class GuestStarBroadcastFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout guestStarBroadcastContainer;

    private GuestStarBroadcastFragmentBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        // The only view that bind looks up, at index 0 of its ids array.
        this.guestStarBroadcastContainer = (FrameLayout) views[0];
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static GuestStarBroadcastFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuestStarBroadcastFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps the inflated root as the return
        // value; a null parent with attachToParent true throws.
        View view = inflater.inflate(R.layout.guest_star_broadcast_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static GuestStarBroadcastFragmentBinding bind(View view) {
        int[] ids = {R.id.guest_star_broadcast_container};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A root that isn't a FrameLayout fails here with a ClassCastException.
        return new GuestStarBroadcastFragmentBinding((FrameLayout) view, views);
    }
}
