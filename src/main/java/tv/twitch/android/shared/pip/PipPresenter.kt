package tv.twitch.android.shared.pip

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

/**
 * Takes the player into picture-in-picture and follows its state.
 */
interface PipPresenter : LifecycleAware {
    fun attachViewContainer(viewDelegate: PlayerViewDelegate)

    fun maybeEnterPipMode()

    fun onPipStateChanged(inPip: Boolean)
}
