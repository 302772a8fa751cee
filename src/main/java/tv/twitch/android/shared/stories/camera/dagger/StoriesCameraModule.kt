/*
 * Supplies the CameraX use cases and the shared state holders for the stories camera through
 * Dagger. Preview, image capture and video capture are each pinned to ROTATION_0. Image capture
 * takes its size rules from the unscoped resolution selector, while video capture wraps the
 * fragment-scoped Recorder, so one Recorder backs the VideoCapture within a scope. The event
 * dispatcher and the three StateObserverRepository instances are fragment-scoped so that every
 * class injected in that scope reads and writes the same camera mode and permission flags.
 */
package tv.twitch.android.shared.stories.camera.dagger

import android.util.Size
import android.view.Surface
import androidx.camera.core.ImageCapture
import androidx.camera.core.MirrorMode
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.stories.camera.controls.cameramodeselector.CameraMode

@Module
class StoriesCameraModule {
    @Provides
    @FragmentScope
    fun providePreviewUseCase(): Preview =
        Preview.Builder()
            .setTargetRotation(Surface.ROTATION_0)
            .build()

    @Provides
    @FragmentScope
    fun provideImageCaptureUseCase(resolutionSelector: ResolutionSelector): ImageCapture =
        ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setJpegQuality(85)
            .setResolutionSelector(resolutionSelector)
            .setTargetRotation(Surface.ROTATION_0)
            .build()

    @Provides
    @FragmentScope
    fun provideVideoCaptureUseCase(recorder: Recorder): VideoCapture<Recorder> =
        VideoCapture.Builder(recorder)
            .setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY)
            .setTargetRotation(Surface.ROTATION_0)
            .build()

    /**
     * Unscoped, so each injection builds a new selector; here only image capture consumes it.
     */
    @Provides
    fun provideImageResolutionSelector(): ResolutionSelector =
        ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    // 9:16 resolution for Stories Uploads
                    Size(1080, 1920),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                )
            )
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
            .build()

    @Provides
    @FragmentScope
    fun provideVideoCaptureRecorder(): Recorder {
        // FHD is tried first; on a device without it, the fallback picks the nearest supported
        // quality below FHD.
        val quality = Quality.FHD
        return Recorder.Builder()
            .setQualitySelector(
                QualitySelector.from(
                    quality,
                    FallbackStrategy.lowerQualityThan(quality)
                )
            )
            .build()
    }

    @Provides
    @FragmentScope
    fun provideVideoRecordEventDispatcher(): SharedEventDispatcher<VideoRecordEvent> =
        SharedEventDispatcher()

    @Provides
    @FragmentScope
    fun provideCaptureModeRepository(): StateObserverRepository<CameraMode> =
        StateObserverRepository()

    /**
     * The two Boolean repositories share a type, so the qualifier name must match the one on the
     * presenter's constructor parameter exactly.
     */
    @Provides
    @FragmentScope
    @Named("cameraPermissionGranted")
    fun provideCameraPermissionGrantedRepository(): StateObserverRepository<Boolean> =
        StateObserverRepository()

    @Provides
    @FragmentScope
    @Named("micPermissionGranted")
    fun provideMicPermissionGrantedRepository(): StateObserverRepository<Boolean> =
        StateObserverRepository()

    companion object
}
