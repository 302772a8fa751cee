/*
 * Builds analytics payloads for the search screen and sends them to AnalyticsTracker as named
 * events, and sends page views through PageViewTracker. Each public track method builds a map from
 * EventProperty keys to values. Most of these maps carry the search session id and a location
 * string that getLocation derives from the injected screen name. Suggestion impression and click
 * get their common keys from createBaseSearchSuggestionProperties, then add optional entries only
 * when present. SearchResultClickTrackingInfo bundles a result click's fields so they can pass
 * through a Parcel before trackSearchResultClick reads them, and no method keeps state between
 * calls.
 */
package tv.twitch.android.shared.search

import android.os.Parcel
import android.os.Parcelable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.search.QueryType
import tv.twitch.android.models.search.SuggestionTrackingInfo
import tv.twitch.android.models.search.SuggestionTrackingType
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.search.pub.model.SearchSectionTrackingInfo
import tv.twitch.android.shared.search.pub.model.SearchTrackingContentId
import tv.twitch.android.shared.search.pub.model.SubSection

/**
 * Holds only the two trackers and the screen name, all fixed at construction; screenName starts
 * every location this class reports, either alone or as "screenName#subScreen".
 */
class SearchTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    @Named("screenName") private val screenName: String
) {
    class Factory @Inject constructor(
        private val analyticsTracker: AnalyticsTracker,
        private val pageViewTracker: PageViewTracker
    ) {
        fun create(screenName: String) = SearchTracker(analyticsTracker, pageViewTracker, screenName)
    }

    /**
     * Reports a plain page view whose location is the screen name, with no sub-screen, filter or
     * medium.
     */
    fun trackSearchPageView() {
        pageViewTracker.pageView(screenName)
    }

    /**
     * Page view for the results sub-screen; content is null when navTag is null, and medium falls
     * back to screenName whenever navTag is null or its medium() returns null.
     */
    fun trackSearchResultsPageView(contentFilter: String, navTag: NavTag?) {
        pageViewTracker.pageView(
            location = screenName,
            subScreen = "search_results",
            contentFilter = contentFilter,
            content = navTag?.content(),
            medium = navTag?.medium() ?: screenName
        )
    }

    /**
     * Fires when the search box gains focus; the location is "screenName#search_results" because
     * Screen.SEARCH_RESULTS is not empty, so getLocation takes its joined branch.
     */
    fun trackSearchInputFocus(currentSearchSessionId: String) {
        val eventProperties = mutableMapOf<String, Any>(
            EventProperty.LOCATION to getLocation(Screen.SEARCH_RESULTS),
            EventProperty.CONTENT to "search",
            EventProperty.CONTENT_TYPE to "search_type",
            EventProperty.SEARCH_SESSION_ID to currentSearchSessionId
        )
        analyticsTracker.trackEvent(Event.SEARCH_INPUT_FOCUS, eventProperties)
    }

    /**
     * Unlike the other suggestion events, the location here is the bare screenName rather than one
     * built by getLocation, and the map's value type is Any, so every value put in it must be
     * non-null.
     */
    fun trackSearchSuggestionRequest(
        suggestionRequestId: String,
        currentSearchSessionId: String,
        query: String
    ) {
        // Both request id keys are "request_id"; the later empty value replaces the first one.
        val eventProperties = mutableMapOf<String, Any>(
            EventProperty.SUGGESTION_REQUEST_ID to suggestionRequestId,
            EventProperty.SEARCH_SESSION_ID to currentSearchSessionId,
            EventProperty.SEARCH_QUERY to query,
            EventProperty.LOCATION to screenName,
            EventProperty.CONTENT to "search",
            EventProperty.CONTENT_TYPE to "search_type",
            EventProperty.SUGGESTION_TRACKING_SECTION to "search_bar",
            EventProperty.REQUEST_ID to ""
        )
        analyticsTracker.trackEvent(Event.SEARCH_SUGGESTION_REQUEST, eventProperties)
    }

    /**
     * Reports one result shown on the results page; callers pass the sub-section as a ready string
     * plus tag, while trackSearchResultClick derives both from a SubSection.
     */
    fun trackSearchResultImpression(
        srpItemTrackingId: String,
        subSection: String,
        subSectionPosition: Int,
        subSectionTag: String?,
        itemPosition: Int,
        isLive: Boolean,
        isShowAll: Boolean,
        searchPageNumber: Int,
        query: String,
        currentSearchQueryId: String,
        pastSearchQueryId: String?,
        section: String,
        contentId: SearchTrackingContentId,
        currentSearchSessionId: String,
        isMatureContentBlurred: Boolean?
    ) {
        // Several values are nullable (pastSearchQueryId, subSectionTag, the content ids,
        // isMatureContentBlurred), so the inferred value type is Any? and a null becomes an entry
        // rather than being left out. At most one of category_id, channel_id and vod_id is
        // non-null: each safe cast yields null unless contentId is that subtype, so a Channel id
        // fills channel_id and leaves the other two null.
        val eventProperties = mutableMapOf(
            EventProperty.SEARCH_QUERY_ID to currentSearchQueryId,
            EventProperty.SRP_ITEM_TRACKING_ID to srpItemTrackingId,
            EventProperty.PREV_SEARCH_QUERY_ID to pastSearchQueryId,
            EventProperty.SEARCH_SESSION_ID to currentSearchSessionId,
            EventProperty.SEARCH_QUERY to query,
            EventProperty.SECTION to section,
            EventProperty.SUB_SECTION to subSection,
            EventProperty.SUB_SECTION_POSITION to subSectionPosition,
            EventProperty.SUB_SECTION_TAG to subSectionTag,
            EventProperty.ITEM_POSITION to itemPosition,
            EventProperty.IS_LIVE to isLive,
            EventProperty.SHOW_ALL to isShowAll,
            EventProperty.SEARCH_PAGING_NUMBER to searchPageNumber,
            EventProperty.CATEGORY_ID to (contentId as? SearchTrackingContentId.Category)?.id,
            EventProperty.CHANNEL_ID to (contentId as? SearchTrackingContentId.Channel)?.id,
            EventProperty.VOD_ID to (contentId as? SearchTrackingContentId.Vod)?.id,
            EventProperty.LOCATION to getLocation(Screen.SEARCH_RESULTS),
            EventProperty.IS_MATURE_CONTENT_BLURRED to isMatureContentBlurred
        )

        analyticsTracker.trackEvent(Event.SEARCH_RESULT_IMPRESSION, eventProperties)
    }

    /**
     * Reports a submitted query; every suggestion parameter is nullable and becomes a null entry
     * when absent, and the two acceptance flags are recorded as given, with no check between them.
     */
    fun trackSearchQuerySubmit(
        suggestionTrackingId: String?,
        suggestionPosition: Int?,
        suggestionType: SuggestionTrackingType?,
        isExplicitAcceptedSuggestion: Boolean,
        isImplicitAcceptedSuggestion: Boolean,
        queryType: QueryType,
        currentSearchQueryId: String,
        pastSearchQueryId: String?,
        queryString: String,
        suggestedText: String?,
        suggestedChannel: String?,
        suggestedCategory: String?,
        suggestionRequestId: String?,
        currentSearchSessionId: String
    ) {
        // suggestionType contributes its trackingStr, or null when absent, while queryType is
        // required and always contributes its trackingStr; suggestionRequestId is stored under
        // request_id.
        val eventProperties = mutableMapOf<String, Any?>(
            EventProperty.SUGGESTION_TRACKING_ID to suggestionTrackingId,
            EventProperty.SUGGESTION_POSITION to suggestionPosition,
            EventProperty.SUGGESTION_TYPE to suggestionType?.trackingStr,
            EventProperty.IS_EXPLICIT_ACCEPTED_SUGGESTION to isExplicitAcceptedSuggestion,
            EventProperty.IS_IMPLICIT_ACCEPTED_SUGGESTION to isImplicitAcceptedSuggestion,
            EventProperty.QUERY_TYPE to queryType.trackingStr,
            EventProperty.LOCATION to getLocation(Screen.SEARCH_RESULTS),
            EventProperty.CONTENT to "search",
            EventProperty.CONTENT_TYPE to "search_type",
            EventProperty.SEARCH_QUERY_ID to currentSearchQueryId,
            EventProperty.PREV_SEARCH_QUERY_ID to pastSearchQueryId,
            EventProperty.SEARCH_SESSION_ID to currentSearchSessionId,
            EventProperty.SEARCH_QUERY to queryString,
            EventProperty.REQUEST_ID to suggestionRequestId,
            EventProperty.SUGGESTED_TEXT to suggestedText,
            EventProperty.SUGGESTED_CHANNEL to suggestedChannel,
            EventProperty.SUGGESTED_CATEGORY to suggestedCategory
        )
        analyticsTracker.trackEvent(Event.SEARCH_QUERY_SUBMIT, eventProperties)
    }

    /**
     * Reads every field from the parcelable info object; sub_section is the SubSection's
     * trackingStr, and sub_section_tag holds a value only when the SubSection is ChannelsWithTag,
     * otherwise it is a null entry. Clicked ids go under the clicked_* keys, not under the
     * category_id, channel_id and vod_id keys the impression uses.
     */
    fun trackSearchResultClick(searchResultClickTrackingInfo: SearchResultClickTrackingInfo) {
        val eventProperties = mutableMapOf<String, Any?>(
            EventProperty.SEARCH_SESSION_ID to searchResultClickTrackingInfo.currentSearchSessionId,
            EventProperty.SEARCH_QUERY_ID to searchResultClickTrackingInfo.currentSearchQueryId,
            EventProperty.SRP_ITEM_TRACKING_ID to searchResultClickTrackingInfo.srpItemTrackingId,
            EventProperty.PREV_SEARCH_QUERY_ID to searchResultClickTrackingInfo.pastSearchQueryId,
            EventProperty.SEARCH_QUERY to searchResultClickTrackingInfo.query,
            EventProperty.SECTION to searchResultClickTrackingInfo.section,
            EventProperty.SUB_SECTION to searchResultClickTrackingInfo.subSection.trackingStr,
            EventProperty.SUB_SECTION_POSITION to searchResultClickTrackingInfo.subSectionPosition,
            EventProperty.SUB_SECTION_TAG to (searchResultClickTrackingInfo.subSection as? SubSection.ChannelsWithTag)?.subSectionTag,
            EventProperty.ITEM_POSITION to searchResultClickTrackingInfo.itemPosition,
            EventProperty.IS_LIVE to searchResultClickTrackingInfo.isLive,
            EventProperty.SEARCH_PAGING_NUMBER to searchResultClickTrackingInfo.searchPageNumber,
            EventProperty.CLICKED_CATEGORY_ID to searchResultClickTrackingInfo.categoryId,
            EventProperty.CLICKED_CHANNEL_ID to searchResultClickTrackingInfo.channelId,
            EventProperty.CLICKED_VOD_ID to searchResultClickTrackingInfo.vodId,
            EventProperty.CONTENT_TYPE to searchResultClickTrackingInfo.contentType,
            EventProperty.CLICK_ACTION to searchResultClickTrackingInfo.action,
            EventProperty.LOCATION to getLocation(Screen.SEARCH_RESULTS),
            EventProperty.IS_MATURE_CONTENT_BLURRED to searchResultClickTrackingInfo.isMatureContentBlurred
        )
        analyticsTracker.trackEvent(Event.SEARCH_RESULT_CLICK, eventProperties)
    }

    /**
     * Reports a tap on a whole section rather than on one item, under the same search_result_click
     * event name as trackSearchResultClick; show_all is always true, and no item position, page
     * number or clicked ids are sent.
     */
    fun trackSearchSectionClick(
        searchSectionTrackingInfo: SearchSectionTrackingInfo,
        currentSearchSessionId: String,
        section: String,
        contentType: String?
    ) {
        // The section info's requestId and pastRequestId feed search_query_id and
        // prev_search_query_id, and its currentQuery becomes the query.
        val eventProperties = mutableMapOf<String, Any?>(
            EventProperty.SEARCH_SESSION_ID to currentSearchSessionId,
            EventProperty.SEARCH_QUERY_ID to searchSectionTrackingInfo.requestId,
            EventProperty.PREV_SEARCH_QUERY_ID to searchSectionTrackingInfo.pastRequestId,
            EventProperty.SEARCH_QUERY to searchSectionTrackingInfo.currentQuery,
            EventProperty.SECTION to section,
            EventProperty.SUB_SECTION to searchSectionTrackingInfo.subSection.trackingStr,
            EventProperty.SUB_SECTION_TAG to (searchSectionTrackingInfo.subSection as? SubSection.ChannelsWithTag)?.subSectionTag,
            EventProperty.CONTENT_TYPE to contentType,
            EventProperty.SHOW_ALL to true,
            EventProperty.LOCATION to getLocation(Screen.SEARCH_RESULTS)
        )
        analyticsTracker.trackEvent(Event.SEARCH_RESULT_CLICK, eventProperties)
    }

    /**
     * The default subScreen gives the location "screenName#search_results"; other screens pass
     * their own, and an empty one yields the bare screenName.
     */
    fun trackSearchSuggestionImpression(
        suggestionTrackingInfo: SuggestionTrackingInfo,
        position: Int,
        currentSearchSessionId: String,
        subScreen: String = Screen.SEARCH_RESULTS,
    ) {
        // The base keys are written even when their values are null, while the two entries added
        // below exist only when set.
        val eventProperties = createBaseSearchSuggestionProperties(
            suggestionTrackingInfo.suggestionRequestId,
            suggestionTrackingInfo.suggestionTrackingId,
            position,
            suggestionTrackingInfo.suggestionResponseId,
            suggestionTrackingInfo.suggestionModelId,
            suggestionTrackingInfo.suggestionType,
            suggestionTrackingInfo.suggestionId,
            suggestionTrackingInfo.suggestedText,
            currentSearchSessionId,
            subScreen
        )

        // Stores the channel id under suggested_channel; the key is absent when the id is null,
        // unlike the null entries in the base map.
        suggestionTrackingInfo.suggestedChannelId?.let {
            eventProperties[EventProperty.SUGGESTED_CHANNEL] = it
        }
        // Same rule for the category id under suggested_category.
        suggestionTrackingInfo.suggestedCategoryId?.let {
            eventProperties[EventProperty.SUGGESTED_CATEGORY] = it
        }

        analyticsTracker.trackEvent(Event.SEARCH_SUGGESTION_IMPRESSION, eventProperties)
    }

    /**
     * Shares the base keys with the impression event; here the request and tracking ids are
     * non-null parameters, though the shared builder also accepts null for them.
     */
    fun trackSearchSuggestionClick(
        suggestionRequestId: String,
        suggestionTrackingId: String,
        position: Int,
        suggestionResponseId: String?,
        suggestionModelId: String?,
        suggestedText: String?,
        suggestionType: SuggestionTrackingType?,
        suggestionId: String?,
        searchQuery: String?,
        clickedCategoryId: String?,
        clickedChannelId: String?,
        currentSearchSessionId: String,
        subScreen: String = Screen.SEARCH_RESULTS
    ) {
        val eventProperties = createBaseSearchSuggestionProperties(
            suggestionRequestId,
            suggestionTrackingId,
            position,
            suggestionResponseId,
            suggestionModelId,
            suggestionType,
            suggestionId,
            suggestedText,
            currentSearchSessionId,
            subScreen
        )

        // The clicked ids and the query are added only when non-null, so the event omits those
        // keys rather than sending null; the base map holds none of these keys, so nothing in it
        // is overwritten.
        clickedCategoryId?.let {
            eventProperties.put(EventProperty.CLICKED_CATEGORY_ID, it)
        }
        clickedChannelId?.let {
            eventProperties.put(EventProperty.CLICKED_CHANNEL_ID, it)
        }
        searchQuery?.let {
            eventProperties.put(EventProperty.SEARCH_QUERY, it)
        }

        analyticsTracker.trackEvent(Event.SEARCH_SUGGESTION_CLICK, eventProperties)
    }

    /**
     * Builds the location inline as "screenName#subscreen" instead of through getLocation, so the
     * '#' is added even when subscreen is empty; the map is read-only because nothing is added
     * later.
     */
    fun trackSearchSuggestionDelete(subscreen: String, query: String, position: Int) {
        val eventProperties = mapOf(
            EventProperty.LOCATION to "$screenName#$subscreen",
            "search_query" to query,
            EventProperty.ITEM_POSITION to position
        )

        analyticsTracker.trackEvent(Event.SEARCH_SUGGESTION_DELETE, eventProperties)
    }

    /**
     * Used by both suggestion impression and click so the two events carry the same keys; it
     * returns a mutable map so callers can add their optional entries before sending. Every listed
     * key is present, and null values stay in the map as entries.
     */
    private fun createBaseSearchSuggestionProperties(
        suggestionRequestId: String?,
        suggestionTrackingId: String?,
        position: Int,
        suggestionResponseId: String?,
        suggestionModelId: String?,
        suggestionType: SuggestionTrackingType?,
        suggestionId: String?,
        suggestedText: String?,
        currentSearchSessionId: String?,
        subScreen: String
    ): MutableMap<String, Any?> {
        return mutableMapOf(
            EventProperty.SUGGESTION_TRACKING_ID to suggestionTrackingId,
            EventProperty.SEARCH_SESSION_ID to currentSearchSessionId,
            EventProperty.ITEM_POSITION to position,
            EventProperty.REQUEST_ID to suggestionRequestId,
            EventProperty.RESPONSE_ID to suggestionResponseId,
            EventProperty.SUGGESTION_TRACKING_SECTION to "search_bar",
            EventProperty.SUGGESTION_MODEL_TRACKING_ID to suggestionModelId,
            EventProperty.SUGGESTION_TYPE to suggestionType?.trackingStr,
            EventProperty.LOCATION to getLocation(subScreen),
            EventProperty.CONTENT to "search",
            EventProperty.CONTENT_TYPE to "search_type",
            EventProperty.SUGGESTION_ID to suggestionId,
            EventProperty.SUGGESTED_TEXT to suggestedText
        )
    }

    /**
     * Joins screenName and a sub-screen with '#': a screen name "discover" with section
     * "search_results" gives "discover#search_results", and an empty section returns the bare
     * screenName so no trailing '#' appears.
     */
    private fun getLocation(section: String): String =
        if (section.isNotEmpty()) "$screenName#$section" else screenName

    /**
     * Lets a result click's data be written to and restored from a Parcel; trackSearchResultClick
     * reads its fields when the click is reported.
     */
    data class SearchResultClickTrackingInfo(
        val srpItemTrackingId: String,
        val subSection: SubSection,
        val subSectionPosition: Int,
        val itemPosition: Int,
        val isLive: Boolean,
        val searchPageNumber: Int,
        val query: String,
        val currentSearchQueryId: String,
        val pastSearchQueryId: String?,
        val section: String,
        val categoryId: String?,
        val channelId: String?,
        val vodId: String?,
        val currentSearchSessionId: String,
        val contentType: String?,
        val action: String?,
        val isMatureContentBlurred: Boolean?
    ) : Parcelable {
        /**
         * Writes fields in constructor order; createFromParcel reads them back by position, so
         * adding, removing or reordering a write here without the matching read shifts every later
         * value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(srpItemTrackingId)
                writeParcelable(subSection, flags)
                writeInt(subSectionPosition)
                writeInt(itemPosition)
                // Booleans are written as 1 or 0 because the parcel call takes an int; the reader
                // treats any non-zero value as true.
                writeInt(if (isLive) 1 else 0)
                writeInt(searchPageNumber)
                writeString(query)
                writeString(currentSearchQueryId)
                writeString(pastSearchQueryId)
                writeString(section)
                writeString(categoryId)
                writeString(channelId)
                writeString(vodId)
                writeString(currentSearchSessionId)
                writeString(contentType)
                writeString(action)
                // A nullable Boolean is written as a presence flag followed by the value.
                if (isMatureContentBlurred == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (isMatureContentBlurred) 1 else 0)
                }
            }
        }

        /**
         * Returns 0 because the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Named CREATOR because Android finds a Parcelable's creator through a static field of
         * that name, which a named companion object provides.
         */
        companion object CREATOR : Parcelable.Creator<SearchResultClickTrackingInfo> {
            /**
             * The !! reads match the non-null fields srpItemTrackingId, query,
             * currentSearchQueryId, section and currentSearchSessionId, and throw if the parcel
             * holds null there; subSection is loaded with this class's class loader.
             */
            override fun createFromParcel(parcel: Parcel): SearchResultClickTrackingInfo {
                return parcel.run {
                    // The last argument mirrors the presence flag: a 0 flag gives null without
                    // reading further, otherwise a second int is read and non-zero means true.
                    SearchResultClickTrackingInfo(
                        readString()!!,
                        readParcelable<SubSection>(SearchResultClickTrackingInfo::class.java.classLoader)!!,
                        readInt(),
                        readInt(),
                        readInt() != 0,
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readString(),
                        readString()!!,
                        readString(),
                        readString(),
                        readString(),
                        readString()!!,
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readInt() != 0
                    )
                }
            }

            /**
             * Required by Parcelable.Creator to build typed arrays; every slot starts as null.
             */
            override fun newArray(size: Int): Array<SearchResultClickTrackingInfo?> {
                return arrayOfNulls<SearchResultClickTrackingInfo?>(size)
            }
        }
    }

    companion object {
        /**
         * Event names passed to AnalyticsTracker.trackEvent as the first argument.
         */
        object Event {
            const val SEARCH_INPUT_FOCUS = "search_input_focus"
            const val SEARCH_SUGGESTION_REQUEST = "search_suggestion_request"
            const val SEARCH_RESULT_IMPRESSION = "search_result_impression"
            const val SEARCH_QUERY_SUBMIT = "search_query_submit"
            const val SEARCH_RESULT_CLICK = "search_result_click"
            /**
             * The constant name says impression, but the value sent is search_suggestion_display.
             */
            const val SEARCH_SUGGESTION_IMPRESSION = "search_suggestion_display"
            const val SEARCH_SUGGESTION_CLICK = "search_suggestion_click"
            const val SEARCH_SUGGESTION_DELETE = "search_suggestion_delete"
        }

        /**
         * Keys as they appear in event maps. Some constants share a string: SECTION and
         * SUGGESTION_TRACKING_SECTION are both "section", and REQUEST_ID and SUGGESTION_REQUEST_ID
         * are both "request_id", so one map can hold only one entry for each pair.
         */
        object EventProperty {
            const val SEARCH_SESSION_ID = "search_session_id"
            const val SEARCH_QUERY_ID = "search_query_id"
            const val LOCATION = "location"
            const val CONTENT = "content"
            const val SUGGESTION_TRACKING_ID = "suggestion_tracking_id"
            const val SUGGESTION_ID = "suggestion_id"
            const val SUGGESTION_POSITION = "suggestion_position"
            const val SUGGESTION_TYPE = "suggestion_type"
            const val QUERY_TYPE = "query_type"
            const val IS_EXPLICIT_ACCEPTED_SUGGESTION = "explicit_acceptance"
            const val IS_IMPLICIT_ACCEPTED_SUGGESTION = "implicit_acceptance"
            const val PREV_SEARCH_QUERY_ID = "prev_search_query_id"
            const val REQUEST_ID = "request_id"
            const val RESPONSE_ID = "response_id"
            const val SEARCH_QUERY = "query"
            const val SUGGESTED_TEXT = "suggested_text"
            const val SUGGESTED_CHANNEL = "suggested_channel"
            const val SUGGESTED_CATEGORY = "suggested_category"
            const val CONTENT_TYPE = "content_type"
            const val SECTION = "section"
            const val SUGGESTION_TRACKING_SECTION = "section"
            const val SRP_ITEM_TRACKING_ID = "srp_item_tracking_id"
            const val SUB_SECTION = "sub_section"
            const val SUB_SECTION_POSITION = "sub_section_position"
            const val SUB_SECTION_TAG = "sub_section_tag"
            const val ITEM_POSITION = "item_position"
            const val IS_LIVE = "is_live"
            const val SHOW_ALL = "show_all"
            const val SEARCH_PAGING_NUMBER = "search_page"
            const val CATEGORY_ID = "category_id"
            const val CHANNEL_ID = "channel_id"
            const val VOD_ID = "vod_id"
            const val CLICKED_CATEGORY_ID = "clicked_category_id"
            const val CLICKED_CHANNEL_ID = "clicked_channel_id"
            const val CLICKED_VOD_ID = "clicked_vod_id"
            const val CLICK_ACTION = "action"
            const val SUGGESTION_MODEL_TRACKING_ID = "model_tracking_id"
            const val SUGGESTION_REQUEST_ID = "request_id"
            const val IS_MATURE_CONTENT_BLURRED = "is_mature_content_blurred"
        }

        /**
         * Sub-screen names passed to getLocation; SEARCH_RESULTS is the default subScreen of the
         * suggestion methods and the same string that trackSearchResultsPageView passes as its
         * subScreen.
         */
        object Screen {
            const val SEARCH_RESULTS = "search_results"
        }
    }
}
