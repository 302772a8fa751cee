/*
 * Models the ad overlay as either hidden or showing a playing ad; pod position and size are
 * nullable and used only together.
 */
package tv.twitch.android.shared.ads.overlay

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class AdOverlayState : ViewDelegateState, PresenterState {
    data class AdPlaying(val countdownText: String, val podPosition: Int?, val podSize: Int?, val minimized: Boolean, val hasUrl: Boolean) : AdOverlayState()
    object NoAdPlaying : AdOverlayState()
}
