/*
 * Adapts a parser to the function type from video stream settings mutation data to a response,
 * forwarding each call to parseVideoStreamSettings.
 */
package tv.twitch.android.shared.creator.broadcast.video.settings

import tv.twitch.android.models.broadcast.VideoStreamSettingsResponse
import tv.twitch.gql.VideoStreamSettingsMutation

// Function reference to CreatorBroadcastVideoStreamSettingsParser.parseVideoStreamSettings
internal class UpdateArchiveVodsSettingReference(private val parser: CreatorBroadcastVideoStreamSettingsParser) :
    (VideoStreamSettingsMutation.Data) -> VideoStreamSettingsResponse {
    /**
     * A missing flag yields an Error value rather than an exception, so callers receive failures
     * as ordinary results.
     */
    override fun invoke(data: VideoStreamSettingsMutation.Data): VideoStreamSettingsResponse {
        return parser.parseVideoStreamSettings(data)
    }

}
