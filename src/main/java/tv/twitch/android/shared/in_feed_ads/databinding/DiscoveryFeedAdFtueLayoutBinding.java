/*
 * Binds the first-run scroll hint layout. bind looks up the description text and the Lottie scroll
 * animation under a given root view and wraps them in an immutable holder, with the root cast to
 * ConstraintLayout. Callers reach the children through the public final fields and the root
 * through getRoot.
 */
package tv.twitch.android.shared.in_feed_ads.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tv.twitch.android.core.ui.kit.principles.typography.TitleLarge;
import tv.twitch.android.shared.in_feed_ads.R;

public final class DiscoveryFeedAdFtueLayoutBinding implements ViewBinding {
    public final TitleLarge adFtueDescription;
    public final LottieAnimationView adScrollAnimation;
    private final ConstraintLayout rootView;

    private DiscoveryFeedAdFtueLayoutBinding(ConstraintLayout rootView, TitleLarge adFtueDescription, LottieAnimationView adScrollAnimation) {
        this.rootView = rootView;
        this.adFtueDescription = adFtueDescription;
        this.adScrollAnimation = adScrollAnimation;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DiscoveryFeedAdFtueLayoutBinding bind(View view) {
        // id is updated before each lookup, so the exception below names the lookup that failed;
        // if the description is found but the animation is not, id is ad_scroll_animation when the
        // throw runs.
        int id = R.id.ad_ftue_description;
        TitleLarge adFtueDescription = (TitleLarge) ViewBindings.findChildViewById(view, id);
        if (adFtueDescription != null) {
            id = R.id.ad_scroll_animation;
            LottieAnimationView adScrollAnimation = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (adScrollAnimation != null) {
                // The root must really be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return new DiscoveryFeedAdFtueLayoutBinding((ConstraintLayout) view, adFtueDescription, adScrollAnimation);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
