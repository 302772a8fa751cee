/*
 * Declares the abstract contract a player view must fulfil: it exposes frames for ad playback and
 * ad overlays, a container for the playback surface, closed-caption text, aspect-ratio updates and
 * several error screens, plus Flowable streams of player bounds and touch events. It extends
 * RxViewDelegate with a State that carries only the PlayerDisplayType, so the render state covers
 * just the display type and everything else goes through direct method calls on the subclass.
 */
package tv.twitch.android.shared.player.viewdelegates

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.core.PlaybackView
import tv.twitch.android.shared.ui.gestures.RxTouchEvent

abstract class PlayerViewDelegate(context: Context, val root: View) :
    RxViewDelegate<PlayerViewDelegate.State, ViewDelegateEvent>(context, root) {

    /**
     * Containers that subclasses supply from their own layout, and that callers use to host ad
     * playback, ad overlays and the playback surface.
     */
    abstract val adPlaybackFrame: ViewGroup
    abstract val adOverlayFrame: ViewGroup
    abstract val playbackSurfaceContainer: ViewGroup
    abstract var playerDisplayType: PlayerDisplayType
    /**
     * Null when no playback view is attached; setting null detaches it.
     */
    abstract var playbackView: PlaybackView?

    abstract fun updateCC(text: String)
    abstract fun hideCC()
    abstract fun updatePlayerAspectRatio(width: Int, height: Int)
    /**
     * Callers subscribe to these Flowables to follow the player's on-screen bounds and raw touch
     * input; this contract fixes only the element types.
     */
    abstract fun playerBoundsObserver(): Flowable<Rect>
    abstract fun userEventsObserver(): Flowable<RxTouchEvent>
    abstract fun setErrorFrameVisibility(isVisible: Boolean, shouldCheckContent: Boolean)
    abstract fun onPlayerModeChanged(playerMode: PlayerMode)
    /**
     * Show an error UI with an optional icon, title, subtitle and button action
     */
    abstract fun showErrorUI(
        icon: Drawable? = null,
        title: CharSequence? = null,
        subtitle: CharSequence? = null,
        onButtonClicked: (() -> Unit)? = null
    )

    /**
     * Show an error UI from a manifest fetcher error
     */
    abstract fun showErrorUI(error: ManifestError, onButtonClicked: () -> Unit)

    /**
     * Show sub only live error UI
     */
    abstract fun showSubOnlyErrorUi(
        isUserLoggedIn: Boolean,
        streamModel: StreamModel,
        isEligibleForSubPurchase: Boolean,
        shouldDisableClicks: Boolean,
        isMinimized: Boolean,
        subClickListener: (StringResource) -> Unit
    )

    /**
     * A marker object with no fields that carries no data beyond its type.
     */
    object PlaybackViewUpdated

    /**
     * The render state holds only the display type; the abstract playerDisplayType property is
     * declared separately, so this class does not keep the two in step.
     */
    data class State(val playerDisplayType: PlayerDisplayType) : ViewDelegateState
}
