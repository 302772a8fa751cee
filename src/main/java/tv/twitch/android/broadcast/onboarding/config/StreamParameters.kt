/*
 * Gathers everything needed to start a broadcast into one immutable value. It turns that value
 * into the narrower request the broadcast service takes.
 */
package tv.twitch.android.broadcast.onboarding.config

import tv.twitch.android.app.broadcast.StartBroadcastParams
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.models.channel.ChannelInfo

// Parameters requires to start broadcast.
data class StreamParameters(
    val channel: ChannelInfo,
    val streamMetadata: StreamMetadata,
    val ingestTestResult: IngestTestResult,
    val customStreamQualityParams: StreamQualityParams?,
    val shouldForceArchive: Boolean?
) {
    /**
     * Only the channel id, category, title, language and archive flag are sent. A missing category
     * becomes an empty name, the language value is lowercased (so "EN" is sent as "en"), and a
     * null archive flag passes through as null.
     */
    fun toServiceParams() =
        StartBroadcastParams(
            channelId = channel.id,
            categoryName = streamMetadata.category?.category.orEmpty(),
            title = streamMetadata.title,
            broadcastLanguage = streamMetadata.language.apiValue.lowercase(),
            shouldArchiveVods = shouldForceArchive,
        )
}
