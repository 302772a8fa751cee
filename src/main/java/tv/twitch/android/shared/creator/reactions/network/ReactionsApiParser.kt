/*
 * Turns the generated GraphQL response types for reactions into app models: the available reaction
 * types, each content id's current reaction, aggregate counts and pages of reactors. The public
 * methods walk the nullable response fields with safe calls, so missing top-level data gives an
 * empty result rather than an exception. parseReactionsList, parseReactionsByIds and
 * parseAggregateReactionCounts share parseReactionModel, which drops any reaction whose type has
 * no model mapping. The class holds no state.
 */
package tv.twitch.android.shared.creator.reactions.network

import javax.inject.Inject
import tv.twitch.gql.AggregateReactionsBreakdownByContentKeysQuery
import tv.twitch.gql.AvailableReactionsByContentTypeQuery
import tv.twitch.gql.CurrentReactionsByContentKeysQuery
import tv.twitch.gql.ReactionsByContentKeyQuery
import tv.twitch.gql.fragment.ReactionAssetMetadataFragment

class ReactionsApiParser @Inject constructor() {

    /**
     * Each entry is inserted at index 0, so the list comes out in reverse response order:
     * reactions A, B, C become C, B, A. Unmapped types are skipped, and null data gives an empty
     * list.
     */
    fun parseReactionsList(data: AvailableReactionsByContentTypeQuery.Data?) =
        ArrayList<ReactionModel>().apply {
            data?.availableReactionsByContentType?.reactions?.map { node ->
                parseReactionModel(node.reactionAssetMetadataFragment)?.let {
                    add(0, it)
                }
            }
        }

    fun parseReactionsByIds(data: CurrentReactionsByContentKeysQuery.Data): HashMap<String, ReactionModel?> {
        val result: HashMap<String, ReactionModel?> = hashMapOf()
        // Keyed by the fragment's id. A node without a reaction is left out, while a reaction of
        // an unmapped type is stored as a null value. A repeated id keeps the last one.
        data.currentReactionsByContentKeys?.reactions?.forEach { node ->
            node?.currentReactionByContentKeyFragment?.let {
                it.reaction?.reactionAssetMetadataFragment?.also { fragment ->
                    result[it.id] = parseReactionModel(fragment)
                }
            }
        }
        return result
    }

    /**
     * Returns null for a type that getReactionModelType doesn't map; the bitmap is always left null
     * here.
     */
    private fun parseReactionModel(fragment: ReactionAssetMetadataFragment): ReactionModel? {
        // Emote details are optional; the model only depends on a known reaction type
        val emote = fragment.asset?.reactionAssetFragment?.onEmote?.emoteFragment
        return fragment.type.getReactionModelType()?.let { type ->
            ReactionModel(
                type = type,
                id = emote?.id,
                token = emote?.token,
                bitmap = null
            )
        }
    }

    fun parseAggregateReactionCounts(
        data: AggregateReactionsBreakdownByContentKeysQuery.Data
    ): LinkedHashMap<String, AggregateReactionsCountModel> {
        val result = LinkedHashMap<String, AggregateReactionsCountModel>()
        // Content whose totalBreakdown is null gets no entry at all, whereas a missing totalCount
        // becomes 0. Breakdown items of unmapped types are dropped, so the per-type counts need
        // not add up to totalCount.
        data.aggregateReactionsBreakdownByContentKeys?.totals?.forEach { total ->
            total?.aggregateReactionsBreakdownByContentKeyFragment?.also { fragment ->
                fragment.totalBreakdown?.mapNotNull { breakdown ->
                    parseReactionModel(breakdown.reaction.reactionAssetMetadataFragment)?.to(breakdown.count)
                }?.toMap()?.let { breakdown ->
                    result[fragment.id] = AggregateReactionsCountModel(
                        totalCount = fragment.totalCount ?: 0,
                        breakdownByType = LinkedHashMap(breakdown)
                    )
                }
            }
        }
        return result
    }

    fun parseReactorInfo(
        data: ReactionsByContentKeyQuery.Data,
        addEmoteId: Boolean
    ): Pair<String?, List<ReactorInfoModel>> {
        val list = arrayListOf<ReactorInfoModel>()
        var cursor: String? = null
        // Edges are converted in order. reactionId is filled only when addEmoteId is true and the
        // reaction's asset is an emote; otherwise it is null.
        data.reactionsByContentKey?.edges?.forEach {
            list.add(
                ReactorInfoModel(
                    reactionId = if (addEmoteId) {
                        it.node.reaction
                            .reactionAssetMetadataFragment
                            .asset
                            ?.reactionAssetFragment
                            ?.onEmote
                            ?.emoteFragment
                            ?.id
                    } else {
                        null
                    },
                    avatarUrl = it.node.viewer.profileImageURL,
                    displayName = it.node.viewer.displayName
                )
            )
        }
        // The next-page cursor is taken from the last edge, and no edges leaves it null, which
        // callers can read as the end of the list.
        data.reactionsByContentKey?.edges?.lastOrNull()?.let {
            cursor = it.cursor
        }
        return Pair(cursor, list)
    }
}
