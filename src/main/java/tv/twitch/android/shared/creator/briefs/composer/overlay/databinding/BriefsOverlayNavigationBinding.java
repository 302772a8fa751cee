/*
 * Wraps the briefs_overlay_navigation layout, a ConstraintLayout root with back, info, mute and
 * trim ImageViews, a background selection FrameLayout with its card, network image and border, and
 * a constraint Barrier. inflate creates the root and passes it to bind, which resolves all nine
 * child views by ID and throws if any is absent. The returned holder keeps each view in a public
 * final field for the caller to wire up.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.composer.overlay.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class BriefsOverlayNavigationBinding implements ViewBinding {
    public final ImageView backButton;
    public final FrameLayout backgroundSelectionButton;
    public final CardView backgroundSelectionButtonCard;
    public final NetworkImageWidget backgroundSelectionButtonImage;
    public final AppCompatImageView backgroundSelectionButtonImageBorder;
    public final Barrier barrier;
    public final ImageView infoButton;
    public final ImageView muteButton;
    private final ConstraintLayout rootView;
    /**
     * trim_button is also bound by the actions binding; each bind searches only under its own root
     * view, so the shared ID does not collide.
     */
    public final ImageView trimButton;

    private BriefsOverlayNavigationBinding(ConstraintLayout rootView, ImageView backButton, FrameLayout backgroundSelectionButton, CardView backgroundSelectionButtonCard, NetworkImageWidget backgroundSelectionButtonImage, AppCompatImageView backgroundSelectionButtonImageBorder, Barrier barrier, ImageView infoButton, ImageView muteButton, ImageView trimButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backgroundSelectionButton = backgroundSelectionButton;
        this.backgroundSelectionButtonCard = backgroundSelectionButtonCard;
        this.backgroundSelectionButtonImage = backgroundSelectionButtonImage;
        this.backgroundSelectionButtonImageBorder = backgroundSelectionButtonImageBorder;
        this.barrier = barrier;
        this.infoButton = infoButton;
        this.muteButton = muteButton;
        this.trimButton = trimButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Produces a detached root with no parent layout params.
     */
    public static BriefsOverlayNavigationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BriefsOverlayNavigationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, is returned; the parent
        // still supplies layout params.
        View root = layoutInflater.inflate(R.layout.briefs_overlay_navigation, viewGroup, false);
        // When attachToParent is true the root is added as the last child of viewGroup; bind then
        // runs on the root either way.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BriefsOverlayNavigationBinding bind(View view) {
        // Lookups run in a fixed order and stop at the first null; because id moves before each
        // one, a layout without barrier reports barrier even though the five lookups before it
        // succeeded.
        int id = R.id.back_button;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.background_selection_button;
            FrameLayout backgroundSelectionButton = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (backgroundSelectionButton != null) {
                id = R.id.background_selection_button_card;
                CardView backgroundSelectionButtonCard = (CardView) ViewBindings.findChildViewById(view, id);
                if (backgroundSelectionButtonCard != null) {
                    id = R.id.background_selection_button_image;
                    NetworkImageWidget backgroundSelectionButtonImage = (NetworkImageWidget) ViewBindings.findChildViewById(view, id);
                    if (backgroundSelectionButtonImage != null) {
                        id = R.id.background_selection_button_image_border;
                        AppCompatImageView backgroundSelectionButtonImageBorder = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (backgroundSelectionButtonImageBorder != null) {
                            id = R.id.barrier;
                            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
                            if (barrier != null) {
                                id = R.id.info_button;
                                ImageView infoButton = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (infoButton != null) {
                                    id = R.id.mute_button;
                                    ImageView muteButton = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (muteButton != null) {
                                        id = R.id.trim_button;
                                        ImageView trimButton = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (trimButton != null) {
                                            // The root must be a ConstraintLayout; any other type
                                            // throws ClassCastException rather than the
                                            // missing-view error.
                                            return new BriefsOverlayNavigationBinding((ConstraintLayout) view, backButton, backgroundSelectionButton, backgroundSelectionButtonCard, backgroundSelectionButtonImage, backgroundSelectionButtonImageBorder, barrier, infoButton, muteButton, trimButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message and itself throws if the resources do not know the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
