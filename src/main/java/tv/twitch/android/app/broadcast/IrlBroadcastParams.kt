/*
 * Pairs the chosen ingest server with the start settings for an Irl broadcast.
 */
package tv.twitch.android.app.broadcast

import tv.twitch.android.app.broadcast.ingest.IngestServerModel

data class IrlBroadcastParams(
    val ingestServerModel: IngestServerModel,
    val startBroadcastParams: StartBroadcastParams
)
