/*
 * Fetches emote sets and emote cards through GraphQL, and maps each query's result into app models
 * inside the Single it returns. Every set-returning method passes its fragments through
 * parseEmoteSet, which splits sets by whether the owner carries a numeric id and drops emotes that
 * lack an id. Missing users, channels or lists read as empty, so those cases give an empty list
 * instead of an error. Emote cards go to the injected card parser. Asset types go to the injected
 * asset type parser, and an emote with no asset type falls back to STATIC.
 */
package tv.twitch.android.shared.emotes.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.emotes.EmoteCardModelResponse
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteOwner
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.emotes.pub.EmoteApi
import tv.twitch.android.util.Optional
import tv.twitch.gql.AvailableEmoteSetsQuery
import tv.twitch.gql.EmoteCardQuery
import tv.twitch.gql.EmoteSetsForChannelQuery
import tv.twitch.gql.FollowerEmotesForChannelQuery
import tv.twitch.gql.UserEmotesQuery
import tv.twitch.gql.fragment.EmoteSetFragment

class EmoteApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val emoteCardModelParser: EmoteCardModelParser,
    private val emoteAssetTypeParser: EmoteAssetTypeParser
) : EmoteApi {

    /**
     * Null set entries are skipped, and a missing current user gives an empty list.
     */
    override fun getEmoteSetsForUser(): Single<List<EmoteSet>> =
        graphQlService.singleForQuery(UserEmotesQuery(), { data: UserEmotesQuery.Data ->
            data.currentUser?.emoteSets.orEmpty().filterNotNull().map { parseEmoteSet(it.emoteSetFragment) }
        })

    /**
     * Maps the sets the viewer may use in this channel. A missing user, channel or self gives an
     * empty list.
     */
    override fun getAvailableEmoteSetsForChannel(channelId: String): Single<List<EmoteSet>> =
        graphQlService.singleForQuery(AvailableEmoteSetsQuery(channelId), { data: AvailableEmoteSetsQuery.Data ->
            data.user?.channel?.self?.availableEmoteSets.orEmpty().map { parseEmoteSet(it.emoteSetFragment) }
        })

    /**
     * Collects the emote groups of every subscription product first, then the channel's local
     * sets. Only sets that parse with an owner are kept, so a set whose owner is absent or has a
     * non-numeric id is dropped.
     */
    override fun getEmoteSetsForChannel(channelId: String): Single<List<EmoteSet.OwnerEmoteSet>> =
        graphQlService.singleForQuery(EmoteSetsForChannelQuery(channelId), { data: EmoteSetsForChannelQuery.Data ->
            val subscriptionSets = data.user?.subscriptionProducts.orEmpty().filterNotNull()
                .flatMap { it.emoteGroups.orEmpty().filterNotNull() }
                .map { it.emoteSetFragment }
            val localSets = data.user?.channel?.localEmoteSets.orEmpty().filterNotNull().map { it.emoteSetFragment }
            (subscriptionSets + localSets).mapNotNull { parseEmoteSet(it) as? EmoteSet.OwnerEmoteSet }
        })

    /**
     * Keeps the first owner set that has at least one emote. A local set without an owner, or with
     * only empty emote lists, never qualifies.
     */
    override fun getFollowerEmoteSetForChannel(channelId: Int): Single<Optional<EmoteSet.OwnerEmoteSet>> =
        graphQlService.singleForQuery(FollowerEmotesForChannelQuery(channelId.toString()), { data: FollowerEmotesForChannelQuery.Data ->
            val set = data.user?.channel?.localEmoteSets.orEmpty()
                .map { parseEmoteSet(it.emoteSetFragment) }
                .filterIsInstance<EmoteSet.OwnerEmoteSet>()
                .firstOrNull { it.emotes.isNotEmpty() }
            // Here set is null when no local set qualified.
            Optional.of(set)
        })

    /**
     * A response without an emote yields EmoteCardModelResponse.Error and skips the parser. The
     * user part may be null and is passed on unchanged.
     */
    override fun getEmoteCard(emoteId: String): Single<EmoteCardModelResponse> =
        graphQlService.singleForQuery(EmoteCardQuery(emoteId), { data: EmoteCardQuery.Data ->
            data.emote?.let { emoteCardModelParser.parseEmoteCard(it, data.user) } ?: EmoteCardModelResponse.Error
        })

    /**
     * A set with an owner (a channel's) gives an [EmoteSet.OwnerEmoteSet], one without (global,
     * Prime, Turbo) a [EmoteSet.GenericEmoteSet]. Emotes without an id are left out.
     */
    private fun parseEmoteSet(fragment: EmoteSetFragment): EmoteSet {
        val owner = fragment.owner?.emoteOwnerFragment
        // An owner id of "12345" becomes 12345. A non-numeric id such as "abc" becomes null and
        // sends the set down the generic branch.
        val ownerId = owner?.id?.toIntOrNull()
        // Null entries in the fragment's emote list are dropped here, before the per-emote id
        // check.
        val emotes = fragment.emotes.orEmpty().mapNotNull { it.emoteFragment }
        return if (owner != null && ownerId != null) {
            EmoteSet.OwnerEmoteSet(
                emoteOwner = EmoteOwner(ownerId, owner.login, owner.displayName, owner.profileImageURL),
                setId = fragment.id,
                emotes = emotes.mapNotNull { emote ->
                    val id = emote.id ?: return@mapNotNull null
                    EmoteModel.WithOwner(
                        id = id,
                        token = emote.token.orEmpty(),
                        ownerId = ownerId,
                        assetType = emote.assetType?.let { emoteAssetTypeParser.parseEmoteAssetType(it) } ?: EmoteModelAssetTypeDefault
                    )
                }
            )
        } else {
            EmoteSet.GenericEmoteSet(
                setId = fragment.id,
                emotes = emotes.mapNotNull { emote ->
                    val id = emote.id ?: return@mapNotNull null
                    EmoteModel.Generic(
                        id = id,
                        token = emote.token.orEmpty(),
                        assetType = emote.assetType?.let { emoteAssetTypeParser.parseEmoteAssetType(it) } ?: EmoteModelAssetTypeDefault
                    )
                }
            )
        }
    }

    private companion object {
        /**
         * Applies only when the response carries no asset type. An UNKNOWN sent by the server
         * still maps to UNKNOWN through the parser.
         */
        val EmoteModelAssetTypeDefault = tv.twitch.android.models.emotes.EmoteModelAssetType.STATIC
    }
}
