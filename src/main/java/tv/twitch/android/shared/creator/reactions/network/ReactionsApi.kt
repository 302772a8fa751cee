/*
 * Wraps the reaction GraphQL queries and mutations in RxJava Singles: each method builds a
 * generated query or mutation, sends it through GraphQlService, and either hands the response to
 * ReactionsApiParser or passes it on unchanged. The Story methods fix the content type to STORY
 * and delegate to the general or private methods below. Most calls replace a failure with a
 * fallback value, such as an empty list or map, or null for mutations, so subscribers see success.
 * getReactionsByContentKey has no fallback and lets errors reach the subscriber. The class keeps
 * no state of its own beyond its two injected collaborators.
 */
package tv.twitch.android.shared.creator.reactions.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.AggregateReactionsBreakdownByContentKeysQuery
import tv.twitch.gql.AvailableReactionsByContentTypeQuery
import tv.twitch.gql.CurrentReactionsByContentKeysQuery
import tv.twitch.gql.ReactionsByContentKeyQuery
import tv.twitch.gql.RemoveReactionByContentKeyMutation
import tv.twitch.gql.UpdateReactionByContentKeyMutation
import tv.twitch.gql.type.ReactionsByContentKeyInput
import tv.twitch.gql.type.ReactionsContentKey
import tv.twitch.gql.type.ReactionsContentType
import tv.twitch.gql.type.RemoveReactionByContentKeyInput
import tv.twitch.gql.type.UpdateReactionByContentKeyInput

class ReactionsApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val parser: ReactionsApiParser
) {
    /**
     * A failed query comes back as an empty list, so a caller cannot tell a request error from a
     * content type that offers no reactions.
     */
    fun getAvailableReactionTypesForStory() = getAvailableReactionTypes(ReactionsContentType.STORY)

    /**
     * The mutation payload is passed through unparsed; a failed request emits null instead of an
     * error, so callers must treat null as "not applied".
     */
    fun updateReactionForStory(
        contentId: String,
        channelID: String,
        reactionType: ReactionModel.ReactionType
    ): Single<UpdateReactionByContentKeyMutation.Data?> =
        updateReaction(contentId, channelID, reactionType, ReactionsContentType.STORY)

    /**
     * Same contract as updateReactionForStory: the raw payload on success and null on failure,
     * never an error signal.
     */
    fun removeReactionForStory(
        contentId: String,
        channelID: String
    ): Single<RemoveReactionByContentKeyMutation.Data?> =
        removeReaction(contentId, channelID, ReactionsContentType.STORY)

    /**
     * storyId becomes the id of the content key; the filter, the cursor and the page size are
     * forwarded untouched, so the same paging and error rules as getReactionsByContentKey apply.
     */
    fun getReactionsByContentKeyForStory(
        storyId: String,
        filter: ReactionModel?,
        after: String?,
        first: Int
    ): Single<Pair<String?, List<ReactorInfoModel>>> =
        getReactionsByContentKey(storyId, filter, after, ReactionsContentType.STORY, first)

    /**
     * Get available reactions when user interacts with a piece of content
     */
    private fun getAvailableReactionTypes(type: ReactionsContentType): Single<List<ReactionModel>> =
        gqlService
            .singleForQuery<AvailableReactionsByContentTypeQuery.Data, List<ReactionModel>>(AvailableReactionsByContentTypeQuery(contentType = type)) { data ->
                parser.parseReactionsList(data)
            }
            .onErrorReturn { emptyList() }

    /**
     * Get current reactions for current user
     */
    fun getCurrentReactionsByIds(contentType: ReactionsContentType, ids: List<String>) =
        gqlService
            .singleForQuery(CurrentReactionsByContentKeysQuery(contentType.getListOfIds(ids))) { data ->
                parser.parseReactionsByIds(data)
            }
            .onErrorReturn { hashMapOf() }

    /**
     * Add or update reaction to a piece of content
     */
    private fun updateReaction(
        contentId: String,
        channelID: String,
        reactionType: ReactionModel.ReactionType,
        type: ReactionsContentType,
    ): Single<UpdateReactionByContentKeyMutation.Data?> =
        gqlService
            .singleForMutation(
                UpdateReactionByContentKeyMutation(
                    UpdateReactionByContentKeyInput(
                        contentID = contentId,
                        contentType = type,
                        reactionType = reactionType.getGqlTypeFromModel(),
                        channelID = channelID
                    )
                )
            ) { data -> data }
            .onErrorReturn { null }

    /**
     * Remove reaction from a piece of content
     */
    private fun removeReaction(
        contentId: String,
        channelID: String,
        type: ReactionsContentType,
    ): Single<RemoveReactionByContentKeyMutation.Data?> =
        gqlService
            .singleForMutation(
                RemoveReactionByContentKeyMutation(
                    RemoveReactionByContentKeyInput(
                        contentType = type,
                        contentID = contentId,
                        channelID = channelID
                    )
                )
            ) { data -> data }
            .onErrorReturn { null }

    /**
     *  Get reaction counts for a list of content ids
     */
    fun getAggregateReactionCountsByIds(
        contentType: ReactionsContentType,
        ids: List<String>
    ): Single<LinkedHashMap<String, AggregateReactionsCountModel>> = gqlService
        .singleForQuery(
            AggregateReactionsBreakdownByContentKeysQuery(contentType.getListOfIds(ids))
        ) {
            // The parser fills a LinkedHashMap, so entries keep the order of the response totals;
            // a failed request yields an empty map rather than an error.
            parser.parseAggregateReactionCounts(it)
        }
        .onErrorReturn { LinkedHashMap() }

    /**
     *  Retrieve reactors with the ability to filter by reaction type (emote id or total)
     */
    fun getReactionsByContentKey(
        id: String,
        filter: ReactionModel?,
        after: String?,
        contentType: ReactionsContentType,
        first: Int
    ): Single<Pair<String?, List<ReactorInfoModel>>> = gqlService
        .singleForQuery(
            ReactionsByContentKeyQuery(
                input = ReactionsByContentKeyInput(
                    reactionsContentKey = ReactionsContentKey(id, contentType),
                    reactionType = Optional.presentIfNotNull(filter?.type?.getGqlTypeFromModel()),
                    cursor = Optional.presentIfNotNull(after),
                    limit = first
                ),
            )
        ) {
            // presentIfNotNull leaves a null filter or cursor out of the input, which means no
            // type filter and the first page. Only an unfiltered request, filter == null, asks the
            // parser to copy each reactor's emote id; with a filter every reactionId stays null.
            // There is no onErrorReturn here, so failures propagate.
            parser.parseReactorInfo(it, filter == null)
        }
}
