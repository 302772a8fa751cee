/*
 * Binds the story_follow_button layout, a ConstraintLayout holding a follow Button and an unfollow
 * ButtonIcon, to typed fields. The inflate overloads inflate the layout and then pass the root to
 * bind. bind looks up both buttons by ID, follow first, and builds the holder only if neither is
 * missing.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.Button;
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon;
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R;

public final class StoryFollowButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button followButton;

    public final ButtonIcon unfollowButton;

    private StoryFollowButtonBinding(ConstraintLayout rootView, Button followButton,
            ButtonIcon unfollowButton) {
        this.rootView = rootView;
        this.followButton = followButton;
        this.unfollowButton = unfollowButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryFollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryFollowButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so layout params can still come from parent. When
        // attachToParent is true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.story_follow_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryFollowButtonBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to the ID being searched for. This lets the shared error
        // path after the block report the first missing button.
        missingId: {
            id = R.id.follow_button;
            Button followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.unfollow_button;
            ButtonIcon unfollowButton = ViewBindings.findChildViewById(rootView, id);
            if (unfollowButton == null) {
                break missingId;
            }

            // Both buttons were found. The cast requires the root to be a ConstraintLayout.
            return new StoryFollowButtonBinding((ConstraintLayout) rootView, followButton, unfollowButton);
        }
        // Only a break reaches this line. It reports the missing view by full resource name in a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
