/*
 * Wraps the overlay presenter so its processStateUpdates can be passed wherever a plain (State,
 * Event) -> StateAndAction function is expected.
 */
package tv.twitch.android.feature.discovery.feed

import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedOverlayPresenter.Action
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedOverlayPresenter.Event
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedOverlayPresenter.State

internal class DiscoveryFeedOverlayStateMachine(
    private val presenter: DiscoveryFeedOverlayPresenter
) : (State, Event) -> StateAndAction<State, Action> {

    override fun invoke(
        state: State,
        event: Event
    ): StateAndAction<State, Action> {
        // Only delegates: each state and event goes straight to the presenter, which decides both
        // the next state and any action.
        return presenter.processStateUpdates(state, event)
    }
}
