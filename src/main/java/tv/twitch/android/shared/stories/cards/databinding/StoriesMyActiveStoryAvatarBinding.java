/*
 * Binds the active-story avatar layout, rooted in a ConstraintLayout. It holds the creator avatar
 * and name, a create button, an inner border and a publishing spinner, plus two spacing frames.
 * The button, border and spinner each come in a regular and a larger form. bind resolves all ten
 * children in a fixed order and throws on the first missing one, so a returned binding never has a
 * null field. The binding holds both forms of each pair, and which one is shown is decided outside
 * this class.
 */
package tv.twitch.android.shared.stories.cards.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStories;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.stories.cards.R;

public final class StoriesMyActiveStoryAvatarBinding implements ViewBinding {
    /**
     * below_avatar_spacing and end_avatar_spacing are FrameLayouts with no content bound here.
     * They are still required, so removing either from the layout makes bind throw.
     */
    public final FrameLayout belowAvatarSpacing;
    public final AppCompatImageView createButton;
    public final AppCompatImageView createButtonLarger;
    public final AvatarStories creatorAvatar;
    public final TitleExtraSmall creatorName;
    public final FrameLayout endAvatarSpacing;
    public final FrameLayout innerBorder;
    public final FrameLayout innerBorderLarger;
    public final ProgressBar publishingSpinner;
    public final ProgressBar publishingSpinnerLarger;
    /**
     * Typed as ConstraintLayout, unlike the card bindings whose root is a CardView.
     */
    private final ConstraintLayout rootView;

    /**
     * Private. bind passes its arguments in the same order as the fields are assigned here, so any
     * reordering of parameters must be mirrored in that call.
     */
    private StoriesMyActiveStoryAvatarBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AvatarStories avatarStories, TitleExtraSmall titleExtraSmall, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, ProgressBar progressBar, ProgressBar progressBar2) {
        this.rootView = constraintLayout;
        this.belowAvatarSpacing = frameLayout;
        this.createButton = appCompatImageView;
        this.createButtonLarger = appCompatImageView2;
        this.creatorAvatar = avatarStories;
        this.creatorName = titleExtraSmall;
        this.endAvatarSpacing = frameLayout2;
        this.innerBorder = frameLayout3;
        this.innerBorderLarger = frameLayout4;
        this.publishingSpinner = progressBar;
        this.publishingSpinnerLarger = progressBar2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The ten lookups are nested, so each runs only after the previous one succeeded. The id
     * variable is updated before every lookup and is the one reported on failure. Example: a
     * layout lacking inner_border_larger passes seven checks, leaves id at
     * R.id.inner_border_larger and throws with that name, never looking up either spinner.
     */
    public static StoriesMyActiveStoryAvatarBinding bind(View view) {
        int id = R.id.below_avatar_spacing;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.create_button;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = R.id.create_button_larger;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (appCompatImageView2 != null) {
                    id = R.id.creator_avatar;
                    AvatarStories avatarStories = (AvatarStories) ViewBindings.findChildViewById(view, id);
                    if (avatarStories != null) {
                        id = R.id.creator_name;
                        TitleExtraSmall titleExtraSmall = (TitleExtraSmall) ViewBindings.findChildViewById(view, id);
                        if (titleExtraSmall != null) {
                            id = R.id.end_avatar_spacing;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (frameLayout2 != null) {
                                id = R.id.inner_border;
                                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (frameLayout3 != null) {
                                    id = R.id.inner_border_larger;
                                    FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (frameLayout4 != null) {
                                        id = R.id.publishing_spinner;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                        if (progressBar != null) {
                                            id = R.id.publishing_spinner_larger;
                                            ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                            if (progressBar2 != null) {
                                                // The root must itself be a ConstraintLayout, and
                                                // none of the lookups above check that before this
                                                // cast.
                                                return new StoriesMyActiveStoryAvatarBinding((ConstraintLayout) view, frameLayout, appCompatImageView, appCompatImageView2, avatarStories, titleExtraSmall, frameLayout2, frameLayout3, frameLayout4, progressBar, progressBar2);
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
        // getResourceName needs id to exist in the bound view's resources, otherwise it throws in
        // place of the NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
