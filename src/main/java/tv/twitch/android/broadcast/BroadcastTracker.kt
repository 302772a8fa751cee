/*
 * Records analytics for the broadcast permission and legal screens. Page views and taps go to
 * PageViewTracker under the BROADCAST_OWNER location, while permission results go to
 * AnalyticsTracker as named events. Tap and permission events both read
 * analyticsTracker.appSessionId at the moment of each call, so they carry whatever session id the
 * tracker holds then. The class keeps no state beyond its injected collaborators and the medium
 * string, so its methods can be called in any order.
 */
package tv.twitch.android.broadcast

import java.util.HashMap
import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class BroadcastTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    private val medium: String?,
) {
    /**
     * Screen and element names shared by every event below, so page views and taps from the same
     * screen line up under one sub screen value.
     */
    companion object {
        const val BROADCAST_OWNER = "mobile_irl_broadcast"
        const val LEGAL_SCREEN = "mb_legal"
        const val PERMISSIONS_SCREEN = "mb_permissions"

        // Actions
        const val CANCEL_BUTTON_UI_ELEMENT = "cancel_button"
        const val CONFIRM_BUTTON_UI_ELEMENT = "confirm_button"
    }

    /**
     * Uses the medium passed by the caller, unlike viewLegalScreen, which reports the medium given
     * to the constructor.
     */
    fun viewPermissionsScreen(contentMedium: String?) {
        pageViewTracker.pageView(
            location = BROADCAST_OWNER,
            subScreen = PERMISSIONS_SCREEN,
            medium = contentMedium
        )
    }

    fun viewLegalScreen() {
        pageViewTracker.pageView(
            location = BROADCAST_OWNER,
            subScreen = LEGAL_SCREEN,
            medium = medium
        )
    }

    fun setupEnableCamera() {
        trackTapUiInteraction(
            itemName = "mobile_broadcast_pulse",
            section = PERMISSIONS_SCREEN
        )
    }

    fun setupEnableMicrophone() {
        trackTapUiInteraction(
            itemName = "mobile_broadcast_pulse",
            section = PERMISSIONS_SCREEN
        )
    }

    fun legalConfirmButton() {
        trackTapUiInteraction(
            itemName = CONFIRM_BUTTON_UI_ELEMENT,
            section = LEGAL_SCREEN
        )
    }

    fun legalCancelButton() {
        trackTapUiInteraction(
            itemName = CANCEL_BUTTON_UI_ELEMENT,
            section = LEGAL_SCREEN
        )
    }

    fun communityGuidelinesLink() {
        trackTapUiInteraction(
            itemName = "community_guidelines",
            section = LEGAL_SCREEN
        )
    }

    /**
     * Starts from a fresh map holding debug_session_id and adds permission_granted. For example, a
     * denied camera request sends camera_permissions with permission_granted set to false.
     */
    fun trackCameraPermissionsGranted(granted: Boolean) {
        val properties = createDefaultBroadcastProperties().apply {
            set("permission_granted", granted)
        }
        analyticsTracker.trackEvent("camera_permissions", properties)
    }

    fun trackMicPermissionsGranted(granted: Boolean) {
        val properties = createDefaultBroadcastProperties().apply {
            set("permission_granted", granted)
        }
        analyticsTracker.trackEvent("microphone_permissions", properties)
    }

    /**
     * Every tap is reported with interaction type tap and screen BROADCAST_OWNER. Section and
     * details default to null, so a caller passing only itemName sends no sub screen or cell
     * detail.
     */
    fun trackTapUiInteraction(itemName: String, section: String? = null, details: String? = null) {
        pageViewTracker.uiInteraction(
            screenName = BROADCAST_OWNER,
            interactionType = "tap",
            subScreen = section,
            itemName = itemName,
            cellDetail = details,
            debugSessionId = analyticsTracker.appSessionId
        )
    }

    /**
     * Returns a new mutable map on each call, so the apply blocks in the permission methods add
     * their key without touching any other event's properties.
     */
    private fun createDefaultBroadcastProperties(): HashMap<String, Any?> {
        return hashMapOf(
            "debug_session_id" to analyticsTracker.appSessionId
        )
    }
}
