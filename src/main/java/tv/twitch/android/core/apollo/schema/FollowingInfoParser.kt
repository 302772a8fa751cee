package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.FollowModelResponse
import tv.twitch.android.models.settings.notifications.StoriesChannelNotificationSetting
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.fragment.UserFollowingInfoFragment
import tv.twitch.gql.type.StoriesChannelNotificationSettingState

/**
 * Whether the current user follows a channel, from the channel's following info.
 */
class FollowingInfoParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil
) {
    /**
     * Null when the fragment carries no data about the current user. A follower entry means the
     * channel is followed; without notification settings, notifications count as off.
     */
    fun parseFollowingInfoFragment(fragment: UserFollowingInfoFragment): FollowModelResponse? {
        val self = fragment.self ?: return null
        val follower = self.follower
        val settings = follower?.notificationSettings
        return FollowModelResponse(
            isFollowing = follower != null,
            notificationsEnabled = settings?.isEnabled ?: false,
            storiesChannelNotificationSetting = when (settings?.storiesSettingState) {
                StoriesChannelNotificationSettingState.ALWAYS -> StoriesChannelNotificationSetting.ALWAYS
                StoriesChannelNotificationSettingState.SOMETIMES -> StoriesChannelNotificationSetting.SOMETIMES
                else -> StoriesChannelNotificationSetting.NEVER
            },
            canFollow = self.canFollow,
            followedAt = follower?.followedAt?.let { runCatching { coreDateUtil.getStandardizeDateString(it) }.getOrNull() }
        )
    }
}
