/*
 * Converts GraphQL search-suggestion data into SearchSuggestionModel lists, using the core channel
 * and game parsers for the nested models. Typed-query data goes through createSuggestionContent,
 * which picks a category, channel or plain suggested-query shape for each edge. Cold-start data is
 * grouped as game-plus-channels pairs, flattened and then reordered so categories lead. Every path
 * ends in createSuggestionTrackingInfo, so each suggestion carries the request id, a fresh UUID
 * and any server tracking ids. The class keeps no state between calls.
 */
package tv.twitch.android.shared.search.network

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.search.QueryType
import tv.twitch.android.models.search.SuggestionTrackingInfo
import tv.twitch.android.models.search.SuggestionTrackingType
import tv.twitch.android.shared.search.pub.model.SearchHighlightModel
import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel
import tv.twitch.android.shared.search.pub.model.SearchSuggestionModel
import tv.twitch.android.shared.search.pub.model.SearchSuggestionTrackingModel
import tv.twitch.android.shared.search.pub.model.SuggestableContent
import tv.twitch.gql.ColdStartSearchSuggestionsQuery
import tv.twitch.gql.SearchSuggestionsQuery
import tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment

class SearchSuggestionParser @Inject constructor(
    private val channelModelParser: CoreChannelModelParser,
    private val gameModelParser: CoreGameModelParser
) {

    /**
     * Sources are combined in a fixed order: the free-fire streams, then the PUBG mobile streams,
     * then each category edge. Each surviving pair adds its game entry followed by that game's
     * channels.
     */
    fun createColdStartSuggestionResponseModel(
        data: ColdStartSearchSuggestionsQuery.Data,
        requestId: String
    ): List<SearchSuggestionModel> {
        val mapping = mutableListOf<SearchSuggestionModel>()
        val ffStreams = extractGameAndChannelFromColdStartFragment(
            data.freeFireStreams?.coldStartSearchSuggestionStreamsFragment
        )
        val pmStreams = extractGameAndChannelFromColdStartFragment(
            data.pubgMobileStreams?.coldStartSearchSuggestionStreamsFragment
        )
        // A null games field or null edges list yields no category pairs, and an edge whose game
        // fails to parse contributes null, which filterNotNull drops below.
        val categoryStreams =
            data.games?.edges?.map {
                extractGameAndChannelFromColdStartFragment(it.node?.coldStartSearchSuggestionStreamsFragment)
            } ?: listOf()

        (listOf(ffStreams, pmStreams) + categoryStreams)
            .filterNotNull()
            .distinctBy { it.first }
            .forEach { (game, channels) ->
                val gameModel = createSearchSuggestionModelFromGameModel(game, requestId)
                val channelModels = channels.map {
                    createSearchSuggestionModelFromChannelModel(it, requestId)
                }
                mapping.add(gameModel)
                mapping.addAll(channelModels)
            }

        if (mapping.size > 1) {
            // sortBy is stable and false sorts before true, so categories move to the front while
            // keeping their relative order. For example, [GameA, Ch1, Ch2, GameB, Ch3] becomes
            // [GameA, GameB, Ch1, Ch2, Ch3].
            mapping.sortBy { it.content !is SearchSuggestionContentModel.Category }
        }

        return mapping
    }

    /**
     * Returns null when the game fragment cannot be parsed, and its channels are then ignored. A
     * missing streams list gives an empty channel list, so the game still appears. Channels that
     * fail to parse are dropped, and each parsed channel is given the game's name and id.
     */
    private fun extractGameAndChannelFromColdStartFragment(fragment: ColdStartSearchSuggestionStreamsFragment?): Pair<GameModel, List<ChannelModel>>? {
        return gameModelParser.parseGameModel(fragment?.gameModelFragment)?.let { gameModel ->
            gameModel to (
                fragment?.streams?.edges?.mapNotNull {
                    channelModelParser.parseChannelModel(
                        it?.node?.broadcaster?.channelModelWithoutStreamModelFragment,
                        gameModel.name,
                        gameModel.id
                    )
                } ?: listOf()
                )
        }
    }

    private fun createSearchSuggestionModelFromGameModel(
        model: GameModel,
        requestId: String
    ): SearchSuggestionModel {
        // Cold-start data carries no suggestion id, so a random one is made here. Server tracking
        // and the query are both null in this path.
        val id = UUID.randomUUID().toString()
        val content =
            createCategorySuggestion(
                id,
                model.id.toString(),
                model.boxArtUrl.orEmpty(),
                model,
                model.name,
                null,
                SuggestionTrackingType.ColdStartCategory,
                requestId,
                null
            )
        return SearchSuggestionModel(content, null, model.name)
    }

    private fun createSearchSuggestionModelFromChannelModel(
        model: ChannelModel,
        requestId: String,
    ): SearchSuggestionModel {
        val id = UUID.randomUUID().toString()
        val content = createChannelSuggestion(
            id,
            model.id.toString(),
            model,
            true,
            model.displayName,
            null,
            SuggestionTrackingType.ColdStartChannel,
            requestId,
            null
        )
        return SearchSuggestionModel(content, null, model.displayName)
    }

    /**
     * Returns null when searchSuggestions or its edges are null. Otherwise, edges whose content
     * yields null are left out, so the list may be shorter than the edge list.
     */
    fun createSearchSuggestionsResponseModel(
        data: SearchSuggestionsQuery.Data,
        requestId: String,
        query: String
    ): SuggestableContent.SearchSuggestionsResponseModel? {
        val tracking = data.searchSuggestions?.tracking
        return data.searchSuggestions?.edges?.mapNotNull { edge ->
            val content = createSuggestionContent(
                edge.node.id,
                edge.node.content,
                edge.node.text,
                tracking,
                requestId,
                query
            )
            content?.let { suggestableContent ->
                val highlight = edge.node.matchingCharacters?.let { chars ->
                    createHighlight(chars)
                }
                SearchSuggestionModel(suggestableContent, highlight, edge.node.text)
            }
        }?.let {
            SuggestableContent.SearchSuggestionsResponseModel(
                suggestions = it,
                tracking = data.searchSuggestions?.tracking?.let { tracking ->
                    createTrackingInfo(tracking)
                }
            )
        }
    }

    private fun createTrackingInfo(
        tracking: SearchSuggestionsQuery.Tracking
    ): SearchSuggestionTrackingModel {
        return SearchSuggestionTrackingModel(
            modelTrackingId = tracking.modelTrackingID,
            responseId = tracking.responseID
        )
    }

    /**
     * Category content is checked before channel content. If the matching nested game or channel
     * fails to parse, the result is null and the edge is dropped rather than falling back to a
     * suggested query. Only content with neither type becomes a plain text suggestion.
     */
    private fun createSuggestionContent(
        id: String,
        content: SearchSuggestionsQuery.Content?,
        text: String,
        tracking: SearchSuggestionsQuery.Tracking?,
        requestId: String,
        query: String?
    ): SearchSuggestionContentModel? {
        val categoryContent = content?.onSearchSuggestionCategory
        val channelContent = content?.onSearchSuggestionChannel
        return if (categoryContent != null) {
            gameModelParser.parseGameModel(categoryContent.game?.gameModelFragment)?.let { gameModel ->
                createCategorySuggestion(
                    id,
                    categoryContent.id,
                    categoryContent.boxArtURL,
                    gameModel,
                    text,
                    tracking,
                    SuggestionTrackingType.Category,
                    requestId,
                    query
                )
            }
        } else if (channelContent != null) {
            channelModelParser.parseChannelModel(channelContent.user?.channelModelFragment)
                ?.let { channelModel ->
                    createChannelSuggestion(
                        id,
                        channelContent.id,
                        channelModel,
                        channelContent.user?.stream?.id != null,
                        text,
                        tracking,
                        SuggestionTrackingType.Channel,
                        requestId,
                        query
                    )
                }
        } else {
            createSuggestedQuery(id, text, tracking, requestId, query)
        }
    }

    private fun createSuggestedQuery(
        id: String,
        text: String,
        tracking: SearchSuggestionsQuery.Tracking?,
        requestId: String,
        query: String?
    ): SearchSuggestionContentModel.SuggestedQuery {
        val trackingInfo =
            createSuggestionTrackingInfo(id, tracking, SuggestionTrackingType.Text, requestId, query, text)
        return SearchSuggestionContentModel.SuggestedQuery(text, trackingInfo)
    }

    private fun createChannelSuggestion(
        id: String,
        channelId: String,
        channelModel: ChannelModel,
        isLive: Boolean,
        text: String,
        tracking: SearchSuggestionsQuery.Tracking?,
        suggestionTrackingType: SuggestionTrackingType,
        requestId: String,
        query: String?
    ): SearchSuggestionContentModel.Channel {
        val trackingInfo = createSuggestionTrackingInfo(
            id,
            tracking,
            suggestionTrackingType,
            requestId,
            query,
            text,
            channelId = channelModel.id?.takeIf { it > 0 }?.toString()
        )
        return SearchSuggestionContentModel.Channel(
            channelId,
            channelModel,
            isLive,
            trackingInfo
        )
    }

    private fun createCategorySuggestion(
        id: String,
        contentId: String,
        boxArtUrl: String,
        gameModel: GameModel,
        text: String,
        tracking: SearchSuggestionsQuery.Tracking?,
        suggestionTrackingType: SuggestionTrackingType,
        requestId: String,
        query: String?
    ): SearchSuggestionContentModel.Category {
        val trackingInfo = createSuggestionTrackingInfo(
            id,
            tracking,
            suggestionTrackingType,
            requestId,
            query,
            text,
            gameId = gameModel.id?.takeIf { it > 0 }?.toString()
        )
        return SearchSuggestionContentModel.Category(
            contentId,
            boxArtUrl,
            gameModel,
            trackingInfo
        )
    }

    private fun createHighlight(matchingCharacters: SearchSuggestionsQuery.MatchingCharacters): SearchHighlightModel {
        // The start and end positions are copied straight from the server without any range
        // checks.
        return SearchHighlightModel(matchingCharacters.start, matchingCharacters.end)
    }

    private fun createSuggestionTrackingInfo(
        id: String,
        tracking: SearchSuggestionsQuery.Tracking?,
        suggestionTrackingType: SuggestionTrackingType,
        requestId: String,
        query: String?,
        text: String,
        gameId: String? = null,
        channelId: String? = null
    ): SuggestionTrackingInfo {
        // A second UUID is generated on each call, separate from the suggestion id. The server
        // response and model ids are null when tracking is absent. Explicit-acceptance eligibility
        // and the Suggestion query type are fixed for every suggestion.
        return SuggestionTrackingInfo(
            id,
            UUID.randomUUID().toString(),
            tracking?.responseID,
            tracking?.modelTrackingID,
            suggestionTrackingType,
            requestId,
            eligibleForExplicitAcceptance = true,
            queryType = QueryType.Suggestion,
            query = query,
            suggestedText = text,
            suggestedChannelId = channelId,
            suggestedCategoryId = gameId
        )
    }
}
