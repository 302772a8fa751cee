/*
 * Binds the guest call overlay layout. bind walks ten views under the given root in a fixed order
 * and throws for the first one missing: the bottom gradient and spacer, then the call controls,
 * the two callouts, the overlay group, the stream text, and the top gradient and spacer. The call
 * controls container is not kept as a plain view; it is bound at once through
 * GuestCallControlsBinding, so the four control buttons are reached through callControlsContainer.
 * No inflate method exists here. The root must already be inflated, and it stays an untyped View.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.gueststar.R;

public final class GuestCallOverlayLayoutBinding implements ViewBinding {
    public final View bottomMarginGradient;
    public final Space bottomSpacerForGradient;
    public final GuestCallControlsBinding callControlsContainer;
    public final FrameLayout guestStarCallout;
    public final FrameLayout guestStarLiveCallout;
    public final Group overlayViews;
    /**
     * Kept as a plain View, so bind accepts any root type and getRoot never casts.
     */
    private final View rootView;
    public final BodySmall streamCategory;
    public final TitleSmall streamTitle;
    public final View topMarginGradient;
    public final Space topSpacerForGradient;

    private GuestCallOverlayLayoutBinding(View rootView2, View bottomMarginGradient2, Space bottomSpacerForGradient2, GuestCallControlsBinding callControlsContainer2, FrameLayout guestStarCallout2, FrameLayout guestStarLiveCallout2, Group overlayViews2, BodySmall streamCategory2, TitleSmall streamTitle2, View topMarginGradient2, Space topSpacerForGradient2) {
        this.rootView = rootView2;
        this.bottomMarginGradient = bottomMarginGradient2;
        this.bottomSpacerForGradient = bottomSpacerForGradient2;
        this.callControlsContainer = callControlsContainer2;
        this.guestStarCallout = guestStarCallout2;
        this.guestStarLiveCallout = guestStarLiveCallout2;
        this.overlayViews = overlayViews2;
        this.streamCategory = streamCategory2;
        this.streamTitle = streamTitle2;
        this.topMarginGradient = topMarginGradient2;
        this.topSpacerForGradient = topSpacerForGradient2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static GuestCallOverlayLayoutBinding bind(View rootView2) {
        int id = R.id.bottom_margin_gradient;
        // Looked up without a cast, since the field is typed as View; only null is checked.
        View bottomMarginGradient2 = ViewBindings.findChildViewById(rootView2, id);
        if (bottomMarginGradient2 != null) {
            int id2 = R.id.bottom_spacer_for_gradient;
            Space bottomSpacerForGradient2 = (Space) ViewBindings.findChildViewById(rootView2, id2);
            if (bottomSpacerForGradient2 != null) {
                int id3 = R.id.call_controls_container;
                View callControlsContainer2 = ViewBindings.findChildViewById(rootView2, id3);
                if (callControlsContainer2 != null) {
                    // The nested bind runs before the remaining lookups. A missing control button
                    // therefore throws from GuestCallControlsBinding even when overlay views below
                    // are also missing.
                    GuestCallControlsBinding callControlsContainer3 = GuestCallControlsBinding.bind(callControlsContainer2);
                    int id4 = R.id.guest_star_callout;
                    FrameLayout guestStarCallout2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id4);
                    if (guestStarCallout2 != null) {
                        int id5 = R.id.guest_star_live_callout;
                        FrameLayout guestStarLiveCallout2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id5);
                        if (guestStarLiveCallout2 != null) {
                            int id6 = R.id.overlay_views;
                            // A ConstraintLayout Group is found by ID like any view. The cast
                            // throws ClassCastException if the ID names a view of a different
                            // type.
                            Group overlayViews2 = (Group) ViewBindings.findChildViewById(rootView2, id6);
                            if (overlayViews2 != null) {
                                int id7 = R.id.stream_category;
                                BodySmall streamCategory2 = (BodySmall) ViewBindings.findChildViewById(rootView2, id7);
                                if (streamCategory2 != null) {
                                    int id8 = R.id.stream_title;
                                    TitleSmall streamTitle2 = (TitleSmall) ViewBindings.findChildViewById(rootView2, id8);
                                    if (streamTitle2 != null) {
                                        int id9 = R.id.top_margin_gradient;
                                        View topMarginGradient2 = ViewBindings.findChildViewById(rootView2, id9);
                                        if (topMarginGradient2 != null) {
                                            int id10 = R.id.top_spacer_for_gradient;
                                            Space topSpacerForGradient2 = (Space) ViewBindings.findChildViewById(rootView2, id10);
                                            if (topSpacerForGradient2 != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null; the root goes in uncast.
                                                return new GuestCallOverlayLayoutBinding(rootView2, bottomMarginGradient2, bottomSpacerForGradient2, callControlsContainer3, guestStarCallout2, guestStarLiveCallout2, overlayViews2, streamCategory2, streamTitle2, topMarginGradient2, topSpacerForGradient2);
                                            }
                                            // Each else branch leaves the ID of the first failed
                                            // lookup in id. For example, a missing stream_title
                                            // stores id8 and skips the top gradient and spacer
                                            // checks.
                                            id = id10;
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    // A missing call_controls_container is reported here, before any of its
                    // buttons are looked at.
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // The message adds the full resource name of that ID, with the package, type and entry of
        // the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
