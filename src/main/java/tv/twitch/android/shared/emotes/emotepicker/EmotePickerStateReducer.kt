/*
 * Adapts the presenter's createEmotePickerState into a function value that maps a previous state
 * and an update event to the next state plus an action; it keeps no state of its own and delegates
 * every call.
 */
package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.Action
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.EmotePickerState
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter.UpdateEvent

internal class EmotePickerStateReducer(private val presenter: EmotePickerPresenter) : (
    EmotePickerState, UpdateEvent) -> StateAndAction<EmotePickerState, Action> {
    override operator fun invoke(
        previousState: EmotePickerState,
        updateEvent: UpdateEvent
    ): StateAndAction<EmotePickerState, Action> =
            presenter.createEmotePickerState(previousState, updateEvent)
}
