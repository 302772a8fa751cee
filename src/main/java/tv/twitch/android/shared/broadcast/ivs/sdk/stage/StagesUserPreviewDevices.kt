package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import com.amazonaws.ivs.broadcast.AudioDevice
import com.amazonaws.ivs.broadcast.AudioLocalStageStream
import com.amazonaws.ivs.broadcast.Device
import com.amazonaws.ivs.broadcast.DeviceDiscovery
import com.amazonaws.ivs.broadcast.ImageDevice
import com.amazonaws.ivs.broadcast.ImageLocalStageStream
import com.amazonaws.ivs.broadcast.LocalStageStream
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera

/**
 * The local user's camera and microphone as the streams a stage publishes for them, and the
 * microphone's level.
 */
class StagesUserPreviewDevices @Inject constructor(private val deviceDiscovery: DeviceDiscovery) {

    data class AudioStats(val peak: Float, val rms: Float)

    private val audioStatsDispatcher = EventDispatcher<AudioStats>()
    private var microphoneStream: AudioLocalStageStream? = null
    private var cameraStream: ImageLocalStageStream? = null

    /**
     * The camera's stream while one is on, then the microphone's.
     */
    val userPreviewStreams: List<LocalStageStream>
        get() = listOfNotNull(cameraStream, microphoneStream)

    fun audioStatsObserver(): Flowable<AudioStats> = audioStatsDispatcher.eventObserver()

    /**
     * Takes the microphone once; later calls keep it.
     */
    fun initializePreview() {
        if (microphoneStream != null) return
        val microphone = deviceDiscovery.listLocalDevices().filterIsInstance<AudioDevice>()
            .firstOrNull { it.descriptor.type == Device.Descriptor.DeviceType.MICROPHONE } ?: return
        microphone.setStatsCallback { peak, rms -> audioStatsDispatcher.pushEvent(AudioStats(peak, rms)) }
        microphoneStream = AudioLocalStageStream(microphone)
    }

    /**
     * Publishes the selected camera, or none when it is off or disabled; the stage is asked again
     * what to publish.
     */
    fun bindCameraDevices(session: IvsStageSession, selectedCamera: SelectedCamera, enabled: Boolean, flipped: Boolean) {
        val position = when (selectedCamera) {
            SelectedCamera.FrontCamera -> Device.Descriptor.Position.FRONT
            SelectedCamera.BackCamera -> Device.Descriptor.Position.BACK
            SelectedCamera.None -> null
        }
        val camera = position?.takeIf { enabled }?.let { wanted ->
            deviceDiscovery.listLocalDevices().filterIsInstance<ImageDevice>().firstOrNull { it.descriptor.position == wanted }
        }
        if (camera?.descriptor?.deviceId != cameraStream?.device?.descriptor?.deviceId) {
            cameraStream = camera?.let { ImageLocalStageStream(it) }
            session.refreshStrategy()
        }
    }

    fun setMuted(session: IvsStageSession, isMuted: Boolean) {
        microphoneStream?.setMuted(isMuted)
        session.refreshStrategy()
    }

    fun destroy() {
        cameraStream = null
        microphoneStream = null
        deviceDiscovery.release()
    }
}
