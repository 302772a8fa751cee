/*
 * Builds and sends the analytics events for a vertical page: page views, item impressions, item
 * clicks split by the part that was clicked, view-all shelf clicks and undo of recommendation
 * feedback. Impression and click events start from the same property map built from a
 * VerticalTrackingInfoProvider, so both carry the same item, position, category, tag and guest
 * star fields. Click events then add a component string and, for tag clicks, the tag's own fields.
 * The undo event is handed to DiscoveryContentTracker instead of being sent directly.
 */
package tv.twitch.android.shared.verticals.tracker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.verticals.VERTICAL_ITEM_PAGE
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.getTrackingString
import tv.twitch.android.shared.recommendations.DiscoveryContentTracker
import tv.twitch.android.shared.tags.filterFreeformTags
import tv.twitch.android.shared.tags.filterGraffitiTags

/**
 * itemPage comes from the binding named VERTICAL_ITEM_PAGE and is stamped on the page view and on
 * every provider-based event this instance sends.
 */
class VerticalTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val discoveryContentTracker: DiscoveryContentTracker,
    private val pageViewTracker: PageViewTracker,
    @Named(VERTICAL_ITEM_PAGE) private val itemPage: String
) {

    /**
     * The page name is always the fixed "vertical"; only itemPage varies between instances.
     */
    fun trackPageView() {
        pageViewTracker.pageView(
            "vertical",
            itemPage
        )
    }

    /**
     * Impressions send the common properties only, with no component key.
     */
    fun trackItemImpression(trackingInfoProvider: VerticalTrackingInfoProvider) {
        analyticsTracker.trackEvent(
            ITEM_DISPLAY,
            trackingInfoProvider.createCommonPropertiesMutableMap()
        )
    }

    /**
     * The component comes from the content type, so a Live or a Vod card both send component
     * "video". A Tag content type sends "tag" here but without the tag fields that
     * trackTagItemClick adds.
     */
    fun trackItemClick(trackingInfoProvider: VerticalTrackingInfoProvider) {
        trackItemClick(
            trackingInfoProvider,
            getItemClickComponentForContentType(trackingInfoProvider.contentType)
        )
    }

    /**
     * This event does not use the common map, so it carries only these three keys and no
     * item_page; a null title is stored as a null value.
     */
    fun trackViewAllShelfItemClick(
        trackingId: String,
        categoryId: String,
        title: String?
    ) {
        analyticsTracker.trackEvent(
            ITEM_CLICK,
            mutableMapOf<String, Any?>(
                ITEM_TRACKING_ID to trackingId,
                CATEGORY to categoryId,
                SHELF_TITLE to title
            )
        )
    }

    /**
     * Adds component "tag", click_subsection "tag", and one key named by the tag's
     * trackingProperty that holds its trackingString.
     */
    fun trackTagItemClick(
        trackingInfoProvider: VerticalTrackingInfoProvider,
        tag: Tag
    ) {
        trackItemClick(
            trackingInfoProvider,
            ItemClickComponent.Tag,
            tag
        )
    }

    /**
     * Sends component "three_dots".
     */
    fun trackItemRecFeedbackClick(
        trackingInfoProvider: VerticalTrackingInfoProvider
    ) {
        trackItemClick(trackingInfoProvider, ItemClickComponent.ShowMoreOptions)
    }

    fun trackProfileItemClick(
        trackingInfoProvider: VerticalTrackingInfoProvider
    ) {
        trackItemClick(trackingInfoProvider, ItemClickComponent.Profile)
    }

    /**
     * Always reports the POST_SUBMIT step with the UNDO action; the optional feedback fields are
     * passed through as given, null included.
     */
    fun trackRecFeedbackUndoClick(
        recommendationInfo: RecommendationInfo,
        feedbackOption: RecommendationFeedbackType?,
        feedbackSubmissionCategory: String?,
        feedbackCuratedCategory: ItemRemovedTrackingInfo.RecommendationFeedbackCategory?
    ) {
        discoveryContentTracker.recFeedbackClick(
            DiscoveryContentTracker.ClickStep.POST_SUBMIT,
            recommendationInfo,
            DiscoveryContentTracker.FeedbackAction.UNDO,
            feedbackOption,
            feedbackSubmissionCategory,
            feedbackCuratedCategory
        )
    }

    /**
     * tag defaults to null, so only trackTagItemClick adds the tag keys; the common map has no
     * "component" key, so setting it here replaces nothing.
     */
    private fun trackItemClick(
        provider: VerticalTrackingInfoProvider,
        component: ItemClickComponent,
        tag: Tag? = null
    ) {
        val properties = provider.createCommonPropertiesMutableMap().apply {
            this[ITEM_CLICK_COMPONENT] = component.trackingStr
            if (tag != null) {
                // The property name comes from the tag itself, so different tags can write under
                // different keys.
                this[tag.trackingProperty] = tag.trackingString
                this[CLICK_SUBSECTION] = ItemClickComponent.Tag.trackingStr
            }
        }
        analyticsTracker.trackEvent(
            ITEM_CLICK,
            properties
        )
    }

    /**
     * The map is mutable so trackItemClick can add keys to it. Null fields such as vodId stay in
     * the map as null entries instead of being dropped.
     */
    private fun VerticalTrackingInfoProvider.createCommonPropertiesMutableMap() =
        trackingInfo.let {
            // With no guest star model, the session id is null but the discovery-card flag falls
            // back to false.
            val guestStarTrackingModel = it.guestStarTrackingModel
            mutableMapOf<String, Any?>(
                ITEM_TRACKING_ID to it.itemTrackingId,
                SECTION to it.section,
                ITEM_SUBSECTION to subSection,
                MODEL_TRACKING_ID to it.modelTrackingId,
                VOD_ID to it.vodId,
                CHANNEL_ID to trackingInfo.channelId,
                ITEM_POSITION to it.itemPosition,
                ROW_POSITION to it.rowPosition,
                CONTENT_TYPE to contentType.trackingStr,
                ITEM_PAGE to itemPage,
                CATEGORY to it.categoryName,
                IS_NEW_GAME to it.isNewGame,
                GUEST_STAR_SESSION_ID to guestStarTrackingModel?.guestStarSessionId,
                IS_GUEST_STAR_DISCOVERY_CARD to
                        (guestStarTrackingModel?.isGuestStarDiscoveryCard ?: false)
            ).apply {
                // The same tag list is filtered twice, graffiti tags into tag_set and freeform
                // tags into freeform_tag_set, and each filtered list is sent as a single string.
                put(TAG_SET, it.tags.filterGraffitiTags().getTrackingString())
                put(FREEPFORM_TAG_SET, it.tags.filterFreeformTags().getTrackingString())
                put(IS_MATURE_CONTENT_BLURRED, it.isMatureContentBlurred)
            }
        }
    
    /**
     * The when has no else branch, so a new ContentType will not compile until it is mapped to a
     * component here.
     */
    private fun getItemClickComponentForContentType(contentType: ContentType): ItemClickComponent {
        return when (contentType) {
            ContentType.Live,
            ContentType.Vod -> ItemClickComponent.Video
            ContentType.Game -> ItemClickComponent.Game
            ContentType.Channel -> ItemClickComponent.Channel
            ContentType.Tag -> ItemClickComponent.Tag
        }
    }

    /**
     * trackingStr is the value sent under content_type.
     */
    enum class ContentType(val trackingStr: String) {
        Live("live"),
        Vod("vod"),
        Game("game"),
        Channel("channel"),
        Tag("tag")
    }

    enum class SubSection(val trackingStr: String) {
        Card("card"),
        Header("header"),
        SuggestedTags("suggested_tags")
    }

    companion object {

        private const val ITEM_CLICK = "item_click"
        private const val ITEM_DISPLAY = "item_display"
        private const val ITEM_TRACKING_ID = "item_tracking_id"
        private const val IS_NEW_GAME = "is_new_game"
        private const val IS_MATURE_CONTENT_BLURRED = "is_mature_content_blurred"
        private const val SECTION = "section"
        private const val MODEL_TRACKING_ID = "model_tracking_id"
        private const val VOD_ID = "vod_id"
        private const val CHANNEL_ID = "channel_id"
        private const val ITEM_POSITION = "item_position"
        private const val ROW_POSITION = "row_position"
        /**
         * The key sent is "component", not "item_click_component".
         */
        private const val ITEM_CLICK_COMPONENT = "component"
        private const val CONTENT_TYPE = "content_type"
        private const val ITEM_PAGE = "item_page"
        private const val CATEGORY = "category"
        private const val SHELF_TITLE = "shelf_title"
        private const val ITEM_SUBSECTION = "item_subsection"
        private const val CLICK_SUBSECTION = "click_subsection"
        private const val TAG_SET = "tag_set"
        private const val FREEPFORM_TAG_SET = "freeform_tag_set"
        private const val GUEST_STAR_SESSION_ID = "guest_star_session_id"
        private const val IS_GUEST_STAR_DISCOVERY_CARD = "is_guest_star_discovery_card"
    }

    /**
     * trackingStr is the value sent under the "component" key, so Profile sends "user_thumbnail"
     * and ShowMoreOptions sends "three_dots".
     */
    enum class ItemClickComponent(val trackingStr: String) {
        Game("game_name"),
        Video("video"),
        Channel("channel"),
        ShowMoreOptions("three_dots"),
        SectionTitle("section_title"),
        ShowAll("showAll"),
        Profile("user_thumbnail"),
        Tag("tag")
    }
}
