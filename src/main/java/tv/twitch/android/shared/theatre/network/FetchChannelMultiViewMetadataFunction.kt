/*
 * Wraps the multi-view parser as a plain function type, so it can be passed wherever a mapper from
 * nullable query data to metadata is expected; invoke hands input, null included, straight to the
 * parser.
 */
package tv.twitch.android.shared.theatre.network

import tv.twitch.android.models.multiview.ChannelMultiViewMetadata
import tv.twitch.gql.ChannelMultiViewMetadataQuery

private class FetchChannelMultiViewMetadataFunction(
    private val parser: ChannelMultiViewMetadataParser,
) : (ChannelMultiViewMetadataQuery.Data?) -> ChannelMultiViewMetadata {
    override fun invoke(data: ChannelMultiViewMetadataQuery.Data?): ChannelMultiViewMetadata {
        return parser.parseChannelMultiViewMetadata(data)
    }
}
