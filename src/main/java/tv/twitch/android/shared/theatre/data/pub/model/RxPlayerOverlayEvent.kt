/*
 * A closed set of event values: layout, visibility and chat-mode changes carry their new value,
 * clicks and orientation changes are payload-free singletons, and play or pause clicks carry a
 * Source.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.models.chat.LandscapeChatMode

sealed class RxPlayerOverlayEvent {
    data class VideoLayoutChanged(
        val isExpanded: Boolean
    ) : RxPlayerOverlayEvent()

    data class OverlayVisibilityChanged(
        val isVisible: Boolean
    ) : RxPlayerOverlayEvent()

    data class LandscapeChatModeChanged(
        val landscapeChatMode: LandscapeChatMode
    ) : RxPlayerOverlayEvent()

    object OrientationChanged : RxPlayerOverlayEvent()

    object AudioSettingsClicked : RxPlayerOverlayEvent()
    object CreateClipClicked : RxPlayerOverlayEvent()
    object InfoButtonClicked : RxPlayerOverlayEvent()
    object ShareButtonClicked : RxPlayerOverlayEvent()
    object StreamSettingsClicked : RxPlayerOverlayEvent()
    object VideoStatsClicked : RxPlayerOverlayEvent()
    object ViewCountClicked : RxPlayerOverlayEvent()

    object MinimizePlayerClicked : RxPlayerOverlayEvent()

    /**
     * Nesting play and pause under MediaControls lets one when branch match both, while each still
     * records its Source.
     */
    sealed class MediaControls: RxPlayerOverlayEvent() {
        data class PlayClicked(val source: Source): MediaControls()
        data class PauseClicked(val source: Source): MediaControls()
    }

    /**
     * Source is a plain enum nested here, not a subclass, so it is never an event itself and only
     * tags play and pause clicks.
     */
    enum class Source {
        THEATRE,
        NATIVE_PIP,
        BACKGROUND_AUDIO,
        CHROMECAST,
        EXTERNAL
    }
}
