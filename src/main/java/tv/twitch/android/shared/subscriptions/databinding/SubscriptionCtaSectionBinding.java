/*
 * Binds the views of a subscription call-to-action section whose root must be a ConstraintLayout,
 * holding a typed reference to each of its thirteen required children. The static bind method
 * looks each child up by resource id in a fixed order, and it calls the private constructor only
 * once every lookup has succeeded, so every public field of a returned binding is non-null.
 * getRoot hands back the same root view that was passed to bind. If any child is absent, bind
 * stops at the first one it misses and throws with that view's resource name rather than return a
 * partial binding.
 */
package tv.twitch.android.shared.subscriptions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Toggle;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.subscriptions.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class SubscriptionCtaSectionBinding implements ViewBinding {

    /**
     * Root that bind received, already cast to ConstraintLayout; getRoot returns this exact
     * instance, not a copy or a child.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelButton;

    /**
     * Guidelines draw nothing on screen, but bind still treats them as required, so taking either
     * one out of the layout makes bind throw.
     */
    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final NetworkImageWidget primeSubIcon;

    @NonNull
    public final TitleExtraSmall primeSubText;

    @NonNull
    public final Toggle primeSubToggle;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView subscribeButtonBackground;

    @NonNull
    public final NetworkImageWidget subscribeButtonIcon;

    @NonNull
    public final TextView subscribeButtonText;

    @NonNull
    public final TextView subscribedWithPrimeBackground;

    @NonNull
    public final NetworkImageWidget subscribedWithPrimeIcon;

    @NonNull
    public final TextView subscribedWithPrimeText;

    @NonNull
    public final TextView termsOfSaleText;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor itself checks nothing and only stores the references.
     */
    private SubscriptionCtaSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton, @NonNull Guideline endGuideline, @NonNull NetworkImageWidget primeSubIcon, @NonNull TitleExtraSmall primeSubText, @NonNull Toggle primeSubToggle, @NonNull Guideline startGuideline, @NonNull TextView subscribeButtonBackground, @NonNull NetworkImageWidget subscribeButtonIcon, @NonNull TextView subscribeButtonText, @NonNull TextView subscribedWithPrimeBackground, @NonNull NetworkImageWidget subscribedWithPrimeIcon, @NonNull TextView subscribedWithPrimeText, @NonNull TextView termsOfSaleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.endGuideline = endGuideline;
        this.primeSubIcon = primeSubIcon;
        this.primeSubText = primeSubText;
        this.primeSubToggle = primeSubToggle;
        this.startGuideline = startGuideline;
        this.subscribeButtonBackground = subscribeButtonBackground;
        this.subscribeButtonIcon = subscribeButtonIcon;
        this.subscribeButtonText = subscribeButtonText;
        this.subscribedWithPrimeBackground = subscribedWithPrimeBackground;
        this.subscribedWithPrimeIcon = subscribedWithPrimeIcon;
        this.subscribedWithPrimeText = subscribedWithPrimeText;
        this.termsOfSaleText = termsOfSaleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up each child in declaration order and nests each null check inside the previous one,
     * so the first lookup that returns null jumps straight to the throw at the end and skips every
     * later lookup.
     */
    @NonNull
    public static SubscriptionCtaSectionBinding bind(@NonNull View rootView) {
        // i always holds the id of the lookup in progress and is reassigned before each one, so
        // when a lookup fails, i still names that view; for example, if prime_sub_toggle is
        // absent, i equals R.id.prime_sub_toggle when control falls through, and the exception
        // names that id.
        int i = R.id.cancel_button;
        // The cast only checks the Java type of a view that was found, so a view with this id but
        // another class throws ClassCastException here rather than the missing-view exception
        // below.
        TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (cancelButton != null) {
            i = R.id.end_guideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, i);
            if (endGuideline != null) {
                i = R.id.prime_sub_icon;
                NetworkImageWidget primeSubIcon = (NetworkImageWidget) ViewBindings.findChildViewById(rootView, i);
                if (primeSubIcon != null) {
                    i = R.id.prime_sub_text;
                    TitleExtraSmall primeSubText = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, i);
                    if (primeSubText != null) {
                        i = R.id.prime_sub_toggle;
                        Toggle primeSubToggle = (Toggle) ViewBindings.findChildViewById(rootView, i);
                        if (primeSubToggle != null) {
                            i = R.id.start_guideline;
                            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, i);
                            if (startGuideline != null) {
                                i = R.id.subscribe_button_background;
                                TextView subscribeButtonBackground = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (subscribeButtonBackground != null) {
                                    i = R.id.subscribe_button_icon;
                                    NetworkImageWidget subscribeButtonIcon = (NetworkImageWidget) ViewBindings.findChildViewById(rootView, i);
                                    if (subscribeButtonIcon != null) {
                                        i = R.id.subscribe_button_text;
                                        TextView subscribeButtonText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (subscribeButtonText != null) {
                                            i = R.id.subscribed_with_prime_background;
                                            TextView subscribedWithPrimeBackground = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (subscribedWithPrimeBackground != null) {
                                                i = R.id.subscribed_with_prime_icon;
                                                NetworkImageWidget subscribedWithPrimeIcon = (NetworkImageWidget) ViewBindings.findChildViewById(rootView, i);
                                                if (subscribedWithPrimeIcon != null) {
                                                    i = R.id.subscribed_with_prime_text;
                                                    TextView subscribedWithPrimeText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (subscribedWithPrimeText != null) {
                                                        i = R.id.terms_of_sale_text;
                                                        TextView termsOfSaleText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (termsOfSaleText != null) {
                                                            // Only here is rootView cast to ConstraintLayout, so
                                                            // a root of any other type throws ClassCastException
                                                            // after every child has already been found.
                                                            return new SubscriptionCtaSectionBinding((ConstraintLayout) rootView, cancelButton, endGuideline, primeSubIcon, primeSubText, primeSubToggle, startGuideline, subscribeButtonBackground, subscribeButtonIcon, subscribeButtonText, subscribedWithPrimeBackground, subscribedWithPrimeIcon, subscribedWithPrimeText, termsOfSaleText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id left in i
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        // Fails with NullPointerException rather than returning null, so callers never receive a
        // binding with an unset view field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
