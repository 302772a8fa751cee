/*
 * Binds an already inflated all-clips button view, whose root must be a CardView, to typed
 * references for its icon and title children. There is no inflate method here, because
 * CreatorContentLayoutBinding.bind passes the included button view to bind.
 */
package tv.twitch.android.feature.creator.content.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.creator.content.R;

public final class AllClipsButtonLayoutBinding implements ViewBinding {
    private final CardView rootView;
    public final AppCompatImageView icon;
    public final TitleSmall title;

    private AllClipsButtonLayoutBinding(CardView cardView, AppCompatImageView appCompatImageView, TitleSmall titleSmall) {
        this.rootView = cardView;
        this.icon = appCompatImageView;
        this.title = titleSmall;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    public static AllClipsButtonLayoutBinding bind(View view) {
        int id = R.id.icon;
        // id is updated before each lookup so the exception below names the first child not found.
        // A missing icon ends the search before the title is looked up.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = R.id.title;
            TitleSmall titleSmall = (TitleSmall) ViewBindings.findChildViewById(view, id);
            if (titleSmall != null) {
                return new AllClipsButtonLayoutBinding((CardView) view, appCompatImageView, titleSmall);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
