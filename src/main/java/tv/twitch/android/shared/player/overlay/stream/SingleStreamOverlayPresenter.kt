/*
 * Builds the single-stream player overlay and wires two child presenters to it: the general
 * overlay presenter and the play/pause presenter. The first inflateViewDelegate call creates the
 * overlay view and attaches it, then nests a play/pause view inside the overlay's
 * play/pause/fast-seek container; later calls do nothing. Configuration and viewer-count updates
 * are passed straight to the overlay presenter.
 */
package tv.twitch.android.shared.player.overlay.stream

import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.overlay.OverlayLayoutConfiguration
import tv.twitch.android.shared.player.overlay.OverlayLayoutController
import tv.twitch.android.shared.player.overlay.PlayerOverlayPresenter
import tv.twitch.android.shared.player.overlay.PlayerOverlayViewDelegate
import tv.twitch.android.shared.player.overlay.StreamOverlayPresenter
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences

class SingleStreamOverlayPresenter @Inject constructor(
    val overlayLayoutController: OverlayLayoutController,
    private val playerOverlayPresenter: PlayerOverlayPresenter,
    private val chromecastHelper: IChromecastHelper,
    private val landscapeChatHelper: LandscapeChatHelper,
    private val playPausePresenter: PlayPausePresenter,
    private val theatreLayoutPreferences: TheatreLayoutPreferences
) : BasePresenter(),
    StreamOverlayPresenter {

    init {
        // Registers both children so this presenter's lifecycle events are forwarded to them.
        registerSubPresentersForLifecycleEvents(playerOverlayPresenter, playPausePresenter)
    }

    private var playerOverlayViewDelegate: PlayerOverlayViewDelegate? = null

    fun inflateViewDelegate(container: ViewGroup) {
        // Guards against inflating twice: once the overlay is set, a call with any other container
        // is ignored and the first overlay stays in place.
        if (playerOverlayViewDelegate == null) {
            val context = container.context
            playerOverlayViewDelegate = PlayerOverlayViewDelegate.createAndAddToContainer(
                    context = context,
                    container = container,
                    overlayLayoutController = overlayLayoutController,
                    chromecastHelper = chromecastHelper,
                    landscapeChatHelper = landscapeChatHelper)
            playerOverlayViewDelegate?.also {
                playerOverlayPresenter.attachViewDelegate(it)

                // The play/pause view is built inside the overlay's container, so it can only
                // exist after the overlay delegate is created above.
                val playPauseViewDelegate = PlayPauseViewDelegate(playerOverlayViewDelegate!!.playPauseFastSeekContainer)
                playPausePresenter.attach(playPauseViewDelegate)
            }
        }
    }

    fun bindConfiguration(overlayLayoutConfiguration: OverlayLayoutConfiguration) {
        // Stream and MultiStream both bind their streamModel the same way; PreviewTheatre binds an
        // overlay with no stream.
        when (overlayLayoutConfiguration) {
            is OverlayLayoutConfiguration.Stream -> {
                playerOverlayPresenter.bindStream(overlayLayoutConfiguration.streamModel)
            }
            is OverlayLayoutConfiguration.PreviewTheatre -> {
                playerOverlayPresenter.bindPreviewTheatreOverlay()
            }
            is OverlayLayoutConfiguration.MultiStream -> {
                playerOverlayPresenter.bindStream(overlayLayoutConfiguration.streamModel)
            }
        }
    }

    fun updateViewerCount(viewerCount: Int) {
        playerOverlayPresenter.updateViewerCount(viewerCount)
    }
}
