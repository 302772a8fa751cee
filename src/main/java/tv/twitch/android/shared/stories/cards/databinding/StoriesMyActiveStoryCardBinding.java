/*
 * Binds the active-story card, a CardView holding a preview image with a gradient overlay frame, a
 * create button, a short text label and a publishing spinner. bind looks up the five children in
 * declared order. It returns a binding holding them when all exist and otherwise throws with the
 * resource name of the first missing one. Unlike the avatar variant, there are no larger
 * duplicates of the button or spinner.
 */
package tv.twitch.android.shared.stories.cards.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.stories.cards.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class StoriesMyActiveStoryCardBinding implements ViewBinding {
    public final FrameLayout cardPreviewGradientOverlay;
    public final NetworkImageWidget cardPreviewImage;
    public final AppCompatImageView createButton;
    public final TitleExtraSmall myBriefText;
    public final ProgressBar publishingSpinner;
    private final CardView rootView;

    /**
     * Only bind calls this, after checking each child for null.
     */
    private StoriesMyActiveStoryCardBinding(CardView cardView, FrameLayout frameLayout, NetworkImageWidget networkImageWidget, AppCompatImageView appCompatImageView, TitleExtraSmall titleExtraSmall, ProgressBar progressBar) {
        this.rootView = cardView;
        this.cardPreviewGradientOverlay = frameLayout;
        this.cardPreviewImage = networkImageWidget;
        this.createButton = appCompatImageView;
        this.myBriefText = titleExtraSmall;
        this.publishingSpinner = progressBar;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * The lookup order is gradient overlay, preview image, create button, brief text, then
     * spinner. For example, if the overlay is absent, id stays R.id.card_preview_gradient_overlay
     * and no other lookup runs.
     */
    public static StoriesMyActiveStoryCardBinding bind(View view) {
        int id = R.id.card_preview_gradient_overlay;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.card_preview_image;
            NetworkImageWidget networkImageWidget = (NetworkImageWidget) ViewBindings.findChildViewById(view, id);
            if (networkImageWidget != null) {
                id = R.id.create_button;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (appCompatImageView != null) {
                    id = R.id.my_brief_text;
                    TitleExtraSmall titleExtraSmall = (TitleExtraSmall) ViewBindings.findChildViewById(view, id);
                    if (titleExtraSmall != null) {
                        id = R.id.publishing_spinner;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            // The bound view becomes the root only here, cast to CardView.
                            return new StoriesMyActiveStoryCardBinding((CardView) view, frameLayout, networkImageWidget, appCompatImageView, titleExtraSmall, progressBar);
                        }
                    }
                }
            }
        }
        // The message uses the full resource name, so the missing child can be identified from
        // logs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
