/*
 * Wraps a parser as a callable from archive-VOD query data to the archive flag, forwarding each
 * call to parseArchiveVodSettings, so it fits wherever that function type is accepted.
 */
package tv.twitch.android.shared.creator.broadcast.video.settings

import tv.twitch.gql.CurrentUserArchiveVodsSettingQuery

// Function reference to CreatorBroadcastVideoStreamSettingsParser.parseArchiveVodSettings
internal class ParseArchiveVodSettingsReference(private val parser: CreatorBroadcastVideoStreamSettingsParser) :
    (CurrentUserArchiveVodsSettingQuery.Data) -> Boolean {
    override fun invoke(data: CurrentUserArchiveVodsSettingQuery.Data): Boolean {
        return parser.parseArchiveVodSettings(data)
    }
}
