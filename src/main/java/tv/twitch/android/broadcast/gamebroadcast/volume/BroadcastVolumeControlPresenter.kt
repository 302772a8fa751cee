/*
 * Shows and controls broadcast volume for the microphone and, when the experiment enables it, for
 * system audio. Gain and RMS streams from the coordinator become update events. The state updater
 * folds those events into one State, and the view re-renders on each change. Slider events from
 * the view go the other way: their dB values are converted to gain and handed to the coordinator.
 * Coordinator subscriptions start in init, while the view-event subscription is made on each
 * attach and disposed on detach.
 */
package tv.twitch.android.broadcast.gamebroadcast.volume

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.volume.AudioInputDeviceType

class BroadcastVolumeControlPresenter @Inject constructor(
    ivsExperiment: IvsBroadcastingExperiment,
    private val broadcastVolumeCoordinator: BroadcastVolumeCoordinator,
    private val decibelConverter: DecibelConverter,
) : RxPresenter<BroadcastVolumeControlPresenter.State, BroadcastVolumeControlViewDelegate>() {
    /**
     * Adjustments are held in dB, converted from the coordinator's gain. RMS values are stored
     * exactly as the stats report them.
     */
    data class State(
        val isSystemAudioCaptureEnabled: Boolean,
        val systemAudioAdjustmentDb: Float,
        val systemAudioRms: Float,
        val microphoneAdjustmentDb: Float,
        val microphoneRms: Float
    ) : PresenterState, ViewDelegateState

    sealed class UpdateEvent : StateUpdateEvent {
        data class SystemAudioGainUpdated(val gain: Float) : UpdateEvent()
        data class SystemAudioRmsStatsUpdated(val rms: Float) : UpdateEvent()
        data class MicrophoneGainUpdated(val gain: Float) : UpdateEvent()
        data class MicrophoneRmsStatsUpdated(val rms: Float) : UpdateEvent()
    }

    /**
     * Read once at construction. It sets the flag in the initial state and decides whether the
     * system-audio streams are ever subscribed, so this presenter never picks up a later change in
     * the experiment.
     */
    private val isSystemAudioCaptureEnabled: Boolean = ivsExperiment.isSystemAudioCaptureEnabled()

    /**
     * Both adjustments start at 0 dB and both RMS fields start at -100. Each keeps that value
     * until the first gain or stats event for its device replaces it.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(
        initialState = State(
            systemAudioAdjustmentDb = 0f,
            systemAudioRms = -100f,
            isSystemAudioCaptureEnabled = isSystemAudioCaptureEnabled,
            microphoneAdjustmentDb = 0f,
            microphoneRms = -100f,
        )
    ) {
        // Each event copies only its own field, so updates from one source never overwrite the
        // other's values. Gain events pass through convertGainToDbLevel, while RMS events are
        // stored as is.
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State =
            when (updateEvent) {
                is UpdateEvent.SystemAudioGainUpdated -> {
                    currentState.copy(
                        systemAudioAdjustmentDb = decibelConverter.convertGainToDbLevel(updateEvent.gain)
                    )
                }
                is UpdateEvent.SystemAudioRmsStatsUpdated -> {
                    currentState.copy(systemAudioRms = updateEvent.rms)
                }
                is UpdateEvent.MicrophoneGainUpdated -> {
                    currentState.copy(
                        microphoneAdjustmentDb = decibelConverter.convertGainToDbLevel(updateEvent.gain)
                    )
                }
                is UpdateEvent.MicrophoneRmsStatsUpdated -> {
                    currentState.copy(microphoneRms = updateEvent.rms)
                }
            }
        }

    /**
     * The updater is registered before the audio observers start, so every event they push has an
     * updater to reduce it.
     */
    init {
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        observeAudioChanges()
    }

    override fun attach(viewDelegate: BroadcastVolumeControlViewDelegate) {
        super.attach(viewDelegate)
        // Tied to VIEW_DETACHED, so a later attach subscribes afresh instead of stacking handlers
        // on the old view.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED, ::onViewEvent)
    }

    private fun observeAudioChanges() {
        observeMicrophoneAudioUpdates()
        if (isSystemAudioCaptureEnabled) {
            observeSystemAudioUpdates()
        }
    }

    private fun observeMicrophoneAudioUpdates() {
        directSubscribe(
            broadcastVolumeCoordinator.observeMicrophoneVolumeGain()
        ) { gain ->
            stateUpdater.pushStateUpdate(UpdateEvent.MicrophoneGainUpdated(gain))
        }

        // observeVolumeStats carries stats for every device type. Each observer filters for its
        // own type, so with system audio on there are two separate subscriptions to this stream.
        directSubscribe(
            broadcastVolumeCoordinator.observeVolumeStats()
                .filter {
                    it.deviceType == AudioInputDeviceType.MICROPHONE
                }
        ) { stats ->
            stateUpdater.pushStateUpdate(UpdateEvent.MicrophoneRmsStatsUpdated(stats.rms))
        }
    }

    private fun observeSystemAudioUpdates() {
        directSubscribe(
            broadcastVolumeCoordinator.observeSystemVolumeGain()
        ) { gain ->
            stateUpdater.pushStateUpdate(UpdateEvent.SystemAudioGainUpdated(gain))
        }

        directSubscribe(
            broadcastVolumeCoordinator.observeVolumeStats()
                .filter {
                    it.deviceType == AudioInputDeviceType.SYSTEM_AUDIO
                }
        ) { stats ->
            stateUpdater.pushStateUpdate(UpdateEvent.SystemAudioRmsStatsUpdated(stats.rms))
        }
    }

    /**
     * The view reports dB and the coordinator takes linear gain, so each change is converted
     * before it is set. State is not touched here; the shown dB changes only when the
     * coordinator's gain stream emits.
     */
    private fun onViewEvent(event: BroadcastVolumeControlViewDelegate.Event) {
        when (event) {
            is BroadcastVolumeControlViewDelegate.Event.SystemVolumeChanged -> {
                broadcastVolumeCoordinator.setSystemVolumeGain(
                    decibelConverter.convertDbLevelToGain(event.dbAdjustment)
                )
            }
            is BroadcastVolumeControlViewDelegate.Event.MicrophoneVolumeChanged -> {
                broadcastVolumeCoordinator.setMicrophoneVolumeGain(
                    decibelConverter.convertDbLevelToGain(event.dbAdjustment)
                )
            }
        }
    }
}
