/*
 * Wraps one IVS SDK BroadcastSession behind the IvsSession interface and turns its listener
 * callbacks into Rx streams. initialize must run first: it builds the SDK configuration from an
 * IvsSessionConfig and creates the session, and until then every session call does nothing and the
 * observers stay quiet. The listener records the current state and the latest fatal exception.
 * onBroadcastException and the DISCONNECTED branch share that state to choose between
 * FailedToConnect and FatalError, and to pick the error attached to Disconnected. A separate
 * Boolean state reports whether the session has reached a terminal state and may be released with
 * clear.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.broadcast

import android.annotation.TargetApi
import android.content.Context
import android.media.projection.MediaProjection
import android.os.Build
import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.BroadcastSession
import com.amazonaws.ivs.broadcast.BroadcastSession.State
import com.amazonaws.ivs.broadcast.Device
import com.amazonaws.ivs.broadcast.ImagePreviewView
import com.amazonaws.ivs.broadcast.SurfaceSource
import com.amazonaws.ivs.broadcast.TransmissionStats
import com.amazonaws.ivs.broadcast.TypedLambda
import com.amazonaws.ivs.broadcast.experiments.ExperimentData
import io.reactivex.Flowable
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.provider.experiments.helpers.BroadcastType
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.IvsMixerSlotType
import tv.twitch.android.shared.broadcast.ivs.sdk.IvsSession
import tv.twitch.android.shared.broadcast.ivs.sdk.models.toBroadcastError
import tv.twitch.android.util.Logger

class IvsBroadcastSession @Inject constructor(
    private val context: Context,
    private val ivsExperiment: IvsBroadcastingExperiment,
) : IvsSession {

    /**
     * Null until initialize runs; each delegating method below uses a safe call, so calls made
     * before then do nothing.
     */
    private var broadcastSession: BroadcastSession? = null

    private val broadcastEventDispatcher = EventDispatcher<IvsBroadcastEvent>()
    private val analyticsEventDispatcher = EventDispatcher<AnalyticsEvent>()
    private val networkHealthDispatcher = EventDispatcher<Int>()

    /**
     * True after initialize and in the INVALID and DISCONNECTED states, false in any other state,
     * telling owners when clear may be called.
     */
    private val sessionReleasableStatus = StateObserver<Boolean>()

    /**
     * Last state reported by the listener; onBroadcastException reads it to decide whether a fatal
     * error happened while connecting.
     */
    private var currentSessionState: State? = null

    /**
     * The most recent fatal error; cleared when a new connection attempt starts.
     */
    private var latestFatalError: BroadcastException? = null

    private val broadcastSessionListener = object : BroadcastSession.Listener {
        override fun onStateChanged(state: State) {
            currentSessionState = state
            var broadcastEvent: IvsBroadcastEvent? = null
            // Only CONNECTING, CONNECTED and DISCONNECTED map to an event; other states update the
            // stored state and the releasable flag but push nothing.
            when (state) {
                State.CONNECTING -> {
                    latestFatalError = null
                    broadcastEvent = IvsBroadcastEvent.Connecting
                }
                State.CONNECTED -> broadcastEvent = IvsBroadcastEvent.Connected
                State.DISCONNECTED -> {
                    // Carries the fatal error recorded since the last CONNECTING, or null if none
                    // was reported.
                    broadcastEvent = IvsBroadcastEvent.Disconnected(latestFatalError?.toBroadcastError())
                }
                else -> {}
            }
            // INVALID and DISCONNECTED count as terminal; the event is pushed before this flag, so
            // subscribers see Disconnected before being told the session can be released.
            val isTerminalState = when (state) {
                State.INVALID, State.DISCONNECTED -> true
                else -> false
            }

            // Push events during state changes.
            broadcastEvent?.let { broadcastEventDispatcher.pushEvent(it) }
            // The broadcast session may be released if no more events will be processed on it.
            sessionReleasableStatus.pushState(isTerminalState)
        }

        override fun onError(exception: BroadcastException) {
            Logger.e("BroadcastSession.onError: $exception")
            // Routes through the same fatal-error handling that outside callers reach through the
            // IvsSession override.
            onBroadcastException(exception)
        }

        override fun onAnalyticsEvent(name: String, properties: String) {
            analyticsEventDispatcher.pushEvent(AnalyticsEvent(name, properties))
        }

        override fun onTransmissionStatsChanged(stats: TransmissionStats?) {
            stats?.let {
                // Emits the enum ordinal, so consumers depend on the declaration order of the
                // SDK's network health values.
                networkHealthDispatcher.pushEvent(it.networkHealth.ordinal)
            }
        }
    }

    fun initialize(config: IvsSessionConfig) {
        broadcastSession = BroadcastSession(
            context,
            broadcastSessionListener,
            buildBroadcastConfig(config),
            emptyArray(),
        )
        // A freshly created session has not connected yet, so it is reported as releasable; no
        // devices are attached at creation, and they come later through attachDevice.
        sessionReleasableStatus.pushState(true)
    }

    /**
     * Falls back to a new random UUID when no session exists, so repeated calls before initialize
     * return different ids.
     */
    fun getSessionId() = broadcastSession?.sessionId ?: UUID.randomUUID().toString()
    fun analyticsEventObserver(): Flowable<AnalyticsEvent> = analyticsEventDispatcher.eventObserver()
    fun broadcastEventObserver(): Flowable<IvsBroadcastEvent> = broadcastEventDispatcher.eventObserver()
    fun networkHealthObserver(): Flowable<Int> = networkHealthDispatcher.eventObserver()
    fun sessionReleaseableStatusObserver(): Flowable<Boolean> = sessionReleasableStatus.stateObserver()

    @TargetApi(Build.VERSION_CODES.Q)
    fun createSystemAudioSource(mediaProjection: MediaProjection, onComplete: TypedLambda<List<Device>>) {
        broadcastSession?.createSystemAudioSource(mediaProjection, onComplete)
    }

    fun start(serverUrl: String, streamKey: String) {
        broadcastSession?.start(serverUrl, streamKey)
    }

    fun stop() {
        broadcastSession?.stop()
    }

    override fun getPreviewView(): ImagePreviewView? = broadcastSession?.previewView

    fun createImageInputSource(): SurfaceSource? = broadcastSession?.createImageInputSource()

    override fun attachDevice(descriptor: Device.Descriptor, lambda: TypedLambda<Device>?) {
        broadcastSession?.attachDevice(descriptor, lambda)
    }

    override fun awaitDeviceChanges(task: Runnable) {
        broadcastSession?.awaitDeviceChanges(task)
    }

    override fun exchangeDevices(old: Device, next: Device.Descriptor, lambda: TypedLambda<Device>?) {
        broadcastSession?.exchangeDevices(old, next, lambda)
    }

    override fun detachDevice(device: Device) {
        broadcastSession?.detachDevice(device)
    }

    /**
     * Returns false when there is no session or mixer, otherwise whatever the SDK mixer's bind
     * returns.
     */
    override fun bindToMixer(device: Device, slot: String) =
        broadcastSession?.mixer?.bind(device, slot) ?: false

    override fun unbindFromMixer(device: Device) {
        broadcastSession?.mixer?.unbind(device)
    }

    /**
     * Non-fatal exceptions are ignored. A fatal one is kept for the next Disconnected event and is
     * reported as FailedToConnect if it arrives during CONNECTING, otherwise as FatalError.
     */
    override fun onBroadcastException(exception: BroadcastException) {
        if (exception.isFatal) {
            latestFatalError = exception
            if (currentSessionState == State.CONNECTING) {
                broadcastEventDispatcher.pushEvent(IvsBroadcastEvent.FailedToConnect(exception.toBroadcastError()))
            } else {
                broadcastEventDispatcher.pushEvent(IvsBroadcastEvent.FatalError(exception.toBroadcastError()))
            }
        }
    }

    /**
     * Releases the SDK session; owners can watch sessionReleaseableStatusObserver for true before
     * calling this.
     */
    fun clear() {
        broadcastSession?.release()
    }

    /**
     * Overlays get a margin only in game broadcasts, where the camera slot is scaled to 95% and
     * centered. For example, at 1280x720 the padding fraction is 0.025, so the slot is about
     * 1216x684 and placed at about (32, 18).
     */
    private fun buildBroadcastConfig(ivsSessionConfig: IvsSessionConfig): BroadcastConfiguration {
        val surfaceWidth = ivsSessionConfig.videoWidth
        val surfaceHeight = ivsSessionConfig.videoHeight
        val videoScaleForOverlays = 0.95f
        val halfPaddingRelativeToSurfaceSize = (1 - videoScaleForOverlays) / 2
        return BroadcastConfiguration().apply {
            video.setSize(surfaceWidth, surfaceHeight)
            video.enableTransparency(true)
            // Config values are in kilobits per second, while the SDK is given bits; for example,
            // 2500 becomes 2,500,000.
            video.setInitialBitrate(ivsSessionConfig.initialBitrateKbps.fromKilobits())
            video.setMaxBitrate(ivsSessionConfig.maxBitrateKbps.fromKilobits())
            video.setAutoBitrateProfile(BroadcastConfiguration.AutomaticBitrateProfile.FAST_INCREASE)

            val cameraSlot = IvsMixerSlotType.Camera.toMixerSlot().apply {
                if (ivsSessionConfig.broadcastType == BroadcastType.GAME_BROADCAST) {
                    setSize(
                        (surfaceWidth * videoScaleForOverlays).toInt(),
                        (surfaceHeight * videoScaleForOverlays).toInt(),
                    )
                    setPosition(
                        BroadcastConfiguration.Vec2(
                            surfaceWidth * halfPaddingRelativeToSurfaceSize,
                            surfaceHeight * halfPaddingRelativeToSurfaceSize,
                        ),
                    )
                }
            }

            // The slots are passed to the SDK in this order: microphone, default, scene overlay,
            // then camera. Only the camera slot may carry a custom size and position.
            mixer.slots = arrayOf(
                IvsMixerSlotType.Microphone.toMixerSlot(),
                IvsMixerSlotType.Default.toMixerSlot(),
                IvsMixerSlotType.SceneOverlay.toMixerSlot(),
                cameraSlot,
            )

            // Experiment assignments for this broadcast type are copied field by field into the
            // SDK's ExperimentData.
            val broadcastExperiments = ivsExperiment.getBroadcastExperimentsData(ivsSessionConfig.broadcastType)
            setExperiments(
                broadcastExperiments.map {
                    ExperimentData(it.id, it.assignment, it.version, it.type)
                }.toTypedArray(),
            )
        }
    }

    private fun Int.fromKilobits() = this * 1000
}
