/*
 * Draws an animated background frame by frame while the BRB or CHATTING scene is selected, and
 * stops it when GAMING is selected. Scene selection starts or disposes one subscription, which
 * combines screen capture params with broadcast state. It ticks at the stream frame rate only
 * while streaming, and passes the native resolution to the renderer's drawFrame on the main
 * thread. clear disposes the subscription and clears the renderer.
 */
package tv.twitch.android.broadcast.gamebroadcast.scene

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.broadcast.ScreenCaptureParams
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsConsumer
import tv.twitch.android.shared.broadcast.scene.AnimatedBackgroundRenderer
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.shared.broadcast.scene.SceneManager
import tv.twitch.android.util.Size

/**
 * Renders Scenes for Gamebroadcast for customized Scenes.
 */
class GameBroadcastSceneManager @Inject constructor(
    private val animatedBackgroundRenderer: AnimatedBackgroundRenderer,
    private val screenCaptureParamsConsumer: ScreenCaptureParamsConsumer,
    private val gameBroadcastStateConsumer: GameBroadcastStateConsumer
) : SceneManager {

    /**
     * Holds the single frame subscription; null means no animation is running, which
     * drawAnimatedBackground checks before subscribing.
     */
    private var backgroundAnimationDisposable: Disposable? = null

    override fun initialize() {
        animatedBackgroundRenderer.initialize()
    }

    override fun onSceneSelected(scene: Scene) {
        when (scene) {
            // Selecting BRB or CHATTING while the animation already runs keeps the existing
            // subscription rather than adding a second.
            Scene.BRB,
            Scene.CHATTING -> {
                drawAnimatedBackground()
            }
            Scene.GAMING -> {
                // Nulling after disposing lets a later BRB or CHATTING selection start a fresh
                // subscription.
                backgroundAnimationDisposable?.dispose()
                backgroundAnimationDisposable = null
            }
            else -> {}
        }
    }

    override fun clear() {
        backgroundAnimationDisposable?.dispose()
        animatedBackgroundRenderer.clear()
    }

    private fun drawAnimatedBackground() {
        if (backgroundAnimationDisposable == null) {
            // The timer runs on the computation scheduler, while drawFrame is delivered on the
            // main thread.
            backgroundAnimationDisposable = observeFrameRequestResolutionInterval()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    animatedBackgroundRenderer.drawFrame(it)
                }
        }
    }

    private fun observeFrameRequestResolutionInterval(): Flowable<Size> {
        // Emits only once both observers have emitted, pairing their newest values; switchMap
        // drops the previous interval whenever either value changes.
        return Flowable.combineLatest<ScreenCaptureParams, GameBroadcastState,
            Pair<ScreenCaptureParams, GameBroadcastState>>(
                screenCaptureParamsConsumer.stateObserver(),
                gameBroadcastStateConsumer.stateObserver(),
                { params, states -> params to states }
            ).switchMap {
                val (params, broadcastStates) = it
                if (broadcastStates.streamingState.isStreaming()) {
                    // Period is whole milliseconds per frame, e.g. frameRate 30 gives 1000 / 30 =
                    // 33 ms.
                    Flowable.interval(
                        1000L / params.streamQualityParams.frameRate,
                        TimeUnit.MILLISECONDS
                    )
                        .map {
                            // Each tick carries the native resolution; onBackpressureLatest keeps
                            // only the newest tick if drawing falls behind.
                            params.streamQualityParams.nativeResolution
                        }
                        .onBackpressureLatest()
                } else {
                    // While not streaming nothing ticks, so no frames are drawn.
                    Flowable.empty()
                }
            }
    }
}
