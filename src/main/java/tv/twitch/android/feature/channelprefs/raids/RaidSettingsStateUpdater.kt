/*
 * Turns presenter updates into screen state. A load and a save both replace any current state with
 * CurrentSettings holding the policy they carry. A failed call returns the current state
 * unchanged, so the screen keeps its last shown policy or stays Loading.
 */
package tv.twitch.android.feature.channelprefs.raids

import tv.twitch.android.core.mvp.presenter.StateUpdater

class RaidSettingsStateUpdater(
    initialState: RaidSettingsPresenter.State.Loading
) : StateUpdater<RaidSettingsPresenter.State, RaidSettingsPresenter.Update>(initialState) {

    override fun processStateUpdate(
        currentState: RaidSettingsPresenter.State,
        updateEvent: RaidSettingsPresenter.Update
    ): RaidSettingsPresenter.State {
        return when (updateEvent) {
            is RaidSettingsPresenter.Update.RaidSettingsLoaded -> {
                RaidSettingsPresenter.State.CurrentSettings(updateEvent.policy)
            }
            is RaidSettingsPresenter.Update.RaidSettingsUpdated -> {
                RaidSettingsPresenter.State.CurrentSettings(updateEvent.policy)
            }
            is RaidSettingsPresenter.Update.RaidSettingsCallFailed -> currentState
        }
    }
}
