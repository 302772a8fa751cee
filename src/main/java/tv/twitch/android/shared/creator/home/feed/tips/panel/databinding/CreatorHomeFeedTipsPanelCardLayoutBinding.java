/*
 * Gives typed access to the views of one tips-panel card whose root is a CardView. bind looks up
 * each required child by ID, and an instance exists only once all six children were found
 * non-null. This class has no inflate method; the panel layout binding calls bind on its
 * card_container child.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.principles.typography.Body;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.home.feed.tips.panel.R;

public final class CreatorHomeFeedTipsPanelCardLayoutBinding implements ViewBinding {
    public final Body body;
    public final Button ctaButton;
    public final AppCompatImageView image;
    public final CardView imageContainer;
    /**
     * The root is kept private and exposed through getRoot; it is the same view that was passed to
     * bind.
     */
    private final CardView rootView;
    public final TitleDefault title;
    public final Button wasThisUsefulButton;

    private CreatorHomeFeedTipsPanelCardLayoutBinding(CardView cardView, Body body, Button button, AppCompatImageView appCompatImageView, CardView cardView2, TitleDefault titleDefault, Button button2) {
        this.rootView = cardView;
        this.body = body;
        this.ctaButton = button;
        this.image = appCompatImageView;
        this.imageContainer = cardView2;
        this.title = titleDefault;
        this.wasThisUsefulButton = button2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Checks the children in a fixed order: body, CTA button, image, image container, title, then
     * the was-this-useful button. It stops at the first one missing. Because id is reassigned
     * before each lookup, the exception names exactly the view that failed. For example, if body
     * and cta_button are found but image is absent, the message names the image ID.
     */
    public static CreatorHomeFeedTipsPanelCardLayoutBinding bind(View view) {
        int id = R.id.body;
        Body body = (Body) ViewBindings.findChildViewById(view, id);
        if (body != null) {
            id = R.id.cta_button;
            Button button = (Button) ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.image;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (appCompatImageView != null) {
                    id = R.id.image_container;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                    if (cardView != null) {
                        id = R.id.title;
                        TitleDefault titleDefault = (TitleDefault) ViewBindings.findChildViewById(view, id);
                        if (titleDefault != null) {
                            id = R.id.was_this_useful_button;
                            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                            if (button2 != null) {
                                // The cast assumes the view passed in is a CardView; any other
                                // type throws ClassCastException here.
                                return new CreatorHomeFeedTipsPanelCardLayoutBinding((CardView) view, body, button, appCompatImageView, cardView, titleDefault, button2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
