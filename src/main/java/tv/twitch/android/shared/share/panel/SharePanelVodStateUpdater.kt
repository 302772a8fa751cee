/*
 * Reduces share panel events into the next presenter state. SharePanelBound always builds a fresh
 * Initialized state from the event's values. PlayerTimeUpdated and ShareTypeByTimeChanged copy an
 * Initialized state with one field changed and leave an Uninitialized state as it is.
 */
package tv.twitch.android.shared.share.panel

import tv.twitch.android.core.mvp.presenter.StateUpdater

class SharePanelVodStateUpdater(uninitialized: SharePanelVodPresenter.State.Uninitialized) :
    StateUpdater<SharePanelVodPresenter.State, SharePanelVodPresenter.UpdateEvent>(uninitialized) {
    override fun processStateUpdate(
        currentState: SharePanelVodPresenter.State,
        updateEvent: SharePanelVodPresenter.UpdateEvent
    ): SharePanelVodPresenter.State {
        return when (updateEvent) {
            is SharePanelVodPresenter.UpdateEvent.ShareTypeByTimeChanged -> {
                // A mode change that arrives before binding is dropped, not kept for later.
                if (currentState is SharePanelVodPresenter.State.Initialized) {
                    currentState.copy(shareVodByTime = updateEvent.newShareVodByTime)
                } else {
                    currentState
                }
            }
            is SharePanelVodPresenter.UpdateEvent.PlayerTimeUpdated -> {
                if (currentState is SharePanelVodPresenter.State.Initialized) {
                    // copy keeps the VOD, channel and time mode, changing only the position.
                    currentState.copy(playerCurrentPosInMs = updateEvent.positionInMs)
                } else {
                    currentState
                }
            }
            is SharePanelVodPresenter.UpdateEvent.SharePanelBound -> {
                // Ignores the current state entirely, so binding again discards the previous
                // position and mode.
                SharePanelVodPresenter.State.Initialized(
                    updateEvent.vodModel,
                    updateEvent.channelModel,
                    updateEvent.playerCurrentPosInMs,
                    updateEvent.shareVodByTime
                )
            }
        }
    }

}
