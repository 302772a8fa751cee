/*
 * Binds a display-ad feed item and reports touches on the ad view, clicks on the content view and
 * touches on the FTUE overlay as Events. On the first Load render it waits for the ad web view's
 * layout, draws the web view into a bitmap and shows a blurred copy of it as the item background.
 * Every Load render also fades the FTUE layout in or hides it, depending on the state.
 */
package tv.twitch.android.shared.in_feed_ads

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.in_feed_ads.FeedAdItemPresenter.State
import tv.twitch.android.shared.in_feed_ads.databinding.DiscoveryFeedDisplayAdLayoutBinding
import tv.twitch.android.shared.in_feed_ads.overlay.DiscoveryFeedAdOverlayViewDelegate
import tv.twitch.android.shared.ui.elements.AnimationUtil

class FeedAdItemViewDelegate(
    private val binding: DiscoveryFeedDisplayAdLayoutBinding,
    private val inFeedAdBitmapProvider: InFeedAdBitmapProvider,
    inFeedAdHeightProvider: InFeedAdHeightProvider,
) : RxViewDelegate<State, FeedAdItemViewDelegate.Event>(binding.root) {

    sealed class Event : ViewDelegateEvent {
        data object OnActionDown : Event()
        data object OnActionUp : Event()
        data object ContainerClicked : Event()
        data object FtueTouched : Event()
    }

    val displayAdContainer: InFeedAdDisplayAdContainer = binding.displayAdContainer

    /**
     * Set as soon as the layout listener is registered, not when layout happens, so later Load
     * renders never add a second listener.
     */
    private var hasLaidOut = false

    val overlayViewDelegate = DiscoveryFeedAdOverlayViewDelegate(
        binding.inFeedAdOverlayContainer.root,
    )

    init {
        displayAdContainer.inFeedAdHeightProvider = inFeedAdHeightProvider
        setContentViewTouchListener()
        setFtueTouchListener()
        binding.adContentView.setOnClickListener {
            pushEvent(Event.ContainerClicked)
        }
    }

    override fun render(state: State) {
        super.render(state)

        when (state) {
            State.Initial -> {
                // Do nothing on initial state
            }
            is State.Load -> {
                if (!hasLaidOut) {
                    state.webView.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener removes itself on its first call, so the blur runs
                                // once, after the web view has measured sizes to copy.
                                state.webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                addBlurredBackground(state.webView)
                            }
                        },
                    )
                    hasLaidOut = true
                }
                // This runs on every Load render, so a later state with shouldShowFtue false hides
                // the overlay again.
                if (state.shouldShowFtue) {
                    // Fade in the FTUE layout
                    AnimationUtil.fadeIn(binding.firstFeedFtueLayout.root, 300)
                } else {
                    binding.firstFeedFtueLayout.root.visibility = View.GONE
                }
            }
        }
    }

    private fun addBlurredBackground(webView: InFeedAdWebView) {
        // If the provider returns null, the step is skipped and no blurred background is set.
        val bitmap = inFeedAdBitmapProvider.getBitmap(
            webView.measuredWidth,
            webView.measuredHeight,
        )

        bitmap?.let { bmp ->
            val canvas = Canvas(bmp)
            canvas.drawBitmap(bmp, 0f, bmp.height.toFloat(), null)
            // Renders the web view's current content into the bitmap, which Glide then blurs
            // (radius 15, sampling 3) into backgroundImage.
            webView.draw(canvas)

            Glide.with(binding.backgroundImage)
                .asBitmap()
                .load(bmp)
                .apply(
                    RequestOptions.bitmapTransform(
                        BlurTransformation(
                            IN_FEED_AD_BLUR_RADIUS,
                            IN_FEED_AD_BLUR_SAMPLING,
                        ),
                    ),
                )
                .into(binding.backgroundImage)
        }
    }

    private fun setContentViewTouchListener() {
        binding.adView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> eventDispatcher.pushEvent(Event.OnActionDown)
                // A cancelled gesture also sends OnActionUp, so a press still ends when the system
                // takes the gesture away.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> eventDispatcher.pushEvent(Event.OnActionUp)
            }
            // Returning false leaves the touch unconsumed, so the view's own handling still runs;
            // this listener only reports it.
            false
        }
    }

    private fun setFtueTouchListener() {
        binding.firstFeedFtueLayout.root.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                eventDispatcher.pushEvent(Event.FtueTouched)
            }
            // Consuming every touch stops it from reaching the views beneath the overlay, while
            // only ACTION_DOWN emits FtueTouched, once per gesture.
            true
        }
    }

    companion object {
        private const val IN_FEED_AD_BLUR_RADIUS = 15
        private const val IN_FEED_AD_BLUR_SAMPLING = 3
    }
}
