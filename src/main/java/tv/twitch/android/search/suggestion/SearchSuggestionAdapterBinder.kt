/*
 * Fills a three-section suggestion list. The first two sections hold recent past queries and
 * popular cold-start suggestions, and their headers show only when they hold content; the third,
 * header-less section holds query-based suggestions and the user's own typed text. bind turns each
 * incoming suggestion into a recycler item through the factory, wires each item kind to its own
 * event dispatcher, and bolds the text around the matched part. While it builds channel, category
 * and suggested-query items, it records each suggestion's text against its index, which
 * hasImplicitAcceptance later looks up; clear empties both the adapter sections and that record.
 */
package tv.twitch.android.search.suggestion

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.search.QueryType
import tv.twitch.android.models.search.SuggestionTrackingInfo
import tv.twitch.android.models.search.SuggestionTrackingType
import tv.twitch.android.search.ui.suggestion.DirectToChannelEvent
import tv.twitch.android.search.ui.suggestion.SuggestedCategoryEvent
import tv.twitch.android.search.ui.suggestion.SuggestedChannelEvent
import tv.twitch.android.search.ui.suggestion.SuggestedPastQueryEvent
import tv.twitch.android.search.ui.suggestion.SuggestedSearchEvent
import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel
import tv.twitch.android.shared.search.pub.model.SearchSuggestionModel
import tv.twitch.android.shared.search.pub.model.SuggestableContent
import tv.twitch.android.shared.ui.elements.util.StreamBadgeHelper

