/*
 * Reports the whisper list's analytics. Page views and tap interactions go to the page-view
 * tracker under the injected screen name with a fixed "whispers" subscreen, and list load latency
 * is timed under a single event name. startWhisperListLoad must come before endWhisperListLoad for
 * that latency to be measured.
 */
package tv.twitch.android.feature.social.list

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.social.dagger.WhisperDialogModule
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent

class WhisperListTracker @Inject constructor(
    @param:Named(WhisperDialogModule.SCREEN_NAME) private val screenName: String,
    private val pageViewTracker: PageViewTracker,
    private val latencyTracker: LatencyTracker
) {

    companion object {
        private const val SUB_SCREEN_NAME = "whispers"
        private const val LATENCY_EVENT_NAME = "whisper_list"
    }

    fun trackPageView() {
        pageViewTracker.pageView(screenName, SUB_SCREEN_NAME)
    }

    fun trackStartNewWhisper() {
        pageViewTracker.uiInteraction(UiInteractionEvent.Builder(
            "tap",
            screenName
        ).setSubscreen(SUB_SCREEN_NAME)
            .setItemName("start_whisper").build())
    }

    /**
     * A null userId is sent as target user id 0; logId becomes the cell name and position the cell
     * index.
     */
    fun trackTapWhisper(userId: Int?, logId: String?, position: Int) {
        pageViewTracker.uiInteraction(UiInteractionEvent.Builder(
            "tap",
            screenName
        )
            .setSubscreen(SUB_SCREEN_NAME)
            .setItemName("whisper_cell")
            .setCellName(logId)
            .setCellIndex(position)
            .setTargetUserId(userId ?: 0)
            .build())
    }

    /**
     * Sends the same fields as trackTapWhisper, but the item name profile_button marks an avatar
     * tap rather than a tap on the thread cell.
     */
    fun trackTapProfile(userId: Int?, logId: String?, position: Int) {
        pageViewTracker.uiInteraction(UiInteractionEvent.Builder(
            "tap",
            screenName
        )
            .setSubscreen(SUB_SCREEN_NAME)
            .setItemName("profile_button")
            .setCellName(logId)
            .setCellIndex(position)
            .setTargetUserId(userId ?: 0)
            .build())
    }

    /**
     * Pairs with endWhisperListLoad, which stops the timer under the same event name.
     */
    fun startWhisperListLoad() {
        latencyTracker.startTracking(LATENCY_EVENT_NAME)
    }

    fun endWhisperListLoad() {
        latencyTracker.stopTracking(LATENCY_EVENT_NAME)
    }
}
