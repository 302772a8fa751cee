/*
 * Binds an education card layout to typed references to its views. The card's own root
 * `ConstraintLayout` doubles as `educationCard`. `bind` looks up each required child by id in a
 * fixed order. Before each lookup it stores the id, so when a child is missing, the labelled block
 * exits and the stored id's resource name is reported in a NullPointerException. Only a fully
 * bound card is ever returned.
 */
package tv.twitch.android.shared.onboarding.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.onboarding.R;

public final class UserEducationCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * This is the same object as `rootView`, not a separate child.
     */
    public final ConstraintLayout educationCard;
    public final TextView educationContinue;
    public final TextView educationCta;
    public final ImageView educationIcon;
    public final FrameLayout educationPreviewLayout;
    public final TextView educationSkip;
    public final TextView educationText;
    public final AppCompatTextView educationTitle;
    public final Barrier illustrationBarrier;

    private UserEducationCardBinding(ConstraintLayout rootView, ConstraintLayout educationCard, TextView educationContinue, TextView educationCta, ImageView educationIcon, FrameLayout educationPreviewLayout, TextView educationSkip, TextView educationText, AppCompatTextView educationTitle, Barrier illustrationBarrier) {
        this.rootView = rootView;
        this.educationCard = educationCard;
        this.educationContinue = educationContinue;
        this.educationCta = educationCta;
        this.educationIcon = educationIcon;
        this.educationPreviewLayout = educationPreviewLayout;
        this.educationSkip = educationSkip;
        this.educationText = educationText;
        this.educationTitle = educationTitle;
        this.illustrationBarrier = illustrationBarrier;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UserEducationCardBinding bind(View rootView) {
        // The id currently being looked up, reported if its view is missing
        int id;
        // A `break` from this labelled block skips the `return` and falls through to the error.
        // That is the only way to reach the code after it.
        missingId: {
            // The root is cast directly, so passing a view that is not a `ConstraintLayout` throws
            // ClassCastException rather than the missing-view error.
            ConstraintLayout educationCard = (ConstraintLayout) rootView;

            id = R.id.education_continue;
            // `ViewBindings.findChildViewById` searches the root's descendants for the id and
            // yields null when none matches. A null result triggers the `break` below.
            TextView educationContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (educationContinue == null) {
                break missingId;
            }

            id = R.id.education_cta;
            TextView educationCta = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (educationCta == null) {
                break missingId;
            }

            id = R.id.education_icon;
            ImageView educationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (educationIcon == null) {
                break missingId;
            }

            id = R.id.education_preview_layout;
            FrameLayout educationPreviewLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (educationPreviewLayout == null) {
                break missingId;
            }

            id = R.id.education_skip;
            TextView educationSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (educationSkip == null) {
                break missingId;
            }

            id = R.id.education_text;
            TextView educationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (educationText == null) {
                break missingId;
            }

            id = R.id.education_title;
            AppCompatTextView educationTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (educationTitle == null) {
                break missingId;
            }

            id = R.id.illustration_barrier;
            Barrier illustrationBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (illustrationBarrier == null) {
                break missingId;
            }

            // The root is passed twice: once as the binding root and once as `educationCard`.
            return new UserEducationCardBinding((ConstraintLayout) rootView, educationCard, educationContinue,
                    educationCta, educationIcon, educationPreviewLayout, educationSkip, educationText,
                    educationTitle, illustrationBarrier);
        }
        // `id` holds whichever lookup failed. For example, if only the skip text is absent, it
        // still equals `education_skip`, and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
