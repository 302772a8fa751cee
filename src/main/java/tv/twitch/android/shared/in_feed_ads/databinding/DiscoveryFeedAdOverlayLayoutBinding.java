/*
 * Binds the ad overlay layout. bind finds the DSA container and the learn-more button under the
 * given root and returns them with the root, cast to ConstraintLayout, in an immutable holder.
 * Like the other bindings here, it either returns a holder whose view fields are all found or
 * throws, so callers need no null checks on its fields.
 */
package tv.twitch.android.shared.in_feed_ads.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.shared.in_feed_ads.R;

public final class DiscoveryFeedAdOverlayLayoutBinding implements ViewBinding {
    public final FrameLayout inFeedAdDsaContainer;
    public final Button inFeedAdLearnMoreButton;
    private final ConstraintLayout rootView;

    private DiscoveryFeedAdOverlayLayoutBinding(ConstraintLayout rootView, FrameLayout inFeedAdDsaContainer, Button inFeedAdLearnMoreButton) {
        this.rootView = rootView;
        this.inFeedAdDsaContainer = inFeedAdDsaContainer;
        this.inFeedAdLearnMoreButton = inFeedAdLearnMoreButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DiscoveryFeedAdOverlayLayoutBinding bind(View view) {
        // Lookups run in a fixed order, and id always holds the ID of the one being tried; a
        // missing container is reported before the button is even looked for.
        int id = R.id.in_feed_ad_dsa_container;
        FrameLayout inFeedAdDsaContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (inFeedAdDsaContainer != null) {
            id = R.id.in_feed_ad_learn_more_button;
            Button inFeedAdLearnMoreButton = (Button) ViewBindings.findChildViewById(view, id);
            if (inFeedAdLearnMoreButton != null) {
                return new DiscoveryFeedAdOverlayLayoutBinding((ConstraintLayout) view, inFeedAdDsaContainer, inFeedAdLearnMoreButton);
            }
        }
        // Reached only when one of the two lookups returned null; getResourceName turns the
        // failing id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
