/*
 * Pairs an auth overlay state with an auth event so both can travel downstream as one value. It is
 * a stateless two-argument function object.
 */
package tv.twitch.android.feature.theatre.watchparty

import kotlin.Pair

import tv.twitch.android.feature.theatre.watchparty.auth.TwitchAuthOverlayPresenter
import tv.twitch.android.feature.theatre.watchparty.auth.WatchPartyAuthOverlayPresenter

private object AuthEventsPairer : (
    TwitchAuthOverlayPresenter.State,
    WatchPartyAuthOverlayPresenter.AuthEvent
) -> Pair<TwitchAuthOverlayPresenter.State, WatchPartyAuthOverlayPresenter.AuthEvent> {
    /**
     * The state always goes first and the event second. Code that reads the pair relies on this
     * order.
     */
    override fun invoke(
        twitchAuthState: TwitchAuthOverlayPresenter.State,
        primeVideoAuthEvent: WatchPartyAuthOverlayPresenter.AuthEvent
    ): Pair<TwitchAuthOverlayPresenter.State, WatchPartyAuthOverlayPresenter.AuthEvent> =
        twitchAuthState to primeVideoAuthEvent
}
