/*
 * Binds the viewer preview card, a CardView with a preview image, a gradient overlay frame, a seen
 * overlay layout, the creator avatar and the creator name. bind finds the five children in that
 * order, throws naming the first missing one, and otherwise returns a binding holding all of them.
 * Unlike the other avatar bindings, the avatar here is typed StoriesAvatar from the avatar
 * subpackage, not AvatarStories from the ui kit.
 */
package tv.twitch.android.shared.stories.cards.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.stories.cards.R;
import tv.twitch.android.shared.stories.cards.avatar.StoriesAvatar;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class StoriesViewerPreviewCardBinding implements ViewBinding {
    public final FrameLayout cardPreviewGradientOverlay;
    public final NetworkImageWidget cardPreviewImage;
    /**
     * The seen overlay is a ConstraintLayout container rather than a single view, so it can hold
     * children of its own, though none of them are bound here.
     */
    public final ConstraintLayout cardPreviewSeenOverlay;
    public final StoriesAvatar creatorAvatar;
    public final TitleExtraSmall creatorName;
    private final CardView rootView;

    private StoriesViewerPreviewCardBinding(CardView cardView, FrameLayout frameLayout, NetworkImageWidget networkImageWidget, ConstraintLayout constraintLayout, StoriesAvatar storiesAvatar, TitleExtraSmall titleExtraSmall) {
        this.rootView = cardView;
        this.cardPreviewGradientOverlay = frameLayout;
        this.cardPreviewImage = networkImageWidget;
        this.cardPreviewSeenOverlay = constraintLayout;
        this.creatorAvatar = storiesAvatar;
        this.creatorName = titleExtraSmall;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * If card_preview_seen_overlay is absent, the first two lookups succeed, id is left at
     * R.id.card_preview_seen_overlay, and the avatar and name are never searched.
     */
    public static StoriesViewerPreviewCardBinding bind(View view) {
        int id = R.id.card_preview_gradient_overlay;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.card_preview_image;
            NetworkImageWidget networkImageWidget = (NetworkImageWidget) ViewBindings.findChildViewById(view, id);
            if (networkImageWidget != null) {
                id = R.id.card_preview_seen_overlay;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (constraintLayout != null) {
                    id = R.id.creator_avatar;
                    StoriesAvatar storiesAvatar = (StoriesAvatar) ViewBindings.findChildViewById(view, id);
                    if (storiesAvatar != null) {
                        id = R.id.creator_name;
                        TitleExtraSmall titleExtraSmall = (TitleExtraSmall) ViewBindings.findChildViewById(view, id);
                        if (titleExtraSmall != null) {
                            // Casting the bound view to CardView is the last step and can fail
                            // even after all five children were found.
                            return new StoriesViewerPreviewCardBinding((CardView) view, frameLayout, networkImageWidget, constraintLayout, storiesAvatar, titleExtraSmall);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
