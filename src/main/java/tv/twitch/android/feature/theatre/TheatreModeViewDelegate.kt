/*
 * Coordinates the theatre player's views: a draggable container, a video presenter container, a
 * backdrop view behind them and a thumbnail used during the enter transition. An enter transition
 * first places the thumbnail over the source view and loads its image from cache only. Whether or
 * not that load succeeds, a delayed transition then stretches the thumbnail to full width and
 * reveals the player and backdrop. A hide request made while the thumbnail is not yet fading-ready
 * is deferred through a flag until the transition ends. Minimizing and expanding swap the
 * container between mini-player size in the bottom-end corner and full size, toggling the backdrop
 * and insets adjustment, while drag callbacks are forwarded to the presenter's pager listener.
 */
package tv.twitch.android.feature.theatre

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.requestApplyInsets
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.ui.kit.resources.R.color
import tv.twitch.android.feature.theatre.common.DraggableContainerView
import tv.twitch.android.feature.theatre.common.MiniPlayerSize
import tv.twitch.android.feature.theatre.common.ViewInfo
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.theatre.data.pub.model.MinimizeUiInteraction
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Sets up the DraggableContainerView callbacks that let the listener know when the view is
 * scaling, moving or being dismissed. This is also responsible for the hide/show logic of the view.
 *
 *
 * Two main animations and visual modes: mini player and theater mode
 *
 *
 * Video presenter container, draggable view and transition thumbnail are independent views,
 * but they are closely coordinated during the animations.
 */