class SearchSuggestionAdapterBinder @Inject constructor(
    context: Context,
    private val suggestionRecyclerItemFactory: SuggestionRecyclerItemFactory,
    val adapter: TwitchSectionAdapter,
    val suggestedSearchEventDispatcher: EventDispatcher<SuggestedSearchEvent>,
    val suggestedPastQueryEventDispatcher: EventDispatcher<SuggestedPastQueryEvent>,
    val suggestedCategoryEventDispatcher: EventDispatcher<SuggestedCategoryEvent>,
    val suggestedChannelEventDispatcher: EventDispatcher<SuggestedChannelEvent>,
    val directToChannelEventDispatcher: EventDispatcher<DirectToChannelEvent>,
    private val streamBadgeHelper: StreamBadgeHelper
) {
    /**
     * Keys naming the three adapter sections; every add and remove call must use a key that the
     * init block registered.
     */
    companion object {
        private const val RECENT_SUGGESTIONS_SECTION_KEY = "recentSearchSuggestionsKey"
        private const val COLD_START_SUGGESTIONS_SECTION_KEY = "coldStartSuggestionsKey"
        private const val SUGGESTIONS_USING_SEARCH_HISTORY = "suggestionsUsingSearchHistory"
    }

    /**
     * Maps a suggestion's raw text to its index in the list it arrived in; a later suggestion with
     * the same text overwrites the earlier index.
     */
    private val currentTextMap = mutableMapOf<String, Int>()

    /**
     * Registers every section up front so later adds always target an existing key; recent and
     * popular use IF_CONTENT headers, while the third section gets no header config.
     */
    init {
        val headerConfig = SectionHeaderDisplayConfig.IF_CONTENT
        adapter.addContentSection(
            RECENT_SUGGESTIONS_SECTION_KEY,
            headerConfig = HeaderConfig(headerConfig, context.getString(R.string.recent))
        )
        adapter.addContentSection(
            COLD_START_SUGGESTIONS_SECTION_KEY,
            headerConfig = HeaderConfig(headerConfig, context.getString(R.string.popular))
        )
        adapter.addContentSection(SUGGESTIONS_USING_SEARCH_HISTORY)
    }

    /**
     * Returns the index recorded for an exact text match, or null when that text was never bound
     * or clear has run since.
     */
    fun hasImplicitAcceptance(query: String): Int? {
        return currentTextMap[query]
    }

    fun clear() {
        adapter.clearAllContentSections()
        currentTextMap.clear()
    }

    /**
     * Indices come from the incoming list before unsupported or skipped entries are removed, so
     * recorded positions can skip numbers: with three suggestions where the second is unsupported,
     * the survivors keep indices 0 and 2.
     */
    fun bind(suggestion: SuggestableContent, currentQuery: CharSequence?) {
        when (suggestion) {
            is SuggestableContent.SearchSuggestionsResponseModel -> {
                // Query-based suggestions go in through the top-insertion call, unlike the
                // typed-text items that displayCurrentQueryAsItems adds with the plain add call.
                adapter.addItemsToTopOfSectionWithKey(
                    SUGGESTIONS_USING_SEARCH_HISTORY,
                    suggestion.suggestions.mapIndexedNotNull { index, item ->
                        createAdapterItem(item, index, currentQuery)
                    }
                )
            }
            is SuggestableContent.SearchSuggestionPastQueries -> {
                // Past queries are never filtered, and none of them is recorded in currentTextMap.
                adapter.addItemsToSectionWithKey(
                    RECENT_SUGGESTIONS_SECTION_KEY,
                    suggestion.pastQueries.map { createPastQueryRecyclerItem(it) }
                )
                adapter.addItemsToSectionWithKey(
                    COLD_START_SUGGESTIONS_SECTION_KEY,
                    suggestion.coldStartSuggestions.mapIndexedNotNull { index, item ->
                        createAdapterItem(item, index, currentQuery)
                    }
                )
            }
        }
    }

    /**
     * Returns null for any content kind other than channel, category or suggested query, and the
     * mapIndexedNotNull callers drop it.
     */
    private fun createAdapterItem(
        model: SearchSuggestionModel,
        index: Int,
        currentQuery: CharSequence?
    ): RecyclerAdapterItem? {
        return when (val content = model.content) {
            is SearchSuggestionContentModel.Channel -> {
                createChannelRecyclerItem(content, model, index)
            }
            is SearchSuggestionContentModel.Category -> {
                createCategoryRecyclerItem(content, model, index)
            }
            is SearchSuggestionContentModel.SuggestedQuery -> {
                createSuggestedQueryRecyclerItemIfNotMatchingCurrentQuery(content, model, index, currentQuery)
            }
            else -> {
                null
            }
        }
    }

    private fun createPastQueryRecyclerItem(query: SearchSuggestionContentModel.SuggestedQuery): RecyclerAdapterItem {
        // Rebuilds the query model from just its query text and tracking info before wrapping it
        // as a past-query item.
        val queryModel = SuggestedContentRecyclerModel.PastQuery(
            SearchSuggestionContentModel.SuggestedQuery(
                query = query.query,
                suggestionTrackingInfo = query.suggestionTrackingInfo
            )
        )
        return suggestionRecyclerItemFactory.createSuggestedPastQueryRecyclerItem(
            queryModel,
            suggestedPastQueryEventDispatcher
        )
    }

    private fun createSuggestedQueryRecyclerItemIfNotMatchingCurrentQuery(
        query: SearchSuggestionContentModel.SuggestedQuery,
        model: SearchSuggestionModel,
        index: Int,
        currentQuery: CharSequence?
    ): RecyclerAdapterItem? {
        val processedText = transformText(model)
        // A suggestion whose display text equals what the user already typed is skipped and its
        // text is not recorded; the comparison ignores spans, and a null currentQuery compares as
        // the string "null".
        return if (currentQuery.toString() == processedText.toString()) {
            null
        } else {
            val queryModel = SuggestedContentRecyclerModel.Query(query, processedText)
            currentTextMap[model.text] = index
            suggestionRecyclerItemFactory.createSuggestedQueryRecyclerItem(
                queryModel,
                suggestedSearchEventDispatcher
            )
        }
    }

    private fun createCategoryRecyclerItem(
        category: SearchSuggestionContentModel.Category,
        model: SearchSuggestionModel,
        index: Int
    ): RecyclerAdapterItem {
        val categoryModel = SuggestedContentRecyclerModel.Category(category, transformText(model))
        currentTextMap[model.text] = index
        return suggestionRecyclerItemFactory.createSuggestedCategoryRecyclerItem(
            categoryModel,
            suggestedCategoryEventDispatcher
        )
    }

    private fun createChannelRecyclerItem(
        channel: SearchSuggestionContentModel.Channel,
        model: SearchSuggestionModel,
        index: Int
    ): RecyclerAdapterItem {
        // The badge text is looked up from the channel's game id.
        val channelModel = SuggestedContentRecyclerModel.Channel(
            channel,
            transformText(model),
            streamBadgeHelper.getStreamBadgeText(channel.channel.gameId)
        )
        currentTextMap[model.text] = index
        return suggestionRecyclerItemFactory.createSuggestedChannelRecyclerItem(
            channelModel,
            suggestedChannelEventDispatcher
        )
    }

    /**
     * Appends two items built from the raw text to the query-based section, first a mirrored query
     * and then a direct-to-channel entry, both tagged UserTyped and carrying the given request id.
     */
    fun displayCurrentQueryAsItems(query: String, requestId: String) {
        createUserInputMirroredItem(requestId, query)
        createGoToChannelItem(requestId, query)
    }

    private fun createUserInputMirroredItem(requestId: String, query: String) {
        val suggestionModel = SuggestedContentRecyclerModel.Query(
            content = SearchSuggestionContentModel.SuggestedQuery(
                query = query,
                suggestionTrackingInfo = SuggestionTrackingInfo(
                    null,
                    UUID.randomUUID().toString(),
                    null,
                    null,
                    null,
                    requestId,
                    false,
                    QueryType.UserTyped,
                    query,
                    query,
                    null,
                    null
                )
            ),
            displayText = query
        )
        adapter.addItemToSectionWithKey(
            SUGGESTIONS_USING_SEARCH_HISTORY,
            suggestionRecyclerItemFactory.createSuggestedQueryRecyclerItem(suggestionModel, suggestedSearchEventDispatcher)
        )
    }

    private fun createGoToChannelItem(requestId: String, query: String) {
        val recyclerModel = SuggestedContentRecyclerModel.DirectToChannel(
            content = SearchSuggestionContentModel.DirectToChannel(
                channelName = query,
                suggestionTrackingInfo = SuggestionTrackingInfo(
                    null,
                    UUID.randomUUID().toString(),
                    null,
                    null,
                    SuggestionTrackingType.DirectToChannel,
                    requestId,
                    false,
                    QueryType.UserTyped,
                    query,
                    null,
                    null,
                    null
                )
            )
        )
        adapter.addItemToSectionWithKey(
            SUGGESTIONS_USING_SEARCH_HISTORY,
            suggestionRecyclerItemFactory.createDirectToChannelRecyclerItem(
                recyclerModel,
                directToChannelEventDispatcher
            )
        )
    }

    /**
     * position counts within the recent section only, not across the whole adapter.
     */
    fun removeHistoryAtPosition(position: Int) {
        adapter.removeItemAtPositionWithKey(RECENT_SUGGESTIONS_SECTION_KEY, position)
    }

    /**
     * Bolds the text outside the highlight and leaves the highlighted range regular; with no
     * highlight, or with start equal to end, the plain text is returned. For "fortnite" with start
     * 0 and end 4, the leading span covers nothing and 4..8 becomes bold, so only "fort" stays
     * regular.
     */
    private fun transformText(model: SearchSuggestionModel): CharSequence {
        return model.highlight?.let { highlight ->
            if (highlight.start != highlight.end) {
                val suggestionString = SpannableString(model.text)

                // Each span is set only when its boundary falls inside the text, so an end equal
                // to the length adds no trailing span and a negative or too-large start adds no
                // leading one.
                if (highlight.start >= 0 && highlight.start < suggestionString.length) {
                    suggestionString.setSpan(StyleSpan(Typeface.BOLD), 0, highlight.start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                if (highlight.end >= 0 && highlight.end < suggestionString.length) {
                    suggestionString.setSpan(
                        StyleSpan(Typeface.BOLD), highlight.end, suggestionString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                // Copies the styled text into an immutable SpannedString before returning it.
                SpannedString(suggestionString)
            } else {
                null
            }
        } ?: model.text
    }
}
