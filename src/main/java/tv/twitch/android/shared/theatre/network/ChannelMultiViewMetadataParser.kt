/*
 * Reduces multi-view query data to a simple supported or unsupported result.
 */
package tv.twitch.android.shared.theatre.network

import javax.inject.Inject

import tv.twitch.android.models.multiview.ChannelMultiViewMetadata
import tv.twitch.gql.ChannelMultiViewMetadataQuery

class ChannelMultiViewMetadataParser @Inject constructor() {
    fun parseChannelMultiViewMetadata(
        channelMultiViewMetadataQueryData: ChannelMultiViewMetadataQuery.Data?
    ): ChannelMultiViewMetadata {
        // Supported as soon as any non-null chanlet has a non-null owner id. A null at any level,
        // an empty list or no owner ids gives Unsupported. The lazy sequence stops at the first
        // match, e.g. [null, owner=null, owner.id="5"] gives Supported.
        return channelMultiViewMetadataQueryData
            ?.user
            ?.channel
            ?.chanlets
            ?.asSequence()
            ?.filterNotNull()
            ?.mapNotNull { it.owner?.id }
            ?.firstOrNull()
            ?.let { ChannelMultiViewMetadata.Supported }
            ?: ChannelMultiViewMetadata.Unsupported
    }
}
