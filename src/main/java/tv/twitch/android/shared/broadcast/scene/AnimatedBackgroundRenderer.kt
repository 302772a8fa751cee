/*
 * Draws the scene background onto an EGL window surface each time a frame is requested.
 * initialize() subscribes to the background Surface provider, wraps each new distinct Surface in
 * an EGLSurface and pushes it as state. It also pairs every size pushed by drawFrame with the
 * latest EGLSurface and then draws that frame. A request made before any surface has arrived is
 * dropped, since withLatestFrom emits nothing until its second source has a value. initialize must
 * run before drawFrame, and clear disposes both subscriptions.
 */
package tv.twitch.android.shared.broadcast.scene

import android.opengl.EGLSurface
import android.opengl.GLES20
import android.view.Surface
import dagger.Lazy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.opengl.gles.EglCore
import tv.twitch.android.util.Size
import tv.twitch.android.util.addTo
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class AnimatedBackgroundRenderer @Inject constructor(
    @Named("sceneBackgroundSurface") private val backgroundSurfaceProvider: DataProvider<Surface>,
    private val sceneRenderingQuad: Lazy<SceneRenderingQuad>
) {
    /**
     * One EGL core for every window surface this renderer creates; all the GL work below runs
     * through its context.
     */
    private val eglCore = EglCore(null, 1)
    /**
     * Keeps the newest EGLSurface so frame requests can be paired with it.
     */
    private val eglSurfaceObserver = StateObserver<EGLSurface>()
    private val backgroundSurfaceProviderDisposable = CompositeDisposable()
    private val drawFrameRequestDispatcher = EventDispatcher<Size>()

    fun initialize() {
        backgroundSurfaceProvider.dataObserver()
            .distinctUntilChanged()
            .mainThread()
            .safeSubscribe { surface ->
                val eglSurface = eglCore.createWindowSurface(surface)
                eglSurfaceObserver.pushState(eglSurface)
            }
            .addTo(backgroundSurfaceProviderDisposable)
        drawFrameRequestDispatcher.eventObserver()
            .withLatestFrom(eglSurfaceObserver.stateObserver()) { resolution: Size, surface: EGLSurface ->
                resolution to surface
            }
            .mainThread()
            .safeSubscribe { (resolution, eglSurface) ->
                internalDrawFrame(eglSurface, resolution)
            }
            .addTo(backgroundSurfaceProviderDisposable)
    }

    fun clear() {
        backgroundSurfaceProviderDisposable.clear()
    }

    fun drawFrame(resolution: Size) {
        drawFrameRequestDispatcher.pushEvent(resolution)
    }

    private fun internalDrawFrame(
        eglSurface: EGLSurface,
        resolution: Size
    ) {
        // The surface must be made current before any GL call so the calls target it, and
        // swapBuffers at the end shows the frame. For example, a 1280x720 size sets the viewport
        // to the whole 1280x720 area.
        eglCore.makeCurrent(eglSurface)
        GLES20.glViewport(0, 0, resolution.width, resolution.height)
        // Each frame starts from opaque black before the quad is drawn on top.
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        drawSceneRenderingQuad(resolution.width, resolution.height)

        eglCore.swapBuffers(eglSurface)
    }

    private fun drawSceneRenderingQuad(width: Int, height: Int) {
        sceneRenderingQuad.get().draw(width, height)
    }
}
