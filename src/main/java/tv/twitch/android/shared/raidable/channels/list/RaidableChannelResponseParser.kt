/*
 * Turns the recommended-raidable-channels query result into a flat list of stream models. Nulls
 * are allowed at every level of the response: the data, the user, the list, each entry, its stream
 * and its fragment. A null anywhere drops that entry, or yields an empty list when it sits above
 * the list. For example, entries [with stream, null, without stream] give one model.
 */
package tv.twitch.android.shared.raidable.channels.list

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.gql.GetRecommendedRaidableChannelsQuery
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment

/**
 * Parses response for [GetRecommendedRaidableChannelsQuery] to a list of [StreamModel] objects.
 */
class RaidableChannelResponseParser @Inject constructor(
    private val coreStreamModelParser: CoreStreamModelParser
) {

    fun parseRecommendedRaidableChannels(data: GetRecommendedRaidableChannelsQuery.Data?): List<StreamModel> =
        parseHostRecommendations(data?.user?.hostRecommendations)

    private fun parseHostRecommendations(
        hostRecommendations: List<GetRecommendedRaidableChannelsQuery.HostRecommendation?>?
    ): List<StreamModel> = hostRecommendations
        ?.mapNotNull { hostRecommendation ->
            parseStream(hostRecommendation?.stream?.streamModelWithFreeformTagsFragment)
        } ?: emptyList()

    /**
     * Only the inner stream model fragment is passed to the core parser, so the free-form tag part
     * of the wrapper fragment is not read here.
     */
    private fun parseStream(fragment: StreamModelWithFreeformTagsFragment?): StreamModel? =
        fragment?.let { coreStreamModelParser.parseStreamModel(it.streamModelFragment) }
}
