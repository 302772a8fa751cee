/*
 * Reports analytics for the IRL broadcast screen through the injected PageViewTracker. It sends
 * page views for the screen itself and for the phone verification popup, plus tap interactions for
 * camera swap, mic, chat and scene changes. Each tap method maps its argument to one of the
 * companion's item names. It then passes that name to one private helper, which tags it with the
 * injected screen name and the "tap" interaction type.
 */
package tv.twitch.android.feature.broadcast.irl.tracking

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.broadcast.scene.Scene

class IrlBroadcastTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    @Named("screenName") private val screenName: String,
    @Named("trackingMedium") private val trackingMedium: String?
) {

    companion object {
        const val CAMERA_CHANGE_NAME = "camera_change"
        const val MIC_ENABLE_NAME = "enable_mic"
        const val MIC_DISABLE_NAME = "disable_mic"
        const val CHAT_ENABLE_NAME = "enable_chat"
        const val CHAT_DISABLE_NAME = "disable_chat"
        const val BRB_SCENE_NAME = "brb_scene"
        const val JUST_CHATTING_SCENE_NAME = "just_chatting_scene"
        const val PHONE_VERIFICATION_SCREEN_NAME = "phone_verification_required"
    }

    /**
     * The medium comes from injection and may be null.
     */
    fun trackPageView() {
        pageViewTracker.pageView(
            location = screenName,
            medium = trackingMedium
        )
    }

    /**
     * Logs the popup under its own location, with this screen's name as the sub-screen.
     */
    fun trackPhoneVerificationRequiredPopup() {
        pageViewTracker.pageView(
            location = PHONE_VERIFICATION_SCREEN_NAME,
            subScreen = screenName
        )
    }

    private fun trackTapUiInteraction(target: String) {
        pageViewTracker.uiInteraction(
            screenName = screenName,
            interactionType = "tap",
            itemName = target)
    }

    fun trackTapCameraSwap() {
        trackTapUiInteraction(CAMERA_CHANGE_NAME)
    }

    /**
     * For example, muted = true logs "disable_mic" and muted = false logs "enable_mic".
     */
    fun trackTapSetMicMuted(muted: Boolean) {
        val trackName = if (muted) MIC_DISABLE_NAME else MIC_ENABLE_NAME
        trackTapUiInteraction(trackName)
    }

    /**
     * For example, visible = true logs "enable_chat" and visible = false logs "disable_chat".
     */
    fun trackToggleChatVisibility(visible: Boolean) {
        val trackName = if (visible) CHAT_ENABLE_NAME else CHAT_DISABLE_NAME
        trackTapUiInteraction(trackName)
    }

    fun trackChangeScene(scene: Scene) {
        // Only BRB and CHATTING map to item names, so callers must not pass GAMING, which throws
        // IllegalArgumentException before anything is logged.
        val trackName = when (scene) {
            Scene.BRB -> BRB_SCENE_NAME
            Scene.GAMING -> throw IllegalArgumentException("Gaming scene is not supported in IRL broadcasting.")
            Scene.CHATTING -> JUST_CHATTING_SCENE_NAME
        }
        trackTapUiInteraction(trackName)
    }
}
