/*
 * Checks that a photo capture that fails shows the take-photo error toast and leaves the capture
 * button ready to take another. The test builds one CameraProviderHolder and one capture
 * controller on shared ImageCapture and VideoCapture use cases, then attaches the presenter to an
 * inflated button view. It presses the button twice, letting the main looper run after each press,
 * and counts the toasts.
 */
package tv.twitch.android.shared.stories.camera.controls.capture

import android.view.LayoutInflater
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sun.misc.Unsafe
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.creator.briefs.data.models.ShouldOverrideVolumeKeysRepository
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityPrefs
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.stories.camera.CameraProviderHolder
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsCaptureButtonBinding
import tv.twitch.android.shared.stories.camera.controls.flipcamera.StoriesCameraFlipCameraRepository
import tv.twitch.android.shared.stories.camera.preferences.StoriesCameraPreferences
import tv.twitch.android.shared.stories.storage.LocalImageTransformer
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.ToastUtil

/** The stories camera's capture button, over the camera stand-in, which fails each picture. */
@RunWith(RobolectricTestRunner::class)
class StoriesCameraCaptureButtonPresenterTest {
    /**
     * Makes an instance of T without running any of its constructors, so its fields hold JVM
     * defaults. reified supplies T's class at runtime.
     */
    private inline fun <reified T> unused(): T = Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * One eligibility provider serves the holder, the presenter and the button view factory.
     */
    private val eligibility = CreatorBriefsEligibilityProvider(unused(), idle(), CreatorBriefsEligibilityPrefs(activity), CoreDateUtil())
    /**
     * The same ImageCapture and VideoCapture instances go to both the provider holder and the
     * capture controller.
     */
    private val imageCapture = ImageCapture.Builder().build()
    private val videoCapture = VideoCapture.Builder(Recorder.Builder().build()).build()
    private val cameraPreferences = StoriesCameraPreferences(activity)
    private val cameraProviderHolder = CameraProviderHolder(
        activity, CrashReporterUtil, cameraPreferences, Preview.Builder().build(), imageCapture, videoCapture, eligibility
    )
    /**
     * Passed to both the controller and the presenter, so record events from one go through the
     * same dispatcher the other uses.
     */
    private val videoRecordEvents = SharedEventDispatcher<androidx.camera.video.VideoRecordEvent>()
    /**
     * The StateObserverRepository arguments are fresh and separate, so no state is shared through
     * them.
     */
    private val presenter = StoriesCameraCaptureButtonPresenter(
        activity,
        StoriesCameraCaptureController(
            cameraProviderHolder, activity, StoriesCameraFlipCameraRepository(cameraProviderHolder, cameraPreferences), imageCapture,
            StoriesCameraCaptureImageSavedCallback(StateObserverRepository(), CrashReporterUtil, idle(), ToastUtil(activity), LocalImageTransformer(activity)),
            videoCapture, videoRecordEvents
        ),
        StateObserverRepository(),
        StateObserverRepository(),
        unused(),
        ShouldOverrideVolumeKeysRepository(),
        CreatorBriefsComposerTracker(RecordingAnalytics(activity).tracker, null),
        SharedEventDispatcher(),
        videoRecordEvents,
        StateObserverRepository(),
        eligibility,
        StoriesCameraCaptureButtonViewDelegateFactory(LayoutInflater.from(activity), eligibility),
        CrashReporterUtil,
        StateObserverRepository(),
    )

    @Test
    fun aPhotoThatFailedLeavesTheButtonReadyForAnotherShot() {
        val view = StoriesCameraCaptureButtonViewDelegate(StoriesCameraControlsCaptureButtonBinding.inflate(LayoutInflater.from(activity)), false)
        // The view is attached before any press, so the presenter gets the events pushed on it.
        presenter.attach(view)

        // Two presses. The looper runs after each one, so the first capture's outcome arrives
        // before the second press.
        repeat(2) {
            view.pushEvent(StoriesCameraCaptureButtonViewDelegate.ViewEvent.CaptureButtonPressed)
            ShadowLooper.idleMainLooper()
        }

        // Each press took a picture, whose failure the stand-in reports with a toast.
        assertEquals(2, ShadowToast.shownToastCount())
        // The latest toast carries the take-photo error string.
        assertEquals(activity.getString(tv.twitch.android.core.strings.R.string.stories_camera_error_take_photo), ShadowToast.getTextOfLatestToast())
    }
}
