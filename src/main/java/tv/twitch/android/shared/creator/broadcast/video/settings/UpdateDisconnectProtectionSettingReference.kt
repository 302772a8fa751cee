/*
 * Same shape as UpdateArchiveVodsSettingReference, since both forward to parseVideoStreamSettings.
 * Success here therefore also depends on the returned archive flag, not on any
 * disconnect-protection field.
 */
package tv.twitch.android.shared.creator.broadcast.video.settings

import tv.twitch.android.models.broadcast.VideoStreamSettingsResponse
import tv.twitch.gql.VideoStreamSettingsMutation

// Function reference to CreatorBroadcastVideoStreamSettingsParser.parseVideoStreamSettings
internal class UpdateDisconnectProtectionSettingReference(private val parser: CreatorBroadcastVideoStreamSettingsParser) :
    (VideoStreamSettingsMutation.Data) -> VideoStreamSettingsResponse {
    override fun invoke(data: VideoStreamSettingsMutation.Data): VideoStreamSettingsResponse {
        return parser.parseVideoStreamSettings(data)
    }
}
