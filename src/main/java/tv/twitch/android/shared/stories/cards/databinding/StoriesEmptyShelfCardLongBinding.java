/*
 * Binds the long empty-shelf card, a CardView with a description label and glow artwork but no
 * learn-more label. bind finds description, then glow_art, and returns a binding only if both
 * exist.
 */
package tv.twitch.android.shared.stories.cards.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.stories.cards.R;

public final class StoriesEmptyShelfCardLongBinding implements ViewBinding {
    public final BodySmall description;
    public final AppCompatImageView glowArt;
    private final CardView rootView;

    private StoriesEmptyShelfCardLongBinding(CardView cardView, BodySmall bodySmall, AppCompatImageView appCompatImageView) {
        this.rootView = cardView;
        this.description = bodySmall;
        this.glowArt = appCompatImageView;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Example: a view with description but without glow_art leaves id at R.id.glow_art, so the
     * exception message names glow_art.
     */
    public static StoriesEmptyShelfCardLongBinding bind(View view) {
        int id = R.id.description;
        BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(view, id);
        if (bodySmall != null) {
            id = R.id.glow_art;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                // Casting the bound view to CardView throws ClassCastException if the root is some
                // other type.
                return new StoriesEmptyShelfCardLongBinding((CardView) view, bodySmall, appCompatImageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
