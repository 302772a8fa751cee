/*
 * Draws the "be right back" overlay onto the overlay Surface on request. initialize builds one
 * view state from the user's logo URL and the given resolution. It renders that state once with no
 * surface, which only sets the logo, and then subscribes so that each drawFrame call renders the
 * same state with the latest Surface from the provider. A request made before any surface has
 * arrived is dropped by withLatestFrom, and clear disposes the subscription.
 */
package tv.twitch.android.shared.broadcast.scene

import android.content.ContextWrapper
import android.view.Surface
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.ui.elements.util.ViewToCanvasDrawer
import tv.twitch.android.util.addTo
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class BeRightBackOverlayRenderer @Inject constructor(
    private val accountManager: TwitchAccountManager,
    contextWrapper: ContextWrapper,
    @Named("sceneOverlaySurface") private val overlaySurfaceProvider: DataProvider<Surface>,
    viewToCanvasDrawer: ViewToCanvasDrawer
) {
    /**
     * Built once, inflating its layout, and reused for every frame.
     */
    private val brbViewDelegate =
        BeRightBackSceneOverlayViewDelegate(
            context = contextWrapper,
            viewToCanvasDrawer = viewToCanvasDrawer
        )

    private val overlaySurfaceProviderDisposable = CompositeDisposable()
    private val drawFrameRequestDispatcher = EventDispatcher<Unit>()

    fun initialize(resolution: VideoResolution) {
        val state = SceneOverlayViewState(
            logoUrl = accountManager.getUserModel().logoURL,
            resolution = resolution,
            nativeResolution = resolution.dimensions,
            surface = null
        )
        brbViewDelegate.render(state)
        drawFrameRequestDispatcher
            .eventObserver()
            .withLatestFrom(overlaySurfaceProvider.dataObserver()) { _: Unit, surface: Surface -> surface }
            .mainThread()
            .safeSubscribe { surface ->
                brbViewDelegate.render(state.copy(surface = surface))
            }
            .addTo(overlaySurfaceProviderDisposable)
    }

    fun drawFrame() {
        drawFrameRequestDispatcher.pushEvent(Unit)
    }

    fun clear() {
        overlaySurfaceProviderDisposable.clear()
    }
}
