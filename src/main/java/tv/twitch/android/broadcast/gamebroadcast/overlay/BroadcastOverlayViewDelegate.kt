/*
 * Runs the floating game-broadcast overlay window, which switches between a draggable collapsed
 * bubble and an expanded panel that fills the screen below the status bar. It inflates a portrait
 * or landscape layout and builds child delegates for the bubble, controls, chat, feedback form and
 * viewer count. render turns each State into WindowManager layout updates and view visibility
 * changes. Drags from WindowDragTouchDelegate come out as ViewDragged events, and the
 * OverlayDragged state moves the window in response. A separate stream alerts window is placed
 * beside the bubble whenever the bubble moves, lays out again, or the screen bounds change.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.Size
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import io.reactivex.Flowable
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.Utility
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.chat.StreamControlsChatViewDelegate
import tv.twitch.android.broadcast.gamebroadcast.overlay.event.ViewDragChangedEvent
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.broadcast.feedback.form.BroadcastFeedbackFormViewDelegate
import tv.twitch.android.shared.broadcast.viewercount.BroadcastViewerCountViewDelegate
import tv.twitch.android.shared.ui.elements.Position
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.ui.gestures.WindowDragTouchDelegate
import tv.twitch.android.core.strings.R as StringsR

/**
 * The content view must be attached through WindowManager with WindowManager.LayoutParams, because
 * currentOverlayPosition, updateStreamAlertsLayout and setUpChatInput cast its params without a
 * null check.
 */
