/*
 * Sends analytics for tag search: the add-tags page view, tag filter selections, and a freeform
 * search sequence of input focus, suggestion request, suggestion display, suggestion click and
 * query submit. The tracker stores the latest query and the displayed suggestion list, so later
 * display, click and submit events report them without the caller passing them again. Calls made
 * out of that order send whatever was stored last, which is an empty query and an empty list at
 * the start. Every freeform event adds shared properties read at send time. startTagSearchSession
 * rolls the session id first, so the events that follow share it.
 */
package tv.twitch.android.shared.tags.search

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class TagSearchTracker @Inject constructor(
    private val tracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    private val tagSearchSessionIdProvider: TagSearchSessionIdProvider,
    private val twitchAccountManager: TwitchAccountManager
) {
    /**
     * Only tagSearchSuggestionRequest sets this. Display, click and submit events all send it, so
     * they report the query that came before them.
     */
    private var latestFreeformTagSearchQuery: String = ""
    /**
     * Only tagSearchSuggestionDisplay sets this, and only tagSearchQuerySubmit reads it, to find
     * the submitted tag's position.
     */
    private var latestDisplayedSearchTerms: List<Tag> = listOf()

    fun trackAddTagsPageView() {
        pageViewTracker.pageView(ADD_TAGS_PAGE_NAME)
    }

    /**
     * Builds the properties for the browse filter event. When position is null the key is left out
     * entirely rather than sent with a null value. tagSelected always passes false for
     * isDismissed.
     */
    private fun createCommonProperties(tagScope: TagScope, position: Int?, tag: Tag, isDismissed: Boolean): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            this[PROP_TAG_FILTER] = tag.trackingString
            this[PROP_ITEM_PAGE] = tagScope.itemPageTrackingString
            this[PROP_SECTION] = tagScope.sectionTrackingString
            this[PROP_DISMISS_FLAG] = isDismissed

            position?.let { this[PROP_POSITION] = it }
        }
    }

    /**
     * With the default null position, the event carries no tag_position key.
     */
    fun tagSelected(tagScope: TagScope, position: Int? = null, tag: Tag, isTagSearched: Boolean) {
        val props = createCommonProperties(tagScope, position, tag, false)
        props[PROP_SEARCH_EVENT] = isTagSearched
        tracker.trackEvent(BROWSE_FILTER_EVENT, props)
    }

    fun startTagSearchSession(surface: FreeformTagSurface, tagScope: TagScope? = null) {
        // The new id is generated before the focus event is sent, so that event and every freeform
        // event after it carry this id until the next start.
        tagSearchSessionIdProvider.generateNewSessionId()
        tracker.trackEvent(SEARCH_INPUT_FOCUS, commonFreeformTagProperties(surface, tagScope))
    }

    fun tagSearchSuggestionRequest(surface: FreeformTagSurface, tagScope: TagScope? = null, query: String) {
        // The query is stored before sending, so this event and the later display, click and
        // submit events all report the same query.
        latestFreeformTagSearchQuery = query
        tracker.trackEvent(
            SEARCH_SUGGESTION_REQUEST_EVENT,
            mutableMapOf<String, Any?>(
                FREEFORM_TAG_QUERY to query,
                SUGGESTION_SECTION to TAG_AUTOCOMPLETE_SECTION
            ).also { props ->
                props.putAll(commonFreeformTagProperties(surface, tagScope))
            }
        )
    }

    fun tagSearchSuggestionDisplay(displayedTags: List<Tag>, surface: FreeformTagSurface, tagScope: TagScope? = null) {
        latestDisplayedSearchTerms = displayedTags
        // Sends one display event per tag, with its zero-based index as the position. An empty
        // list sends nothing but still clears the stored list that submit searches.
        displayedTags.forEachIndexed { i, t ->
            displayHelper(t, surface, tagScope, i)
        }
    }

    private fun displayHelper(tag: Tag, surface: FreeformTagSurface, tagScope: TagScope?, position: Int) {
        tracker.trackEvent(
            SEARCH_SUGGESTION_DISPLAY_EVENT,
            mutableMapOf<String, Any?>(
                FREEFORM_TAG_QUERY to latestFreeformTagSearchQuery,
                SUGGESTION_SECTION to TAG_AUTOCOMPLETE_SECTION,
                SUGGESTION_TEXT to tag.displayName,
                SUGGESTION_TYPE to FREEFORM_TAG_SUGGESTION_TYPE,
                SUGGESTION_POSITION to position
            ).also { props ->
                props.putAll(commonFreeformTagProperties(surface, tagScope))
            }
        )
    }

    fun tagSearchSuggestionClick(tag: Tag, surface: FreeformTagSurface, tagScope: TagScope? = null, position: Int) {
        // The tag is written to the shared provider before any event is sent.
        tagSearchSessionIdProvider.lastAutoCompletedTag = tag

        tracker.trackEvent(
            SEARCH_SUGGESTION_CLICK_EVENT,
            mutableMapOf<String, Any?>(
                FREEFORM_TAG_QUERY to latestFreeformTagSearchQuery,
                SUGGESTION_SECTION to TAG_AUTOCOMPLETE_SECTION,
                SUGGESTION_TEXT to tag.displayName,
                SUGGESTION_TYPE to FREEFORM_TAG_SUGGESTION_TYPE,
                SUGGESTION_POSITION to position
            ).also { props ->
                props.putAll(commonFreeformTagProperties(surface, tagScope))
            }
        )

        // A click counts as explicit acceptance, so the submit event that follows carries the tag
        // name, the suggestion type and the click position.
        tagSearchQuerySubmitHelper(
            tag = tag,
            surface = surface,
            tagScope = tagScope,
            position = position,
            freeformTagAcceptance = FreeformTagAcceptance(
                implicit = false,
                explicit = true
            )
        )
    }

    fun tagSearchQuerySubmit(freeformTag: Tag, surface: FreeformTagSurface) {
        // Finds the first displayed tag with the same display name. If [a, b, c] was shown and b
        // is submitted, the position is 1 and the acceptance is implicit. A tag that was not shown
        // gives -1, which becomes null, and both flags are false.
        val location: Int? = latestDisplayedSearchTerms.indexOfFirst { it.displayName == freeformTag.displayName }.takeIf { it != -1 }

        // No tagScope is passed here, so the location always falls back to the edit-stream value,
        // even on the browse surface.
        tagSearchQuerySubmitHelper(
            freeformTag,
            surface,
            position = location,
            freeformTagAcceptance = FreeformTagAcceptance(
                implicit = location != null,
                explicit = false
            )
        )
    }

    private fun tagSearchQuerySubmitHelper(
        tag: Tag,
        surface: FreeformTagSurface,
        tagScope: TagScope? = null,
        position: Int? = null,
        freeformTagAcceptance: FreeformTagAcceptance
    ) {
        tracker.trackEvent(
            SEARCH_QUERY_SUBMIT_EVENT,
            mutableMapOf<String, Any?>(
                FREEFORM_TAG_QUERY to latestFreeformTagSearchQuery,
                SUBMITTED_QUERY_TYPE to FREEFORM_TAG_SUBMITTED_QUERY_TYPE,
                SUBMITTED_TAG to if (freeformTagAcceptance.isValid()) tag.displayName else null,
                SUBMITTED_SUGGESTION_TYPE to if (freeformTagAcceptance.isValid()) FREEFORM_TAG_SUBMITTED_QUERY_TYPE else null,
                SUBMITTED_SUGGESTION_POSITION to if (freeformTagAcceptance.isValid()) position else null,
                IMPLICIT_ACCEPTANCE to freeformTagAcceptance.implicit,
                EXPLICIT_ACCEPTANCE to freeformTagAcceptance.explicit
            ).also { props ->
                props.putAll(commonFreeformTagProperties(surface, tagScope))
            }
        )
    }

    /**
     * These values are read at each call, so an event carries the session id and user id current
     * at send time. Their keys differ from every event-specific key, so putAll adds to the event's
     * properties and replaces none of them.
     */
    private fun commonFreeformTagProperties(surface: FreeformTagSurface, tagScope: TagScope?): MutableMap<String, Any?> {
        return mutableMapOf(
            SURFACE to surface.trackingString,
            USER_ID to twitchAccountManager.userId,
            SEARCH_SESSION_ID to tagSearchSessionIdProvider.currentSessionId,
            LOCATION to getLocationFromTagScope(tagScope)
        )
    }

    /**
     * A null scope gives "edit_stream_info" whatever surface the event came from.
     */
    private fun getLocationFromTagScope(tagScope: TagScope?): String =
        tagScope?.itemPageTrackingString ?: FreeformTagSurface.EDIT_STREAM.trackingString

    enum class FreeformTagSurface(val trackingString: String) {
        BROWSE("browse_live"),
        EDIT_STREAM("edit_stream_info")
    }

    /**
     * isValid is true when either flag is set. equals and hashCode compare both flags, so two
     * instances with the same flags are equal.
     */
    class FreeformTagAcceptance(val implicit: Boolean, val explicit: Boolean) {
        fun isValid(): Boolean {
            return implicit || explicit
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FreeformTagAcceptance) return false

            if (implicit != other.implicit) return false
            if (explicit != other.explicit) return false

            return true
        }

        override fun hashCode(): Int {
            var result = implicit.hashCode()
            result = 31 * result + explicit.hashCode()
            return result
        }

        override fun toString(): String {
            return "FreeformTagAcceptance(implicit=$implicit, explicit=$explicit)"
        }
    }

    companion object {
        private const val BROWSE_FILTER_EVENT = "browse_filter"

        private const val PROP_ITEM_PAGE = "item_page"
        private const val PROP_TAG_FILTER: String = "freeform_tag_filter"
        private const val PROP_POSITION = "tag_position"
        private const val PROP_SECTION = "section"
        private const val PROP_DISMISS_FLAG = "dismiss"
        private const val ADD_TAGS_PAGE_NAME = "add_tags"
        private const val PROP_SEARCH_EVENT = "search_event"
        private const val FREEFORM_TAG_QUERY = "query"

        private const val SEARCH_INPUT_FOCUS = "search_input_focus"
        private const val SEARCH_SUGGESTION_REQUEST_EVENT = "search_suggestion_request"
        private const val SEARCH_SUGGESTION_DISPLAY_EVENT = "search_suggestion_display"
        private const val SEARCH_SUGGESTION_CLICK_EVENT = "search_suggestion_click"
        private const val SEARCH_QUERY_SUBMIT_EVENT = "search_query_submit"

        private const val TAG_AUTOCOMPLETE_SECTION = "tag_autocomplete"
        private const val FREEFORM_TAG_SUGGESTION_TYPE = "tag"
        private const val FREEFORM_TAG_SUBMITTED_QUERY_TYPE = "tag"

        /**
         * SUGGESTION_SECTION shares its key with PROP_SECTION, but they are only used in different
         * events.
         */
        private const val SUGGESTION_SECTION = "section"
        private const val SUGGESTION_TEXT = "suggestion_text"
        private const val SUGGESTION_TYPE = "suggestion_type"
        private const val SUGGESTION_POSITION = "item_position"
        private const val SUBMITTED_QUERY_TYPE = "query_type"
        /**
         * This shares "suggestion_type" with SUGGESTION_TYPE, and SUBMITTED_TAG shares
         * "suggestion_text" with SUGGESTION_TEXT. The submit event uses only the SUBMITTED keys,
         * so no single map holds both of a pair.
         */
        private const val SUBMITTED_SUGGESTION_TYPE = "suggestion_type"
        private const val SUBMITTED_TAG = "suggestion_text"
        private const val SUBMITTED_SUGGESTION_POSITION = "suggestion_position"
        private const val SURFACE = "surface"
        private const val LOCATION = "location"
        private const val USER_ID = "user_id"
        private const val SEARCH_SESSION_ID = "search_session_id"
        private const val IMPLICIT_ACCEPTANCE = "implicit_acceptance"
        private const val EXPLICIT_ACCEPTANCE = "explicit_acceptance"
    }
}
