/*
 * Combines a view event with the current presenter state into a pair.
 */
package tv.twitch.android.feature.theatre.common

internal object StreamSettingsStateEventPairing :
    (StreamSettingsViewDelegate.Event, StreamSettingsPresenter.State) -> Pair<StreamSettingsPresenter.State, StreamSettingsViewDelegate.Event> {
    override fun invoke(
        event: StreamSettingsViewDelegate.Event,
        state: StreamSettingsPresenter.State
    ): Pair<StreamSettingsPresenter.State, StreamSettingsViewDelegate.Event> {
        // The order is swapped: the event comes in first, but the pair puts the state first.
        return state to event
    }
}
