/*
 * Binds a viewer avatar layout rooted in a ConstraintLayout, holding an AvatarStories widget and a
 * name label. bind resolves creator_avatar, then creator_name, and returns a binding only when
 * both are present.
 */
package tv.twitch.android.shared.stories.cards.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStories;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.shared.stories.cards.R;

public final class StoriesViewerAvatarBinding implements ViewBinding {
    public final AvatarStories creatorAvatar;
    public final TitleExtraSmall creatorName;
    private final ConstraintLayout rootView;

    private StoriesViewerAvatarBinding(ConstraintLayout constraintLayout, AvatarStories avatarStories, TitleExtraSmall titleExtraSmall) {
        this.rootView = constraintLayout;
        this.creatorAvatar = avatarStories;
        this.creatorName = titleExtraSmall;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shares the ids creator_avatar and creator_name with the active-story avatar and the preview
     * card. The ids only need to be unique within the bound view, since the lookup searches only
     * beneath it. A missing creator_avatar throws before the name is looked up.
     */
    public static StoriesViewerAvatarBinding bind(View view) {
        int id = R.id.creator_avatar;
        AvatarStories avatarStories = (AvatarStories) ViewBindings.findChildViewById(view, id);
        if (avatarStories != null) {
            id = R.id.creator_name;
            TitleExtraSmall titleExtraSmall = (TitleExtraSmall) ViewBindings.findChildViewById(view, id);
            if (titleExtraSmall != null) {
                return new StoriesViewerAvatarBinding((ConstraintLayout) view, avatarStories, titleExtraSmall);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
