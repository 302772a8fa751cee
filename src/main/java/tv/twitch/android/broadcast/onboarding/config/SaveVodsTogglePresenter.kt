/*
 * Holds whether broadcasts should be saved as VODs and keeps a toggle row in step with it. The
 * first value comes from the fetched archive setting, and later values come from the user flipping
 * the toggle. Every pushed state is forwarded to the row presenter and exposed as a `Boolean`
 * stream for other code to read.
 */
package tv.twitch.android.broadcast.onboarding.config

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.broadcast.video.settings.CreatorBroadcastVideoStreamSettingsProvider
import tv.twitch.android.shared.ui.menus.togglemenu.SimpleToggleRowPresenter

class SaveVodsTogglePresenter @Inject constructor(
    videoStreamSettingsProvider: CreatorBroadcastVideoStreamSettingsProvider,
    private val gameBroadcastSetupTracker: GameBroadcastSetupTracker,
    private val simpleToggleRowPresenter: SimpleToggleRowPresenter
) : RxPresenter<SaveVodsTogglePresenter.State, SaveVodsToggleViewDelegate>() {

    /**
     * Uses value equality, so two states with the same flag compare equal even when they are
     * separate instances.
     */
    class State(
        val isSavingVodsEnabled: Boolean
    ) : PresenterState, ViewDelegateState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            val state = other as State
            return isSavingVodsEnabled == state.isSavingVodsEnabled
        }

        override fun hashCode(): Int {
            return isSavingVodsEnabled.hashCode()
        }

        override fun toString(): String {
            return "State(isSavingVodsEnabled=$isSavingVodsEnabled)"
        }
    }

    init {
        // Runs for every pushed state, whether it came from the fetch or from a toggle, so the
        // switch also shows the fetched setting and not just user changes.
        directSubscribe(stateObserver()) {
            simpleToggleRowPresenter.updateToggleState(it.isSavingVodsEnabled)
        }

        asyncSubscribe(videoStreamSettingsProvider.fetchArchiveVodsSetting()) {
            pushState(State(it))
        }

        directSubscribe(simpleToggleRowPresenter.observeToggleEvents()) {
            // Toggle events of any other kind are ignored, so only real on/off changes are tracked
            // or change state.
            if (it is SimpleToggleRowPresenter.ToggleEvent.ToggleChange) {
                gameBroadcastSetupTracker.trackSaveBroadcastsToggled(it.isToggled)
                pushState(State(it.isToggled))
            }
        }
    }

    override fun attach(viewDelegate: SaveVodsToggleViewDelegate) {
        super.attach(viewDelegate)

        // The row presenter gets the child view delegate owned by this view, so attaching this
        // presenter also wires up the switch.
        simpleToggleRowPresenter.attach(viewDelegate.toggleViewDelegate)
    }

    fun observeShouldSaveVodsState(): Flowable<Boolean> {
        return stateObserver().map { it.isSavingVodsEnabled }
    }
}
