package tv.twitch.android.shared.stories.camera

import android.annotation.SuppressLint
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.common.util.concurrent.ListenableFuture
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.stories.camera.preferences.StoriesCameraPreferences
import tv.twitch.android.util.LogTag

@SuppressLint("UnsafeOptInUsageError")
@FragmentScope
class CameraProviderHolder @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val crashReporterUtil: CrashReporterUtil,
    private val cameraPreferences: StoriesCameraPreferences,
    private val preview: Preview,
    private val imageCapture: ImageCapture,
    private val videoCapture: VideoCapture<Recorder>,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider
) {
    private var cameraProvider: ProcessCameraProvider? = null
    private var currentUseCaseGroup = generateDefaultUseCaseGroup()

    /**
     * The [Camera] instance bound to the lifecycle with the most recently bound [UseCase]s and
     * [CameraSelector], or null if nothing has been bound yet.
     */
    var camera: Camera? = null
        private set

    /**
     * Initialize [ProcessCameraProvider] for the device.
     */
    fun initializeCameraProvider(
        useCaseGroup: UseCaseGroup = currentUseCaseGroup,
        cameraSelector: CameraSelector = cameraPreferences.defaultCameraSelector
    ) {
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(fragmentActivity)
        // The listener runs on the main thread, which CameraX requires for bindToLifecycle.
        cameraProviderFuture.addListener({
            try {
                // Restore to default state by unbinding all use cases
                unbindInstances()
                // The provider is fetched fresh here, so clear every binding on it; on first
                // initialization the field is still null and unbindInstances above does nothing.
                val cameraProvider = cameraProviderFuture.get().also {
                    it.unbindAll()
                }

                // Bind use cases to camera
                camera = cameraProvider.bindToLifecycle(
                    fragmentActivity, cameraSelector, useCaseGroup
                )
                // Stored only after a successful bind, so a failed bind keeps the previous group
                // and provider.
                currentUseCaseGroup = useCaseGroup
                this.cameraProvider = cameraProvider
            } catch (e: Exception) {
                // Runs on the main executor; a failed bind may start a new initialization with the
                // fallback group.
                handleBindingException(useCaseGroup, cameraSelector, e)
            }
        }, ContextCompat.getMainExecutor(fragmentActivity))
    }

    /**
     * Sets the [UseCaseGroup] for the [ProcessCameraProvider] if it exists. Otherwise, a new
     * [ProcessCameraProvider] is initialized.
     */
    fun bindCameraProviderToLifecycle(
        useCaseGroup: UseCaseGroup = currentUseCaseGroup,
        cameraSelector: CameraSelector = cameraPreferences.defaultCameraSelector
    ) {
        try {
            cameraProvider
                ?.let {
                    camera = it.bindToLifecycle(
                        fragmentActivity, cameraSelector, useCaseGroup
                    )
                } ?: initializeCameraProvider(useCaseGroup, cameraSelector)
            // Set even when the provider is null and binding happens later through the listener,
            // so the isImage/isVideo checks report the requested group right away.
            currentUseCaseGroup = useCaseGroup
        } catch (e: Exception) {
            handleBindingException(useCaseGroup, cameraSelector, e)
        }
    }

    /**
     * Unbind all [UseCase]s without shutting down the [ProcessCameraProvider] itself
     */
    fun unbindInstances() = cameraProvider?.unbindAll()

    /**
     * Returns true if an [ImageCapture] [UseCase] is enabled with the current
     * [UseCaseGroup], false otherwise
     */
    fun isImageUseCaseEnabled() = currentUseCaseGroup.useCases.filterIsInstance<ImageCapture>().isNotEmpty()

    /**
     * Returns true if an [VideoCapture] [UseCase] is enabled with the current
     * [UseCaseGroup], false otherwise
     */
    fun isVideoUseCaseEnabled() = currentUseCaseGroup.useCases.filterIsInstance<VideoCapture<*>>().isNotEmpty()

    /**
     * Handles exceptions for certain odd hardware cases.
     */
    private fun handleBindingException(
        useCaseGroup: UseCaseGroup,
        cameraSelector: CameraSelector,
        e: Exception
    ) {
        // If we're on limited hardware purposely remove VideoCapture as a use case
        // to avoid crashing.
        if (isUseCaseGroupIncompatibleWithLimitedHardware(useCaseGroup)) {
            // The fallback group has no VideoCapture, so if it also fails the check fails and the
            // error is logged instead of retrying forever.
            initializeCameraProvider(generateDefaultUseCaseGroupFallback(), cameraSelector)
        } else {
            crashReporterUtil.logTaggedNonFatalException(
                LogTag.STORIES,
                e,
                R.string.error_binding_use_cases
            )
        }
    }

    fun generateImageOnlyUseCaseGroup(): UseCaseGroup = UseCaseGroup.Builder()
        .addUseCase(preview)
        .addUseCase(imageCapture)
        .build()

    fun generateVideoOnlyUseCaseGroup(): UseCaseGroup = UseCaseGroup.Builder()
        .addUseCase(preview)
        .addUseCase(videoCapture)
        .build()

    /**
     * Generates a default [UseCaseGroup] containing: [Preview],
     * [ImageCapture], and [VideoCapture] if video creation is enabled.
     */
    private fun generateDefaultUseCaseGroup(): UseCaseGroup {
        return UseCaseGroup.Builder()
            .addUseCase(preview)
            .addUseCase(imageCapture)
            .let {
                // Checked once, when the holder is built and the field initializer runs. A later
                // eligibility change does not alter the default group.
                if (storiesEligibilityProvider.createVideoEnabled()) {
                    it.addUseCase(videoCapture)
                } else {
                    it
                }
            }
            .build()
    }

    /**
     * Generates [UseCaseGroup] containing: [Preview], and
     * [ImageCapture]
     */
    private fun generateDefaultUseCaseGroupFallback(): UseCaseGroup = UseCaseGroup.Builder()
        .addUseCase(preview)
        .addUseCase(imageCapture)
        .build()

    /**
     * Returns true if the [UseCaseGroup] binds [Preview], [ImageCapture], and
     * [VideoCapture] together, a combination that limited hardware may not support.
     */
    private fun isUseCaseGroupIncompatibleWithLimitedHardware(useCaseGroup: UseCaseGroup): Boolean {
        // Exact runtime classes are compared, so a subclass of one of these use cases would not
        // match. The generic type of VideoCapture is erased, so any VideoCapture counts.
        val useCaseClasses = useCaseGroup.useCases.map { it::class.java }
        return useCaseClasses.containsAll(listOf(Preview::class.java, ImageCapture::class.java, VideoCapture::class.java))
    }
}
