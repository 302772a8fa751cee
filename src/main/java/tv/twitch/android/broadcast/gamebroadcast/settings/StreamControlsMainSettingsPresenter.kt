/*
 * Drives the stream controls settings screen. A single State is built at construction from stored
 * broadcast preferences and the scenes experiment, and renderViewOnStateChange draws it on the
 * attached view. View events come back through onViewEventReceived: the toggles write straight to
 * preferences, and the message bubbles row routes to another screen. A volume-control
 * sub-presenter shares this presenter's lifecycle and is attached to the nested volume view
 * whenever this presenter is attached.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings

import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsSettingsRouter
import tv.twitch.android.broadcast.gamebroadcast.volume.BroadcastVolumeControlPresenter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences

class StreamControlsMainSettingsPresenter @Inject constructor(
    private val broadcastPrefs: BroadcastingSharedPreferences,
    private val streamControlsSettingsRouter: StreamControlsSettingsRouter,
    private val volumeControlsPresenter: BroadcastVolumeControlPresenter,
    private val settingsTracker: StreamControlsSettingsTracker,
    ivsExperiment: IvsBroadcastingExperiment
) : RxPresenter<StreamControlsMainSettingsPresenter.State, StreamControlsMainSettingsViewDelegate>() {

    /**
     * isScenesEnabled comes from the experiment, not from preferences, and only decides whether
     * the preview toggle is shown.
     */
    data class State(
        val isViewerCountEnabled: Boolean,
        val isScenesEnabled: Boolean,
        val isStreamPreviewEnabled: Boolean
    ) : PresenterState, ViewDelegateState

    init {
        registerSubPresenterForLifecycleEvents(volumeControlsPresenter)
        renderViewOnStateChange()
        // This is the only pushState in the class. Toggling therefore saves the new value to
        // preferences without pushing or re-rendering a state.
        pushState(
            State(
                broadcastPrefs.gameBroadcastShowViewerCount,
                ivsExperiment.isGameBroadcastScenesEnabled(),
                broadcastPrefs.gameBroadcastShowStreamPreview
            )
        )
    }

    override fun attach(viewDelegate: StreamControlsMainSettingsViewDelegate) {
        super.attach(viewDelegate)
        // Attaching here ties the volume controls to each new view delegate, alongside this
        // presenter's own attach.
        volumeControlsPresenter.attach(viewDelegate.volumeControlsViewDelegate)
        // View events are handled for as long as the subscription made here lives.
        directSubscribe(viewDelegate.eventObserver()) { onViewEventReceived(it) }
    }

    /**
     * This runs on every activation, not just the first, so the shown event can be tracked more
     * than once per presenter.
     */
    override fun onActive() {
        super.onActive()
        settingsTracker.trackMainSettingsShown()
    }

    /**
     * Each toggle stores its new value directly, for example turning the viewer switch off sets
     * gameBroadcastShowViewerCount to false.
     */
    private fun onViewEventReceived(event: StreamControlsMainSettingsViewDelegate.Event) {
        when (event) {
            is StreamControlsMainSettingsViewDelegate.Event.DisplayPreviewToggled ->
                broadcastPrefs.gameBroadcastShowStreamPreview = event.isEnabled

            is StreamControlsMainSettingsViewDelegate.Event.DisplayViewersToggled ->
                broadcastPrefs.gameBroadcastShowViewerCount = event.isEnabled

            StreamControlsMainSettingsViewDelegate.Event.MessageBubblesSettingsClicked ->
                streamControlsSettingsRouter.showMessageBubbleSettings()
        }
    }
}
