/*
 * Binds an already-inflated simple benefits layout to typed fields. bind looks up twelve child
 * views by id in a fixed order and treats the root itself as turboBenefitSimpleContainer. It
 * builds the binding through a private constructor only when every lookup succeeds. A missing
 * child stops the chain and bind throws a NullPointerException naming that child's resource.
 * getRoot returns the same ConstraintLayout that turboBenefitSimpleContainer holds.
 */
package tv.twitch.android.shared.turbo.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.turbo.R;

public final class TurboAdBenefitsSimpleBinding implements ViewBinding {
    public final ImageView backgroundAdFree;
    public final ImageView backgroundEmote;
    public final ImageView backgroundVod;
    public final TitleExtraSmall benefitTextAdFree;
    public final TitleExtraSmall benefitTextEmote;
    public final TitleExtraSmall benefitTextVod;
    /**
     * Kept private and reached through getRoot; bind stores the same root object here and in
     * turboBenefitSimpleContainer.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout turboBenefitAdFree;
    public final ConstraintLayout turboBenefitEmote;
    public final ImageView turboBenefitImageAdFree;
    public final ImageView turboBenefitImageEmote;
    public final ImageView turboBenefitImageVod;
    public final ConstraintLayout turboBenefitSimpleContainer;
    public final ConstraintLayout turboBenefitVod;

    /**
     * Only bind calls this, so each looked-up view passed in has already been checked for null.
     */
    private TurboAdBenefitsSimpleBinding(ConstraintLayout rootView, ImageView backgroundAdFree, ImageView backgroundEmote, ImageView backgroundVod, TitleExtraSmall benefitTextAdFree, TitleExtraSmall benefitTextEmote, TitleExtraSmall benefitTextVod, ConstraintLayout turboBenefitAdFree, ConstraintLayout turboBenefitEmote, ImageView turboBenefitImageAdFree, ImageView turboBenefitImageEmote, ImageView turboBenefitImageVod, ConstraintLayout turboBenefitSimpleContainer, ConstraintLayout turboBenefitVod) {
        this.rootView = rootView;
        this.backgroundAdFree = backgroundAdFree;
        this.backgroundEmote = backgroundEmote;
        this.backgroundVod = backgroundVod;
        this.benefitTextAdFree = benefitTextAdFree;
        this.benefitTextEmote = benefitTextEmote;
        this.benefitTextVod = benefitTextVod;
        this.turboBenefitAdFree = turboBenefitAdFree;
        this.turboBenefitEmote = turboBenefitEmote;
        this.turboBenefitImageAdFree = turboBenefitImageAdFree;
        this.turboBenefitImageEmote = turboBenefitImageEmote;
        this.turboBenefitImageVod = turboBenefitImageVod;
        this.turboBenefitSimpleContainer = turboBenefitSimpleContainer;
        this.turboBenefitVod = turboBenefitVod;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * id is updated before every lookup, so after a null result the fall-through leaves id on the
     * missing view. For example, if turbo_benefit_image_emote is absent, the nine lookups before
     * it succeed and it returns null. The nested ifs then skip the rest, and the message names
     * turbo_benefit_image_emote; turbo_benefit_vod is never looked up.
     */
    public static TurboAdBenefitsSimpleBinding bind(View rootView) {
        int id = R.id.background_ad_free;
        // A found view of the wrong class fails this cast with ClassCastException instead of
        // reaching the missing-view message.
        ImageView backgroundAdFree = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backgroundAdFree != null) {
            id = R.id.background_emote;
            ImageView backgroundEmote = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundEmote != null) {
                id = R.id.background_vod;
                ImageView backgroundVod = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (backgroundVod != null) {
                    // The three text views are looked up after all three backgrounds, so a missing
                    // background is reported even when text views are also missing.
                    id = R.id.benefit_text_ad_free;
                    TitleExtraSmall benefitTextAdFree = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                    if (benefitTextAdFree != null) {
                        id = R.id.benefit_text_emote;
                        TitleExtraSmall benefitTextEmote = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                        if (benefitTextEmote != null) {
                            id = R.id.benefit_text_vod;
                            TitleExtraSmall benefitTextVod = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                            if (benefitTextVod != null) {
                                id = R.id.turbo_benefit_ad_free;
                                ConstraintLayout turboBenefitAdFree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (turboBenefitAdFree != null) {
                                    id = R.id.turbo_benefit_emote;
                                    ConstraintLayout turboBenefitEmote = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (turboBenefitEmote != null) {
                                        id = R.id.turbo_benefit_image_ad_free;
                                        ImageView turboBenefitImageAdFree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (turboBenefitImageAdFree != null) {
                                            id = R.id.turbo_benefit_image_emote;
                                            ImageView turboBenefitImageEmote = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (turboBenefitImageEmote != null) {
                                                id = R.id.turbo_benefit_image_vod;
                                                ImageView turboBenefitImageVod = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (turboBenefitImageVod != null) {
                                                    // The root is cast, not looked up, so rootView must
                                                    // be a ConstraintLayout. The cast sits between the
                                                    // image lookups and the turbo_benefit_vod lookup, so
                                                    // a root of another class is only detected once all
                                                    // eleven earlier children are found.
                                                    ConstraintLayout turboBenefitSimpleContainer = (ConstraintLayout) rootView;
                                                    id = R.id.turbo_benefit_vod;
                                                    ConstraintLayout turboBenefitVod = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (turboBenefitVod != null) {
                                                        // The root goes in twice, first as rootView and
                                                        // again as turboBenefitSimpleContainer.
                                                        return new TurboAdBenefitsSimpleBinding(turboBenefitSimpleContainer, backgroundAdFree, backgroundEmote, backgroundVod, benefitTextAdFree, benefitTextEmote, benefitTextVod, turboBenefitAdFree, turboBenefitEmote, turboBenefitImageAdFree, turboBenefitImageEmote, turboBenefitImageVod, turboBenefitSimpleContainer, turboBenefitVod);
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
        // Reached only after a failed lookup; getResourceName turns the id into its
        // package:type/entry name for the message.
        String strResourceName = rootView.getResources().getResourceName(id);
        // Failure always surfaces as a NullPointerException, whichever child is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }
}
