/*
 * Binds the empty stories shelf card, a CardView holding a description label, glow artwork and a
 * learn-more label. bind looks each one up in turn and throws naming the first missing id.
 * Otherwise it returns a binding whose fields hold the three children and whose getRoot returns
 * the card.
 */
package tv.twitch.android.shared.stories.cards.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.shared.stories.cards.R;

public final class StoriesEmptyShelfCardBinding implements ViewBinding {
    public final BodySmall description;
    public final AppCompatImageView glowArt;
    public final BodySmall learnMore;
    private final CardView rootView;

    private StoriesEmptyShelfCardBinding(CardView cardView, BodySmall bodySmall, AppCompatImageView appCompatImageView, BodySmall bodySmall2) {
        this.rootView = cardView;
        this.description = bodySmall;
        this.glowArt = appCompatImageView;
        this.learnMore = bodySmall2;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Differs from the long variant only in also requiring learn_more. If description is missing,
     * the later lookups are skipped entirely.
     */
    public static StoriesEmptyShelfCardBinding bind(View view) {
        int id = R.id.description;
        BodySmall bodySmall = (BodySmall) ViewBindings.findChildViewById(view, id);
        if (bodySmall != null) {
            id = R.id.glow_art;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = R.id.learn_more;
                BodySmall bodySmall2 = (BodySmall) ViewBindings.findChildViewById(view, id);
                if (bodySmall2 != null) {
                    return new StoriesEmptyShelfCardBinding((CardView) view, bodySmall, appCompatImageView, bodySmall2);
                }
            }
        }
        // id still names the failed lookup, so the message points at the absent child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
