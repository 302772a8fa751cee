/*
 * Wraps a layout whose root is a CardView so callers reach it through the ViewBinding interface;
 * inflate loads the layout resource and hands the root to bind, which casts it and rejects a null
 * view.
 */
package tv.twitch.android.feature.creator.analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.feature.creator.analytics.R;

public final class CreatorAnalyticsAllStreamSummariesButtonLayoutBinding implements ViewBinding {
    private final CardView rootView;

    private CreatorAnalyticsAllStreamSummariesButtonLayoutBinding(CardView rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    public static CreatorAnalyticsAllStreamSummariesButtonLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachment off and added afterwards only when attachToParent is
     * true, so passing true with a null parent fails at addView.
     */
    public static CreatorAnalyticsAllStreamSummariesButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.creator_analytics_all_stream_summaries_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CreatorAnalyticsAllStreamSummariesButtonLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CreatorAnalyticsAllStreamSummariesButtonLayoutBinding((CardView) rootView);
    }
}
