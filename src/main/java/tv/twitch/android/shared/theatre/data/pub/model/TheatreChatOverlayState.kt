/*
 * Chat overlay state: Visible holds a view delegate and an optional key, and Hidden holds nothing.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

sealed class TheatreChatOverlayState {
    /**
     * The private key can't be read from outside, yet it still counts in equals and hashCode.
     */
    data class Visible(val viewDelegate: BaseViewDelegate, private val viewDelegateKey: String?) : TheatreChatOverlayState()
    object Hidden : TheatreChatOverlayState()
}
