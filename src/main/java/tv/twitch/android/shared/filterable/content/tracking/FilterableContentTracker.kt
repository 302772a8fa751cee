/*
 * Sends browse-screen analytics. Tab changes and back taps go to the page-view tracker as UI
 * interactions, while sort/filter applies and sort views go to the event tracker as named events.
 * Every call is tagged with the screenName supplied through Factory, so one instance serves one
 * screen.
 */
package tv.twitch.android.shared.filterable.content.tracking

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.getTrackingString
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.tags.filterFreeformTags
import tv.twitch.android.shared.tags.filterGraffitiTags

class FilterableContentTracker @AssistedInject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    @Assisted private val screenName: String
) {

    /**
     * The previous and new content types are passed as the interaction's two detail values, after
     * the screen and the interaction type.
     */
    fun trackContentTabChanged(previousContentType: String, contentType: String, interactionType: String) {
        pageViewTracker.uiInteraction(
            screenName,
            interactionType,
            previousContentType,
            contentType
        )
    }

    fun trackBrowseSortFilterApply(
        filterableContentSortMethod: FilterableContentSortMethod?,
        gameName: String?,
        tagsFilterSet: List<Tag>,
        filterableContentType: FilterableContentType
    ) {
        // Maps the content type to the suffix of the location field. For any type other than
        // Categories or Streams the suffix is empty, so a screen named browse yields location
        // "browse#".
        val type = when (filterableContentType) {
            FilterableContentType.Categories -> "categories"
            FilterableContentType.Streams -> "live_channels"
            else -> ""
        }
        // The same tag list is split twice, into graffiti and freeform tags, and each part is sent
        // under its own key. A null sort method or game name is still sent, as a null value.
        analyticsTracker.trackEvent(
            "browse_sort_filter",
            mutableMapOf(
                "sort_type" to filterableContentSortMethod?.getTrackingSortType(),
                "game_name" to gameName,
                "tag_filter_set" to tagsFilterSet.filterGraffitiTags().getTrackingString(),
                "freeform_tag_filter_set" to tagsFilterSet.filterFreeformTags().getTrackingString(),
                "location" to "$screenName#$type"
            )
        )
    }

    fun trackBrowseSortView(
        tagsFilterSet: List<Tag>,
        gameName: String?
    ) {
        // Unlike the apply event, the whole tag list is sent here without splitting it by kind.
        analyticsTracker.trackEvent(
            "browse_sort_view",
            mutableMapOf(
                "tag_filter_set" to tagsFilterSet.getTrackingString(),
                "game_name" to gameName
            )
        )
    }

    fun trackBackButtonTapped(contentType: String) {
        pageViewTracker.uiInteraction(
            screenName,
            "tap",
            contentType,
            "back_button"
        )
    }

    @AssistedFactory
    interface Factory {
        fun create(screenName: String): FilterableContentTracker
    }

    companion object
}
