package tv.twitch.android.feature.theatre.watchparty

import javax.inject.Inject
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter

/**
 * Hands the watch party theatre's stream player to the presenters that play it (the live stream player
 * presenter) and to the bindings that read it (the player presenter and the stream latency).
 */
class TwitchStreamPlayerPresenterHolder @Inject constructor(
    private val streamPlayerPresenter: SingleStreamPlayerPresenter,
) {
    fun getPresenter(): SingleStreamPlayerPresenter = streamPlayerPresenter
}
