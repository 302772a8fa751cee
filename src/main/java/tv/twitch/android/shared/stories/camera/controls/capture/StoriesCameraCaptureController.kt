/*
 * Runs photo and video capture through CameraX, rebinding the camera provider to an image-only or
 * video-only use case group when the needed use case is not enabled. A photo is written to a
 * timestamped temp .jpg with mirroring metadata, and its result goes to the injected saved-image
 * callback right after the caller's onCaptureEnded. A video goes to a temp .mp4 with a duration
 * limit and audio, and every recording event is pushed to the shared dispatcher. startVideoCapture
 * keeps the Recording so stopVideoCapture can stop it, and the torch follows the image flash
 * setting while recording.
 */
package tv.twitch.android.shared.stories.camera.controls.capture

import android.content.Context
import android.os.Environment
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.stories.camera.CameraProviderHolder
import tv.twitch.android.shared.stories.camera.controls.flipcamera.StoriesCameraFlipCameraRepository
import java.io.File
import javax.inject.Inject

class StoriesCameraCaptureController @Inject constructor(
    private val cameraProviderHolder: CameraProviderHolder,
    private val context: Context,
    private val flipCameraRepository: StoriesCameraFlipCameraRepository,
    private val imageCapture: ImageCapture,
    private val imageSavedCallback: StoriesCameraCaptureImageSavedCallback,
    private val videoCapture: VideoCapture<Recorder>,
    private val videoRecordEventDispatcher: SharedEventDispatcher<VideoRecordEvent>,
) {

    /**
     * Set by startVideoCapture and cleared by stopVideoCapture; it holds only the most recently
     * started recording.
     */
    private var currentRecording: Recording? = null

    fun capturePhoto(onCaptureEnded: () -> Unit) {
        if (!cameraProviderHolder.isImageUseCaseEnabled()) {
            // Everything is unbound first, then the image-only group is bound in place of whatever
            // was bound before.
            cameraProviderHolder.unbindInstances()
            cameraProviderHolder.bindCameraProviderToLifecycle(cameraProviderHolder.generateImageOnlyUseCaseGroup())
        }

        ImageCapture.OutputFileOptions
            .Builder(getOutputFile(".jpg"))
            .setMetadata(
                // Mirror the saved image depending on orientation and the active camera
                ImageCapture.Metadata().apply {
                    // Example: ROTATION_0 with the front camera mirrors horizontally only;
                    // ROTATION_90 with the back camera sets both flags; ROTATION_90 with the front
                    // camera sets only isReversedVertical.
                    isReversedHorizontal =
                        (isPortrait(imageCapture)
                            && flipCameraRepository.currentCameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA)
                            || (isLandscape(imageCapture)
                                && flipCameraRepository.currentCameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
                    isReversedVertical = isLandscape(imageCapture)
                },
            )
            .build()
            .let {
                // The main executor means both onCaptureEnded and the saved-image callback run on
                // the main thread.
                imageCapture.takePicture(
                    it,
                    ContextCompat.getMainExecutor(context),
                    // The end of the capture, saved or failed, is reported before the result is
                    // handed on.
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                            onCaptureEnded()
                            imageSavedCallback.onImageSaved(output)
                        }

                        override fun onError(exception: ImageCaptureException) {
                            onCaptureEnded()
                            imageSavedCallback.onError(exception)
                        }
                    }
                )
            }
    }

    fun startVideoCapture(durationMillis: Long) {
        if (!cameraProviderHolder.isVideoUseCaseEnabled()) {
            cameraProviderHolder.unbindInstances()
            cameraProviderHolder.bindCameraProviderToLifecycle(cameraProviderHolder.generateVideoOnlyUseCaseGroup())
        }

        // Flash mode ON is carried over as a continuous torch for the recording; any other flash
        // mode, auto included, turns the torch off.
        enableTorch(imageCapture.flashMode == ImageCapture.FLASH_MODE_ON)
        currentRecording = videoCapture.output.prepareRecording(
            context,
            FileOutputOptions.Builder(getOutputFile(".mp4"))
                .setDurationLimitMillis(durationMillis)
                .build(),
        )
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(context)) {
                // Each VideoRecordEvent, delivered on the main thread, is forwarded unchanged;
                // nothing in this class reacts to them.
                videoRecordEventDispatcher.pushUpdate(it)
            }
    }

    fun stopVideoCapture() {
        // With no recording in progress the stop is skipped, but the torch is still turned off.
        currentRecording?.stop()
        currentRecording = null
        enableTorch(false)
    }

    private fun getOutputFile(extension: String): File {
        // createTempFile inserts a unique part between prefix and extension, so two captures in
        // the same second get different names; if getExternalFilesDir returns null, the default
        // temp directory is used.
        return File.createTempFile(
            "TWITCH${DateUtil.currentTimeAsSecondPrecisionString}_",
            extension,
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    private fun isPortrait(imageCapture: ImageCapture): Boolean {
        // ROTATION_0 and ROTATION_180 count as portrait; ROTATION_90 and ROTATION_270 count as
        // landscape.
        val rotation = imageCapture.targetRotation
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
    }

    private fun isLandscape(imageCapture: ImageCapture): Boolean {
        return !isPortrait(imageCapture)
    }

    private fun enableTorch(enabled: Boolean) {
        // Does nothing while no camera is held.
        cameraProviderHolder.camera?.cameraControl?.enableTorch(enabled)
    }
}
