/*
 * Binds the full discovery feed display ad layout. bind finds seven children in a fixed order:
 * five are plain views, and the first-run hint and the overlay are included layouts that it hands
 * to their own bind methods. The result exposes the nested bindings as fields, so callers reach
 * inner views through fields such as firstFeedFtueLayout.adScrollAnimation. Any missing child ends
 * the lookup with a NullPointerException naming it.
 */
package tv.twitch.android.shared.in_feed_ads.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.in_feed_ads.InFeedAdDisplayAdContainer;
import tv.twitch.android.shared.in_feed_ads.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class DiscoveryFeedDisplayAdLayoutBinding implements ViewBinding {
    public final View adContentView;
    public final View adView;
    public final NetworkImageWidget backgroundImage;
    public final InFeedAdDisplayAdContainer displayAdContainer;
    /**
     * A nested binding rather than a View, so the hint's text and animation are reachable without
     * another lookup.
     */
    public final DiscoveryFeedAdFtueLayoutBinding firstFeedFtueLayout;
    public final Guideline gradientTopGuideline;
    /**
     * Nested binding for the included overlay, giving its DSA container and learn-more button.
     */
    public final DiscoveryFeedAdOverlayLayoutBinding inFeedAdOverlayContainer;
    private final ConstraintLayout rootView;

    private DiscoveryFeedDisplayAdLayoutBinding(ConstraintLayout rootView, View adContentView, View adView, NetworkImageWidget backgroundImage, InFeedAdDisplayAdContainer displayAdContainer, DiscoveryFeedAdFtueLayoutBinding firstFeedFtueLayout, Guideline gradientTopGuideline, DiscoveryFeedAdOverlayLayoutBinding inFeedAdOverlayContainer) {
        this.rootView = rootView;
        this.adContentView = adContentView;
        this.adView = adView;
        this.backgroundImage = backgroundImage;
        this.displayAdContainer = displayAdContainer;
        this.firstFeedFtueLayout = firstFeedFtueLayout;
        this.gradientTopGuideline = gradientTopGuideline;
        this.inFeedAdOverlayContainer = inFeedAdOverlayContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DiscoveryFeedDisplayAdLayoutBinding bind(View view) {
        View adView;
        View includedView;
        int id = R.id.ad_content_view;
        View adContentView = ViewBindings.findChildViewById(view, id);
        // adView and id are both assigned inside the condition; id changes before the ad_view
        // lookup, so a missing ad_view is reported under its own name, not ad_content_view.
        if (adContentView != null && (adView = ViewBindings.findChildViewById(view, (id = R.id.ad_view))) != null) {
            id = R.id.background_image;
            NetworkImageWidget backgroundImage = (NetworkImageWidget) ViewBindings.findChildViewById(view, id);
            if (backgroundImage != null) {
                id = R.id.display_ad_container;
                InFeedAdDisplayAdContainer displayAdContainer = (InFeedAdDisplayAdContainer) ViewBindings.findChildViewById(view, id);
                // includedView is reused for both included layouts: here it holds the hint's root,
                // and on a later line the overlay's root.
                if (displayAdContainer != null && (includedView = ViewBindings.findChildViewById(view, (id = R.id.first_feed_ftue_layout))) != null) {
                    // The nested bind runs at once and throws its own exception, naming the
                    // missing inner view, before the guideline is looked up; such a failure never
                    // reaches the throw at the end.
                    DiscoveryFeedAdFtueLayoutBinding firstFeedFtueLayout = DiscoveryFeedAdFtueLayoutBinding.bind(includedView);
                    id = R.id.gradient_top_guideline;
                    Guideline gradientTopGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (gradientTopGuideline != null && (includedView = ViewBindings.findChildViewById(view, (id = R.id.in_feed_ad_overlay_container))) != null) {
                        // The overlay is bound last, inside the constructor call, so any failure
                        // of its inner views is also thrown from its own bind.
                        return new DiscoveryFeedDisplayAdLayoutBinding((ConstraintLayout) view, adContentView, adView, backgroundImage, displayAdContainer, firstFeedFtueLayout, gradientTopGuideline, DiscoveryFeedAdOverlayLayoutBinding.bind(includedView));
                    }
                }
            }
        }
        // id holds the last ID tried, so the message names the first missing view in lookup order;
        // if the first six are found but the overlay is not, it names
        // in_feed_ad_overlay_container.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
