/*
 * Translates player overlay events into the watch party overlay's own view events. Each result is
 * wrapped as a Maybe, so an unsupported event emits nothing instead of failing. It is a stateless
 * function object returning a MaybeSource.
 */
package tv.twitch.android.feature.theatre.watchparty

import io.reactivex.Maybe
import io.reactivex.MaybeSource

import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent

private object OverlayEventToViewEventMapper : (
    RxPlayerOverlayEvent
) -> MaybeSource<out WatchPartyOverlayPresenter.ViewEvent> {
    override fun invoke(
        event: RxPlayerOverlayEvent
    ): MaybeSource<out WatchPartyOverlayPresenter.ViewEvent> {
        // Only six overlay event kinds are forwarded, and the chat mode, expanded flag or
        // visibility flag is copied across. Any other kind becomes null and then Maybe.empty(), so
        // a new RxPlayerOverlayEvent subtype is dropped until it gets a branch here.
        return when (event) {
            is RxPlayerOverlayEvent.MinimizePlayerClicked -> WatchPartyOverlayPresenter.ViewEvent.MinimizePlayerClicked
            is RxPlayerOverlayEvent.LandscapeChatModeChanged -> WatchPartyOverlayPresenter.ViewEvent.LandscapeChatModeChanged(
                event.landscapeChatMode
            )
            is RxPlayerOverlayEvent.VideoLayoutChanged -> WatchPartyOverlayPresenter.ViewEvent.VideoLayoutChanged(
                event.isExpanded
            )
            is RxPlayerOverlayEvent.OverlayVisibilityChanged -> WatchPartyOverlayPresenter.ViewEvent.OverlayVisibilityChanged(
                event.isVisible
            )
            is RxPlayerOverlayEvent.StreamSettingsClicked -> WatchPartyOverlayPresenter.ViewEvent.StreamSettingsClicked
            is RxPlayerOverlayEvent.ViewCountClicked -> WatchPartyOverlayPresenter.ViewEvent.ViewCountClicked
            else -> null
        }?.let { Maybe.just(it) } ?: Maybe.empty()
    }
}
