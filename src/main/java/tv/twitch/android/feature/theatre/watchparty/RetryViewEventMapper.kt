/*
 * Decides whether a state transition should trigger a retry request, and which one, from the
 * update event and the overlay state. It yields a Maybe, so a view event is emitted only for a
 * retry that applies to the current overlay.
 */
package tv.twitch.android.feature.theatre.watchparty

import io.reactivex.Maybe
import io.reactivex.MaybeSource

import tv.twitch.android.core.mvp.presenter.StateUpdater

private object RetryViewEventMapper : (
    StateUpdater.StateTransition<WatchPartyOverlayPresenter.State, WatchPartyOverlayPresenter.UpdateEvent>
) -> MaybeSource<out WatchPartyOverlayPresenter.ViewEvent> {
    override fun invoke(
        transition: StateUpdater.StateTransition<WatchPartyOverlayPresenter.State, WatchPartyOverlayPresenter.UpdateEvent>
    ): MaybeSource<out WatchPartyOverlayPresenter.ViewEvent> {
        // The middle component is ignored, so only the state and the triggering update event
        // decide the outcome.
        val (state, _, event) = transition
        val viewEvent = if (event is WatchPartyOverlayPresenter.UpdateEvent.RetryButtonClicked) {
            // A retry click counts in two cases. A WatchPartyError overlay showing
            // WatchPartyLoadFailed gives a fetch retry, and an AuthComplete overlay in
            // PlaybackError gives a playback retry. A click while AuthComplete is
            // PrimeVideoPlayback gives null, so nothing is emitted.
            when (val overlayState = state.overlayState) {
                is WatchPartyOverlayPresenter.OverlayState.WatchPartyError -> {
                    val clicked =
                        WatchPartyOverlayPresenter.ViewEvent.WatchPartyFetchRetryRequested
                    if (overlayState.error == WatchPartyOverlayPresenter
                            .WatchPartyErrorOverlay.WatchPartyLoadFailed
                    ) {
                        clicked
                    } else {
                        null
                    }
                }
                is WatchPartyOverlayPresenter.OverlayState.AuthComplete -> {
                    val clicked =
                        WatchPartyOverlayPresenter.ViewEvent.WatchPartyPlaybackRetryRequested
                    if (overlayState.authCompleteState ==
                        WatchPartyOverlayPresenter.AuthCompleteState.PlaybackError
                    ) {
                        clicked
                    } else {
                        null
                    }
                }
                else -> null
            }
        } else {
            null
        }
        return viewEvent?.let { Maybe.just(it) } ?: Maybe.empty()
    }
}
