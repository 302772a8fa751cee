/*
 * Handles the outcome of a saved photo: it turns the saved file's URI into a scaled image and
 * publishes it as a camera composition, or logs a non-fatal error and shows a toast. onImageSaved
 * treats a missing saved URI as a file I/O failure and routes it through onError. With the
 * interactive photo experiment on, the image is only scaled; otherwise it is cropped and scaled. A
 * null file from the transformer is logged and toasted rather than published.
 */
package tv.twitch.android.shared.stories.camera.controls.capture

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.stories.camera.R
import tv.twitch.android.shared.stories.storage.LocalImageTransformer
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.ToastUtil
import java.io.File
import javax.inject.Inject

class StoriesCameraCaptureImageSavedCallback @Inject constructor(
    private val compositionTypeRepository: StateObserverRepository<CreatorBriefCompositionType>,
    private val crashReporterUtil: CrashReporterUtil,
    private val storiesExperiment: StoriesExperiment,
    private val toastUtil: ToastUtil,
    private val localImageTransformer: LocalImageTransformer
) : ImageCapture.OnImageSavedCallback {

    /**
     * Built once and reused for every save that reports no URI, with a NullPointerException as its
     * cause.
     */
    private val nullUriImageCaptureException = ImageCaptureException(
        ImageCapture.ERROR_FILE_IO,
        "Failed to retrieve image uri from output file results for taken photo.",
        NullPointerException("OutputFileResults returned null savedUri.")
    )

    private fun pushImageSelection(imageUri: Uri) {
        val scaledImageFile: File? =
            if (storiesExperiment.storiesInteractivePhotoEnabled()) {
                localImageTransformer.scale(imageUri)
            } else {
                localImageTransformer.cropAndScale(imageUri)
            }

        // Only a non-null file is published, wrapped as a file URI inside an image camera result.
        if (scaledImageFile != null) {
            compositionTypeRepository.pushUpdate(CreatorBriefCompositionType.Camera(CameraResult.Image(Uri.fromFile(scaledImageFile))))
        } else {
            // This failure gets its own error string and a photo-generation toast, unlike capture
            // failures that go through onError.
            crashReporterUtil.logTaggedNonFatalException(
                LogTag.STORIES,
                NullPointerException("Null file returned by image generator."),
                R.string.error_generate_image
            )
            toastUtil.showToast(tv.twitch.android.core.strings.R.string.stories_camera_error_generate_photo)
        }
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // A null savedUri skips scaling entirely and is reported as a capture error instead.
        output.savedUri?.let { savedUri ->
            pushImageSelection(savedUri)
        } ?: onError(nullUriImageCaptureException)
    }

    override fun onError(exception: ImageCaptureException) {
        // Both real capture failures and the missing-URI case end here, so both show the same
        // take-photo toast.
        crashReporterUtil.logTaggedNonFatalException(LogTag.STORIES, exception, R.string.error_save_taken_photo)
        toastUtil.showToast(tv.twitch.android.core.strings.R.string.stories_camera_error_take_photo)
    }
}
