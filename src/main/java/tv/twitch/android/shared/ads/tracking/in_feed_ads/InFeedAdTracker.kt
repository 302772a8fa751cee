/*
 * Reports in-feed display ad events to analytics: edge request outcomes, bid parsing, impressions,
 * clicks, errors, dropped responses and visibility changes. Most events go through the private
 * trackEvent, which builds base properties from an InFeedAdContext and merges event-specific keys
 * on top. Visibility calls also send feed-session item_display and item_display_end events that
 * combine the injected screen name and feed location with the ad's IDs and positions. The tracker
 * keeps no state, so whether an impression fires depends only on the caller's
 * hasTrackedVisibilityStart flag.
 */
package tv.twitch.android.shared.ads.tracking.in_feed_ads

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.ads.models.DSAUrlInput
import tv.twitch.android.shared.ads.models.InFeedAdContext
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.pub.PixelTrackingClient
import tv.twitch.android.shared.ads.tracking.AdTrackingEventConstants.BrowseDisplayAdVisibilityState
import tv.twitch.android.shared.ads.tracking.dsa.DSAIconTracker
import tv.twitch.android.shared.ads.tracking.headliner.BrowseDisplayAdTrackingUtil
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider

class InFeedAdTracker @Inject constructor(
    private val browseDisplayAdTrackingUtil: BrowseDisplayAdTrackingUtil,
    private val analyticsTracker: AnalyticsTracker,
    private val pixelTrackingClient: PixelTrackingClient,
    private val feedSessionInfoProvider: FeedSessionInfoProvider,
    @Named("screenName") private val screenName: String,
    private val accountManager: TwitchAccountManager,
    private val feedLocation: FeedLocation
) : DSAIconTracker {
    /**
     * Event names and property keys; some keys are shared, e.g. available_impressions appears in
     * both edge-response and bid-parse events.
     */
    companion object {
        private const val EVENT_AD_DSA_CLICK = "ad_dsa_click"
        private const val EVENT_AD_EDGE_REQUEST_RESPONSE = "ad_edge_request_response"
        private const val EVENT_AD_CSAI_BID_PARSE_SUCCESS = "ad_csai_bid_parse_success"
        private const val EVENT_AD_EDGE_REQUEST_ERROR = "ad_edge_request_error"
        private const val EVENT_AD_CLICK = "ad_click"
        private const val EVENT_AD_ERROR = "ad_error"
        private const val EVENT_AD_REQUEST_RESPONSE_DROP = "ad_request_response_drop"
        private const val EVENT_AD_IMPRESSION = "ad_impression"
        private const val EVENT_AD_CLIENT_IMPRESSION = "ad_client_impression"
        private const val BROWSE_DISPLAY_AD_VISIBILITY_STATE = "browse_display_ad_visibility_state"
        private const val AVAILABLE_IMPRESSIONS_KEY = "available_impressions"
        private const val ERROR_MESSAGE_KEY = "error_message"
        private const val ERROR_CODE_KEY = "error_code"
        private const val REASON_KEY = "reason"
        private const val BDA_VISIBILITY_STATE_KEY = "bda_visibility_state"
        private const val BDA_VISIBILITY_ABORT_REASON_KEY = "bda_visibility_abort_reason"
    }

    /**
     * Bypasses trackEvent, so DSA clicks carry only the properties DSAIconTracker derives from the
     * ad input.
     */
    override fun trackDSAIconClick(adInput: DSAUrlInput.Ad) {
        val clickProperties = DSAIconTracker.getDsaClickParams(adInput)
        analyticsTracker.trackEvent(
            EVENT_AD_DSA_CLICK,
            clickProperties
        )
    }

    /**
     * Same event name as trackAdEgeRequestResponse; the two differ only in available_impressions
     * being 0 instead of 1.
     */
    fun trackAdEdgeNoAdResponse(inFeedAdContext: InFeedAdContext) {
        trackEvent(inFeedAdContext, EVENT_AD_EDGE_REQUEST_RESPONSE, mapOf(AVAILABLE_IMPRESSIONS_KEY to 0))
    }

    /**
     * The count is passed through as given, e.g. 3 parsed bids gives available_impressions = 3.
     */
    fun trackBidParseSuccess(inFeedAdContext: InFeedAdContext, availableImpressions: Int) {
        trackEvent(inFeedAdContext, EVENT_AD_CSAI_BID_PARSE_SUCCESS, mapOf(AVAILABLE_IMPRESSIONS_KEY to availableImpressions))
    }

    fun trackAdEgeRequestResponse(inFeedAdContext: InFeedAdContext) {
        trackEvent(inFeedAdContext, EVENT_AD_EDGE_REQUEST_RESPONSE, mapOf(AVAILABLE_IMPRESSIONS_KEY to 1))
    }

    /**
     * With errorCode omitted, the merged properties still hold an error_code key mapped to null.
     */
    fun trackAdEdgeRequestError(context: InFeedAdContext, errorMessage: String, errorCode: Int? = null) {
        trackEvent(context, EVENT_AD_EDGE_REQUEST_ERROR, mapOf(ERROR_MESSAGE_KEY to errorMessage, ERROR_CODE_KEY to errorCode))
    }

    /**
     * Setting displayAdInfo makes trackEvent take its displayAdInfo branch rather than the
     * browse-response one.
     */
    fun trackAdClick(trackingInfo: InFeedAdImpressionTrackingInfo) {
        trackEvent(
            InFeedAdContext(
                trackingInfo.adSessionId,
                trackingInfo.displayAdInfo.displayAdType,
                displayAdInfo = trackingInfo.displayAdInfo
            ),
            EVENT_AD_CLICK
        )
    }

    /**
     * Only when hasTrackedVisibilityStart is false does this fire both impression events, then the
     * Started state, and return the impression pixel (null without an impressionUrl); otherwise it
     * reports Reappeared and returns null. Nothing here sets the flag, so callers must pass
     * updated info to avoid repeat impressions; item_display is sent on every call.
     */
    fun trackAdVisible(trackingInfo: InFeedAdImpressionTrackingInfo): Completable? {
        val disposable = if (!trackingInfo.hasTrackedVisibilityStart) {
            trackAdImpression(trackingInfo).also {
                trackAdVisibilityState(trackingInfo, BrowseDisplayAdVisibilityState.Started)
            }
        } else {
            trackAdVisibilityState(trackingInfo, BrowseDisplayAdVisibilityState.Reappeared)
            null
        }

        analyticsTracker.trackEvent(
            EventName.ItemDisplay.trackingValue,
            createFeedSessionTrackingProperties(trackingInfo)
        )

        // The pixel Completable is returned unsubscribed; the caller decides when it runs.
        return disposable
    }

    /**
     * hiddenReason is sent under the bda_visibility_abort_reason key; e.g. displayMs 1500 then
     * yields display_duration = 1500 in item_display_end.
     */
    fun trackAdNotVisible(trackingInfo: InFeedAdImpressionTrackingInfo, displayMs: Long, hiddenReason: String) {
        trackAdVisibilityState(trackingInfo, BrowseDisplayAdVisibilityState.Hidden, hiddenReason)
        analyticsTracker.trackEvent(
            EventName.ItemDisplayEnd.trackingValue,
            createFeedSessionTrackingProperties(trackingInfo).apply {
                put(FieldName.DisplayDuration.trackingValue, displayMs)
            }
        )
    }

    /**
     * Records only the Aborted state, with no item_display_end event.
     */
    fun trackAdAbort(trackingInfo: InFeedAdImpressionTrackingInfo, abortReason: String) {
        trackAdVisibilityState(trackingInfo, BrowseDisplayAdVisibilityState.Aborted, abortReason)
    }

    fun trackAdError(context: InFeedAdContext, message: String, errorCode: Int? = null) {
        trackEvent(context, EVENT_AD_ERROR, mapOf(ERROR_MESSAGE_KEY to message, ERROR_CODE_KEY to errorCode))
    }

    /**
     * e.g. DropReason.NotRendered sends reason = not_rendered.
     */
    fun trackAdRequestResponseDropped(context: InFeedAdContext, dropReason: DropReason) {
        trackEvent(context, EVENT_AD_REQUEST_RESPONSE_DROP, mapOf(REASON_KEY to dropReason.trackingValue))
    }

    /**
     * Sends both analytics impression events before building the pixel request from impressionUrl.
     */
    private fun trackAdImpression(
        info: InFeedAdImpressionTrackingInfo
    ): Completable? {
        val adInput = InFeedAdContext(
            info.adSessionId,
            info.displayAdInfo.displayAdType,
            displayAdInfo = info.displayAdInfo
        )
        trackEvent(
            adInput,
            EVENT_AD_IMPRESSION
        )

        trackEvent(
            adInput,
            EVENT_AD_CLIENT_IMPRESSION
        )

        return info.displayAdInfo.impressionUrl?.let {
            pixelTrackingClient.trackPixel(it)
        }
    }

    /**
     * abortReason defaults to null, so Started and Reappeared still send the abort-reason key with
     * a null value.
     */
    private fun trackAdVisibilityState(
        info: InFeedAdImpressionTrackingInfo,
        state: BrowseDisplayAdVisibilityState,
        abortReason: String? = null
    ) {
        trackEvent(
            InFeedAdContext(
                info.adSessionId,
                info.displayAdInfo.displayAdType,
                displayAdInfo = info.displayAdInfo
            ),
            BROWSE_DISPLAY_AD_VISIBILITY_STATE,
            mapOf(
                BDA_VISIBILITY_STATE_KEY to state.trackingName,
                BDA_VISIBILITY_ABORT_REASON_KEY to abortReason
            )
        )
    }

    /**
     * Returns a mutable map so trackAdNotVisible can add display_duration; session and focus IDs
     * are fetched from the provider on each call for the injected feedLocation.
     */
    private fun createFeedSessionTrackingProperties(info: InFeedAdImpressionTrackingInfo) =
        mutableMapOf<String, Any?>().also {
            it[FieldName.ItemPage.trackingValue] = screenName
            // Only MidFeed and FirstFeed ads get a subsection; every other type stores null.
            it[FieldName.ItemSubsection.trackingValue] = getSubsection(info.displayAdInfo.displayAdType)?.trackingValue
            it[FieldName.ContentType.trackingValue] = ContentType.Display.trackingValue
            it[FieldName.ModelTrackingID.trackingValue] = info.modelTrackingId
            it[FieldName.ItemTrackingID.trackingValue] = info.displayAdInfo.adId
            it[FieldName.FeedSessionID.trackingValue] = feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation)
            it[FieldName.FeedFocusID.trackingValue] = feedSessionInfoProvider.feedFocusIdForFeedContentType(feedLocation)
            it[FieldName.ItemPosition.trackingValue] = info.itemPosition
            it[FieldName.ItemPositionOrganic.trackingValue] = info.itemPositionOrganic
        }

    /**
     * Picks the createInFeedAdTrackingProperties overload by whether displayAdInfo is present,
     * otherwise using browseDisplayAdResponse. additionalProperties are merged last, so on a
     * shared key the caller's value wins.
     */
    private fun trackEvent(
        inFeedAdContext: InFeedAdContext,
        eventName: String,
        additionalProperties: Map<String, Any?> = emptyMap()
    ) {
        if (inFeedAdContext.displayAdInfo != null) {
            browseDisplayAdTrackingUtil.createInFeedAdTrackingProperties(
                inFeedAdContext.adSessionId,
                inFeedAdContext.displayAdInfo,
                inFeedAdContext.displayAdType
            )
        } else {
            browseDisplayAdTrackingUtil.createInFeedAdTrackingProperties(
                inFeedAdContext.adSessionId,
                inFeedAdContext.browseDisplayAdResponse,
                inFeedAdContext.displayAdType
            )
        }.apply {
            putAll(additionalProperties)
            analyticsTracker.trackEvent(eventName, this)
        }
    }

    /**
     * The when has no else branch, so adding a DisplayAdType constant fails compilation until it
     * is mapped here.
     */
    private fun getSubsection(type: DisplayAdType): Subsection? {
        return when (type) {
            DisplayAdType.LeftThird -> null
            DisplayAdType.MidFeed -> Subsection.MidFeed
            DisplayAdType.Squeezeback -> null
            DisplayAdType.Headliner -> null
            DisplayAdType.Banner -> null
            DisplayAdType.Skyscraper -> null
            DisplayAdType.FirstFeed -> Subsection.FirstFeed
        }
    }

    /**
     * Keys for the feed-session item_display and item_display_end events, separate from the
     * ad-event keys above.
     */
    enum class FieldName(val trackingValue: String) {
        ItemPage("item_page"),
        ItemSubsection("item_subsection"),
        ContentType("content_type"),
        UserID("user_id"),
        FeedSessionID("feed_session_id"),
        FeedFocusID("feed_focus_id"),
        ItemTrackingID("item_tracking_id"),
        ModelTrackingID("model_tracking_id"),
        DisplayDuration("display_duration"),
        ItemPosition("item_position"),
        ItemPositionOrganic("item_position_organic")
    }

    enum class EventName(val trackingValue: String) {
        ItemDisplay("item_display"),
        ItemDisplayEnd("item_display_end")
    }

    enum class ContentType(val trackingValue: String) {
        Display("display_ad")
    }

    enum class Subsection(val trackingValue: String) {
        MidFeed("mid_feed_ad"),
        FirstFeed("first_feed_ad")
    }

    /**
     * Values for the reason property of ad_request_response_drop events.
     */
    enum class DropReason(val trackingValue: String) {
        NotRendered("not_rendered"),
        StillRequesting("still_requesting"),
        FirstFeedAdTimeout("first_feed_ad_timeout"),
        NoFirstFeedSlot("no_first_feed_slot")
    }
}
