// Stand-in for CameraX's core (androidx.camera:camera-core, not served here; a device's camera):
// the camera selectors, the preview, image capture and use-case group builders, the bound camera
// with its info and control. No camera device is opened: the preview gets no frames, zoom stays at
// 1x, the torch request is taken and does nothing, and a picture request reports that the camera
// is closed (ERROR_CAMERA_CLOSED) to its callback on the executor given. Only the members the app
// calls.
package androidx.camera.core

import android.net.Uri
import android.util.Size
import android.view.Surface
import androidx.annotation.IntDef
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.concurrent.Executor

/** A use case bound to a camera: [Preview], [ImageCapture] or a video capture. */
abstract class UseCase {
    var targetRotation: Int = Surface.ROTATION_0
}

class CameraSelector private constructor(val lensFacing: Int) {
    override fun toString(): String = if (lensFacing == LENS_FACING_FRONT) "DEFAULT_FRONT_CAMERA" else "DEFAULT_BACK_CAMERA"

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}

object MirrorMode {
    const val MIRROR_MODE_OFF = 0
    const val MIRROR_MODE_ON_FRONT_ONLY = 2
}

class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(size: Size)
    }

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    class Builder {
        private var rotation = Surface.ROTATION_0

        fun setTargetRotation(rotation: Int) = apply { this.rotation = rotation }

        fun build() = Preview().also { it.targetRotation = rotation }
    }
}

class ImageCaptureException(
    val imageCaptureError: Int,
    message: String,
    cause: Throwable?,
) : Exception(message, cause)

class ImageCapture private constructor(
    val captureMode: Int,
    val jpegQuality: Int,
    val resolutionSelector: ResolutionSelector?,
) : UseCase() {

    @IntDef(FLASH_MODE_AUTO, FLASH_MODE_ON, FLASH_MODE_OFF)
    @Retention(AnnotationRetention.SOURCE)
    annotation class FlashMode

    @FlashMode
    var flashMode: Int = FLASH_MODE_OFF

    class Metadata {
        var isReversedHorizontal: Boolean = false
        var isReversedVertical: Boolean = false
    }

    class OutputFileOptions private constructor(val file: File, val metadata: Metadata) {
        class Builder(private val file: File) {
            private var metadata = Metadata()

            fun setMetadata(metadata: Metadata) = apply { this.metadata = metadata }

            fun build() = OutputFileOptions(file, metadata)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(output: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    /**
     * No camera is open here, so the picture is never taken: the callback gets ERROR_CAMERA_CLOSED.
     */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute {
            callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "No camera is available on this device", null))
        }
    }

    class Builder {
        private var captureMode = CAPTURE_MODE_MINIMIZE_LATENCY
        private var jpegQuality = 95
        private var resolutionSelector: ResolutionSelector? = null
        private var rotation = Surface.ROTATION_0

        fun setCaptureMode(mode: Int) = apply { captureMode = mode }

        fun setJpegQuality(quality: Int) = apply { jpegQuality = quality }

        fun setResolutionSelector(selector: ResolutionSelector) = apply { resolutionSelector = selector }

        fun setTargetRotation(rotation: Int) = apply { this.rotation = rotation }

        fun build() = ImageCapture(captureMode, jpegQuality, resolutionSelector).also { it.targetRotation = rotation }
    }

    companion object {
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
        const val ERROR_UNKNOWN = 0
        const val ERROR_FILE_IO = 1
        const val ERROR_CAMERA_CLOSED = 3
    }
}

class UseCaseGroup private constructor(val useCases: List<UseCase>) {
    class Builder {
        private val useCases = mutableListOf<UseCase>()

        fun addUseCase(useCase: UseCase) = apply { useCases.add(useCase) }

        fun build() = UseCaseGroup(useCases.toList())
    }
}

interface ZoomState {
    val zoomRatio: Float
    val minZoomRatio: Float
    val maxZoomRatio: Float
    val linearZoom: Float
}

interface CameraInfo {
    val zoomState: LiveData<ZoomState>
}

interface CameraControl {
    fun setZoomRatio(ratio: Float): ListenableFuture<Void?>

    fun enableTorch(torch: Boolean): ListenableFuture<Void?>
}

interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

/**
 * The camera a provider binds: its zoom stays at 1x (the only ratio it has), torch requests
 * complete at once.
 */
internal class UnavailableCamera(val selector: CameraSelector) : Camera, CameraInfo, CameraControl {
    private val zoom = MutableLiveData<ZoomState>(object : ZoomState {
        override val zoomRatio = 1f
        override val minZoomRatio = 1f
        override val maxZoomRatio = 1f
        override val linearZoom = 0f
    })

    override val cameraInfo: CameraInfo get() = this
    override val cameraControl: CameraControl get() = this
    override val zoomState: LiveData<ZoomState> get() = zoom

    override fun setZoomRatio(ratio: Float): ListenableFuture<Void?> = Futures.immediateFuture(null)

    override fun enableTorch(torch: Boolean): ListenableFuture<Void?> = Futures.immediateFuture(null)
}

/** Creates the camera a provider hands back from a bind. */
object CameraDevices {
    fun open(selector: CameraSelector): Camera = UnavailableCamera(selector)
}
