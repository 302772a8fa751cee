/*
 * Wraps each message a TwitchBridgeFragment produces (a portal WebView event, a Twilight bridge
 * call or an internal Twilight bridge call) together with a reference to the fragment it came
 * from.
 */
package tv.twitch.android.shared.portal

import java.lang.ref.WeakReference

sealed class TwitchBridgeFragmentEvent {
    /**
     * Weak, so a pending event never keeps a destroyed fragment alive; get() can return null.
     */
    abstract val sourceTwitchBridgeFragmentWeakReference: WeakReference<TwitchBridgeFragment>

    data class ReceivedPortalWebViewEvent(
        override val sourceTwitchBridgeFragmentWeakReference: WeakReference<TwitchBridgeFragment>,
        val portalWebViewEvent: PortalWebViewEvent
    ) : TwitchBridgeFragmentEvent()

    data class ReceivedTwilightBridgeCall(
        override val sourceTwitchBridgeFragmentWeakReference: WeakReference<TwitchBridgeFragment>,
        val twilightBridgeCall: TwilightBridgeCall
    ) : TwitchBridgeFragmentEvent()

    data class ReceivedInternalTwilightBridgeCall(
        override val sourceTwitchBridgeFragmentWeakReference: WeakReference<TwitchBridgeFragment>,
        val internalTwilightBridgeCall: InternalTwilightBridgeCall
    ) : TwitchBridgeFragmentEvent()
}