class BroadcastOverlayViewDelegate(
    context: Context,
    val streamAlertsViewDelegate: StreamAlertsViewDelegate,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<BroadcastOverlayViewDelegate.State, BroadcastOverlayViewDelegate.Event>(
    context,
    View.inflate(
        context,
        if (Experience.isPortrait(context)) {
            /**
             * The layout is chosen only once, at construction; after a rotation,
             * updateViewConstraints re-clones constraints from the layout that matches the new
             * orientation instead of inflating again.
             */
            R.layout.broadcast_overlay_portrait
        } else {
            R.layout.broadcast_overlay_land
        },
        null
    )
) {
    val bubbleViewDelegate = BroadcastOverlayBubbleViewDelegate(context, findView(R.id.broadcast_bubble_layout))
    val controlsViewDelegate = BroadcastOverlayControlsViewDelegate(context, findView(R.id.broadcast_overlay_controls_container))
    val streamControlsChatViewDelegate =
        StreamControlsChatViewDelegate(findView(R.id.broadcast_overlay_chat_section_container), transitionHelper)
    val feedbackFormViewDelegate = BroadcastFeedbackFormViewDelegate(context, findView(R.id.broadcast_feedback_form), transitionHelper)
    val viewerCountViewDelegate = BroadcastViewerCountViewDelegate(findView(R.id.broadcast_overlay_viewer_count_layout), true, true, true)
    // The bottom sheet behaviour is attached to the whole overlay content view, not to one of its
    // child containers.
    val bottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(contentView)
    val broadcastOverlayFeedContainer =
        ViewDelegateContainer(findView(R.id.broadcast_overlay_activity_feed_container))
    val uptimeContainer = ViewDelegateContainer(findView(R.id.broadcast_overlay_uptime_container))
    val sceneControlsContainer = ViewDelegateContainer(findView(R.id.broadcast_overlay_scene_controls_container))
    val snackbarContainer = ViewDelegateContainer(findView(R.id.broadcast_overlay_snackbar_container))
    val quickActionsContainer = ViewDelegateContainer(findView(R.id.quick_actions_container))

    // Replaced by setScreenBounds on configuration change; it is read by alert placement and the
    // landscape alert width.
    private var screenBounds = Utility.getScreenBounds(context)
    private val expandedContainer = findView<ConstraintLayout>(R.id.broadcast_expanded_container)
    private val activityFeedViews = findView<Group>(R.id.activity_feed_views)

    // Reads the overlay window's current x and y straight from its layout params, so it reflects
    // the last updateViewLayout call.
    internal val currentOverlayPosition: Position
        get() {
            val layoutParams = contentView.layoutParams as WindowManager.LayoutParams
            return Position(layoutParams.x, layoutParams.y)
        }

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Starts with the construction-time bounds; setScreenBounds later assigns new draggableBounds
    // after a configuration change.
    private val dragTouchDelegate = WindowDragTouchDelegate(screenBounds)
    private val broadcastOverlayAnimator = BroadcastOverlayAnimator(contentView)
    private val broadcastControlsEducationBanner = BroadcastEducationBannerViewDelegate(
        findView(R.id.broadcast_overlay_controls_education_container),
        StringsR.string.tap_to_stream_education
    )
    private val broadcastCopyMessageEducationBanner = BroadcastEducationBannerViewDelegate(
        findView(R.id.broadcast_overlay_copy_message_education_container),
        StringsR.string.long_press_to_copy_message_education
    )

    sealed class State : ViewDelegateState {
        data class OverlayDragged(val x: Int, val y: Int) : State()
        object OverlayCollapsed : State()
        object FeedbackFormExpanded : State()
        data class StreamInfoExpanded(
            val isControlsEducationBannerVisible: Boolean,
            val isScenesEnabled: Boolean
        ) : State()

        // Carries the bubble position to restore after rotation, along with whether scene controls
        // should keep their space in the expanded layout.
        data class ConfigurationChanged(val bubblePosition: Position, val isScenesEnabled: Boolean) : State()
        object ChatInput : State()
        object ChatMessageCopied : State()
        object BubbleLayoutUpdated : State()
        data class CopyMessageEducationVisibilityUpdated(val isVisible: Boolean) : State()
    }

    sealed class Event : ViewDelegateEvent {
        data class ViewDragged(val newX: Int, val newY: Int) : Event()
        object CollapseRequested : Event()
        object ExpandRequested : Event()
        object BubbleLayoutUpdated : Event()
        object DismissControlsEducationBannerClicked : Event()
        object DismissCopyMessageEducationBannerClicked : Event()
    }

    init {
        // The listener removes itself after the first global layout, so the alerts window is
        // placed once the bubble has measured sizes; later placements come from drags,
        // BubbleLayoutUpdated and configuration changes.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateStreamAlertsLayout(currentOverlayPosition)
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        contentView.setOnTouchListener(dragTouchDelegate)
        // Handles only ACTION_UP, so one back press collapses once rather than twice. Key events
        // reach this view only while its window is focusable, which expandOverlay sets up.
        contentView.setOnKeyListener { _, keyCode, keyEvent ->
            if ((keyEvent.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                pushEvent(Event.CollapseRequested)
                return@setOnKeyListener true
            }
            false
        }
    }

    override fun render(state: State) {
        when (state) {
            State.OverlayCollapsed -> {
                // Passing false means scene controls stay hidden if the overlay was expanded in
                // chat input mode; collapseOverlay then hides the expanded container anyway.
                cleanUpChatInput(false)
                collapseOverlay()
                // The click listener is swapped on each transition, so tapping the content toggles
                // between collapsed and expanded.
                contentView.setOnClickListener { pushEvent(Event.ExpandRequested) }
            }
            is State.StreamInfoExpanded -> {
                cleanUpChatInput(state.isScenesEnabled)
                expandOverlay(false)
                contentView.setOnClickListener { pushEvent(Event.CollapseRequested) }

                broadcastControlsEducationBanner.render(
                    BroadcastEducationBannerViewDelegate.State(state.isControlsEducationBannerVisible)
                )
                // Alerts are hidden while the info panel is open; no expanded state shows them
                // again.
                streamAlertsViewDelegate.render(StreamAlertsViewDelegate.State.Hidden)
                sceneControlsContainer.viewGroup.visibilityForBoolean(state.isScenesEnabled)
                updateViewConstraints(state.isScenesEnabled)
            }
            State.FeedbackFormExpanded -> {
                expandOverlay(true)
                // Tapping the content does nothing while the feedback form is open, so the form
                // can't be collapsed by accident.
                contentView.setOnClickListener(null)
            }
            is State.OverlayDragged -> {
                val currentView = contentView
                // The new position is written into the window params and pushed to WindowManager,
                // then the alerts window is moved to follow the bubble.
                val layoutParams = contentView.layoutParams as? WindowManager.LayoutParams
                layoutParams?.apply {
                    x = state.x
                    y = state.y
                }
                windowManager.updateViewLayout(currentView, layoutParams)

                updateStreamAlertsLayout(Position(state.x, state.y))
            }
            is State.ConfigurationChanged -> {
                cleanUpChatInput(state.isScenesEnabled)
                handleConfigurationChange(state.bubblePosition, state.isScenesEnabled)
            }
            is State.ChatInput -> setUpChatInput()
            State.ChatMessageCopied -> {
                broadcastOverlayAnimator.startCopyToClipboardNotificationAnimation()
            }
            is State.BubbleLayoutUpdated -> updateStreamAlertsLayout(currentOverlayPosition)
            is State.CopyMessageEducationVisibilityUpdated -> broadcastCopyMessageEducationBanner.render(
                BroadcastEducationBannerViewDelegate.State(state.isVisible)
            )
        }
    }

    // Merges the delegate's own events with drag positions, bubble layout changes and the dismiss
    // clicks from both education banners, all mapped to this delegate's Event types.
    override fun eventObserver(): Flowable<Event> =
        super.eventObserver()
            .mergeWith(
                dragTouchDelegate.dragPositionObserver.map { Event.ViewDragged(it.x, it.y) }
            )
            .mergeWith(
                bubbleViewDelegate.eventObserver().map { Event.BubbleLayoutUpdated }
            )
            .mergeWith(
                broadcastControlsEducationBanner.eventObserver().map { Event.DismissControlsEducationBannerClicked }
            )
            .mergeWith(
                broadcastCopyMessageEducationBanner.eventObserver().map { Event.DismissCopyMessageEducationBannerClicked }
            )

    // Emits nothing until the first drag position arrives. Each new position re-subscribes to the
    // drag state stream through switchMap, dropping the previous inner subscription. Each event
    // carries the overlay's on-screen rectangle, measured at the moment the drag state is emitted.
    fun dragEventsObserver(): Flowable<ViewDragChangedEvent> {
        return dragTouchDelegate.dragPositionObserver
            .switchMap {
                dragTouchDelegate.dragStateObserver
                    .map { dragState ->
                        val location = IntArray(2)
                        contentView.getLocationOnScreen(location)
                        ViewDragChangedEvent(
                            dragState.isDragging,
                            Rect(
                                location[0], location[1],
                                location[0] + contentView.width, location[1] + contentView.height
                            )
                        )
                    }
            }
    }

    private fun handleConfigurationChange(position: Position, scenesEnabled: Boolean) {
        val currentView = contentView
        // An expanded overlay is resized to the new display size; a collapsed one keeps its
        // wrap-content size. Both are moved to the given position.
        val layoutParams = if (isOverlayExpanded()) {
            contentLayoutParamsMatchingScreen()
        } else {
            contentView.layoutParams as? WindowManager.LayoutParams
        }?.apply {
            x = position.x
            y = position.y
        }
        windowManager.updateViewLayout(currentView, layoutParams)

        // This local shadows the field; setScreenBounds then stores it and passes it to the drag
        // delegate.
        val screenBounds = Utility.getScreenBounds(context)
        setScreenBounds(screenBounds)

        // Runs after the window update, so constraints are rebuilt from the layouts for the new
        // orientation.
        updateViewConstraints(scenesEnabled)

        // The transition is started only when expanded, since the collapsed bubble has no panel
        // layout to animate.
        if (isOverlayExpanded()) {
            transitionHelper.beginDelayedTransition(contentView)
        }
    }

    // The overlay counts as expanded if either the info panel or the feedback form is showing.
    private fun isOverlayExpanded(): Boolean =
        expandedContainer.visibility == View.VISIBLE ||
                feedbackFormViewDelegate.isVisible

    private fun setScreenBounds(screenBounds: Size) {
        this.screenBounds = screenBounds
        dragTouchDelegate.draggableBounds = screenBounds
        // Re-placing the alerts here picks up both the new width and the position that
        // handleConfigurationChange has just written.
        updateStreamAlertsLayout(currentOverlayPosition)
    }

    private fun expandOverlay(showFeedbackForm: Boolean) {
        contentLayoutParamsMatchingScreen()?.apply {
            val currentView = contentView
            // Clearing FLAG_NOT_FOCUSABLE lets the expanded window take focus, which it needs for
            // keyboard input and the back-key listener.
            this.flags = this.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
            windowManager.updateViewLayout(currentView, this)
        }

        contentView.requestFocus()
        // Dragging is turned off so touches on the full-screen panel don't move the window.
        dragTouchDelegate.dragEnabled = false

        // Exactly one of the info panel and the feedback form is left visible.
        expandedContainer.visibilityForBoolean(!showFeedbackForm)
        feedbackFormViewDelegate.setVisible(showFeedbackForm)
    }

    private fun collapseOverlay() {
        val layoutParams = contentView.layoutParams as? WindowManager.LayoutParams
        layoutParams?.apply {
            val currentView = contentView
            this.width = WindowManager.LayoutParams.WRAP_CONTENT
            this.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Setting FLAG_NOT_FOCUSABLE again hands key focus back to the windows behind the
            // bubble.
            this.flags = this.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            windowManager.updateViewLayout(currentView, this)
        }

        contentView.clearFocus()
        expandedContainer.visibility = View.GONE
        feedbackFormViewDelegate.visibility = View.GONE
        dragTouchDelegate.dragEnabled = true
    }

    // Picks the side of the bubble with more room, based on the bubble's centre. For example, with
    // a screen 1080 wide and a bubble 200 wide at x=600, the centre is 700, which is greater than
    // 540. The alerts go on the left with END gravity, and in portrait they get width 600 and x 0.
    // At x=100, the centre is 200, so the alerts go on the right at x=300, with portrait width
    // 780.
    private fun updateStreamAlertsLayout(position: Position) {
        val overlayView = streamAlertsViewDelegate.contentView
        val bubbleView = bubbleViewDelegate.contentView
        val isPortrait = Experience.isPortrait(context)
        val layoutParams = overlayView.layoutParams as WindowManager.LayoutParams
        if ((position.x + bubbleView.measuredWidth / 2) > screenBounds.width / 2) {
            streamAlertsViewDelegate.render(
                StreamAlertsViewDelegate.State.NewContentGravity(Gravity.END)
            )
            layoutParams.width = if (isPortrait) position.x else landscapeWidthForAlertMessage()
            layoutParams.x = position.x - layoutParams.width
        } else {
            streamAlertsViewDelegate.render(
                StreamAlertsViewDelegate.State.NewContentGravity(Gravity.START)
            )
            layoutParams.x = position.x + bubbleView.measuredWidth
            layoutParams.width =
                if (isPortrait) screenBounds.width - layoutParams.x else landscapeWidthForAlertMessage()
        }

        // Vertically center the alerts on the bubble.
        layoutParams.y = position.y + (bubbleView.measuredHeight - overlayView.height) / 2
        windowManager.updateViewLayout(overlayView, layoutParams)
    }

    // Half the width not taken by the overlay content. For example, a screen 1920 wide with
    // content 200 wide gives 860.
    private fun landscapeWidthForAlertMessage(): Int = (screenBounds.width - contentView.measuredWidth) / 2

    // Applies constraints in two passes: the outer content from the base layout, and the expanded
    // container from its own expanded layout. VISIBILITY_MODE_IGNORE stops applyTo from resetting
    // those views' runtime visibility to what the layout file declares.
    private fun updateViewConstraints(scenesEnabled: Boolean) {
        (contentView as? ConstraintLayout)?.also { boundView ->
            val constraints = ConstraintSet()
            constraints.clone(
                context,
                if (Experience.isPortrait(context)) {
                    R.layout.broadcast_overlay_portrait
                } else {
                    R.layout.broadcast_overlay_land
                }
            )
            constraints.setVisibilityMode(R.id.broadcast_expanded_container, ConstraintSet.VISIBILITY_MODE_IGNORE)
            constraints.setVisibilityMode(R.id.broadcast_feedback_form, ConstraintSet.VISIBILITY_MODE_IGNORE)
            constraints.applyTo(boundView)
        }

        val constraints = ConstraintSet()
        constraints.clone(
            context,
            if (Experience.isPortrait(context)) {
                R.layout.broadcast_overlay_expanded_portrait
            } else {
                R.layout.broadcast_overlay_expanded_land
            }
        )
        constraints.setVisibilityMode(R.id.broadcast_overlay_controls_education_container, ConstraintSet.VISIBILITY_MODE_IGNORE)
        constraints.setVisibilityMode(R.id.broadcast_overlay_copy_message_education_container, ConstraintSet.VISIBILITY_MODE_IGNORE)
        constraints.setVisibilityMode(R.id.broadcast_overlay_scene_controls_container, ConstraintSet.VISIBILITY_MODE_IGNORE)
        // With scenes enabled, the activity feed and chat are weighted 0.35 and 0.65; otherwise
        // they share space equally.
        constraints.setHorizontalWeight(R.id.broadcast_overlay_activity_feed_container, if (scenesEnabled) .35f else .5f)
        constraints.setHorizontalWeight(R.id.broadcast_overlay_chat_section_container, if (scenesEnabled) .65f else .5f)

        constraints.applyTo(expandedContainer)
    }

    // Changes the existing params object in place and returns it, so the caller must still call
    // updateViewLayout. For example, a 1080x2340 display with a 66px status bar gives 1080x2274.
    private fun contentLayoutParamsMatchingScreen(): WindowManager.LayoutParams? =
        (contentView.layoutParams as? WindowManager.LayoutParams)?.also {
            val displaySize = Point()
            windowManager.defaultDisplay.getSize(displaySize)
            it.height = displaySize.y - Utility.getStatusBarHeightInPixels(context)
            it.width = displaySize.x
        }

    private fun setUpChatInput() {
        // Chat input widens the window to MATCH_PARENT and hides the feed, controls and scene
        // controls to make room; cleanUpChatInput brings them back.
        with(contentView.layoutParams as WindowManager.LayoutParams) {
            val currentView = contentView
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.MATCH_PARENT
            windowManager.updateViewLayout(currentView, this)
        }

        activityFeedViews.visibilityForBoolean(false)
        controlsViewDelegate.setVisible(false)
        sceneControlsContainer.viewGroup.visibilityForBoolean(false)
    }

    private fun cleanUpChatInput(scenesEnabled: Boolean) {
        // This does nothing while collapsed. Scene controls come back only when scenes are
        // enabled.
        if (!isOverlayExpanded()) return
        activityFeedViews.visibilityForBoolean(true)
        controlsViewDelegate.setVisible(true)
        sceneControlsContainer.viewGroup.visibilityForBoolean(scenesEnabled)
    }
}
