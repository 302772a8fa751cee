/*
 * Sends analytics for taps on a profile card and closes its page-load latency timer. Most methods
 * report a UI interaction under the screen name the profile helper derives from the tracking id,
 * with action "tap" and that same id as the target user. Subscribe taps go through the
 * subscription tracker instead.
 */
package tv.twitch.android.feature.profile.profilecard

import javax.inject.Inject
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.ProfileTrackerHelper
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionTracker

class ProfileCardTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val latencyTracker: LatencyTracker,
    private val trackerHelper: ProfileTrackerHelper,
    private val timeProfiler: TimeProfiler,
    private val subscriptionTracker: ISubscriptionTracker,
) {
    companion object {
        /**
         * Action value shared by every interaction event sent through pageViewTracker here.
         */
        private const val CLICK_ACTION = "tap"
    }

    fun trackTapWhisper(trackingId: Int) {
        pageViewTracker.uiInteraction(trackerHelper.getScreenName(trackingId), CLICK_ACTION, itemName = "whisper_button",
            targetUserId = trackingId)
    }

    fun trackTapSubscribe(trackingId: Int, isSubscribed: Boolean) {
        // Uses the fixed PROFILE_OTHER screen rather than the helper's screen name, so these taps
        // are always logged as another user's profile.
        subscriptionTracker.trackTapSubscribe(SubscriptionScreen.PROFILE_OTHER, trackingId, isSubscribed)
    }

    fun trackTapReportUser(trackingId: Int) {
        pageViewTracker.uiInteraction(trackerHelper.getScreenName(trackingId), CLICK_ACTION, sectionHeader = "report_options", itemName = "report",
            targetUserId = trackingId)
    }

    fun trackTapNotifications(trackingId: Int, notificationsEnabled: Boolean) {
        // The item name follows the flag passed in; for example, true sends notification_on_button
        // and false sends notification_off_button.
        val label = if(notificationsEnabled) "notification_on_button" else "notification_off_button"
        pageViewTracker.uiInteraction(trackerHelper.getScreenName(trackingId), CLICK_ACTION, itemName = label,
            targetUserId = trackingId)
    }

    fun trackTapProfileImage(trackingId: Int) {
        pageViewTracker.uiInteraction(trackerHelper.getScreenName(trackingId), CLICK_ACTION, itemName = "profile_live",
            targetUserId = trackingId)
    }

    /**
     * The index is sent as cellIndex, so taps on different links can be told apart.
     */
    fun trackTapSocialMediaLink(trackingId: Int, index: Int) {
        pageViewTracker.uiInteraction(trackerHelper.getScreenName(trackingId), CLICK_ACTION, itemName = "profile_social_link",
            cellIndex = index, targetUserId = trackingId)
    }

    fun trackViewMoreBio(trackingId: Int) {
        pageViewTracker.uiInteraction(trackerHelper.getScreenName(trackingId), CLICK_ACTION, itemName = "profile_more",
            targetUserId = trackingId)
    }

    fun stopLatencyTimers(trackingId: Int) {
        // When endTimer returns null, no latency event is sent. Otherwise the returned value is
        // reported as the page-loaded latency for this profile's screen.
        timeProfiler.endTimer("page_loaded_user_profile")?.let {
            latencyTracker.latencyEventPageLoaded(it, trackerHelper.getScreenName(trackingId), null)
        }
    }
}
