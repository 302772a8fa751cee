/*
 * Places a playback view inside a player layout and sizes it to the content view according to the
 * display type, and also shows error overlays and captions and exposes touch and bounds streams.
 * The playbackView setter swaps the single child of the surface container and emits on a
 * BehaviorSubject. The playerDisplayType setter animates, then re-runs updatePlayerAspectRatio
 * with the width and height stored by the last sizing call, so those two fields are shared between
 * the two paths. Error views are built lazily into errorFrame, and each show call clears the frame
 * first, so only one error view is attached at a time.
 */
package tv.twitch.android.shared.player.viewdelegates

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.R
import tv.twitch.android.shared.player.core.PlaybackView
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.ui.gestures.RxGestureDetector
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.isInitialized

/**
 * Expects an already inflated player_view_delegate layout; the non-null findViewById fields below
 * depend on those ids being present in it.
 */
open class DefaultPlayerViewDelegate(
    context: Context,
    layout: View,
    private val transitionHelper: TransitionHelper
) : PlayerViewDelegate(context, layout) {
    override val playbackSurfaceContainer: ViewGroup =
        root.findViewById(R.id.playback_view_container)
    val errorFrame: ViewGroup = root.findViewById(R.id.error_frame)
    private val ccText: TextView = root.findViewById(R.id.cc_tv)
    /**
     * The Lazy handles are kept alongside the delegated properties so onPlayerModeChanged can
     * check whether a view was created without forcing its construction.
     */
    private val videoErrorViewLazy =
        lazy { VideoErrorViewDelegate(context, errorFrame) }
    private val videoErrorViewDelegate: VideoErrorViewDelegate by videoErrorViewLazy
    private val subOnlyLiveErrorViewLazy =
        lazy { SubOnlyLiveErrorViewDelegate(context, errorFrame) }
    private val subOnlyLiveErrorViewDelegate by subOnlyLiveErrorViewLazy
    private val subOnlyVodErrorViewLazy = lazy { SubOnlyVodErrorViewDelegate(context, errorFrame) }
    private val subOnlyVodErrorViewDelegate by subOnlyVodErrorViewLazy
    /**
     * share() lets several subscribers of userEventsObserver use one upstream touch subscription
     * instead of each attaching its own.
     */
    private val rxGestureDetector: Flowable<RxTouchEvent> = RxGestureDetector.observeTouchesOn(contentView).share()
    /**
     * A BehaviorSubject keeps the latest PlaybackViewUpdated, so a subscriber that arrives after a
     * swap still receives it.
     */
    private val playbackViewSubject: BehaviorSubject<PlaybackViewUpdated> = BehaviorSubject.create()

    // Last requested player size; 0 for either value falls back to the video aspect ratio
    private var currPlayerWidth = 0
    private var currPlayerHeight = 0

    override var playbackView: PlaybackView? = null
        set(playbackView) {
            // Assigning the same view again returns early, so the view is not detached and
            // re-added and no extra update event is emitted.
            if (playbackView == field) return

            // The container is cleared first so it holds at most one playback view; assigning null
            // just leaves it empty.
            playbackSurfaceContainer.removeAllViews()
            if (playbackView != null) {
                playbackView.getView().removeFromParentAndAddTo(playbackSurfaceContainer)
            }
            field = playbackView

            // Emit updated playback view event to any subscribers.
            playbackViewSubject.onNext(PlaybackViewUpdated)
        }
    override var playerDisplayType = PlayerDisplayType.AspectRatio
        set(displayType) {
            // render assigns this on every state, so an unchanged type must skip the transition
            // and the resize.
            if (field == displayType) return

            field = displayType
            transitionHelper.beginDelayedTransition(
                contentView,
                when (displayType) {
                    PlayerDisplayType.AspectRatio -> R.string.transition_player_display_force_crop_to_aspect_ratio
                    PlayerDisplayType.ForceCrop -> R.string.transition_player_display_aspect_ratio_to_force_crop
                    PlayerDisplayType.MatchWidth -> R.string.transition_player_display_to_match_width
                }
            )
            // The layout size depends on the display type, so it is recomputed with the last
            // remembered player dimensions.
            updatePlayerAspectRatio(currPlayerWidth, currPlayerHeight)
        }
    private val adContainer: ViewGroup = root.findViewById(R.id.ad_container)
    override val adPlaybackFrame: ViewGroup = root.findViewById(R.id.ad_overlay_vaes_frame)
    override val adOverlayFrame: ViewGroup = root.findViewById(R.id.ad_overlay_frame)
    private val overlayFrame: ViewGroup = root.findViewById(R.id.overlay_frame)

    override fun render(state: State) {
        playerDisplayType = state.playerDisplayType
    }

    companion object {
        /** Create player view delegate and add it to the specified [container]. */
        fun createAndAddToContainer(
            context: Context,
            container: ViewGroup,
            transitionHelper: TransitionHelper
        ): DefaultPlayerViewDelegate {
            // The view is added at index 0 so it sits beneath the container's existing children.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.player_view_delegate, container, false)
                .also {
                    container.addView(
                        it,
                        0
                    )
                }
            return DefaultPlayerViewDelegate(context, view, transitionHelper)
        }

        /** Create player view delegate without adding it to a container. */
        fun createDefaultPlayerViewDelegate(
            context: Context,
            container: ViewGroup?,
            transitionHelper: TransitionHelper
        ): DefaultPlayerViewDelegate {
            // The container, which may be null, is only passed for layout parameters; attachToRoot
            // is false, so the caller must add the view itself.
            val view = LayoutInflater.from(context).inflate(
                R.layout.player_view_delegate,
                container,
                false
            )
            return DefaultPlayerViewDelegate(context, view, transitionHelper)
        }
    }

    /**
     * Example with a 1080x1920 content view and a 1920x1080 player (ratio 1.78): AspectRatio gives
     * 1080x607 because 1.78 > 0.56, ForceCrop gives 3413x1920, and MatchWidth gives 1080x607.
     */
    override fun updatePlayerAspectRatio(currPlayerWidth: Int, currPlayerHeight: Int) {
        // Remember current player width and height
        this.currPlayerWidth = currPlayerWidth
        // The dimensions are stored before the size check below, so a call made before layout
        // still supplies them to a later display type change.
        this.currPlayerHeight = currPlayerHeight

        val surfaceView = playbackSurfaceContainer
        val layoutParams = surfaceView.layoutParams
        val viewWidth = contentView.width
        val viewHeight = contentView.height

        // Exit early if view isn't sized yet
        if (viewWidth == 0 || viewHeight == 0) return

        // Determine player aspect ratio. If width or height is 0, fall back to video aspect ratio
        val playerAspectRatio = if (currPlayerWidth == 0 || currPlayerHeight == 0) {
            // The reciprocal of the AspectRatioUtils value is used here as the player's
            // width-to-height ratio.
            1 / AspectRatioUtils.getVideoAspectRatio(context)
        } else {
            currPlayerWidth.toFloat() / currPlayerHeight
        }

        // Different sizing calculation depending on display type
        when (playerDisplayType) {
            // Fit the whole video inside the view
            PlayerDisplayType.AspectRatio -> {
                // A wider video than the view is limited by width, and otherwise by height, so the
                // whole frame always fits inside the view.
                if (playerAspectRatio > viewWidth / viewHeight.toFloat()) {
                    layoutParams.width = viewWidth
                    layoutParams.height = (viewWidth / playerAspectRatio).toInt()
                } else {
                    layoutParams.height = viewHeight
                    layoutParams.width = (viewHeight * playerAspectRatio).toInt()
                }
            }
            // To force crop you need to fill the whole screen and crop the video overflow
            PlayerDisplayType.ForceCrop -> {
                var newWidth: Int
                var newHeight: Int

                // Allow the video to fill the screen
                newWidth = viewWidth
                newHeight = viewHeight

                // Width the video would have at the view's height
                val videoRatioDiff = playerAspectRatio * newHeight

                // Based on the video ratio we should either expand the video's width or increase the height
                if (videoRatioDiff < newWidth) {
                    // Example with a 1920x1080 view and a 4:3 video: the width at full height is
                    // 1440 < 1920, so the height grows to 1080*1920/1440 = 1440 and the extra
                    // height overflows.
                    newHeight = (newHeight * (newWidth / videoRatioDiff)).toInt()
                } else {
                    // The video is at least as wide as the view, so the height stays full and the
                    // width grows past the view edge.
                    newWidth = videoRatioDiff.toInt()
                }

                layoutParams.width = newWidth
                layoutParams.height = newHeight
            }
            // When match width is enabled player must always match the view width, regardless of
            // aspect ratio of the video.
            PlayerDisplayType.MatchWidth -> {
                layoutParams.width = viewWidth
                // The height may be larger or smaller than the view; only the width is fixed.
                layoutParams.height = (viewWidth.toFloat() / playerAspectRatio).toInt()
            }
            else -> {}
        }
        // Only the layout params object is mutated above, so requestLayout is needed for the new
        // size to take effect.
        surfaceView.requestLayout()
    }

    override fun showErrorUI(
        drawable: Drawable?,
        imagePlaceholderAlt: CharSequence?,
        subMessage: CharSequence?,
        errorAction: (() -> Unit)?
    ) {
        with(NullableUtils) { drawable.requireAtLeastOne(imagePlaceholderAlt, subMessage, errorAction) }
        // The frame is cleared before adding so a previous error view, such as a subscriber-only
        // one, does not stack under this one.
        errorFrame.visibility = View.VISIBLE
        errorFrame.removeAllViews()
        errorFrame.addView(videoErrorViewDelegate.contentView)

        // With an action, the bound click first hides and clears the frame and then runs the
        // caller's action; without one, the view is bound with no click handler.
        errorAction?.let {
            videoErrorViewDelegate.bind(
                drawable,
                imagePlaceholderAlt,
                subMessage
            ) {
                setErrorFrameVisibility(false, true)
                it()
            }
        } ?: videoErrorViewDelegate.bind(drawable, imagePlaceholderAlt, subMessage)
    }

    /**
     * Manifest errors replace whatever error view is showing; VOD subscriber-only errors get their
     * own view, and any other value uses the generic view with the error's string.
     */
    override fun showErrorUI(manifestError: ManifestError, onClick: () -> Unit) {
        errorFrame.visibility = View.VISIBLE
        errorFrame.removeAllViews()
        when (manifestError) {
            ManifestError.VOD_SUBS_ONLY -> {
                errorFrame.addView(subOnlyVodErrorViewDelegate.contentView)
                subOnlyVodErrorViewDelegate.bind {
                    setErrorFrameVisibility(false, true)
                    onClick()
                }
            }
            else -> {
                errorFrame.addView(videoErrorViewDelegate.contentView)
                videoErrorViewDelegate.bind(null, manifestError.errorString) {
                    setErrorFrameVisibility(false, true)
                    onClick()
                }
            }
        }
    }

    /**
     * Hiding without clearViews keeps the current error view attached, so it can be shown again as
     * it was.
     */
    override fun setErrorFrameVisibility(visible: Boolean, clearViews: Boolean) {
        errorFrame.visibilityForBoolean(visible)
        if (clearViews) {
            errorFrame.removeAllViews()
        }
    }

    /**
     * All the subscription details are passed through to the live subscriber-only view, which owns
     * the button callback.
     */
    override fun showSubOnlyErrorUi(isSubOnly: Boolean, streamModel: StreamModel, onSale: Boolean, isGiftSub: Boolean, hasRecurringSub: Boolean, onSubButtonClick: (StringResource) -> Unit) {
        errorFrame.visibility = View.VISIBLE
        errorFrame.removeAllViews()
        errorFrame.addView(subOnlyLiveErrorViewDelegate.contentView)
        subOnlyLiveErrorViewDelegate.bind(isSubOnly, streamModel, onSale, isGiftSub, hasRecurringSub, onSubButtonClick)
    }

    override fun hideCC() {
        // Visibility is only written when it differs, which avoids redundant view updates on each
        // caption change.
        if (ccText.visibility != View.GONE) {
            ccText.visibility = View.GONE
        }
    }

    override fun updateCC(cc: String) {
        if (ccText.visibility != View.VISIBLE) {
            ccText.visibility = View.VISIBLE
        }
        ccText.text = cc
    }

    override fun onPlayerModeChanged(playerMode: PlayerMode) {
        // Only error views that have already been created get the mode change; ones created later
        // are not told about earlier modes here.
        subOnlyLiveErrorViewLazy.isInitialized { it.onPlayerModeChanged(playerMode) }
        videoErrorViewLazy.isInitialized { it.onPlayerModeChanged(playerMode) }
        subOnlyVodErrorViewLazy.isInitialized { it.onPlayerModeChanged(playerMode) }
    }

    override fun userEventsObserver(): Flowable<RxTouchEvent> = rxGestureDetector

    /**
     * Each subscriber gets its own layout listener, which is removed on disposal. The current
     * visible rect is emitted at once, and after that only when the container's bounds change.
     * LATEST keeps only the newest rect for a slow consumer.
     */
    override fun playerBoundsObserver(): Flowable<Rect> {
        val obs = Flowable.create<Rect>({ emitter ->
            val layoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                    emitter.onNext(getVisibleRect(playbackSurfaceContainer))
                }
            }
            playbackSurfaceContainer.addOnLayoutChangeListener(layoutChangeListener)
            emitter.setDisposable(Disposables.fromRunnable {
                playbackSurfaceContainer.removeOnLayoutChangeListener(layoutChangeListener)
            })
            emitter.onNext(getVisibleRect(playbackSurfaceContainer))
        }, BackpressureStrategy.LATEST)
        return obs
    }

    private fun getVisibleRect(view: View): Rect {
        val rect = Rect()
        // The rect is filled with the visible part of the view in global coordinates; the boolean
        // result of getGlobalVisibleRect is not checked.
        view.getGlobalVisibleRect(rect)
        return rect
    }
}
