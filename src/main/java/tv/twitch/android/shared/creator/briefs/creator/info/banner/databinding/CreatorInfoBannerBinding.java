/*
 * Wraps the creator_info_banner layout and exposes its six child views as final fields: a
 * background frame, an avatar, a name title, a description footnote, a follow-button container and
 * a live-status indicator. Inflation runs through the three-argument inflate, which inflates and
 * optionally attaches the root, then hands it to bind. bind searches for each child by ID in a
 * fixed order and stops at the first one that is absent, reporting that ID. The private
 * constructor is reached only from bind, so every instance has all fields non-null.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicator;
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar;
import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R;

public final class CreatorInfoBannerBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to that class. getRoot returns it.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout background;

    public final Avatar creatorAvatar;

    public final TitleDefault creatorName;

    public final Footnote descriptionText;

    public final FrameLayout followButtonContainer;

    public final ChannelStatusTextIndicator liveStatusIndicator;

    private CreatorInfoBannerBinding(ConstraintLayout rootView, FrameLayout background,
            Avatar creatorAvatar, TitleDefault creatorName, Footnote descriptionText,
            FrameLayout followButtonContainer, ChannelStatusTextIndicator liveStatusIndicator) {
        this.rootView = rootView;
        this.background = background;
        this.creatorAvatar = creatorAvatar;
        this.creatorName = creatorName;
        this.descriptionText = descriptionText;
        this.followButtonContainer = followButtonContainer;
        this.liveStatusIndicator = liveStatusIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreatorInfoBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatorInfoBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater derive layout params from the
        // container without adding the view. The optional addView follows, and it needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.creator_info_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatorInfoBannerBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID currently being searched for, so a break leaves the missing one
        // in it. For example, if creator_name and live_status_indicator are both absent, the
        // message names creator_name, because it is checked first.
        missingId: {
            id = R.id.background;
            FrameLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.creator_avatar;
            // findChildViewById is generic, so assigning to Avatar casts the found view. A view
            // with this ID but another class throws ClassCastException here, not the missing-view
            // error.
            Avatar creatorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (creatorAvatar == null) {
                break missingId;
            }

            id = R.id.creator_name;
            TitleDefault creatorName = ViewBindings.findChildViewById(rootView, id);
            if (creatorName == null) {
                break missingId;
            }

            id = R.id.description_text;
            Footnote descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.follow_button_container;
            FrameLayout followButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (followButtonContainer == null) {
                break missingId;
            }

            id = R.id.live_status_indicator;
            ChannelStatusTextIndicator liveStatusIndicator = ViewBindings.findChildViewById(rootView, id);
            if (liveStatusIndicator == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The cast requires the root to be a
            // ConstraintLayout.
            return new CreatorInfoBannerBinding((ConstraintLayout) rootView, background, creatorAvatar, creatorName, descriptionText, followButtonContainer, liveStatusIndicator);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        // The exception is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
