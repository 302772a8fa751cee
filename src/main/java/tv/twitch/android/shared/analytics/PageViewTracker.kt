/*
 * Turns UI interactions and page views into "ui_interaction" and "pageview" analytics events and
 * hands them to AnalyticsTracker. The shorter pageView overloads fill the remaining arguments with
 * null and forward to the full version. The full version records the location with
 * AppLocationMonitor, adds the default display's resolution, and lets a pending medium/content
 * pair from PageViewMediumContentPairProvider replace the passed values. That pair is then
 * cleared, so it affects only one page view. In every method, extraProperties are merged last and
 * overwrite any built-in key with the same name.
 */
package tv.twitch.android.shared.analytics

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.app.core.Display
import tv.twitch.android.shared.analytics.location.AppLocationMonitor

class PageViewTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val displayUtil: Display,
    private val context: Context,
    private val appLocationMonitor: AppLocationMonitor,
    private val mediumContentPairProvider: PageViewMediumContentPairProvider
) {

    companion object {
        private const val LOCATION_PROPERTY = "location"
        private const val GAME_PROPERTY = "game"
        private const val GAME_ID_PROPERTY = "game_id"
        private const val CONTENT_FILTER_PROPERTY = "content_filter"
        private const val CHANNEL_ID_PROPERTY = "channel_id"
        private const val CHANNEL_NAME_PROPERTY = "channel_name"
        private const val CONTENT_PROPERTY = "content"
        private const val MEDIUM_PROPERTY = "medium"
        private const val SECTION_HEADER_PROPERTY = "section_header"
        private const val ACTIVE_STATUS_PROPERTY = "active_status"
        private const val CONTENT_ID_PROPERTY = "content_id"
        private const val CONTENT_TYPE_PROPERTY = "content_type"
        private const val VIEWPORT_HEIGHT_PROPERTY = "viewport_height"
        private const val VIEWPORT_WIDTH_PROPERTY = "viewport_width"
        private const val IS_FOLLOWING = "is_following"
    }

    /**
     * Copies the event's fields one to one. Unlike the parameter overload, it adds no location,
     * interaction_content or interaction_medium keys.
     */
    fun uiInteraction(event: UiInteractionEvent) {
        val properties = hashMapOf<String, Any?>(
            "interaction" to event.interactionType,
            "sub_screen" to event.subscreen,
            "screen_name" to event.screenName,
            "item_name" to event.itemName,
            "cell_name" to event.cellName,
            "cell_detail" to event.cellDetail,
            "cell_index" to event.cellIndex,
            "target_user_id" to event.targetUserId,
            "active_status" to event.activeStatus,
            "cell_badge_count" to event.badgeCount,
            "content_id" to event.contentId,
            "section_header" to event.sectionHeader,
            "debug_session_id" to event.debugSessionId
        )

        // putAll runs after the built-in keys, so an extra key such as "screen_name" replaces the
        // event's value.
        event.extraProperties?.let {
            properties.putAll(it)
        }

        // Log the event with props
        analyticsTracker.trackEvent("ui_interaction", properties)
    }

    /**
     * Int parameters default to 0 and are sent as 0 rather than null. Null String parameters are
     * kept in the map as null-valued keys.
     */
    fun uiInteraction(
        screenName: String,
        interactionType: String,
        subScreen: String? = null,
        itemName: String? = null,
        cellName: String? = null,
        cellDetail: String? = null,
        sectionHeader: String? = null,
        cellIndex: Int = 0,
        targetUserId: Int = 0,
        activeStatus: String? = null,
        badgeCount: Int = 0,
        contentId: String? = null,
        interactionContent: String? = null,
        interactionMedium: String? = null,
        debugSessionId: String? = null,
        extraProperties: HashMap<String, Any?>? = null
    ) {
        // The location joins screen and sub-screen with '#'. For example, screenName "home" and
        // subScreen "top" give "home#top", while a null or empty subScreen gives just "home".
        val properties = hashMapOf<String, Any?>(
            "interaction" to interactionType,
            "sub_screen" to subScreen,
            "screen_name" to screenName,
            "item_name" to itemName,
            "cell_name" to cellName,
            "cell_detail" to cellDetail,
            "cell_index" to cellIndex,
            "target_user_id" to targetUserId,
            "active_status" to activeStatus,
            "cell_badge_count" to badgeCount,
            "content_id" to contentId,
            "interaction_content" to interactionContent,
            "interaction_medium" to interactionMedium,
            "section_header" to sectionHeader,
            "debug_session_id" to debugSessionId,
            LOCATION_PROPERTY to "$screenName${ if (subScreen.isNullOrEmpty()) "" else "#$subScreen"}"
        )

        extraProperties?.let {
            properties.putAll(it)
        }

        // Log the event with props
        analyticsTracker.trackEvent("ui_interaction", properties)
    }

    /**
     * Only location is given, so the event carries the location, the viewport size and null values
     * for everything else, unless a pending medium/content pair fills those two keys.
     */
    fun pageView(location: String) {
        pageView(
            location = location,
            subScreen = null,
            game = null,
            gameId = null,
            contentFilter = null,
            content = null,
            medium = null,
            channelId = null,
        )
    }

    fun pageView(
        location: String,
        subScreen: String?,
        game: String?,
        gameId: String?,
        contentFilter: String?,
        content: String?,
        medium: String?,
        channelId: Int?
    ) {
        // The arguments are named, so this resolves to the full overload, which has extra
        // parameters. The extra values are passed as null and extraProperties keeps its null
        // default.
        pageView(
            location = location,
            subScreen = subScreen,
            game = game,
            gameId = gameId,
            contentFilter = contentFilter,
            content = content,
            medium = medium,
            channelId = channelId,
            channelName = null,
            sectionHeader = null,
            activeStatus = null,
            contentId = null,
            contentType = null,
            isFollowing = null,
        )
    }

    fun pageView(
        location: String,
        subScreen: String? = null,
        game: String? = null,
        gameId: String? = null,
        contentFilter: String? = null,
        content: String? = null,
        medium: String? = null,
        channelId: Int? = null,
        channelName: String? = null,
        sectionHeader: String? = null,
        activeStatus: String? = null,
        contentId: String? = null,
        contentType: String? = null,
        isFollowing: Boolean? = null,
        extraProperties: Map<String, Any?>? = null
    ) {

        // This string is the same location format used by uiInteraction. It is reported to the
        // location monitor before the event is built, so the location is updated even when no
        // event follows.
        val deviceLocation = "$location${ if (subScreen.isNullOrEmpty()) "" else "#$subScreen"}"
        appLocationMonitor.onLocationChanged(deviceLocation)
        val resolution = displayUtil.getResolutionOfDefaultDisplay(context)

        // A channelId of 0 is sent as null, so 0 and a missing channel look the same in the event.
        val properties = mutableMapOf<String, Any?>(
            LOCATION_PROPERTY to deviceLocation,
            GAME_PROPERTY to game,
            GAME_ID_PROPERTY to gameId,
            CONTENT_FILTER_PROPERTY to contentFilter,
            CHANNEL_ID_PROPERTY to if (channelId == 0) null else channelId,
            CHANNEL_NAME_PROPERTY to channelName,
            CONTENT_PROPERTY to content,
            MEDIUM_PROPERTY to medium,
            SECTION_HEADER_PROPERTY to sectionHeader,
            ACTIVE_STATUS_PROPERTY to activeStatus,
            CONTENT_ID_PROPERTY to contentId,
            CONTENT_TYPE_PROPERTY to contentType,
            VIEWPORT_HEIGHT_PROPERTY to resolution.height,
            VIEWPORT_WIDTH_PROPERTY to resolution.width,
            IS_FOLLOWING to isFollowing,
        )

        // The pair is used only when both medium and content are non-null. When it is used, it
        // overrides the medium and content arguments.
        if(mediumContentPairProvider.hasMediumContentPair()) {
            properties[MEDIUM_PROPERTY] = mediumContentPairProvider.medium
            properties[CONTENT_PROPERTY] = mediumContentPairProvider.content
            // The reset makes the stored pair one-shot. The next pageView falls back to its own
            // arguments.
            mediumContentPairProvider.resetMediumContentPair()
        }

        // Extras are merged after the stored pair, so an extra "medium" or "content" key wins over
        // both.
        extraProperties?.let {
            properties.putAll(it)
        }
        // The page session id is regenerated before the pageview is tracked, so each call starts a
        // new page session first.
        analyticsTracker.generateNewPageSessionId()
        analyticsTracker.trackEvent("pageview", properties)
    }
}
