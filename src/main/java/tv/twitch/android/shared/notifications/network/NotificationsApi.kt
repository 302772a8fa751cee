/*
 * Sends notification-preference changes to the server as GraphQL mutations through the injected
 * service. Per-category settings are fire-and-forget calls that return nothing. Channel-level
 * changes return a Single<Boolean> built from the mutation response. Boolean flags are sent as the
 * strings "on" or "off".
 */
package tv.twitch.android.shared.notifications.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlEmptyCallback
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.notifications.pub.BriefChannelNotificationSetting
import tv.twitch.android.shared.notifications.pub.INotificationsApi
import tv.twitch.gql.SetChannelNotificationSettingsMutation
import tv.twitch.gql.SetNotificationSettingsMutation
import tv.twitch.gql.SetNotificationsEnrollmentMutation
import tv.twitch.gql.type.EnrollmentType
import tv.twitch.gql.type.SetChannelNotificationSettingInput
import tv.twitch.gql.type.SetNotificationSettingInput
import tv.twitch.gql.type.SetNotificationsEnrollmentInput
import tv.twitch.gql.type.StoriesChannelNotificationSettingState

class NotificationsApi @Inject constructor(private val graphQlService: GraphQlService) : INotificationsApi {
    override fun setNotificationSettings(
        platform: String,
        settings: Map<String, Boolean>
    ) {
        // Each map entry triggers its own separate mutation, and an empty map sends none. Nothing
        // is returned, so the caller cannot tell whether any of them failed.
        settings.entries.forEach { (category, enable) ->
            setNotificationSetting(category, enable, platform)
        }
    }

    override fun setNotificationSetting(
        category: String,
        enable: Boolean,
        platform: String
    ) {
        // The empty callback is passed and the trailing lambda maps the response to null, so the
        // outcome of this mutation never reaches the caller.
        graphQlService.mutate(SetNotificationSettingsMutation(input = SetNotificationSettingInput(category, platform, if (enable) "on" else "off")), GraphQlEmptyCallback()) { null }
    }

    override fun setChannelNotificationStatus(channelId: String, enable: Boolean): Single<Boolean> =
        graphQlService.singleForMutation(SetChannelNotificationSettingsMutation(
                input = SetChannelNotificationSettingInput("ALL", channelId, "all", if (enable) "on" else "off"))) {
            // Emits true only when the returned state is "on". A successful disable therefore
            // emits false, and so does a null payload.
            return@singleForMutation it.setChannelNotificationSetting?.settingState == "on"
        }

    override fun setChannelBriefNotificationSetting(
        channelId: String,
        setting: BriefChannelNotificationSetting
    ): Single<Boolean> =
        graphQlService.singleForMutation(SetNotificationsEnrollmentMutation(
                input = SetNotificationsEnrollmentInput(
                        channelId,
                        EnrollmentType.STORIES,
                        setting != BriefChannelNotificationSetting.NEVER,
                        Optional.present(when(setting) {
                            BriefChannelNotificationSetting.ALWAYS -> StoriesChannelNotificationSettingState.ALWAYS
                            BriefChannelNotificationSetting.SOMETIMES -> StoriesChannelNotificationSettingState.SOMETIMES
                            BriefChannelNotificationSetting.NEVER -> StoriesChannelNotificationSettingState.NEVER
                        })
                ))) {
                    // Emits true when the payload has no error, and also when the payload itself
                    // is null. It does not check which state the server actually stored.
                    return@singleForMutation it.setNotificationsEnrollment?.error == null
        }

    companion object
}
