/*
 * Supplies the view delegate for the be-right-back overlay. The factory keeps the context and the
 * view-to-canvas drawer, and passes both to a new BeRightBackSceneOverlayViewDelegate on each
 * creation.
 */
package tv.twitch.android.broadcast.gamebroadcast.scene

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.broadcast.scene.BeRightBackSceneOverlayViewDelegate
import tv.twitch.android.shared.broadcast.scene.SceneOverlayViewState
import tv.twitch.android.shared.ui.elements.util.ViewToCanvasDrawer

/**
 * Builds the be-right-back picture that the game broadcast draws over the stream in that scene.
 */
class BeRightBackSceneOverlayViewFactory @Inject constructor(
    private val context: Context,
    private val viewToCanvasDrawer: ViewToCanvasDrawer
) : ViewDelegateFactory<RxViewDelegate<SceneOverlayViewState, ViewDelegateEvent>>() {
    /**
     * The shared delegate is returned as a plain RxViewDelegate of SceneOverlayViewState, so
     * callers depend only on that state type.
     */
    override fun createViewDelegate(): RxViewDelegate<SceneOverlayViewState, ViewDelegateEvent> =
        BeRightBackSceneOverlayViewDelegate(context, viewToCanvasDrawer)
}
