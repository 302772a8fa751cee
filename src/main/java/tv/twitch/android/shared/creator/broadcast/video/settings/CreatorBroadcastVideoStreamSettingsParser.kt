/*
 * Turns GraphQL responses about a channel's video stream settings into app values. The query
 * result becomes a plain archive flag. The mutation result becomes either a success carrying the
 * stored flag or an error whose GraphQL code is mapped to the app's error enum.
 */
package tv.twitch.android.shared.creator.broadcast.video.settings

import javax.inject.Inject

import tv.twitch.android.models.broadcast.VideoStreamSettingsErrorCode
import tv.twitch.android.models.broadcast.VideoStreamSettingsResponse
import tv.twitch.gql.CurrentUserArchiveVodsSettingQuery
import tv.twitch.gql.VideoStreamSettingsMutation
import tv.twitch.gql.type.UpdateVideoStreamSettingsErrorCode

class CreatorBroadcastVideoStreamSettingsParser @Inject constructor() {

    /** defaults to `true` for archived vods if the settings are missing */
    fun parseArchiveVodSettings(data: CurrentUserArchiveVodsSettingQuery.Data): Boolean {
        return data
            .currentUser
            ?.channel
            ?.videoStreamSettings
            ?.shouldArchiveVODs
            ?: true
    }

    fun parseVideoStreamSettings(data: VideoStreamSettingsMutation.Data): VideoStreamSettingsResponse {
        val shouldArchiveVods = data
            .updateVideoStreamSettings
            ?.channel
            ?.videoStreamSettings
            ?.shouldArchiveVODs

        // Success depends only on whether the returned flag is present. A response carrying both a
        // flag and an error is still a Success, and its error is dropped.
        return if (shouldArchiveVods != null) {
            VideoStreamSettingsResponse.Success(shouldArchiveVods)
        } else {
            // If the whole update payload is null, convert receives null and the result is
            // Error(Unknown).
            VideoStreamSettingsResponse.Error(convert(data.updateVideoStreamSettings?.error?.code))
        }
    }

    private fun convert(code: UpdateVideoStreamSettingsErrorCode?): VideoStreamSettingsErrorCode {
        // The when covers every constant of the nullable enum, so adding a new GraphQL error code
        // stops this from compiling until it is mapped.
        return when (code) {
            UpdateVideoStreamSettingsErrorCode.CHANNEL_NOT_FOUND -> VideoStreamSettingsErrorCode.ChannelNotFound
            UpdateVideoStreamSettingsErrorCode.INVALID_ARGUMENT -> VideoStreamSettingsErrorCode.InvalidArgument
            UpdateVideoStreamSettingsErrorCode.PERMISSION_DENIED -> VideoStreamSettingsErrorCode.PermissionDenied
            UpdateVideoStreamSettingsErrorCode.UNKNOWN__ -> VideoStreamSettingsErrorCode.Unknown
            null -> VideoStreamSettingsErrorCode.Unknown
        }
    }
}
