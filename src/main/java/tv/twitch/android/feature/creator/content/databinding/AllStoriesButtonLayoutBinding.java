/*
 * Binds an already inflated all-stories button view, whose root must be a CardView, to typed
 * references for its icon and title children. CreatorContentLayoutBinding.bind calls bind with the
 * included view, since this class has no inflate of its own.
 */
package tv.twitch.android.feature.creator.content.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.creator.content.R;

public final class AllStoriesButtonLayoutBinding implements ViewBinding {
    private final CardView rootView;
    public final AppCompatImageView icon;
    public final TitleSmall title;

    private AllStoriesButtonLayoutBinding(CardView cardView, AppCompatImageView appCompatImageView, TitleSmall titleSmall) {
        this.rootView = cardView;
        this.icon = appCompatImageView;
        this.title = titleSmall;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    public static AllStoriesButtonLayoutBinding bind(View view) {
        int id = R.id.icon;
        // The icon is looked up before the title, and id tracks which one is being tried. If both
        // are absent, the exception reports the icon's resource name.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = R.id.title;
            TitleSmall titleSmall = (TitleSmall) ViewBindings.findChildViewById(view, id);
            if (titleSmall != null) {
                return new AllStoriesButtonLayoutBinding((CardView) view, appCompatImageView, titleSmall);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
