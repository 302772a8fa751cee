/*
 * Lists the actions the player overlay can report as a closed set, so a when over them can be
 * exhaustive. Most are singletons with no data, while Subscribe, ChangeOrientation and Chromecast
 * are data classes carrying values and compare by those values.
 */
package tv.twitch.android.shared.player.overlay

import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType

sealed class PlayerOverlayEvents {
    object Refresh : PlayerOverlayEvents()
    object Back : PlayerOverlayEvents()
    object StreamSelector : PlayerOverlayEvents()
    object Settings : PlayerOverlayEvents()
    object Share : PlayerOverlayEvents()
    object VideoDebugInfo : PlayerOverlayEvents()
    object CreateClip : PlayerOverlayEvents()
    object ViewCount : PlayerOverlayEvents()
    object ExpandVideo : PlayerOverlayEvents()
    object VideoExpandedUpdated : PlayerOverlayEvents()
    object ChatVisibilityUpdated : PlayerOverlayEvents()
    /**
     * Carries the subscription page type together with the button's tracking metadata.
     */
    data class Subscribe(val pageType: SubscriptionPageType, val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata) : PlayerOverlayEvents()
    data class ChangeOrientation(val isLandscape: Boolean) : PlayerOverlayEvents()
    data class Chromecast(val isConnected: Boolean) : PlayerOverlayEvents()
    object PlayerModeToggle : PlayerOverlayEvents()
    object ShowChat : PlayerOverlayEvents()
}
