package tv.twitch.android.shared.portal

import java.lang.ref.WeakReference

/**
 * Events that occur for a portal fragment so that they can be listened to and acted
 * on downstream.
 */
sealed class PortalFragmentEvent {
    /**
     * A portal web view event from a portal fragment.
     *
     * The source fragment is weakly held so that it isn't leaked.
     */
    data class ReceivedPortalWebViewEvent(
        private val sourcePortalFragmentWeakReference: WeakReference<PortalFragment>,
        val portalWebViewEvent: PortalWebViewEvent
    ) : PortalFragmentEvent()

    /**
     * A twilight bridge call from a portal fragment.
     */
    data class ReceivedTwilightBridgeCall(
        private val sourcePortalFragmentWeakReference: WeakReference<PortalFragment>,
        val twilightBridgeCall: TwilightBridgeCall
    ) : PortalFragmentEvent()
}
