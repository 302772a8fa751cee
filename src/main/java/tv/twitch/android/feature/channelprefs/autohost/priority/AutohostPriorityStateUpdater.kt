/*
 * Reduces presenter updates to the next state. Load and update results both replace the state with
 * CurrentSettings holding the reported priority, while a failed call returns the current state
 * untouched.
 */
package tv.twitch.android.feature.channelprefs.autohost.priority

import tv.twitch.android.core.mvp.presenter.StateUpdater

/**
 * The constructor accepts only Loading, so every instance starts in the loading state.
 */
class AutohostPriorityStateUpdater(initialState: AutohostPriorityPresenter.State.Loading) : StateUpdater<
    AutohostPriorityPresenter.State, AutohostPriorityPresenter.Update>(initialState) {

    override fun processStateUpdate(
        currentState: AutohostPriorityPresenter.State,
        updateEvent: AutohostPriorityPresenter.Update
    ): AutohostPriorityPresenter.State {
        return when (updateEvent) {
            is AutohostPriorityPresenter.Update.HostingPriorityLoaded -> AutohostPriorityPresenter.State.CurrentSettings(
                updateEvent.priority
            )
            is AutohostPriorityPresenter.Update.HostingPriorityUpdated -> AutohostPriorityPresenter.State.CurrentSettings(
                updateEvent.priority
            )
            // A failed call leaves the current state unchanged
            is AutohostPriorityPresenter.Update.HostingPriorityCallFailed -> currentState
        }
    }
}
