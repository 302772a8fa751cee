/*
 * Binds the fragment layout, a LinearLayout root holding a FrameLayout found by the
 * all_stream_summaries_button id; inflate loads the layout without attaching, and bind resolves
 * that child and throws if it is missing, so each binding exposes a non-null container.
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

public final class CreatorAnalyticsFragmentBinding implements ViewBinding {
    public final FrameLayout allStreamSummariesButton;
    private final LinearLayout rootView;

    private CreatorAnalyticsFragmentBinding(LinearLayout rootView, FrameLayout allStreamSummariesButton) {
        this.rootView = rootView;
        this.allStreamSummariesButton = allStreamSummariesButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CreatorAnalyticsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done manually after inflation, and only when requested, so the returned
     * binding always wraps the inflated root and not the parent.
     */
    public static CreatorAnalyticsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.creator_analytics_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing child raises a NullPointerException naming the resource, and the root must be a
     * LinearLayout or the cast fails.
     */
    public static CreatorAnalyticsFragmentBinding bind(View rootView) {
        int id = R.id.all_stream_summaries_button;
        FrameLayout allStreamSummariesButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (allStreamSummariesButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CreatorAnalyticsFragmentBinding((LinearLayout) rootView, allStreamSummariesButton);
    }
}
