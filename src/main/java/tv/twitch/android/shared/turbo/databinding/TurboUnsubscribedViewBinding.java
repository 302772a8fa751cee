/*
 * Typed view lookup for turbo_unsubscribed_view: the benefits RecyclerView, the subscribe button
 * and the terms text under a LinearLayout root. Inflation always goes through bind, which verifies
 * all three ids and throws naming the first one missing, so the fields are never null.
 */
package tv.twitch.android.shared.turbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import tv.twitch.android.shared.turbo.R;

/**
 * Typed handles to the views of turbo_unsubscribed_view, the full-page Turbo offer.
 */
public final class TurboUnsubscribedViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView turboBenefitsRecyclerView;
    public final MaterialButton turboSubscribeButton;
    public final TextView termsOfSaleText;

    /**
     * Index 0 must be the RecyclerView, as in bind's ids array.
     */
    private TurboUnsubscribedViewBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.turboBenefitsRecyclerView = (RecyclerView) views[0];
        this.turboSubscribeButton = (MaterialButton) views[1];
        this.termsOfSaleText = (TextView) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TurboUnsubscribedViewBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment: the caller adds the returned root where it needs it.
        return inflate(inflater, null, false);
    }

    public static TurboUnsubscribedViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView rather than by inflate, so bind always gets the layout's
        // own root. A null parent with attachToParent true throws.
        View view = inflater.inflate(R.layout.turbo_unsubscribed_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static TurboUnsubscribedViewBinding bind(View view) {
        // The order here sets the constructor's indices.
        int[] ids = {R.id.turbo_benefits_recycler_view, R.id.turbo_subscribe_button, R.id.terms_of_sale_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new TurboUnsubscribedViewBinding((LinearLayout) view, views);
    }
}
