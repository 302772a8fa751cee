/*
 * Binds turbo_unsubscribed_dialog_view. Four plain views (a close icon, a scroll view, a subscribe
 * button and terms text) are kept as typed fields, and two included layouts are wrapped in their
 * own bindings. bind resolves all six ids first and throws, naming the first missing one, before
 * anything is built. The two included roots are then handed to the nested bindings' bind methods.
 */
package tv.twitch.android.shared.turbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import tv.twitch.android.shared.turbo.R;

/**
 * Typed handles to the views of turbo_unsubscribed_dialog_view, the Turbo offer as a dialog, with its simple and detailed benefit views.
 */
public final class TurboUnsubscribedDialogViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView turboCloseIcon;
    public final TurboAdBenefitsSimpleBinding turboBenefitsView;
    public final ScrollView turboBenefitsDetailViewScroll;
    public final TurboAdBenefitsExpandedBinding turboBenefitsDetailView;
    public final MaterialButton turboSubscribeButton;
    public final TextView termsOfSaleText;

    /**
     * Fields are set in ids order, not declaration order: the plain views take indices 0 to 3, and
     * the included layouts take 4 and 5.
     */
    private TurboUnsubscribedDialogViewBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.turboCloseIcon = (ImageView) views[0];
        this.turboBenefitsDetailViewScroll = (ScrollView) views[1];
        this.turboSubscribeButton = (MaterialButton) views[2];
        this.termsOfSaleText = (TextView) views[3];
        // Each included layout is found by the id on its include tag and bound as a whole.
        this.turboBenefitsView = TurboAdBenefitsSimpleBinding.bind(views[4]);
        this.turboBenefitsDetailView = TurboAdBenefitsExpandedBinding.bind(views[5]);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TurboUnsubscribedDialogViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TurboUnsubscribedDialogViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.turbo_unsubscribed_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails on the first required view that the layout lacks, naming its id.
     */
    public static TurboUnsubscribedDialogViewBinding bind(View view) {
        // Six ids. The last two are the includes, matching indices 4 and 5 in the constructor, so
        // adding a plain view means shifting them.
        int[] ids = {R.id.turbo_close_icon, R.id.turbo_benefits_detail_view_scroll, R.id.turbo_subscribe_button, R.id.terms_of_sale_text, R.id.turbo_benefits_view, R.id.turbo_benefits_detail_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The cast requires a LinearLayout root.
        return new TurboUnsubscribedDialogViewBinding((LinearLayout) view, views);
    }
}
