/*
 * Binds a layout with a LinearLayout root and exposes its FrameLayout child listContainer; inflate
 * loads the layout with attachment deferred, then bind finds the child by id and throws if it is
 * absent, so every binding holds a non-null container.
 */
package tv.twitch.android.feature.creator.analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.creator.analytics.R;

public final class CreatorAnalyticsAllStreamSummariesListLayoutBinding implements ViewBinding {
    public final FrameLayout listContainer;
    private final LinearLayout rootView;

    private CreatorAnalyticsAllStreamSummariesListLayoutBinding(LinearLayout rootView, FrameLayout listContainer) {
        this.rootView = rootView;
        this.listContainer = listContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CreatorAnalyticsAllStreamSummariesListLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater returns the inflated root rather than the parent; the root is
     * added by hand only when attachToParent is true.
     */
    public static CreatorAnalyticsAllStreamSummariesListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.creator_analytics_all_stream_summaries_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup searches the children of rootView for the id; on a miss, the id's resource name
     * goes into the exception message, and a root that is not a LinearLayout fails at the cast.
     */
    public static CreatorAnalyticsAllStreamSummariesListLayoutBinding bind(View rootView) {
        int id = R.id.list_container;
        FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (listContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CreatorAnalyticsAllStreamSummariesListLayoutBinding((LinearLayout) rootView, listContainer);
    }
}
