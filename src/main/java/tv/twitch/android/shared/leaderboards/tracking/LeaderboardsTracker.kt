/*
 * Turns leaderboard UI interactions and load milestones into analytics events. The interaction
 * methods send "commerce_leaderboard_interaction" through AnalyticsTracker, each building a map of
 * action, product_type and action_detail and then spreading in the shared pairs from
 * defaultInteractionTrackingAttributes. Contribution-button taps go instead to
 * PageViewTracker.uiInteraction. Load milestones all funnel through trackLeaderboardLoadEvent into
 * "commerce_leaderboard_load". Both event families carry the same leaderboardSessionId, fixed for
 * the lifetime of one tracker instance, and nothing here enforces any order between calls.
 */
package tv.twitch.android.shared.leaderboards.tracking

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.models.leaderboard.ChannelLeaderboardSettings
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class LeaderboardsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
) {
    /**
     * Chooses only the final label passed to uiInteraction in trackContributionButtonClick; it
     * does not affect the interaction type.
     */
    enum class ContributionSource {
        LEADERBOARD_HEADER,
        LEADERBOARD_DETAIL
    }

    /**
     * Reports "leaderboard_expand" with the current type's trackingName in both product_type and
     * action_detail; trackDetailedLeaderboardHidden is its counterpart with
     * "leaderboard_collapse".
     */
    fun trackHeaderClick(currentType: LeaderboardType, channelId: String, leaderboardsSettings: ChannelLeaderboardSettings, leaderboards: ChannelLeaderboards?) {

        // The spread pairs come last and use keys that differ from the three above, so nothing is
        // overwritten; with mapOf, a later pair with a duplicate key would win.
        analyticsTracker.trackEvent("commerce_leaderboard_interaction",
            mapOf(
                "action" to "leaderboard_expand",
                "product_type" to currentType.trackingName,
                "action_detail" to currentType.trackingName,
                *defaultInteractionTrackingAttributes(currentType, channelId, leaderboardsSettings, leaderboards)
            )
        )
    }

    fun trackDetailedLeaderboardHidden(
        currentType: LeaderboardType,
        channelId: String,
        leaderboardsSettings: ChannelLeaderboardSettings,
        leaderboards: ChannelLeaderboards?
    ) {
        analyticsTracker.trackEvent("commerce_leaderboard_interaction",
            mapOf(
                "action" to "leaderboard_collapse",
                "product_type" to currentType.trackingName,
                "action_detail" to currentType.trackingName,
                *defaultInteractionTrackingAttributes(currentType, channelId, leaderboardsSettings, leaderboards)
            )
        )
    }

    /**
     * product_type is the type being left and action_detail the type switched to, while the shared
     * attributes, including leaderboard_size, are computed for newType; going from CHEER to
     * SUB_GIFT reports CHEER's trackingName plus the sub gift ranking size.
     */
    fun trackLeaderboardsTabSwitch(
        previousType: LeaderboardType,
        newType: LeaderboardType,
        channelId: String,
        leaderboardsSettings: ChannelLeaderboardSettings,
        leaderboards: ChannelLeaderboards?
    ) {

        analyticsTracker.trackEvent("commerce_leaderboard_interaction",
            mapOf(
                "action" to "leaderboard_switch",
                "product_type" to previousType.trackingName,
                "action_detail" to newType.trackingName,
                *defaultInteractionTrackingAttributes(newType, channelId, leaderboardsSettings, leaderboards)
            )
        )
    }

    /**
     * Same payload shape as trackLeaderboardsTabSwitch, differing only in the action value
     * "leaderboard_swipe".
     */
    fun trackLeaderboardsHeaderSwipe(
        previousType: LeaderboardType,
        newType: LeaderboardType,
        channelId: String,
        leaderboardsSettings: ChannelLeaderboardSettings,
        leaderboards: ChannelLeaderboards?
    ) {

        analyticsTracker.trackEvent("commerce_leaderboard_interaction",
            mapOf(
                "action" to "leaderboard_swipe",
                "product_type" to previousType.trackingName,
                "action_detail" to newType.trackingName,
                *defaultInteractionTrackingAttributes(newType, channelId, leaderboardsSettings, leaderboards)
            )
        )
    }

    fun trackContributionButtonClick(currentType: LeaderboardType, contributionSource: ContributionSource) {
        // Because this when is used as a value, it must cover every LeaderboardType with no else
        // branch, so a new type fails to compile until a pair is added; for example, CHEER from
        // LEADERBOARD_DETAIL yields "bits_leaderboard" and "send_a_cheer".
        val (interactionType, deeplink) = when (currentType) {
            LeaderboardType.SUB_GIFT -> {
                "gift_leaderboard" to when (contributionSource) {
                    ContributionSource.LEADERBOARD_HEADER -> "gift_to_be_one"
                    ContributionSource.LEADERBOARD_DETAIL -> "gift_a_subscription"
                }
            }
            LeaderboardType.CHEER -> {
                "bits_leaderboard" to when (contributionSource) {
                    ContributionSource.LEADERBOARD_HEADER -> "cheer_to_be_one"
                    ContributionSource.LEADERBOARD_DETAIL -> "send_a_cheer"
                }
            }
        }

        // Unlike the other interaction methods, this event carries no channel id or
        // leaderboardSessionId.
        pageViewTracker.uiInteraction(
            "leaderboard",
            "tap",
            interactionType,
            deeplink
        )
    }

    /**
     * action_detail holds the selected userId rather than a type name.
     */
    fun trackLeaderboardUsernameClick(userId: String,
                                      currentType: LeaderboardType,
                                      channelId: String,
                                      leaderboardsSettings: ChannelLeaderboardSettings,
                                      leaderboards: ChannelLeaderboards?
                                      ) {
        analyticsTracker.trackEvent("commerce_leaderboard_interaction",
            mapOf(
                "action" to "leaderboard_user_select",
                "product_type" to currentType.trackingName,
                "action_detail" to userId,
                *defaultInteractionTrackingAttributes(currentType, channelId, leaderboardsSettings, leaderboards)
            )
        )
    }

    /**
     * Random id attached to every event sent by this tracker instance.
     */
    val leaderboardSessionId = UUID.randomUUID().toString()

    /**
     * Each milestone method maps to one LeaderboardLoadSubEvent. The four timing methods require a
     * non-null time, while success and error accept null.
     */
    fun trackLeaderboardAppBooted(channelId: String?, clientTimeMillis: Long) {
        trackLeaderboardLoadEvent(event = LeaderboardLoadSubEvent.AppBooted, channelId = channelId, clientTimeMillis = clientTimeMillis)
    }

    fun trackLeaderboardLoadStart(channelId: String?, clientTimeMillis: Long) {
        trackLeaderboardLoadEvent(event = LeaderboardLoadSubEvent.LoadStart, channelId = channelId, clientTimeMillis = clientTimeMillis)
    }

    fun trackLeaderboardWebViewNavigationStartTime(channelId: String?, clientTimeMillis: Long) {
        trackLeaderboardLoadEvent(event = LeaderboardLoadSubEvent.WebViewNavigationStart, channelId = channelId, clientTimeMillis = clientTimeMillis)
    }

    fun trackLeaderboardWebViewLoadSuccessTime(channelId: String?, clientTimeMillis: Long) {
        trackLeaderboardLoadEvent(event = LeaderboardLoadSubEvent.WebViewLoadSuccess, channelId = channelId, clientTimeMillis = clientTimeMillis)
    }

    /**
     * Only an empty result adds detail: isEmpty true sends "is_empty", otherwise sub_event_detail
     * is null.
     */
    fun trackLeaderboardLoadSuccess(channelId: String?, clientTimeMillis: Long?, isEmpty: Boolean) {
        val subEventDetail = if (isEmpty) "is_empty" else null
        trackLeaderboardLoadEvent(
            event = LeaderboardLoadSubEvent.LoadSuccess,
            channelId = channelId,
            clientTimeMillis = clientTimeMillis,
            subEventDetail = subEventDetail
        )
    }

    /**
     * The caller's detail string is passed through unchanged and may be null.
     */
    fun trackLeaderboardLoadError(channelId: String?, clientTimeMillis: Long?, subEventDetail: String?) {
        trackLeaderboardLoadEvent(
            event = LeaderboardLoadSubEvent.LoadError,
            channelId = channelId,
            clientTimeMillis = clientTimeMillis,
            subEventDetail = subEventDetail
        )
    }


    /**
     * Every value except sub_event and the session id may be null, and those nulls are placed into
     * the map as they are.
     */
    private fun trackLeaderboardLoadEvent(
        event: LeaderboardLoadSubEvent,
        channelId: String?,
        clientTimeMillis: Long?,
        subEventDetail: String? = null
    ) {
        analyticsTracker.trackEvent(
            "commerce_leaderboard_load",
            mapOf(
                "sub_event" to event.value,
                "channel_id" to channelId,
                "leaderboard_session_id" to leaderboardSessionId,
                "client_time_millis" to clientTimeMillis,
                "sub_event_detail" to subEventDetail
            )
        )
    }

    /**
     * Returns an array so callers can spread it with * into mapOf. leaderboard_size is null when
     * leaderboards is null, has no board for the type, or has a null ranking; a ranking of 10
     * entries gives 10. leaderboard_mode comes from the settings' time period, not from the type.
     */
    private fun defaultInteractionTrackingAttributes(
        type: LeaderboardType,
        channelId: String,
        settings: ChannelLeaderboardSettings,
        leaderboards: ChannelLeaderboards?
    ): Array<Pair<String, Any?>> = arrayOf(
        "channel_id" to channelId,
        "leaderboard_mode" to settings.timePeriod.trackingName,
        "leaderboard_size" to leaderboards?.getLeaderboardByType(type)?.ranking?.size,
        "leaderboard_session_id" to leaderboardSessionId
    )

    companion object {}

    /**
     * value is the string sent as sub_event, so renaming a constant leaves events unchanged, but
     * editing a string changes what is reported.
     */
    enum class LeaderboardLoadSubEvent(val value: String) {
        AppBooted("app_booted"),
        LoadStart("load_start"),
        WebViewNavigationStart("web_view_navigation_start"),
        WebViewLoadSuccess("web_view_load_success"),
        LoadSuccess("load_success"),
        LoadError("load_error")
    }
}
