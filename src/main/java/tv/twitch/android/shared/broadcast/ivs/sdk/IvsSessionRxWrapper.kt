/*
 * Wraps an IVS broadcast session, exposing its event streams and driving setup, start, scene
 * switching and teardown. initialize must run before the other calls: it initializes the session,
 * attaches the microphone and, for game broadcasts, creates the default image surface that later
 * scene switches bind or unbind. Background and overlay surfaces are created on first use, cached
 * in fields, and their drawable Surfaces are pushed to injected updaters. The system audio device
 * arrives later in a callback, so its gain is stored and applied whenever the device exists, and
 * its level stats are merged with microphone stats into one stream.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk

import android.annotation.TargetApi
import android.content.Context
import android.media.projection.MediaProjection
import android.os.Build
import android.view.Surface
import com.amazonaws.ivs.broadcast.AudioDevice
import com.amazonaws.ivs.broadcast.BroadcastSession
import com.amazonaws.ivs.broadcast.SurfaceSource
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.BroadcastStartData
import tv.twitch.android.app.broadcast.GameBroadcastStartData
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.provider.experiments.helpers.BroadcastType
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.AnalyticsEvent
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsBroadcastEvent
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsBroadcastSession
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsSessionConfig
import tv.twitch.android.shared.broadcast.ivs.sdk.devices.CameraPreviewDevices
import tv.twitch.android.shared.broadcast.ivs.sdk.devices.SystemMicrophoneDevice
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SceneDevicesState
import tv.twitch.android.shared.broadcast.ivs.sdk.volume.AudioDeviceStats
import tv.twitch.android.shared.broadcast.ivs.sdk.volume.AudioInputDeviceType

class IvsSessionRxWrapper @Inject constructor(
    private val context: Context,
    private val cameraPreviewDevices: CameraPreviewDevices,
    private val microphoneDevice: SystemMicrophoneDevice,
    private val ivsExperiment: IvsBroadcastingExperiment,
    private val ivsSession: IvsBroadcastSession,
    @Named("sceneOverlaySurface") private val sceneOverlayUpdater: DataUpdater<Surface>,
    @Named("sceneBackgroundSurface") private val sceneBackgroundUpdater: DataUpdater<Surface>,
) {

    /**
     * Cached input sources, null until created; defaultSurface is set only by initialize for game
     * broadcasts.
     */
    private var defaultSurface: SurfaceSource? = null
    private var backgroundSurface: SurfaceSource? = null
    private var sceneOverlaySurface: SurfaceSource? = null
    /**
     * Set inside the initSystemAudio callback; stays null until then, or if that callback yields
     * no AudioDevice.
     */
    private var systemAudioDevice: AudioDevice? = null

    val version: String = BroadcastSession.getVersion()

    /**
     * The value is kept even with no device so initSystemAudio can apply it later; when a device
     * exists the setter forwards it at once.
     */
    var systemAudioVolumeGain: Float = 0.7f
        set(value) {
            field = value
            systemAudioDevice?.setGainRanged(value)
        }

    /**
     * Has no backing field; reads and writes go straight to the microphone device.
     */
    var microphoneGain: Float
        get() = microphoneDevice.microphoneGain
        set(value) {
            microphoneDevice.microphoneGain = value
        }
    /**
     * Carries only system audio stats; observeAudioDeviceStats merges them with microphone stats.
     */
    private val audioStatsDispatcher = EventDispatcher<AudioDeviceStats>()

    val sessionId: String
        get() = ivsSession.getSessionId()

    /**
     * Observes broadcast events. [IvsBroadcastEvent] contains all the possible events
     */
    fun observeBroadcastEvents() = ivsSession.broadcastEventObserver()

    /**
     * Observes [AnalyticsEvent]s of the session.
     */
    fun observeAnalyticsEvents() = ivsSession.analyticsEventObserver()

    /**
     * Observes and emits [AudioDeviceStats]
     */
    fun observeAudioDeviceStats(): Flowable<AudioDeviceStats> = Flowable.merge(
        microphoneDevice.audioStatsObserver(),
        audioStatsDispatcher.eventObserver()
    )

    /**
     * Observe the network health of the broadcast session
     */
    fun observeNetworkHealthEvents() = ivsSession.networkHealthObserver()

    /**
     * Observe whether the broadcast session can be released
     */
    fun observeSessionReleasableStatus() = ivsSession.sessionReleaseableStatusObserver()

    /**
     * Initialize the session with passed [IvsSessionConfig]
     * This configures the broadcast type and stores it for future operations.
     */
    fun initialize(config: IvsSessionConfig): Surface? {
        // The session is initialized first because attachMicrophone receives it.
        ivsSession.initialize(config)
        microphoneDevice.attachMicrophone(ivsSession, context)

        // Stays null for IRL broadcasts, whose preview is handled by cameraPreviewDevices instead.
        var previewSurface: Surface? = null
        when (config.broadcastType) {
            BroadcastType.GAME_BROADCAST -> {
                // If no source is created, nothing is cached or bound and null is returned.
                previewSurface = ivsSession.createImageInputSource()
                    ?.also { surface ->
                        defaultSurface = surface
                        // The source is bound to the Default slot and also kept so
                        // bindAndUnbindDevices can rebind or unbind it on scene changes.
                        ivsSession.bindToMixer(surface, IvsMixerSlotType.Default.name)
                    }?.getInputSurface()
            }

            BroadcastType.IRL_BROADCAST -> {
                // IRL broadcasts start with the front camera only.
                cameraPreviewDevices.bindCameraAndCreatePreview(ivsSession, true, false)
            }
        }

        return previewSurface
    }

    fun start(startData: BroadcastStartData) {
        // For stream key "abc", broadcaster "x" and shouldForceArchive true this yields
        // "abc?client_id=…&sdk_version=…&os=Android&broadcaster=x&recorder=1".
        val streamKey = "${startData.streamKey}${constructRtmpQueryParams(startData)}"

        // System audio is requested only for game broadcasts with the experiment on, and before
        // ivsSession.start is called.
        if (startData is GameBroadcastStartData && ivsExperiment.isSystemAudioCaptureEnabled()) {
            initSystemAudio(startData.systemMediaProjection)
        }

        // With no server URL the session is not started, though system audio may already have been
        // requested.
        startData.getServerUrlWithoutStreamKey()?.let { serverUrl ->
            ivsSession.start(
                serverUrl = serverUrl,
                streamKey = streamKey
            )
        }
    }

    private fun constructRtmpQueryParams(data: BroadcastStartData): String {
        // mutableMapOf keeps insertion order, so parameters appear in the order they are added
        // below.
        val params = mutableMapOf<String, String?>()

        // Client ID
        params["client_id"] = "YOUR_CLIENT_ID"

        // SDK Version
        params["sdk_version"] = version

        // OS
        params["os"] = "Android"

        // Broadcaster Software
        params["broadcaster"] = data.broadcaster

        // Recorder
        if (data.shouldForceArchive == true) {
            // The recorder key is added only when shouldForceArchive is non-null; null leaves it
            // out entirely.
            params["recorder"] = "1"
        } else if (data.shouldForceArchive == false) {
            params["recorder"] = "0"
        }

        return params.entries.joinToString(prefix = "?", separator = "&") { "${it.key}=${it.value}" }
    }

    /**
     * Stops the session.
     */
    fun stop() {
        ivsSession.stop()
    }

    fun toggleMute(muted: Boolean) {
        microphoneDevice.setMuted(muted)
    }

    fun bindCameraAndCreatePreview(useFrontCamera: Boolean, useBackCamera: Boolean) {
        cameraPreviewDevices.bindCameraAndCreatePreview(ivsSession, useFrontCamera, useBackCamera)
    }

    /**
     * Clears the session.
     */
    fun clear() {
        ivsSession.clear()
    }

    fun switchScene(sceneState: SceneDevicesState) {
        bindAndUnbindDevices(sceneState)
    }

    fun maybeCreateSessionPreview() {
        cameraPreviewDevices.maybeCreateSessionPreview(ivsSession)
    }

    fun maybeCreateCameraPreview(useFrontCamera: Boolean) {
        cameraPreviewDevices.maybeCreateCameraPreview(ivsSession, useFrontCamera)
    }

    fun resetPreview(useFrontCamera: Boolean) =
        cameraPreviewDevices.resetPreview(useFrontCamera)

    /**
     * Binds the surfaces and cameras used by the scene to the mixer and unbinds the unused ones.
     */
    private fun bindAndUnbindDevices(state: SceneDevicesState) {
        // Each surface is handled on its own: binding uses the cached or newly created source,
        // while unbinding touches only the cached field, so a never-created surface is not created
        // just to unbind it.
        if (state.usesGameSurface) {
            defaultSurface?.also { ivsSession.bindToMixer(it, IvsMixerSlotType.Default.name) }
        } else {
            // Unbinding runs inside awaitDeviceChanges, whereas binding is called directly.
            ivsSession.awaitDeviceChanges {
                defaultSurface?.also { ivsSession.unbindFromMixer(it) }
            }
        }

        if (state.usesBackgroundSurface) {
            // The background shares the Default slot with the game surface.
            getBackgroundSurface()?.also { ivsSession.bindToMixer(it, IvsMixerSlotType.Default.name) }
        } else {
            ivsSession.awaitDeviceChanges {
                backgroundSurface?.also { ivsSession.unbindFromMixer(it) }
            }
        }

        if (state.usesOverlaySurface) {
            // The overlay goes to its own SceneOverlay slot.
            getOverlaySurface()?.also { ivsSession.bindToMixer(it, IvsMixerSlotType.SceneOverlay.name) }
        } else {
            ivsSession.awaitDeviceChanges {
                sceneOverlaySurface?.also { ivsSession.unbindFromMixer(it) }
            }
        }

        // Cameras are bound or unbound last, by cameraPreviewDevices.
        cameraPreviewDevices.bindAndUnbindCameras(ivsSession, state.usesFrontCamera, state.usesBackCamera)
    }

    /**
     * The first call creates the source and pushes its Surface to sceneBackgroundUpdater so
     * consumers can draw into it; later calls return the cache. If creation fails nothing is
     * cached, so the next call tries again.
     */
    private fun getBackgroundSurface(): SurfaceSource? = backgroundSurface ?: run {
        ivsSession.createImageInputSource()?.also { newSurface ->
            backgroundSurface = newSurface
            newSurface.inputSurface?.also { sceneBackgroundUpdater.pushUpdate(it) }
        }
    }

    /**
     * Same lazy pattern as getBackgroundSurface, but the Surface goes to sceneOverlayUpdater.
     */
    private fun getOverlaySurface(): SurfaceSource? = sceneOverlaySurface ?: run {
        ivsSession.createImageInputSource()?.also { newSurface ->
            sceneOverlaySurface = newSurface
            newSurface.inputSurface?.also { sceneOverlayUpdater.pushUpdate(it) }
        }
    }

    /**
     * Capturing playback audio through a MediaProjection needs API level 29.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun initSystemAudio(projection: MediaProjection) {
        // Only the first result is used, and only if it is an AudioDevice; otherwise
        // systemAudioDevice ends up null.
        ivsSession.createSystemAudioSource(projection) { res ->
            val audioDevice = (res.firstOrNull() as? AudioDevice)?.also { device ->
                device.setGainRanged(systemAudioVolumeGain)
                // Each stats callback pushes the RMS level tagged as SYSTEM_AUDIO into
                // audioStatsDispatcher.
                device.setStatsCallback { _, rms ->
                    audioStatsDispatcher.pushEvent(AudioDeviceStats(AudioInputDeviceType.SYSTEM_AUDIO, rms))
                }
                ivsSession.bindToMixer(device, IvsMixerSlotType.Default.name)
            }
            // After this assignment, changes made through the systemAudioVolumeGain setter reach
            // the device.
            this.systemAudioDevice = audioDevice
        }
    }
}