class TheatreModeViewDelegate(
    activity: FragmentActivity,
    root: View,
    private val miniPlayerSize: MiniPlayerSize,
    private val experience: Experience,
    private val landscapeChatHelper: LandscapeChatHelper,
    private val transitionHelper: TransitionHelper
) : BaseViewDelegate(activity, root) {
    /**
     * Kept from the last enter transition so onViewDetached can clear the thumbnail's load; null
     * before any transition and after detach.
     */
    private var glideRequestManager: RequestManager? = null
    val videoPresenterContainer: ViewGroup

    /**
     * Thumbnail shown while the enter transition runs.
     */
    private val transitionThumbnail: NetworkImageWidget
    /**
     * Backdrop drawn behind the player; its color follows orientation and its alpha tracks drag
     * progress.
     */
    private val behindView: View
    private val draggableContainerView: DraggableContainerView
    /**
     * Pixel margins read once at construction and used only when placing the mini player;
     * bottomMargin is added to the nav bar height given to onPlayerShrinked.
     */
    private val bottomMargin: Int
    private val rightMargin: Int
    /**
     * True from startEnterTransition until the transition-end callback runs; while true,
     * hideTransitionThumbnail defers instead of fading.
     */
    private var isTransitioning: Boolean = false
    /**
     * Records a hide request that could not be honored yet; cleared at the start of each enter
     * transition.
     */
    private var hideThumbnailOnTransitionEnd: Boolean = false
    private var theaterModePagerListener: TheatreModePresenter.TheaterModePagerListener? = null
    private var insetsHelper: ActivityWindowInsetsListenerHelper? = null

    init {
        videoPresenterContainer = root.findViewById<ViewGroup>(R.id.video_presenter_container)
        behindView = root.findViewById<View>(R.id.behind_view)
        draggableContainerView = root.findViewById<DraggableContainerView>(R.id.draggable_container)
        transitionThumbnail = root.findViewById<NetworkImageWidget>(R.id.transition_thumbnail)
        bottomMargin =
            context.getResources()
                .getDimensionPixelSize(dimen.mini_player_bottom_margin)
        rightMargin =
            context.getResources().getDimensionPixelSize(dimen.default_margin_half)

        draggableContainerView.setLandscapeChatHelper(landscapeChatHelper)

        // Player and backdrop start hidden; startTransition reveals them once the thumbnail load
        // has finished.
        videoPresenterContainer.setVisibility(View.GONE)
        behindView.setVisibility(View.GONE)
        updateBackgroundViewColor()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Orientation may have changed, so the backdrop color is recomputed and insets are
        // dispatched again.
        updateBackgroundViewColor()
        requestApplyInsets()
    }

    fun hideTransitionThumbnail() {
        // Fades only when the thumbnail is visible and no transition runs; otherwise the flag is
        // set for the transition end to consume. If the thumbnail is not visible and nothing is
        // running, the flag stays set until the next startEnterTransition clears it.
        if (transitionThumbnail.getVisibility() == View.VISIBLE && !isTransitioning) {
            AnimationUtil.fadeOut(transitionThumbnail)
        } else {
            hideThumbnailOnTransitionEnd = true
        }
    }

    /**
     * Either outcome of the cache-only load starts the delayed transition, with a different
     * transition resource for each, so onTransitionEnd runs in both cases.
     */
    fun startEnterTransition(viewInfo: ViewInfo, onTransitionEnd: Runnable) {
        hideThumbnailOnTransitionEnd = false
        isTransitioning = true

        // Size and place the transition thumbnail from the given view info.
        val params =
            transitionThumbnail.getLayoutParams() as MarginLayoutParams
        params.width = viewInfo.width
        params.height = MarginLayoutParams.WRAP_CONTENT
        params.leftMargin = viewInfo.x
        params.topMargin = viewInfo.y
        // In landscape the right margin equals the landscape chat width, so the thumbnail stops
        // short of the chat area.
        params.rightMargin = calculateRightMargin()

        // When present, this becomes the Glide signature, so the cache lookup is keyed by the URL
        // together with this signature.
        val key: ObjectKey? = viewInfo.cacheSignature

        // Load the thumbnail image from the cache only.
        val glide: RequestManager = Glide.with(context)
        glideRequestManager = glide
        // onlyRetrieveFromCache means no network fetch: a cache miss fails the load and goes
        // through onLoadFailed; dontAnimate keeps Glide's own fade from overlapping the
        // transition.
        glide.load(viewInfo.thumbnailUrl)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .onlyRetrieveFromCache(true)
                    .also { if (key != null) it.signature(key) }
                    .dontAnimate()
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    startTransition(
                        R.string.transition_enter_theatre_without_thumbnail,
                        onTransitionEnd
                    )
                    // Returning false lets Glide continue its default handling of the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any,
                    target: Target<Drawable>?, dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    startTransition(
                        R.string.transition_enter_theatre_with_thumbnail,
                        onTransitionEnd
                    )
                    return false
                }
            })
            .into(transitionThumbnail)
    }

    fun useActivityWindowInsetsListenerHelper(helper: ActivityWindowInsetsListenerHelper) {
        helper.applyPaddingForWindowInsetsInLandscape(draggableContainerView)
        insetsHelper = helper
    }

    /**
     * Posts to the next animation frame, begins a delayed transition on the content view, and only
     * then changes visibility and thumbnail layout params, so the transition captures and animates
     * those changes; changing them before beginDelayedTransition would apply them without
     * animation.
     */
    private fun startTransition(transitionId: Int, endTransitionRunnable: Runnable) {
        transitionThumbnail.postOnAnimation {
            transitionHelper.beginDelayedTransition(contentView, transitionId, object : TransitionListenerAdapter() {

                override fun onTransitionEnd(transition: Transition) {
                    // End work is posted again; isTransitioning is cleared before the flag is
                    // checked so the call to hideTransitionThumbnail fades instead of deferring
                    // once more.
                    transitionThumbnail.postOnAnimation {
                        endTransitionRunnable.run()
                        isTransitioning = false
                        if (hideThumbnailOnTransitionEnd) {
                            hideTransitionThumbnail()
                        }
                    }
                }
            })

            behindView.setVisibility(View.VISIBLE)
            videoPresenterContainer.setVisibility(View.VISIBLE)

            // Stretch the thumbnail to the full width for the transition.
            val layoutParams: FrameLayout.LayoutParams =
                transitionThumbnail.getLayoutParams() as FrameLayout.LayoutParams
            layoutParams.width = MarginLayoutParams.MATCH_PARENT
            layoutParams.topMargin = 0
            layoutParams.leftMargin = 0
            // Landscape centers the stretched thumbnail vertically; portrait pins it to the top.
            layoutParams.gravity =
                if (experience.isLandscapeMode(context)) Gravity.CENTER_VERTICAL else Gravity.TOP
        }
    }

    /**
     * Installs the container callbacks only here, so drag events that happen before this call are
     * not forwarded.
     */
    internal fun setTheaterModeListener(listener: TheatreModePresenter.TheaterModePagerListener) {
        this.theaterModePagerListener = listener
        draggableContainerView.setCallbacks(object : DraggableContainerView.DraggableContainerCallbacks {
            override fun onViewScaled(percentage: Float) {
                theaterModePagerListener?.onViewScaled(
                    percentage
                )
            }

            override fun onViewMoved(percentage: Float) {
                // Fade the background view as the player moves
                behindView.setVisibility(View.VISIBLE)
                // For example, percentage 0 gives alpha 1, 0.5 gives 0.5, and from 0.8 upward the
                // alpha stays at the 0.2 floor, so the backdrop never fully disappears while
                // dragging.
                behindView.setAlpha(Math.max(0.2f, 1 - percentage))
            }

            override fun onViewDismissed() {
                theaterModePagerListener?.onClose()
            }

            override fun onViewClicked() {
                theaterModePagerListener?.maximizePlayerRequested()
            }

            override fun onViewSlidedDown() {
                theaterModePagerListener?.minimizePlayerRequested(
                    MinimizeUiInteraction.SWIPE
                )
            }

            // Sliding up triggers no action here.
            override fun onViewSlidedUp() {
            }
        })
    }

    /**
     * Drag state is reset and the container marked minimized, then the minimize transition begins
     * before the layout change so the shrink is animated. Insets adjustment is turned off for the
     * mini player.
     */
    fun onPlayerShrinked(bottomNavBarHeight: Int) {
        draggableContainerView.reset()
        draggableContainerView.setMinimized(true)

        transitionHelper.beginDelayedTransition(contentView, R.string.transition_minimize_player)
        experience.removeOrientationLock(context as Activity)

        behindView.setVisibility(View.GONE)
        shrinkView(draggableContainerView, bottomNavBarHeight)
        insetsHelper?.disableInsetsAdjustment = true
    }

    private fun shrinkView(view: View, bottomPaddingOffset: Int) {
        val layoutParams: FrameLayout.LayoutParams =
            view.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.width = miniPlayerSize.width
        layoutParams.height = miniPlayerSize.height
        // Example: with a nav bar height of 150 px and a bottomMargin of 40 px, the mini player
        // sits 190 px above the bottom edge.
        layoutParams.bottomMargin = bottomMargin + bottomPaddingOffset
        layoutParams.rightMargin = rightMargin
        layoutParams.gravity = Gravity.END or Gravity.BOTTOM

        // Zeroes the content view's padding so the mini player's margins are measured from the
        // content view's edges.
        contentView.setPadding(0, 0, 0, 0)
    }

    /**
     * Mirrors onPlayerShrinked; alpha is restored to 1 because a drag may have left the backdrop
     * faded.
     */
    fun onPlayerExpanded() {
        draggableContainerView.reset()
        draggableContainerView.setMinimized(false)
        transitionHelper.beginDelayedTransition(contentView, R.string.transition_maximize_player)

        behindView.setAlpha(1f)
        behindView.setVisibility(View.VISIBLE)

        expandView(draggableContainerView)

        insetsHelper?.disableInsetsAdjustment = false
    }

    /**
     * Resets only size and the bottom and right margins; the gravity set by shrinkView is left as
     * is.
     */
    private fun expandView(view: View) {
        val layoutParams: MarginLayoutParams = view.getLayoutParams() as MarginLayoutParams
        layoutParams.width = MarginLayoutParams.MATCH_PARENT
        layoutParams.height = MarginLayoutParams.MATCH_PARENT
        layoutParams.bottomMargin = 0
        layoutParams.rightMargin = 0
    }

    fun disableDragging() {
        draggableContainerView.setEnabled(false)
    }

    fun enableDragging() {
        draggableContainerView.setEnabled(true)
    }

    /**
     * Hides the thumbnail at once, without the fade used by hideTransitionThumbnail.
     */
    fun showContent() {
        videoPresenterContainer.setVisibility(View.VISIBLE)
        transitionThumbnail.setVisibility(View.GONE)
    }

    fun onViewDetached() {
        if (glideRequestManager != null) {
            // Clears any pending or finished thumbnail request for the widget, then drops the
            // manager so a later detach does nothing.
            glideRequestManager!!.clear(transitionThumbnail)
        }
        glideRequestManager = null
    }

    private fun calculateRightMargin(): Int {
        // Landscape returns the chat width; portrait returns 0.
        return if (experience.isLandscapeMode(context)) landscapeChatHelper.getDefaultLandscapeChatWidth() else 0
    }

    /**
     * Black in landscape, the body background color otherwise.
     */
    private fun updateBackgroundViewColor() {
        behindView.setBackgroundColor(ContextCompat.getColor(context,
            if (experience.isLandscapeMode(context)) color.black else tv.twitch.android.core.resources.R.color.background_body))
    }

    companion object {
        /**
         * Inflates the layout without attaching it to parent and sizes the mini player from the
         * inverse of the video aspect ratio; for instance, a ratio of 2.0 passes 0.5.
         */
        fun createTheatreModeViewDelegate(
            activity: FragmentActivity,
            parent: ViewGroup?,
            landscapeChatHelper: LandscapeChatHelper,
            transitionHelper: TransitionHelper
        ): TheatreModeViewDelegate {
            val layoutId = R.layout.theater_mode_layout
            val root = LayoutInflater.from(activity).inflate(layoutId, parent, false)
            val miniPlayerSize =
                MiniPlayerSize.create(
                    activity,
                    1 / AspectRatioUtils.getVideoAspectRatio(activity)
                )
            return TheatreModeViewDelegate(
                activity, root, miniPlayerSize, Experience.getInstance(),
                landscapeChatHelper, transitionHelper
            )
        }
    }
}
