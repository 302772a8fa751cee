/*
 * Drives the two scene renderers for IRL broadcasts, switching them by the selected scene.
 * initialize sets up both renderers at the default broadcast resolution and should run before any
 * scene is selected. Selecting BRB starts a timer that requests background frames at about 30 per
 * second and draws the overlay once. CHATTING stops that timer, and GAMING throws. clear stops the
 * timer and both renderers' subscriptions.
 */
package tv.twitch.android.shared.broadcast.scene

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastingConstants
import tv.twitch.android.util.Size
import tv.twitch.android.util.plusAssign

class IrlSceneManager @Inject constructor(
    private val animatedBackgroundRenderer: AnimatedBackgroundRenderer,
    private val beRightBackOverlayRenderer: BeRightBackOverlayRenderer
) : SceneManager {
    private var backgroundAnimationDisposable = CompositeDisposable()

    override fun initialize() {
        animatedBackgroundRenderer.initialize()
        beRightBackOverlayRenderer.initialize(BroadcastingConstants.DEFAULT_BROADCASTING_RESOLUTION)
    }

    override fun onSceneSelected(scene: Scene) {
        when (scene) {
            // The overlay does not change, so it is drawn once per selection, while the background
            // is redrawn on every tick.
            Scene.BRB -> {
                drawAnimatedBackground()
                drawBrbOverlay()
            }
            Scene.GAMING -> {
                throw IllegalArgumentException("Gaming scene is not supported in IRL broadcasting.")
            }
            Scene.CHATTING -> {
                // Only the background timer stops; both renderers keep their own subscriptions.
                backgroundAnimationDisposable.clear()
            }
        }
    }

    override fun clear() {
        backgroundAnimationDisposable.clear()
        animatedBackgroundRenderer.clear()
        beRightBackOverlayRenderer.clear()
    }

    private fun drawAnimatedBackground() {
        backgroundAnimationDisposable += observeFrameRequestResolutionInterval()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                animatedBackgroundRenderer.drawFrame(it)
            }
    }

    private fun observeFrameRequestResolutionInterval(): Flowable<Size> {
        // Ticks 33 ms apart give about 30.3 per second. Every tick maps to the same default size,
        // and onBackpressureLatest keeps only the newest tick if the main thread falls behind.
        return Flowable.interval(33, TimeUnit.MILLISECONDS) // Constrain the scene rendering to 30 frames per second
            .map { BroadcastingConstants.DEFAULT_BROADCASTING_RESOLUTION.dimensions }
            .onBackpressureLatest()
    }

    private fun drawBrbOverlay() {
        beRightBackOverlayRenderer.drawFrame()
    }
}
