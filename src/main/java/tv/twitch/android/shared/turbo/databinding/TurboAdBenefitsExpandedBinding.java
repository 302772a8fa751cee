/*
 * Binds an already-inflated benefits layout to typed fields. bind looks up fifteen child views by
 * id, checks that each exists, and passes them with the root to a private constructor, so bind is
 * the only way to get an instance. The root itself is cast to ConstraintLayout and stored twice:
 * as the view getRoot returns and as turboBenefitDetailContainer. A missing child ends the chain
 * and bind throws a NullPointerException naming that child's resource, so callers receive either a
 * complete binding or none.
 */
package tv.twitch.android.shared.turbo.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.turbo.R;

public final class TurboAdBenefitsExpandedBinding implements ViewBinding {
    /**
     * Public final fields give callers direct typed access to each child; each is set once in the
     * constructor.
     */
    public final BodySmall adFreeDetail;
    public final ImageView adFreeIcon;
    public final TitleExtraSmall adFreeTitle;
    public final ImageView backgroundAdFree;
    public final ImageView backgroundEmote;
    public final ImageView backgroundVod;
    public final BodySmall emoteDetail;
    public final ImageView emoteIcon;
    public final TitleExtraSmall emoteTitle;
    /**
     * Kept private and exposed through getRoot; it is the same object as
     * turboBenefitDetailContainer.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout turboBenefitAdFree;
    /**
     * Not looked up by id: bind fills it with the root view itself.
     */
    public final ConstraintLayout turboBenefitDetailContainer;
    public final ConstraintLayout turboBenefitEmote;
    public final ConstraintLayout turboBenefitVod;
    public final BodySmall vodDetail;
    public final ImageView vodIcon;
    public final TitleExtraSmall vodTitle;

    /**
     * Only bind calls this, so each looked-up child arrives already checked for null.
     */
    private TurboAdBenefitsExpandedBinding(ConstraintLayout rootView, BodySmall adFreeDetail, ImageView adFreeIcon, TitleExtraSmall adFreeTitle, ImageView backgroundAdFree, ImageView backgroundEmote, ImageView backgroundVod, BodySmall emoteDetail, ImageView emoteIcon, TitleExtraSmall emoteTitle, ConstraintLayout turboBenefitAdFree, ConstraintLayout turboBenefitDetailContainer, ConstraintLayout turboBenefitEmote, ConstraintLayout turboBenefitVod, BodySmall vodDetail, ImageView vodIcon, TitleExtraSmall vodTitle) {
        this.rootView = rootView;
        this.adFreeDetail = adFreeDetail;
        this.adFreeIcon = adFreeIcon;
        this.adFreeTitle = adFreeTitle;
        this.backgroundAdFree = backgroundAdFree;
        this.backgroundEmote = backgroundEmote;
        this.backgroundVod = backgroundVod;
        this.emoteDetail = emoteDetail;
        this.emoteIcon = emoteIcon;
        this.emoteTitle = emoteTitle;
        this.turboBenefitAdFree = turboBenefitAdFree;
        this.turboBenefitDetailContainer = turboBenefitDetailContainer;
        this.turboBenefitEmote = turboBenefitEmote;
        this.turboBenefitVod = turboBenefitVod;
        this.vodDetail = vodDetail;
        this.vodIcon = vodIcon;
        this.vodTitle = vodTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Walks the ids in a fixed order and writes each one into id before its lookup. When a lookup
     * returns null, the nested ifs fall through with id still holding the missing view's id. So
     * the order decides what is reported: if both emote_icon and vod_title are absent, the lookups
     * from ad_free_detail to emote_detail succeed, emote_icon returns null, and the exception
     * names emote_icon. vod_title is never searched.
     */
    public static TurboAdBenefitsExpandedBinding bind(View rootView) {
        int id = R.id.ad_free_detail;
        // Each cast assumes the found view has that class. A view with the right id but another
        // class fails here with ClassCastException, not with the missing-view message.
        BodySmall adFreeDetail = (BodySmall) ViewBindings.findChildViewById(rootView, id);
        if (adFreeDetail != null) {
            id = R.id.ad_free_icon;
            ImageView adFreeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (adFreeIcon != null) {
                id = R.id.ad_free_title;
                TitleExtraSmall adFreeTitle = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                if (adFreeTitle != null) {
                    id = R.id.background_ad_free;
                    ImageView backgroundAdFree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (backgroundAdFree != null) {
                        id = R.id.background_emote;
                        ImageView backgroundEmote = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (backgroundEmote != null) {
                            id = R.id.background_vod;
                            ImageView backgroundVod = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (backgroundVod != null) {
                                // The emote views follow the same detail, icon, title order as the
                                // ad-free views, and the vod views do the same further down.
                                id = R.id.emote_detail;
                                BodySmall emoteDetail = (BodySmall) ViewBindings.findChildViewById(rootView, id);
                                if (emoteDetail != null) {
                                    id = R.id.emote_icon;
                                    ImageView emoteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (emoteIcon != null) {
                                        id = R.id.emote_title;
                                        TitleExtraSmall emoteTitle = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                                        if (emoteTitle != null) {
                                            id = R.id.turbo_benefit_ad_free;
                                            ConstraintLayout turboBenefitAdFree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (turboBenefitAdFree != null) {
                                                // The container is the root itself, so rootView must
                                                // be a ConstraintLayout. This cast runs only after
                                                // turbo_benefit_ad_free is found, so a missing
                                                // earlier child is still reported first.
                                                ConstraintLayout turboBenefitDetailContainer = (ConstraintLayout) rootView;
                                                id = R.id.turbo_benefit_emote;
                                                ConstraintLayout turboBenefitEmote = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (turboBenefitEmote != null) {
                                                    id = R.id.turbo_benefit_vod;
                                                    ConstraintLayout turboBenefitVod = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (turboBenefitVod != null) {
                                                        id = R.id.vod_detail;
                                                        BodySmall vodDetail = (BodySmall) ViewBindings.findChildViewById(rootView, id);
                                                        if (vodDetail != null) {
                                                            id = R.id.vod_icon;
                                                            ImageView vodIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (vodIcon != null) {
                                                                id = R.id.vod_title;
                                                                TitleExtraSmall vodTitle = (TitleExtraSmall) ViewBindings.findChildViewById(rootView, id);
                                                                if (vodTitle != null) {
                                                                    // The root is passed twice, as rootView and as
                                                                    // turboBenefitDetailContainer.
                                                                    return new TurboAdBenefitsExpandedBinding(turboBenefitDetailContainer, adFreeDetail, adFreeIcon, adFreeTitle, backgroundAdFree, backgroundEmote, backgroundVod, emoteDetail, emoteIcon, emoteTitle, turboBenefitAdFree, turboBenefitDetailContainer, turboBenefitEmote, turboBenefitVod, vodDetail, vodIcon, vodTitle);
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
            }
        }
        // Reached only after a failed lookup. getResourceName turns the numeric id back into its
        // package:type/entry name for the message.
        String strResourceName = rootView.getResources().getResourceName(id);
        // The failure type is NullPointerException whichever view is missing, so a caller that
        // wants to recover must catch it around bind.
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }
}
