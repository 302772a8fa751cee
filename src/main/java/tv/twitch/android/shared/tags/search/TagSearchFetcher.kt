package tv.twitch.android.shared.tags.search

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.shared.tags.ITagApi
import tv.twitch.android.shared.tags.LanguageTagManager

/**
 * Fetcher for fetching a list of tags, either a list of top tags or a list of
 * tags based on a search query string.
 *
 * When calling fetchTopStreamTags() we use BaseFetcher's cache implementation
 * for the top tags.
 *
 * The tagScope determines which tags call to use. For TagScope.CATEGORY the
 * top tags are fetched through the general tag search with an empty query.
 */
class TagSearchFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val tagApi: ITagApi,
    private val tagScope: TagScope,
    private val game: GameModel?,
    private val languageTagManager: LanguageTagManager,
    private val searchApi: SearchApi,
    private val freeformTagsExperiment: FreeformTagsExperiment,
    private val tagSearchTracker: TagSearchTracker
) : BaseFetcher<String, CuratedTag>(refreshPolicy) {

    companion object {
        private const val TOP_STREAM_TAG_CACHE_KEY = "top_tags"
        /**
         * The category value is appended, giving each game its own cache entry.
         */
        private const val TOP_STREAM_TAG_CACHE_KEY_FOR_GAME = "top_tags_game_"
        // Maximum number of tags requested from the service
        private const val FALLBACK_LIMIT = 100
    }

    private var currentQueryString: String? = null

    /**
     * Clearing the query here lets the next fetchTags with the same string run again.
     */
    override fun reset() {
        super.reset()
        currentQueryString = null
    }

    /**
     * Fetch the top tags for the current tag scope.
     */
    fun fetchTopStreamTags(): Maybe<out List<Tag>> = when (tagScope) {
        TagScope.SEARCH, TagScope.LIVE_CHANNELS -> if (freeformTagsExperiment.isFreeformTagsEnabled) {
            // no tag suggestions when freeform tags are enabled
            Maybe.just(emptyList())
        } else {
            fetchTopStreamTagsGlobal().sortAlphabetically()
        }
        TagScope.IN_CATEGORY_LIVE_CHANNELS -> fetchTopStreamTagsForGame(game?.name?.let(ITagApi.Category::ByName)).sortAlphabetically()
        // This goes through fetchTags(""), so it completes empty if "" was also the previous
        // query.
        TagScope.CATEGORY -> fetchTags("")
        TagScope.DASHBOARD -> fetchTopStreamTagsGlobal().map { filterOutAutomatedOrLanguageTags(it) }.sortAlphabetically()
    }

    private fun filterOutAutomatedOrLanguageTags(tags: List<CuratedTag>): List<CuratedTag> {
        val tagList = mutableListOf<CuratedTag>()

        for (tag in tags) {
            if (tag.isAutomated || languageTagManager.isLanguageTag(tag)) {
                continue
            }
            tagList.add(tag)
        }
        return tagList
    }

    private fun fetchTopStreamTagsGlobal(): Maybe<List<CuratedTag>> {
        // An empty cached list counts as a miss and triggers a new request.
        return getCachedContent(TOP_STREAM_TAG_CACHE_KEY)
            ?.ifEmpty { null }
            ?.let { tags ->
                Maybe.just(tags)
            } ?: fetchAndCache(TOP_STREAM_TAG_CACHE_KEY, tagApi.getTopStreamTags(FALLBACK_LIMIT), { it })
    }

    private fun fetchTopStreamTagsForGame(category: ITagApi.Category?): Maybe<List<CuratedTag>> {
        // Without a game name no request is made and an empty list is returned.
        return category?.let { cat ->
            getCachedContent(TOP_STREAM_TAG_CACHE_KEY_FOR_GAME + cat.value)
                ?.ifEmpty { null }
                ?.let { tags ->
                    Maybe.just(tags)
                } ?: fetchAndCache(
                TOP_STREAM_TAG_CACHE_KEY_FOR_GAME + cat.value,
                tagApi.getTopStreamTagsForCategory(cat, FALLBACK_LIMIT),
                { it }
            )
        } ?: Maybe.just(emptyList())
    }

    /**
     * Fetch tags based on a search query string. If there is an in-flight query,
     * or we try to search for the same query string as cached, this call will be
     * ignored. Otherwise, we set the current query, and fetch the content.
     */
    fun fetchTags(queryString: String): Maybe<out List<Tag>> {
        // The key embeds the query, e.g. "art" becomes "TagSearchResultsart", so different queries
        // can be in flight at once.
        val requestKey = "TagSearchResults$queryString"
        // A call is dropped as Maybe.empty() when the same query is already in flight or equals
        // the last query, so repeating a search yields nothing until reset() runs.
        if (!isRequestInFlight(requestKey) && currentQueryString != queryString) {
            if (currentQueryString != queryString) {
                // reset() nulls currentQueryString, so the new query must be stored after it, not
                // before.
                reset()
                currentQueryString = queryString
            }
            return fetchTagsForCurrentTagScope(queryString)
                .toMaybe()
                .doOnSubscribe {
                    // The in-flight flag is only set on subscribe, so an unsubscribed Maybe never
                    // blocks later calls.
                    setRequestInFlight(requestKey, true)
                }
                .doFinally {
                    // doFinally clears the flag on success, error or disposal alike.
                    setRequestInFlight(requestKey, false)
                }
        }

        return Maybe.empty()
    }

    private fun fetchTagsForCurrentTagScope(queryString: String): Single<out List<Tag>> {
        return when (tagScope) {
            TagScope.SEARCH, TagScope.LIVE_CHANNELS -> searchLiveTags(queryString)
            TagScope.IN_CATEGORY_LIVE_CHANNELS -> searchLiveTags(queryString, game?.id?.toString())
            TagScope.CATEGORY -> searchApi.searchCategoryTags(queryString, FALLBACK_LIMIT)
            TagScope.DASHBOARD -> searchApi.searchApplicableTags(queryString).map { filterOutAutomatedOrLanguageTags(it) }
        }
    }

    private fun Maybe<List<CuratedTag>>.sortAlphabetically() = map { tags ->
        tags.sortedBy {
            it.displayName
        }
    }

    private fun searchLiveTags(queryString: String, gameID: String? = null): Single<out List<Tag>> {
        return when {
            // V2 is checked first and wins when both freeform flags are on; only this branch
            // reports the request to the tracker.
            freeformTagsExperiment.isFreeformTagsV2Enabled -> {
                tagSearchTracker.tagSearchSuggestionRequest(
                    surface = TagSearchTracker.FreeformTagSurface.BROWSE,
                    tagScope = tagScope,
                    query = queryString
                )
                searchApi.searchLiveFreeformTagsV2(queryString)
            }
            freeformTagsExperiment.isFreeformTagsEnabled -> {
                // This path filters by game name; the non-freeform path below filters by game id.
                searchApi.searchLiveFreeformTags(queryString, game?.name)
            }
            else -> searchApi.searchLiveTags(queryString, gameID, FALLBACK_LIMIT)
        }
    }
}
