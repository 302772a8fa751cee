/*
 * Records the streamer HUD overlay's user actions as UI-interaction analytics events through
 * PageViewTracker. Most public methods pick an item-name constant and pass it to
 * trackTapUiInteraction. That helper always sends interaction type "tap", sub-screen
 * "mb_streamer_hud", the injected screenName and the current appSessionId. The drag-to-dismiss and
 * copy-message methods call uiInteraction directly so they can use "swipe" or "long_press"
 * instead. The class holds no state beyond its injected dependencies, so the methods can be called
 * in any order.
 */
package tv.twitch.android.broadcast.tracker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.broadcast.scene.Scene

class BroadcastOverlayTracker @Inject constructor(
    @param:Named
    private val screenName: String,
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
) {
    fun trackExpandHudTapped() {
        trackTapUiInteraction(ELEMENT_EXPAND_HUD)
    }

    fun trackCollapseHudTapped() {
        trackTapUiInteraction(ELEMENT_COLLAPSE_HUD)
    }

    fun trackMuteToggled(muted: Boolean) {
        // The flag picks the item name: true reports "disable_mic" and false reports "enable_mic".
        val mutingValue = if (muted) ELEMENT_DISABLE_MIC else ELEMENT_ENABLE_MIC
        trackTapUiInteraction(mutingValue)
    }

    fun trackBroadcastButtonTapped(isBroadcasting: Boolean) {
        // True sends "end_broadcast" and false sends "start_broadcast".
        val detail = if (isBroadcasting) DETAIL_END_BROADCAST else DETAIL_START_BROADCAST
        trackTapUiInteraction(detail)
    }

    fun trackChatButtonTapped() {
        trackTapUiInteraction(ELEMENT_OPEN_CHAT)
    }

    fun trackDragToDismiss(isStreaming: Boolean) {
        // This bypasses the tap helper so it can send "swipe" and add a "broadcast_status" extra,
        // either "streaming" or "idle".
        pageViewTracker.uiInteraction(
            screenName = screenName,
            interactionType = ELEMENT_SWIPE,
            subScreen = SOURCE_STREAMER_HUD,
            itemName = ELEMENT_DRAG_DISMISS_STREAMER_HUD,
            extraProperties = hashMapOf("broadcast_status" to if (isStreaming) BROADCAST_STATUS_STREAMING else BROADCAST_STATUS_IDLE),
            debugSessionId = analyticsTracker.appSessionId,
        )
    }

    fun trackViewerCountTap() {
        trackTapUiInteraction(ELEMENT_OPEN_VIEWER_COUNT)
    }

    fun trackCopyChatMessageLongPress() {
        // Unlike the other events, no debugSessionId is passed here, so uiInteraction's own
        // default for that parameter applies.
        pageViewTracker.uiInteraction(
            screenName = screenName,
            interactionType = ELEMENT_LONG_PRESS,
            subScreen = SOURCE_STREAMER_HUD,
            itemName = ELEMENT_COPY_CHAT_MESSAGE,
        )
    }

    fun trackSceneTap(scene: Scene) {
        // The when is used as an expression, so it must cover every Scene value; a new Scene value
        // will not compile until it is mapped here.
        val detail = when (scene) {
            Scene.GAMING -> ELEMENT_GAME_SCENE
            Scene.CHATTING -> ELEMENT_JUST_CHATTING_SCENE
            Scene.BRB -> ELEMENT_BRB_SCENE
        }
        trackTapUiInteraction(detail)
    }

    /**
     * Shared path for every tap event; the detail argument becomes the event's itemName.
     */
    private fun trackTapUiInteraction(detail: String) {
        pageViewTracker.uiInteraction(
            screenName = screenName,
            interactionType = ELEMENT_TAP,
            subScreen = SOURCE_STREAMER_HUD,
            itemName = detail,
            debugSessionId = analyticsTracker.appSessionId,
        )
    }

    companion object {
        private const val SOURCE_STREAMER_HUD = "mb_streamer_hud"

        private const val ELEMENT_TAP = "tap"
        private const val ELEMENT_SWIPE = "swipe"
        private const val ELEMENT_OPEN_CHAT = "open_chat"
        private const val ELEMENT_EXPAND_HUD = "expand_streamer_hud"
        private const val ELEMENT_COLLAPSE_HUD = "collapse_streamer_hud"
        private const val ELEMENT_DRAG_DISMISS_STREAMER_HUD = "drag_dismiss_streamer_hud"
        private const val ELEMENT_ENABLE_MIC = "enable_mic"
        private const val ELEMENT_DISABLE_MIC = "disable_mic"
        private const val ELEMENT_OPEN_VIEWER_COUNT = "open_viewer_count_list"
        private const val ELEMENT_LONG_PRESS = "long_press"
        private const val ELEMENT_COPY_CHAT_MESSAGE = "copy_chat_message"

        private const val DETAIL_START_BROADCAST = "start_broadcast"
        private const val DETAIL_END_BROADCAST = "end_broadcast"

        private const val ELEMENT_GAME_SCENE = "game_scene"
        private const val ELEMENT_JUST_CHATTING_SCENE = "just_chatting_scene"
        private const val ELEMENT_BRB_SCENE = "brb_scene"

        private const val BROADCAST_STATUS_IDLE = "idle"
        private const val BROADCAST_STATUS_STREAMING = "streaming"
    }
}
