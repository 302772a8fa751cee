// Stand-in for CameraX's video capture (androidx.camera:camera-video, not served here; a device's
// camera and encoders): the recorder, its quality choice, the video capture use case, file output
// options, recordings and their events. No camera or microphone is opened: a started recording
// reports Start, and once stopped reports Finalize with ERROR_NO_VALID_DATA (nothing was
// recorded), each on the executor given. Only the members the app calls.
package androidx.camera.video

import android.content.Context
import android.net.Uri
import android.view.Surface
import androidx.camera.core.MirrorMode
import androidx.camera.core.UseCase
import androidx.core.util.Consumer
import java.io.File
import java.util.concurrent.Executor

class Quality private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val SD = Quality("SD")
        @JvmField val HD = Quality("HD")
        @JvmField val FHD = Quality("FHD")
        @JvmField val UHD = Quality("UHD")
    }
}

class FallbackStrategy private constructor(val quality: Quality, val lower: Boolean) {
    companion object {
        @JvmStatic
        fun lowerQualityThan(quality: Quality) = FallbackStrategy(quality, lower = true)
    }
}

class QualitySelector private constructor(val quality: Quality, val fallbackStrategy: FallbackStrategy?) {
    companion object {
        @JvmStatic
        fun from(quality: Quality) = QualitySelector(quality, null)

        @JvmStatic
        fun from(quality: Quality, fallbackStrategy: FallbackStrategy) = QualitySelector(quality, fallbackStrategy)
    }
}

open class OutputOptions internal constructor(val durationLimitMillis: Long)

class FileOutputOptions private constructor(val file: File, durationLimitMillis: Long) : OutputOptions(durationLimitMillis) {
    class Builder(private val file: File) {
        private var durationLimitMillis = 0L

        /**
         * The limit is only stored here. CameraX finalizes a recording with
         * ERROR_DURATION_LIMIT_REACHED once the limit passes, but this stub never ends a recording
         * by itself.
         */
        fun setDurationLimitMillis(durationLimitMillis: Long) = apply { this.durationLimitMillis = durationLimitMillis }

        fun build() = FileOutputOptions(file, durationLimitMillis)
    }
}

class OutputResults(val outputUri: Uri)

class RecordingStats(val recordedDurationNanos: Long)

abstract class VideoRecordEvent internal constructor(
    val outputOptions: OutputOptions,
    val recordingStats: RecordingStats,
) {
    class Start internal constructor(options: OutputOptions, stats: RecordingStats) : VideoRecordEvent(options, stats)

    class Status internal constructor(options: OutputOptions, stats: RecordingStats) : VideoRecordEvent(options, stats)

    class Finalize internal constructor(
        options: OutputOptions,
        stats: RecordingStats,
        val outputResults: OutputResults,
        val error: Int,
        val cause: Throwable?,
    ) : VideoRecordEvent(options, stats) {
        fun hasError() = error != ERROR_NONE

        companion object {
            const val ERROR_NONE = 0
            const val ERROR_UNKNOWN = 1
            const val ERROR_FILE_SIZE_LIMIT_REACHED = 2
            const val ERROR_INSUFFICIENT_STORAGE = 3
            const val ERROR_SOURCE_INACTIVE = 4
            const val ERROR_INVALID_OUTPUT_OPTIONS = 5
            const val ERROR_ENCODING_FAILED = 6
            const val ERROR_RECORDER_ERROR = 7
            const val ERROR_NO_VALID_DATA = 8
            const val ERROR_DURATION_LIMIT_REACHED = 9
            const val ERROR_RECORDING_GARBAGE_COLLECTED = 10
        }
    }
}

interface VideoOutput

class Recording internal constructor(
    private val options: FileOutputOptions,
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>,
) : AutoCloseable {
    private var stopped = false

    fun stop() {
        if (stopped) return
        stopped = true
        executor.execute {
            listener.accept(
                VideoRecordEvent.Finalize(
                    options,
                    RecordingStats(0),
                    OutputResults(Uri.fromFile(options.file)),
                    VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA,
                    null,
                )
            )
        }
    }

    override fun close() = stop()
}

class PendingRecording internal constructor(private val options: FileOutputOptions) {
    var isAudioEnabled = false
        private set

    /**
     * This only sets the flag, whereas CameraX's withAudioEnabled throws SecurityException when
     * the RECORD_AUDIO permission is not granted.
     */
    fun withAudioEnabled() = apply { isAudioEnabled = true }

    /**
     * CameraX throws IllegalStateException when its Recorder already has an active recording, and
     * it sends Status events while recording. This stub starts any number of recordings and sends
     * only Start, then Finalize after stop().
     */
    fun start(listenerExecutor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        listenerExecutor.execute { listener.accept(VideoRecordEvent.Start(options, RecordingStats(0))) }
        return Recording(options, listenerExecutor, listener)
    }
}

class Recorder private constructor(val qualitySelector: QualitySelector?) : VideoOutput {
    fun prepareRecording(context: Context, outputOptions: FileOutputOptions) = PendingRecording(outputOptions)

    class Builder {
        private var qualitySelector: QualitySelector? = null

        fun setQualitySelector(selector: QualitySelector) = apply { qualitySelector = selector }

        fun build() = Recorder(qualitySelector)
    }
}

class VideoCapture<T : VideoOutput> private constructor(val output: T, val mirrorMode: Int) : UseCase() {
    class Builder<T : VideoOutput>(private val output: T) {
        private var mirrorMode = MirrorMode.MIRROR_MODE_OFF
        private var rotation = Surface.ROTATION_0

        fun setMirrorMode(mirrorMode: Int) = apply { this.mirrorMode = mirrorMode }

        fun setTargetRotation(rotation: Int) = apply { this.rotation = rotation }

        fun build() = VideoCapture(output, mirrorMode).also { it.targetRotation = rotation }
    }
}
