/*
 * Binds the views of the beta_notice_layout resource to typed fields. inflate creates the layout
 * and hands it to bind, which finds the button, description, title and pill under the root one at
 * a time and stops at the first missing view. The root ConstraintLayout fills both rootView and
 * guestStarBetaNotice. The fields are final, so a binding keeps the same view objects for its
 * whole life.
 */
package tv.twitch.android.feature.gueststar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.primitives.Pill;
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleLarge;
import tv.twitch.android.feature.gueststar.R;

public final class BetaNoticeLayoutBinding implements ViewBinding {
    public final Button betaNoticeButton;
    public final BodySmall betaNoticeDescription;
    public final TitleLarge betaNoticeTitle;
    public final ConstraintLayout guestStarBetaNotice;
    public final Pill guestStarBetaPill;
    /**
     * Returned by getRoot; it is the same object as guestStarBetaNotice.
     */
    private final ConstraintLayout rootView;

    private BetaNoticeLayoutBinding(ConstraintLayout rootView2, Button betaNoticeButton2, BodySmall betaNoticeDescription2, TitleLarge betaNoticeTitle2, ConstraintLayout guestStarBetaNotice2, Pill guestStarBetaPill2) {
        this.rootView = rootView2;
        this.betaNoticeButton = betaNoticeButton2;
        this.betaNoticeDescription = betaNoticeDescription2;
        this.betaNoticeTitle = betaNoticeTitle2;
        this.guestStarBetaNotice = guestStarBetaNotice2;
        this.guestStarBetaPill = guestStarBetaPill2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BetaNoticeLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static BetaNoticeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards lets the parent supply layout params
        // while attachment stays under attachToParent. A true flag with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.beta_notice_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BetaNoticeLayoutBinding bind(View rootView2) {
        int id = R.id.beta_notice_button;
        Button betaNoticeButton2 = (Button) ViewBindings.findChildViewById(rootView2, id);
        if (betaNoticeButton2 != null) {
            int id2 = R.id.beta_notice_description;
            BodySmall betaNoticeDescription2 = (BodySmall) ViewBindings.findChildViewById(rootView2, id2);
            if (betaNoticeDescription2 != null) {
                int id3 = R.id.beta_notice_title;
                TitleLarge betaNoticeTitle2 = (TitleLarge) ViewBindings.findChildViewById(rootView2, id3);
                if (betaNoticeTitle2 != null) {
                    // The root itself is the beta notice container, so no lookup is done for it. A
                    // root that is not a ConstraintLayout throws ClassCastException.
                    ConstraintLayout guestStarBetaNotice2 = (ConstraintLayout) rootView2;
                    int id4 = R.id.guest_star_beta_pill;
                    Pill guestStarBetaPill2 = (Pill) ViewBindings.findChildViewById(rootView2, id4);
                    if (guestStarBetaPill2 != null) {
                        return new BetaNoticeLayoutBinding(guestStarBetaNotice2, betaNoticeButton2, betaNoticeDescription2, betaNoticeTitle2, guestStarBetaNotice2, guestStarBetaPill2);
                    }
                    // id keeps the ID of the first lookup that failed. For example, a missing pill
                    // leaves guest_star_beta_pill in id for the message below.
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // getResourceName turns the numeric ID back into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
