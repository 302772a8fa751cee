/*
 * Renders the watch party theatre screen and turns its touches into events: a primary player area
 * holding the prime video player and a control overlay, a draggable floating Twitch player,
 * metadata, chat, an exit banner and a subscription overlay, all placed by ConstraintSets on one
 * parent layout. Each render either shrinks everything to a bottom-right mini player or rebuilds
 * the full layout from orientation, split mode, chat visibility and prime player size. The base
 * portrait and landscape constraints are cloned once and reapplied only on an orientation change
 * or when leaving minimized mode, and each render layers its own changes over the current layout.
 * eventObserver merges taps and flings on the primary player, taps on the floating player, drag
 * releases and the banner click into one Event stream, and drag releases also settle or fling away
 * the mini player.
 */
package tv.twitch.android.feature.theatre.watchparty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.Maybe

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.requestApplyInsets
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.common.MiniPlayerSize
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorViewDelegate
import tv.twitch.android.shared.chat.ChatViewDelegate
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.player.overlay.RxPlayerOverlayViewDelegate
import tv.twitch.android.shared.player.overlay.databinding.PlayerControlOverlayBinding
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.draggable.DragState
import tv.twitch.android.shared.ui.elements.draggable.DraggableConstraintLayout
import tv.twitch.android.shared.ui.elements.draggable.ViewDragEvent
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.ui.gestures.RxGestureDetector
import tv.twitch.android.shared.ui.gestures.RxTouchEvent

/**
 * The root view must contain every id looked up below, and the context must be a FragmentActivity
 * because the chat delegate casts it at construction.
 */
