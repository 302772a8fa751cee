package tv.twitch.android.models.player

import tv.twitch.android.models.ads.ClientAdRequestMetadata

/**
 * What the player's timed metadata carried; each field stays null until an entry fills it.
 */
class PlayerMetadataModel {
    var midrollMetadata: ClientAdRequestMetadata.ClientMidrollMetadata? = null
    var segmentOffset: Long? = null
    var broadcasterToViewerLatencyMs: Long? = null
}
