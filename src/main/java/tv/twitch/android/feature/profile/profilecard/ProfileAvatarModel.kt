/*
 * Models a profile avatar in one of two forms that share an optional image URL: a default avatar
 * with live status and badge text, or a story avatar with story status and tracking id.
 */
package tv.twitch.android.feature.profile.profilecard

import androidx.annotation.StringRes
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoryStatus

sealed class ProfileAvatarModel(open val profileImageUrl: String?) {
    data class Default(
        override val profileImageUrl: String?,
        val isLive: Boolean,
        @StringRes val streamBadgeTextResId: Int,
    ): ProfileAvatarModel(profileImageUrl = profileImageUrl)

    /**
     * startingBriefId defaults to null when no starting item is given.
     */
    data class Stories(
        override val profileImageUrl: String?,
        val storyStatus: AvatarStoryStatus,
        val startingBriefId: String? = null,
        val itemImpressionTrackingId: String,
    ): ProfileAvatarModel(profileImageUrl = profileImageUrl)
}
