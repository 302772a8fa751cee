/*
 * Computes the clip editor panel's next state from its current state and one incoming update
 * event, as a pure function that keeps no state of its own. The outer `when` picks the current
 * state and the inner `when` picks the event, and both are exhaustive, so every pair has an
 * explicit result. The caller is expected to store the returned state and pass it back in with the
 * next event.
 */
package tv.twitch.android.feature.clip.editor.editor_panel

import javax.inject.Inject

class ClipEditorPanelStateUpdater @Inject constructor() {
    /**
     * Returns either the current instance unchanged, a copy of it, or a freshly built state. An
     * unchanged instance signals that the event had no effect in that state.
     */
    fun processStateUpdate(
        currentState: ClipEditorPanelPresenter.State,
        updateEvent: ClipEditorPanelPresenter.UpdateEvent
    ): ClipEditorPanelPresenter.State {
        return when (currentState) {
            is ClipEditorPanelPresenter.State.ClipCreationPending -> {
                // No clip exists yet, so an edit request is ignored. An edit or fetch result moves
                // the state to success with shouldPopout set to true.
                when (updateEvent) {
                    is ClipEditorPanelPresenter.UpdateEvent.CreateClipRequested -> ClipEditorPanelPresenter.State.ClipCreationPending
                    is ClipEditorPanelPresenter.UpdateEvent.ClipEdited -> ClipEditorPanelPresenter.State.ClipCreationSucceeded(updateEvent.clipModel, updateEvent.rawClipStatus, true)
                    is ClipEditorPanelPresenter.UpdateEvent.ClipFetched -> ClipEditorPanelPresenter.State.ClipCreationSucceeded(updateEvent.clipModel, null, true)
                    is ClipEditorPanelPresenter.UpdateEvent.ClipFetchFailed -> ClipEditorPanelPresenter.State.ClipCreationFailed(updateEvent.originalClipTimeOffsetSeconds)
                    is ClipEditorPanelPresenter.UpdateEvent.EditClipRequested -> currentState
                }
            }
            is ClipEditorPanelPresenter.State.ClipCreationSucceeded -> {
                // Once a clip exists, a later edit or fetch result replaces it. A fetch result has
                // no raw status, so that argument becomes null. An edit request keeps the clip and
                // only clears shouldPopout. A new create request drops the clip and returns to
                // pending.
                when (updateEvent) {
                    is ClipEditorPanelPresenter.UpdateEvent.CreateClipRequested -> ClipEditorPanelPresenter.State.ClipCreationPending
                    is ClipEditorPanelPresenter.UpdateEvent.ClipEdited -> ClipEditorPanelPresenter.State.ClipCreationSucceeded(updateEvent.clipModel, updateEvent.rawClipStatus, true)
                    is ClipEditorPanelPresenter.UpdateEvent.ClipFetched -> ClipEditorPanelPresenter.State.ClipCreationSucceeded(updateEvent.clipModel, null, true)
                    is ClipEditorPanelPresenter.UpdateEvent.ClipFetchFailed -> ClipEditorPanelPresenter.State.ClipCreationFailed(updateEvent.originalClipTimeOffsetSeconds)
                    is ClipEditorPanelPresenter.UpdateEvent.EditClipRequested -> currentState.copy(shouldPopout = false)
                }
            }
            is ClipEditorPanelPresenter.State.ClipCreationFailed -> {
                // After a failure, only a new create request changes anything, by moving back to
                // pending. Edit results, fetch results and further failures that arrive late leave
                // the failed state and its offset untouched.
                when (updateEvent) {
                    is ClipEditorPanelPresenter.UpdateEvent.CreateClipRequested -> ClipEditorPanelPresenter.State.ClipCreationPending
                    is ClipEditorPanelPresenter.UpdateEvent.ClipEdited -> currentState
                    is ClipEditorPanelPresenter.UpdateEvent.ClipFetched -> currentState
                    is ClipEditorPanelPresenter.UpdateEvent.ClipFetchFailed -> currentState
                    is ClipEditorPanelPresenter.UpdateEvent.EditClipRequested -> currentState
                }
            }
        }
    }
}
