package tv.twitch.android.shared.video.ads.sdk.player.preload

import tv.twitch.android.core.mvp.presenter.PresenterAction

// These actions are for communicating events that occur in the preload pool's players with the state processor VM.
sealed class PreloadPlayerProviderAction : PresenterAction {
    object PreloadPlayerReady : PreloadPlayerProviderAction()

    object PlaybackFinished : PreloadPlayerProviderAction()

    object ActivePlayerBufferStarted : PreloadPlayerProviderAction()

    object ActivePlayerBufferCompleted : PreloadPlayerProviderAction()

    object InactivePlayerBufferStarted : PreloadPlayerProviderAction()

    object InactivePlayerBufferCompleted : PreloadPlayerProviderAction()

    data class PlaybackError(val exception: Exception) : PreloadPlayerProviderAction()

    /**
     * This duration is in milliseconds, while the playback timer counts whole seconds, so the two
     * need converting before comparison.
     */
    data class PlaybackStarted(val durationInMilliseconds: Int) : PreloadPlayerProviderAction()
}
