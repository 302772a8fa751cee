/*
 * Previews the microphone before going live: it builds a bare IVS broadcast session, attaches the
 * first microphone, forwards its RMS levels to the coordinator and applies the coordinator's
 * microphone gain to the device. Rendering and user events are left to the shared
 * BroadcastVolumeControlPresenter, which gets the same view delegate and lifecycle events. The
 * microphone is attached on each onActive only when system audio capture is enabled. It is
 * detached on onInactive, and the session is released on onDestroy.
 */
package tv.twitch.android.broadcast.gamebroadcast.volume

import android.content.Context
import com.amazonaws.ivs.broadcast.AudioDevice
import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.BroadcastSession
import com.amazonaws.ivs.broadcast.Device
import com.amazonaws.ivs.broadcast.Presets
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.volume.AudioDeviceStats
import tv.twitch.android.shared.broadcast.ivs.sdk.volume.AudioInputDeviceType
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.isInitialized

class IvsPreBroadcastVolumeControlPresenter @Inject constructor(
    private val context: Context,
    private val broadcastVolumeCoordinator: BroadcastVolumeCoordinator,
    private val volumeControlPresenter: BroadcastVolumeControlPresenter,
    private val ivsBroadcastingExperiment: IvsBroadcastingExperiment,
    private val toastUtil: ToastUtil
) : RxPresenter<BroadcastVolumeControlPresenter.State, BroadcastVolumeControlViewDelegate>() {

    /**
     * Lazy, so a session is only built the first time attachMicrophone runs. clearResources and
     * detachMicrophone check isInitialized so they never create one just to tear it down.
     */
    private val broadcastSession: Lazy<BroadcastSession> = lazy { createSimpleBroadcastSession() }
    private var microphoneDevice: AudioDevice? = null

    init {
        registerSubPresentersForLifecycleEvents(volumeControlPresenter)
    }

    private fun createSimpleBroadcastSession(): BroadcastSession =
        BroadcastSession(context, null, BroadcastConfiguration(), emptyArray<Device.Descriptor>())

    override fun attach(viewDelegate: BroadcastVolumeControlViewDelegate) {
        super.attach(viewDelegate)
        // The sub-presenter is registered for lifecycle events in init but still needs the view
        // delegate passed to it here.
        volumeControlPresenter.attach(viewDelegate)
    }

    override fun onActive() {
        super.onActive()
        if(ivsBroadcastingExperiment.isSystemAudioCaptureEnabled) {
            attachMicrophone()
        }
    }

    override fun onInactive() {
        super.onInactive()
        detachMicrophone()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearResources()
    }

    fun clearResources() {
        // Does nothing if no session was ever created, so onDestroy without a prior onActive does
        // not build a session.
        broadcastSession.isInitialized { session ->
            detachMicrophone()
            session.release()
            microphoneDevice = null
        }
    }

    private fun attachMicrophone() {
        val broadcastSession = broadcastSession.value
        // If the device has no microphone preset, nothing is attached and no error toast is shown.
        val microphoneDescriptor = Presets.Devices.MICROPHONE(context).firstOrNull()
        microphoneDescriptor?.let { descriptor ->
            if (broadcastSession.isReady) {
                broadcastSession.attachDevice(descriptor) {
                    (it as? AudioDevice)?.let { audioDevice ->
                        microphoneDevice = audioDevice
                        audioDevice.setStatsCallback { _, rms ->
                            broadcastVolumeCoordinator.pushStatsUpdate(AudioDeviceStats(AudioInputDeviceType.MICROPHONE, rms))
                        }
                        // The gain subscription is disposed on inactive, matching
                        // detachMicrophone, and is made again on the next attach.
                        directSubscribe(broadcastVolumeCoordinator.observeMicrophoneVolumeGain(), DisposeOn.INACTIVE) { gain ->
                            audioDevice.setGain(gain)
                        }
                    }
                }
            } else {
                toastUtil.showLongToast(R.string.stream_volume_setup_error)
            }
        }
    }

    private fun detachMicrophone() {
        microphoneDevice?.let { microphone ->
            broadcastSession.isInitialized {
                it.detachDevice(microphone)
            }
            // Cleared so a second detach, such as onInactive followed by clearResources, does not
            // detach the same device again.
            microphoneDevice = null
        }
    }
}
