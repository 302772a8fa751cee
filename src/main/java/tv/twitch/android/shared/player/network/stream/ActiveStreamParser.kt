/*
 * Builds an ActiveStreamResponse from GraphQL fragments. It first parses the core stream model,
 * then attaches channel metadata built from the same fragment plus the ad properties.
 */
package tv.twitch.android.shared.player.network.stream

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.ChannelMetadataParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.models.ActiveStreamResponse
import tv.twitch.android.util.Optional
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.AdPropertiesFragment

class ActiveStreamParser @Inject constructor(
    private val streamModelParser: CoreStreamModelParser,
    private val channelMetadataParser: ChannelMetadataParser
) {
    /**
     * A null fragment, stream or parsed model ends with null passed to Optional.of. Channel
     * metadata is set only when the parsed stream has a channel.
     */
    fun parseActiveStreamResponse(fragment: ActiveStreamResponseModelFragment?, adPropertiesFragment: AdPropertiesFragment?): Optional<ActiveStreamResponse> {
        val stream = streamModelParser.parseStreamModel(fragment?.stream?.streamModelFragment)
        stream?.channel?.apply {
            channelMetadata = channelMetadataParser.parseChannelMetadata(fragment, adPropertiesFragment)
        }
        return Optional.of<ActiveStreamResponse>(stream?.let { ActiveStreamResponse.ActiveStream(it) })
    }
}
