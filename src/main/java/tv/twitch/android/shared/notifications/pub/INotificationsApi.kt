package tv.twitch.android.shared.notifications.pub

import io.reactivex.Single

/**
 * Sets the user's notification settings: by category and platform, and per channel.
 */
interface INotificationsApi {
    fun setNotificationSettings(platform: String, settings: Map<String, Boolean>)

    fun setNotificationSetting(category: String, enable: Boolean, platform: String)

    fun setChannelNotificationStatus(channelId: String, enable: Boolean): Single<Boolean>

    fun setChannelBriefNotificationSetting(channelId: String, setting: BriefChannelNotificationSetting): Single<Boolean>
}
