/*
 * Wraps an inflated creator story card whose root is a CardView. It holds direct references to the
 * preview image, a status label and two indicator groups, one for reactions and one for views,
 * each made of a container, an icon and a count label. The static bind method resolves every child
 * by resource id in a fixed order. It stops at the first child it cannot find and throws, so an
 * instance exists only when all eight children were found. Callers then read the public final
 * fields instead of repeating lookups, and getRoot returns the card.
 */
package tv.twitch.android.shared.stories.cards.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.FootnoteSemibold;
import tv.twitch.android.shared.stories.cards.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class StoriesCreatorCardLayoutBinding implements ViewBinding {
    public final NetworkImageWidget cardPreviewImage;
    public final ConstraintLayout reactionsCountIndicatorContainer;
    public final FootnoteSemibold reactionsCountIndicatorCount;
    public final AppCompatImageView reactionsCountIndicatorIcon;
    private final CardView rootView;
    public final FootnoteSemibold statusIndicator;
    public final ConstraintLayout viewCountIndicatorContainer;
    public final FootnoteSemibold viewCountIndicatorCount;
    public final AppCompatImageView viewCountIndicatorIcon;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private StoriesCreatorCardLayoutBinding(CardView cardView, NetworkImageWidget networkImageWidget, ConstraintLayout constraintLayout, FootnoteSemibold footnoteSemibold, AppCompatImageView appCompatImageView, FootnoteSemibold footnoteSemibold2, ConstraintLayout constraintLayout2, FootnoteSemibold footnoteSemibold3, AppCompatImageView appCompatImageView2) {
        this.rootView = cardView;
        this.cardPreviewImage = networkImageWidget;
        this.reactionsCountIndicatorContainer = constraintLayout;
        this.reactionsCountIndicatorCount = footnoteSemibold;
        this.reactionsCountIndicatorIcon = appCompatImageView;
        this.statusIndicator = footnoteSemibold2;
        this.viewCountIndicatorContainer = constraintLayout2;
        this.viewCountIndicatorCount = footnoteSemibold3;
        this.viewCountIndicatorIcon = appCompatImageView2;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Looks up each child under the given view. The local id is overwritten before each lookup, so
     * when one is missing the exception names exactly that id. Example: if card_preview_image and
     * the reactions container exist but reactions_count_indicator_count does not, id still holds
     * that count's id when control falls out of the nested ifs. The casts assume the layout
     * declares these view types, and a mismatched type raises ClassCastException instead.
     */
    public static StoriesCreatorCardLayoutBinding bind(View view) {
        int id = R.id.card_preview_image;
        NetworkImageWidget networkImageWidget = (NetworkImageWidget) ViewBindings.findChildViewById(view, id);
        if (networkImageWidget != null) {
            id = R.id.reactions_count_indicator_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.reactions_count_indicator_count;
                FootnoteSemibold footnoteSemibold = (FootnoteSemibold) ViewBindings.findChildViewById(view, id);
                if (footnoteSemibold != null) {
                    id = R.id.reactions_count_indicator_icon;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (appCompatImageView != null) {
                        id = R.id.status_indicator;
                        FootnoteSemibold footnoteSemibold2 = (FootnoteSemibold) ViewBindings.findChildViewById(view, id);
                        if (footnoteSemibold2 != null) {
                            id = R.id.view_count_indicator_container;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (constraintLayout2 != null) {
                                id = R.id.view_count_indicator_count;
                                FootnoteSemibold footnoteSemibold3 = (FootnoteSemibold) ViewBindings.findChildViewById(view, id);
                                if (footnoteSemibold3 != null) {
                                    id = R.id.view_count_indicator_icon;
                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (appCompatImageView2 != null) {
                                        // The root cast requires the bound view itself to be a
                                        // CardView, and any other root type throws
                                        // ClassCastException even though every child was found.
                                        return new StoriesCreatorCardLayoutBinding((CardView) view, networkImageWidget, constraintLayout, footnoteSemibold, appCompatImageView, footnoteSemibold2, constraintLayout2, footnoteSemibold3, appCompatImageView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup. getResourceName turns the numeric id into its full
        // resource name for the message, and it can itself throw if that id is not a known
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
