/*
 * Gives typed access to the callout layout's title, description and dismiss icon. Callers either
 * call inflate, which hands the new root to bind, or call bind on a root they already have. bind
 * looks up each required id under that root, and only once all three are found does the private
 * constructor cast them into the fields.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.feature.gueststar.R;

/**
 * Typed handles to the views of guest_star_callout, a dismissable notice.
 */
public final class GuestStarCalloutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView guestStarCalloutTitle;
    public final TextView guestStarCalloutDescription;
    public final ImageView guestStarCalloutDismissIcon;

    private GuestStarCalloutBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // Each index is the id's position in bind's array: 0 is the title, 1 the description and 2
        // the dismiss icon. Reordering one side without the other would cast the wrong view.
        this.guestStarCalloutTitle = (TextView) views[0];
        this.guestStarCalloutDescription = (TextView) views[1];
        this.guestStarCalloutDismissIcon = (ImageView) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static GuestStarCalloutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuestStarCalloutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout's own root rather than the parent.
        // Attaching is done by hand below, and passing true with a null parent throws at addView.
        View view = inflater.inflate(R.layout.guest_star_callout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static GuestStarCalloutBinding bind(View view) {
        int[] ids = {R.id.guest_star_callout_title, R.id.guest_star_callout_description, R.id.guest_star_callout_dismiss_icon};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new GuestStarCalloutBinding((LinearLayout) view, views);
    }
}
