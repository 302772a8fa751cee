/*
 * Wraps the GraphQL calls for the user's video stream settings: one query reads the archive
 * setting, and both updates go through one mutation whose reply is mapped to a success or an error
 * code.
 */
package tv.twitch.android.shared.creator.broadcast.video.settings

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.broadcast.VideoStreamSettingsErrorCode
import tv.twitch.android.models.broadcast.VideoStreamSettingsResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.CurrentUserArchiveVodsSettingQuery
import tv.twitch.gql.VideoStreamSettingsMutation
import tv.twitch.gql.type.UpdateVideoStreamSettingsErrorCode
import tv.twitch.gql.type.UpdateVideoStreamSettingsInput

/**
 * Reads and changes the current user's channel video stream settings: whether past broadcasts are
 * saved, and whether a disconnect shows the disconnect slate (disconnect protection).
 */
class CreatorBroadcastVideoStreamSettingsApi @Inject constructor(
    private val graphQlService: GraphQlService
) {
    /**
     * False when the user has no channel or the channel has no settings.
     */
    fun fetchCurrentArchiveVodsSetting(): Single<Boolean> =
        graphQlService.singleForQuery(CurrentUserArchiveVodsSettingQuery(), { data ->
            data.currentUser?.channel?.videoStreamSettings?.shouldArchiveVODs ?: false
        })

    /**
     * channelId is sent as a string, and only shouldArchiveVODs is set present in the input.
     */
    fun updateArchiveVodsSetting(channelId: Int, shouldArchiveVods: Boolean): Single<VideoStreamSettingsResponse> =
        updateSettings(
            UpdateVideoStreamSettingsInput(
                channelID = channelId.toString(),
                shouldArchiveVODs = Optional.Present(shouldArchiveVods)
            )
        )

    /**
     * enabled is sent as shouldShowDisconnectSlate, and only that field is set present.
     */
    fun updateDisconnectProtectionSetting(channelId: Int, enabled: Boolean): Single<VideoStreamSettingsResponse> =
        updateSettings(
            UpdateVideoStreamSettingsInput(
                channelID = channelId.toString(),
                shouldShowDisconnectSlate = Optional.Present(enabled)
            )
        )

    /**
     * Shared by both updates: an error in the result takes precedence, then returned settings give
     * Success, and a reply with neither is an Unknown error.
     */
    private fun updateSettings(input: UpdateVideoStreamSettingsInput): Single<VideoStreamSettingsResponse> =
        graphQlService.singleForMutation(VideoStreamSettingsMutation(input), { data ->
            val result = data.updateVideoStreamSettings
            val error = result?.error
            val settings = result?.channel?.videoStreamSettings
            // For example, a reply with the error code PERMISSION_DENIED and the channel's
            // settings yields Error(PermissionDenied), because the error check comes first.
            when {
                error != null -> VideoStreamSettingsResponse.Error(error.code.toErrorCode())
                // Success carries the returned shouldArchiveVODs value, for either update.
                settings != null -> VideoStreamSettingsResponse.Success(settings.shouldArchiveVODs)
                else -> VideoStreamSettingsResponse.Error(VideoStreamSettingsErrorCode.Unknown)
            }
        })

    /**
     * Known codes map one to one, and any other code, including one the app does not know, becomes
     * Unknown.
     */
    private fun UpdateVideoStreamSettingsErrorCode.toErrorCode(): VideoStreamSettingsErrorCode = when (this) {
        UpdateVideoStreamSettingsErrorCode.CHANNEL_NOT_FOUND -> VideoStreamSettingsErrorCode.ChannelNotFound
        UpdateVideoStreamSettingsErrorCode.PERMISSION_DENIED -> VideoStreamSettingsErrorCode.PermissionDenied
        UpdateVideoStreamSettingsErrorCode.INVALID_ARGUMENT -> VideoStreamSettingsErrorCode.InvalidArgument
        else -> VideoStreamSettingsErrorCode.Unknown
    }
}
