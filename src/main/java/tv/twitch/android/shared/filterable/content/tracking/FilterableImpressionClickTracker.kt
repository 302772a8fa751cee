/*
 * Builds item display and item click analytics events for content cards. Both start from a shared
 * property map filled from the card's tracking info, position, filter state and location, and each
 * event then adds its own keys before sending. Impressions are sent at most once per item tracking
 * id for the life of the instance. Clicks and tag clicks are sent on every call.
 */
package tv.twitch.android.shared.filterable.content.tracking

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.FilterableContentTrackingInfo
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.getTrackingString
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.tags.filterFreeformTags
import tv.twitch.android.shared.tags.filterGraffitiTags

class FilterableImpressionClickTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    @Named("screenName") private val screenName: String
) {
    /**
     * Holds the item tracking ids already reported as impressions, as a set view over a
     * ConcurrentHashMap. Nothing in this class removes entries.
     */
    private val viewedCards: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    fun onItemImpression(
        trackingInfo: FilterableContentTrackingInfo,
        filtered: Boolean,
        itemPosition: Int,
        subScreen: String,
        previousTrackingId: String? = null,
        filterableContentSortMethod: FilterableContentSortMethod? = null,
        freeformTagFilter: String? = null,
        streamGuestStarTrackingModel: StreamGuestStarTrackingModel? = null
    ) {
        // add returns true only when the id was absent. So the first impression of an item is
        // sent, and later ones for the same id are skipped.
        if (viewedCards.add(trackingInfo.itemTrackingId)) {
            val eventMap = createCommonProperties(
                trackingInfo,
                filtered,
                itemPosition,
                subScreen,
                freeformTagFilter,
                streamGuestStarTrackingModel
            )
            // These keys are added after the common map is built. A null argument still writes the
            // key, with a null value.
            eventMap["previous_tracking_id"] = previousTrackingId
            eventMap["sort_type"] = filterableContentSortMethod?.getTrackingSortType()
            analyticsTracker.trackEvent("item_display", eventMap)
        }
    }

    fun onItemClicked(
        trackingInfo: FilterableContentTrackingInfo,
        tapTargetType: TapTargetType,
        filtered: Boolean,
        itemPosition: Int,
        currentLocation: String? = null,
        previousTrackingId: String? = null,
        filterableContentSortMethod: FilterableContentSortMethod? = null,
        freeformTagFilter: String? = null,
        streamGuestStarTrackingModel: StreamGuestStarTrackingModel? = null
    ) {
        // Here currentLocation becomes the subscreen, so when it is null the location is just the
        // screen name.
        val eventMap =
            createCommonProperties(
                trackingInfo,
                filtered,
                itemPosition,
                currentLocation,
                freeformTagFilter,
                streamGuestStarTrackingModel
            )
        eventMap["previous_tracking_id"] = previousTrackingId
        eventMap["sort_type"] = filterableContentSortMethod?.getTrackingSortType()
        eventMap["click_subsection"] = tapTargetType.toTrackingString()
        // click_page is always the bare screen name, even when item_page carries a subscreen
        // suffix.
        eventMap["click_page"] = screenName
        analyticsTracker.trackEvent("item_click", eventMap)
    }

    fun onTagClicked(
        trackingInfo: FilterableContentTrackingInfo,
        tag: Tag,
        filtered: Boolean,
        itemPosition: Int,
        currentLocation: String? = null,
        streamGuestStarTrackingModel: StreamGuestStarTrackingModel? = null,
    ) {
        val eventMap =
            createCommonProperties(
                trackingInfo,
                filtered,
                itemPosition,
                currentSubscreen = currentLocation,
                streamGuestStarTrackingModel = streamGuestStarTrackingModel
            )
        eventMap["click_subsection"] = TapTargetType.TAG.toTrackingString()
        eventMap["click_page"] = screenName
        // The property name comes from the tag itself, so the key written here depends on which
        // tag was tapped.
        eventMap[tag.trackingProperty] = tag.trackingString
        analyticsTracker.trackEvent("item_click", eventMap)
    }

    /**
     * Returns a mutable map so that callers can add their event-specific keys to it.
     */
    private fun createCommonProperties(
        trackingInfo: FilterableContentTrackingInfo,
        filtered: Boolean,
        itemPosition: Int,
        currentSubscreen: String?,
        freeformTagFilter: String? = null,
        streamGuestStarTrackingModel: StreamGuestStarTrackingModel? = null
    ): MutableMap<String, Any?> {
        // With screenName "browse" and subscreen "live" this gives "browse#live", and with a null
        // subscreen it gives "browse". Impressions always pass a non-null subScreen, so their
        // location always contains "#".
        val location = if (currentSubscreen == null) screenName else screenName + "#" + currentSubscreen
        // is_guest_star_discovery_card falls back to false when no guest star model is given,
        // while guest_star_session_id stays null.
        return mutableMapOf(
            "game_id" to trackingInfo.gameId,
            "vod_id" to trackingInfo.vodId,
            "item_tracking_id" to trackingInfo.itemTrackingId,
            "item_position" to itemPosition,
            "section" to trackingInfo.section,
            "content_type" to trackingInfo.contentType?.trackingString,
            "channel_id" to trackingInfo.channelId,
            "item_page" to location,
            "category" to trackingInfo.categoryName,
            "tag_set" to trackingInfo.tags.filterGraffitiTags().getTrackingString(),
            "freeform_tag_set" to trackingInfo.tags.filterFreeformTags().getTrackingString(),
            "filtered" to filtered,
            "freeform_tag_filter" to freeformTagFilter,
            // location is equivalent to the item_page field,
            // in the "{screen_name}#{subscreen}" format
            "location" to location,
            "model_tracking_id" to trackingInfo.modelTrackingId,
            "is_new_game" to trackingInfo.isNewGame,
            "guest_star_session_id" to streamGuestStarTrackingModel?.guestStarSessionId,
            "is_guest_star_discovery_card" to (streamGuestStarTrackingModel?.isGuestStarDiscoveryCard ?: false),
            "is_mature_content_blurred" to trackingInfo.isMatureContentBlurred
        )
    }
}