class WatchPartyTheatreViewDelegate(
    context: Context,
    root: View,
    private val experience: Experience,
    private val transitionHelper: TransitionHelper,
    private val chromecastHelper: ChromecastHelper
) : RxViewDelegate<WatchPartyTheatreViewDelegate.State, WatchPartyTheatreViewDelegate.Event>(
    context,
    root
) {
    /**
     * In portrait, Hidden leaves the primary container's max height as it was, ReducedSize caps it
     * at a quarter of the display height and FullSize removes the cap; the visibility flag drives
     * the player wrapper group.
     */
    sealed class PrimeVideoPlayerState constructor(val isPrimeVideoPlayerVisible: Boolean) {
        object Hidden : PrimeVideoPlayerState(isPrimeVideoPlayerVisible = false)
        object ReducedSize : PrimeVideoPlayerState(isPrimeVideoPlayerVisible = true)
        object FullSize : PrimeVideoPlayerState(isPrimeVideoPlayerVisible = true)
    }

    /**
     * A HasTransition label is handed to beginDelayedTransition before the full-layout constraints
     * are applied, so that change animates; minimized renders ignore this field.
     */
    sealed class TransitionEvent {
        object NoTransition : TransitionEvent()
        data class HasTransition(val transitionLabel: Int) : TransitionEvent()
    }

    /**
     * When isMinimized is true, render reads no other field.
     */
    data class State(
        val isChatOverlayVisible: Boolean,
        val isChatVisible: Boolean,
        val isExitWatchPartyBannerVisible: Boolean,
        val isFloatingPlayerVisible: Boolean,
        val isMinimized: Boolean,
        val isSplitMode: Boolean,
        val isVideoExpanded: Boolean,
        val isSubscriptionOverlayVisible: Boolean,
        val primeVideoPlayerState: PrimeVideoPlayerState,
        val transitionEvent: TransitionEvent,
    ) : ViewDelegateState

    /**
     * ExitWatchPartyBannerTapped is sent through pushEvent and reaches subscribers through the
     * base eventObserver; the rest are derived from touch and drag streams.
     */
    sealed class Event : ViewDelegateEvent {
        object PrimaryPlayerTapped : Event()
        object PrimaryPlayerDoubleTapped : Event()
        object PrimaryPlayerFlingLeft : Event()
        object PrimaryPlayerFlingRight : Event()
        object FloatingPlayerTapped : Event()
        object ExitWatchPartyBannerTapped : Event()
        object MinimizedPlayerDismissed : Event()
    }

    private val theaterParentLayout: ConstraintLayout =
        findView(R.id.watch_party_theater_parent)
    private val theatreBackground: View =
        findView(R.id.theatre_background_view)
    private val primaryPlaybackContainer: ViewGroup =
        findView(R.id.primary_container_content_player)
    private val primaryOverlayContainer: ViewGroup =
        findView(R.id.player_container_content_overlay)
    private val floatingPlayerContainer: DraggableConstraintLayout =
        findView(R.id.floating_player_draggable_area)
    private val metadataContainer: ViewGroup =
        findView(R.id.metadata_coordinator_container)
    /**
     * Inflated with no parent; its root is moved into the primary overlay container when the
     * overlay delegate is built.
     */
    private val playerControlOverlayBinding: PlayerControlOverlayBinding =
        PlayerControlOverlayBinding.inflate(LayoutInflater.from(context))
    private val playerWrapper: Group =
        findView(R.id.player_wrapper)
    private val chatWrapper: ViewGroup =
        findView(R.id.watch_party_chat_container)
    private val chatContainer: ViewGroup =
        findView(R.id.bottom_container)
    private val exitBanner: ViewGroup =
        findView(R.id.exit_watch_party_banner)
    private val subscriptionOverlayContainer: ViewGroup =
        findView(R.id.landscape_subscription_overlay_container)

    /**
     * Every ConstraintSet applied to the parent marks this view's visibility mode as ignore, so
     * applying constraints never changes the widget container's own visibility.
     */
    internal val widgetContainer: ViewDelegateContainer =
        findView<ViewGroup>(R.id.widget_container).toContainer()
    /**
     * The Twitch player lives inside the draggable floating area, so the mini player drag and
     * dismiss logic acts on it.
     */
    val twitchPlayerViewDelegate: DefaultPlayerViewDelegate =
        DefaultPlayerViewDelegate.createAndAddToContainer(
            context,
            root.findViewById(R.id.floating_playback_content_player),
            transitionHelper
        )
    /**
     * The prime video player occupies the primary container, the same view whose touches produce
     * the PrimaryPlayer events.
     */
    val primeVideoPlayerViewDelegate: PrimeVideoPlayerViewDelegate =
        PrimeVideoPlayerViewDelegate(findView<RelativeLayout>(R.id.primary_container_content_player))
    val primaryPlayerOverlayViewDelegate: RxPlayerOverlayViewDelegate =
        RxPlayerOverlayViewDelegate(
            playerControlOverlayBinding,
            transitionHelper,
            chromecastHelper
        ).apply {
            removeFromParentAndAddTo(primaryOverlayContainer)
        }

    val metadataCoordinatorViewDelegate: MetadataCoordinatorViewDelegate =
        MetadataCoordinatorViewDelegate.createAndAddToContainer(context, metadataContainer)
    val chatViewDelegate: ChatViewDelegate =
        ChatViewDelegate.createDefault(context as FragmentActivity, true, transitionHelper)

    /**
     * Kept so the overlay can be detached when a render reports it hidden; only the latest added
     * view is tracked.
     */
    private var chatOverlayViewDelegate: BaseViewDelegate? = null
    private var subscriptionOverlayViewDelegate: BaseViewDelegate? = null
    /**
     * Tracks whether the banner is already shown so repeated renders with the banner visible do
     * not restart its fade-in.
     */
    private var isExitBannerShown = false

    val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate =
        BottomSheetBehaviorViewDelegate.inflate(LayoutInflater.from(context))

    /**
     * Only the width of this 16:9 size is used, when the floating content player is narrowed for
     * minimized mode.
     */
    private val miniPlayerSize = MiniPlayerSize(context, 16 / 9F)
    private val miniPlayerBottomMargin =
        context.resources.getDimensionPixelSize(CoreR.dimen.mini_player_bottom_margin)
    /**
     * Cloned from the layout resources once at construction, so reapplying them restores the
     * original positions of every view.
     */
    private val portraitConstraints =
        ConstraintSet().apply {
            clone(context, R.layout.watch_party_theater_portrait)
            setVisibilityMode(
                widgetContainer.viewGroup.id,
                ConstraintSet.VISIBILITY_MODE_IGNORE
            )
        }
    private val landscapeConstraints =
        ConstraintSet().apply {
            clone(context, R.layout.watch_party_theater_landscape)
            setVisibilityMode(
                widgetContainer.viewGroup.id,
                ConstraintSet.VISIBILITY_MODE_IGNORE
            )
        }

    /**
     * Orientation as of the last time base constraints were applied; compared on each full-layout
     * render to detect rotation.
     */
    private var isPortraitMode = experience.isPortraitMode(context)
    var isMinimized = false
        /**
         * The field still holds the previous value here, so re-applying the orientation
         * constraints happens only on a minimized-to-full change. Because render sets this before
         * the layout step, that render's adjustments are applied over those base constraints.
         * Dragging past the horizontal edges is allowed only while minimized.
         */
        private set(isMinimized) {
            floatingPlayerContainer.allowDragOutOfHorizontalBounds = isMinimized
            if (field != isMinimized && !isMinimized) {
                initializeConstraints()
            }
            field = isMinimized
        }

    /**
     * Base constraints go on before chat is moved into the bottom container, and the banner click
     * feeds the event stream.
     */
    init {
        initializeConstraints()
        initChatView()
        exitBanner.setOnClickListener {
            pushEvent(Event.ExitWatchPartyBannerTapped)
        }
    }

    /**
     * isMinimized is assigned first so its setter can reapply base constraints before the
     * mode-specific set clones the parent. For example, going from minimized to full applies the
     * portrait or landscape base, and the full-layout set then builds on it.
     */
    override fun render(state: State) {
        isMinimized = state.isMinimized
        if (state.isMinimized) {
            setupForMinimizedMode()
        } else {
            setupForPlayerAndChatMode(state)
        }
    }

    /**
     * Four sources are merged; the base stream carries events pushed directly, such as the banner
     * tap.
     */
    override fun eventObserver(): Flowable<Event> {
        // Taps, double taps and left or right flings become events; any other touch type is
        // dropped through an empty Maybe.
        val primaryPlaybackEvents = RxGestureDetector.observeTouchesOn(primaryPlaybackContainer)
            .flatMapMaybe { event ->
                when (event) {
                    is RxTouchEvent.Tap -> Maybe.just(Event.PrimaryPlayerTapped)
                    is RxTouchEvent.DoubleTap -> Maybe.just(Event.PrimaryPlayerDoubleTapped)
                    is RxTouchEvent.Fling -> {
                        when (event.direction) {
                            RxTouchEvent.Fling.FlingDirection.LEFT ->
                                Maybe.just(Event.PrimaryPlayerFlingLeft)
                            RxTouchEvent.Fling.FlingDirection.RIGHT ->
                                Maybe.just(Event.PrimaryPlayerFlingRight)
                        }
                    }
                    else -> Maybe.empty()
                }
            }
        // Only taps on the floating player count; its other touch events are filtered out.
        val floatingPlayerEvents = twitchPlayerViewDelegate.userEventsObserver()
            .ofType(RxTouchEvent.Tap::class.java)
            .map { Event.FloatingPlayerTapped }
        // Releases are handled as a side effect before filtering, so the settle animation starts;
        // dismissal is reported only once dragging goes idle with the child fully outside the
        // container, which happens after a settle to plus or minus the measured width finishes.
        val floatingPlayerDragEvents = floatingPlayerContainer.observeDragEvents()
            .doOnNext { event ->
                if (event is ViewDragEvent.OnChildViewReleased) {
                    onFloatingPlayerViewReleased(event.lastLeftPosition, event.xVelocity)
                }
            }
            .ofType(ViewDragEvent.OnDragStateChanged::class.java)
            .map { it.newDragState }
            .flatMapMaybe { newDragState ->
                if (newDragState == DragState.IDLE && floatingPlayerContainer.isChildViewFullyOutOfBounds()) {
                    Maybe.just(Event.MinimizedPlayerDismissed)
                } else {
                    Maybe.empty()
                }
            }

        return Flowable.merge(
            super.eventObserver(),
            primaryPlaybackEvents,
            floatingPlayerEvents,
            floatingPlayerDragEvents
        )
    }

    /**
     * The bottom sheet is asked to handle the press first, but the result reports it consumed only
     * when not minimized.
     */
    fun onBackPressed(): Boolean {
        return bottomSheetViewDelegate.handleBackPress() && !isMinimized
    }

    /**
     * The view is moved into the same container as chat and recorded for removal by a later render
     * with the chat overlay hidden.
     */
    fun addViewToChatContainer(viewDelegate: BaseViewDelegate) {
        viewDelegate.removeFromParentAndAddTo(chatContainer)
        chatOverlayViewDelegate = viewDelegate
    }

    /**
     * Does nothing when no overlay is recorded.
     */
    private fun hideChatOverlay() {
        chatOverlayViewDelegate?.removeFromParent()
        chatOverlayViewDelegate = null
    }

    /**
     * Recorded so a render with the subscription overlay hidden can detach it.
     */
    fun addViewToSubscriptionOverlayContainer(viewDelegate: BaseViewDelegate) {
        viewDelegate.removeFromParentAndAddTo(subscriptionOverlayContainer)
        subscriptionOverlayViewDelegate = viewDelegate
    }

    private fun removeSubscriptionOverlay() {
        subscriptionOverlayViewDelegate?.removeFromParent()
        subscriptionOverlayViewDelegate = null
    }

    private fun initChatView() {
        chatContainer.visibility = View.VISIBLE
        chatViewDelegate.removeFromParentAndAddTo(chatContainer)
    }

    /**
     * The current parent layout is cloned, and the floating area is sized to its content, freed
     * from top and start, and pinned to the bottom-end corner with the mini player margin. Its
     * content player is then narrowed to the mini width.
     */
    private fun setupForMinimizedMode() {
        ConstraintSet().apply {
            clone(theaterParentLayout)
            constrainWidth(
                R.id.floating_player_draggable_area,
                ConstraintSet.WRAP_CONTENT
            )
            constrainHeight(
                R.id.floating_player_draggable_area,
                ConstraintSet.WRAP_CONTENT
            )
            clear(
                R.id.floating_player_draggable_area,
                ConstraintSet.TOP
            )
            clear(
                R.id.floating_player_draggable_area,
                ConstraintSet.START
            )
            connect(
                R.id.floating_player_draggable_area, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, miniPlayerBottomMargin
            )
            connect(
                R.id.floating_player_draggable_area, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            applyTo(theaterParentLayout)
        }
        ConstraintSet().apply {
            clone(floatingPlayerContainer)
            constrainWidth(R.id.floating_playback_content_player, miniPlayerSize.width)
            applyTo(floatingPlayerContainer)
        }

        // Every other section is hidden, and the banner flag is reset so the next full render
        // fades the banner in again.
        theatreBackground.visibility = View.GONE
        chatWrapper.visibility = View.GONE
        exitBanner.visibility = View.GONE
        isExitBannerShown = false
        metadataContainer.visibility = View.GONE
        playerWrapper.visibility = View.GONE
        widgetContainer.viewGroup.visibility = View.GONE
        subscriptionOverlayContainer.visibility = View.GONE
    }

    /**
     * Constraints are adjusted first, which may begin a delayed transition that also captures the
     * visibility changes made afterward.
     */
    private fun setupForPlayerAndChatMode(state: State) {
        adjustConstraintsForConfiguration(
            state.transitionEvent,
            state.isSplitMode,
            state.isChatVisible,
            state.isVideoExpanded,
            state.primeVideoPlayerState
        )
        subscriptionOverlayContainer.visibilityForBoolean(state.isSubscriptionOverlayVisible)
        if (!state.isSubscriptionOverlayVisible) {
            removeSubscriptionOverlay()
        }
        if (!state.isChatOverlayVisible) {
            hideChatOverlay()
        }

        // The floating content player takes 75% of its container's width, and its height follows
        // from width at 16:9. For a 1080 px container that gives 810 px wide by about 455 px tall.
        ConstraintSet().apply {
            clone(floatingPlayerContainer)
            constrainWidth(R.id.floating_playback_content_player, ConstraintSet.MATCH_CONSTRAINT)
            constrainPercentWidth(R.id.floating_playback_content_player, 0.75F)
            setDimensionRatio(R.id.floating_playback_content_player, "H,16:9")
            applyTo(floatingPlayerContainer)
        }

        theatreBackground.visibility = View.VISIBLE
        floatingPlayerContainer.visibilityForBoolean(state.isFloatingPlayerVisible)
        metadataContainer.visibility = View.VISIBLE
        // The player wrapper group is shown only for the ReducedSize and FullSize prime player
        // states.
        playerWrapper.visibilityForBoolean(state.primeVideoPlayerState.isPrimeVideoPlayerVisible)
        animateBannerVisibility(state.isExitWatchPartyBannerVisible)
    }

    /**
     * Chooses by the current orientation, not by the cached flag, so it also serves the
     * minimized-to-full path.
     */
    private fun initializeConstraints() {
        val constraints = if (experience.isPortraitMode(context)) {
            portraitConstraints
        } else {
            landscapeConstraints
        }
        constraints.applyTo(theaterParentLayout)
    }

    fun useActivityWindowInsetsListenerHelper(helperInsets: ActivityWindowInsetsListenerHelper) {
        helperInsets.applyPaddingForWindowInsetsInLandscape(theaterParentLayout)
    }

    /**
     * A change of orientation since the last base apply resets to the matching base set before
     * anything else, so the per-render changes below sit on correct anchors.
     */
    private fun adjustConstraintsForConfiguration(
        transitionEvent: TransitionEvent,
        isSplitMode: Boolean,
        isChatVisible: Boolean,
        isVideoExpanded: Boolean,
        primeVideoPlayerState: PrimeVideoPlayerState
    ) {
        if (isPortraitMode != experience.isPortraitMode(context)) {
            isPortraitMode = experience.isPortraitMode(context)
            initializeConstraints()
        }
        if (transitionEvent is TransitionEvent.HasTransition) {
            transitionHelper.beginDelayedTransition(contentView, transitionEvent.transitionLabel)
        }
        // Chat width in landscape is half the parent in split mode, otherwise 20% on tablets and
        // 30% elsewhere; a 2000 px wide phone gives a 600 px chat column. The primary player's max
        // height cap is always removed here.
        val layoutParams = if (experience.isLandscapeMode(context)) {
            ConstraintSet().apply {
                clone(theaterParentLayout)
                constrainPercentWidth(
                    R.id.watch_party_chat_container,
                    if (isSplitMode) 0.5F else if (experience.isTablet()) 0.2F else 0.3F
                )
                constrainMaxHeight(
                    R.id.primary_container_content_player,
                    ConstraintSet.UNSET
                )
                // With chat visible and video expanded, the player runs to the parent end behind
                // chat, while the overlay still stops at chat's start so controls stay clear of
                // chat. Without chat, the overlay follows the player's end.
                if (isChatVisible) {
                    if (isVideoExpanded) {
                        connect(
                            R.id.primary_container_content_player, ConstraintSet.END,
                            ConstraintSet.PARENT_ID, ConstraintSet.END
                        )
                    } else {
                        connect(
                            R.id.primary_container_content_player, ConstraintSet.END,
                            R.id.watch_party_chat_container, ConstraintSet.START
                        )
                    }
                    connect(
                        R.id.player_container_content_overlay, ConstraintSet.END,
                        R.id.watch_party_chat_container, ConstraintSet.START
                    )
                } else {
                    connect(
                        R.id.primary_container_content_player, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END
                    )
                    connect(
                        R.id.player_container_content_overlay, ConstraintSet.END,
                        R.id.primary_container_content_player, ConstraintSet.END
                    )
                }
                setVisibility(
                    chatWrapper.id,
                    when (isChatVisible) {
                        true -> View.VISIBLE
                        false -> View.GONE
                    }
                )
            }
        } else {
            // Portrait always shows chat. ReducedSize caps the player height, for example 600 px
            // on a 2400 px tall display, while Hidden keeps whatever cap the layout already has.
            ConstraintSet().apply {
                clone(theaterParentLayout)
                when (primeVideoPlayerState) {
                    is PrimeVideoPlayerState.Hidden -> Unit
                    is PrimeVideoPlayerState.ReducedSize -> {
                        val reducedSizeAspectRatio = 0.25F
                        val maxHeight =
                            (context.resources.displayMetrics.heightPixels * reducedSizeAspectRatio).toInt()
                        constrainMaxHeight(R.id.primary_container_content_player, maxHeight)
                    }
                    is PrimeVideoPlayerState.FullSize -> {
                        constrainMaxHeight(
                            R.id.primary_container_content_player,
                            ConstraintSet.UNSET
                        )
                    }
                }
                setVisibility(chatWrapper.id, View.VISIBLE)
            }
        }
        // The widget container's visibility is excluded from the set before it is applied, as in
        // the base sets.
        layoutParams.apply {
            setVisibilityMode(
                widgetContainer.viewGroup.id,
                ConstraintSet.VISIBILITY_MODE_IGNORE
            )
            applyTo(theaterParentLayout)
        }
    }

    /**
     * A show request while already shown returns early, but a hide request always runs the
     * slide-out.
     */
    private fun animateBannerVisibility(show: Boolean) {
        if (show && isExitBannerShown) return
        isExitBannerShown = show
        if (show) {
            // The banner starts transparent and pushed down by the metadata and banner heights,
            // then slides up and fades in after 50 ms; clearing the listener stops a listener left
            // on the view's animator from firing on this run.
            exitBanner.apply {
                alpha = 0F
                translationY = (metadataContainer.height + exitBanner.height).toFloat()
                visibility = View.VISIBLE
            }.animate()
                .setStartDelay(50)
                .translationY(0F)
                .alpha(1F)
                .setListener(null)
        } else {
            AnimationUtil.slideOutDownwards(exitBanner)
        }
    }

    /**
     * Only a minimized player settles: a rightward fling past 30% of the width goes fully off the
     * right edge, a leftward fling past -30% fully off the left, and anything else snaps back to
     * the origin. With a width of 1000 px, a release at 350 px with positive velocity goes off
     * right. Invalidate runs in every case so the settle is drawn.
     */
    private fun onFloatingPlayerViewReleased(leftPosition: Int, xVelocity: Float) {
        if (isMinimized) {
            if (xVelocity > 0 && shouldDismissRight(leftPosition)) {
                floatingPlayerContainer.settleChildViewAt(floatingPlayerContainer.measuredWidth, 0)
            } else if (xVelocity < 0 && shouldDismissLeft(leftPosition)) {
                floatingPlayerContainer.settleChildViewAt(
                    -floatingPlayerContainer.measuredWidth,
                    0
                )
            } else {
                floatingPlayerContainer.settleChildViewAt(0, 0)
            }
        }

        floatingPlayerContainer.invalidate()
    }

    /**
     * Threshold is 30% of the container width, measured from the origin and mirrored for the right
     * edge.
     */
    private fun shouldDismissLeft(leftPosition: Int) =
        leftPosition <= -floatingPlayerContainer.measuredWidth * 0.3f

    private fun shouldDismissRight(leftPosition: Int) =
        leftPosition >= floatingPlayerContainer.measuredWidth * 0.3f

    /**
     * Insets are requested again because the layout changes with the configuration.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        requestApplyInsets()
    }

    /**
     * The portrait layout is always inflated, without attaching it to the container; in landscape,
     * init replaces its constraints with the landscape set.
     */
    companion object {
        fun create(
            context: Context,
            container: ViewGroup?,
            transitionHelper: TransitionHelper,
            chromecastHelper: ChromecastHelper
        ): WatchPartyTheatreViewDelegate {
            val theatrePortraitView = LayoutInflater
                .from(context)
                .inflate(R.layout.watch_party_theater_portrait, container, false)
            return WatchPartyTheatreViewDelegate(
                context,
                theatrePortraitView,
                Experience.getInstance(),
                transitionHelper,
                chromecastHelper
            )
        }
    }
}
