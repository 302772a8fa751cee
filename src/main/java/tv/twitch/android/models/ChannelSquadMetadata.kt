/*
 * Either Supported, with a squad id, the owner's stream metadata and a list of stream metadata, or
 * the Unsupported singleton.
 */
package tv.twitch.android.models

import tv.twitch.android.models.multistream.MultiStreamMetadata

sealed class ChannelSquadMetadata {
    data class Supported(
        val squadId: String,
        val ownerStreamMetadata: MultiStreamMetadata,
        val streamMetadatas: List<MultiStreamMetadata>
    ) : ChannelSquadMetadata()

    object Unsupported : ChannelSquadMetadata()
}
