/*
 * Drives a stream manager screen with two collapsible panels, an activity feed and chat, from the
 * presenter's three states: neutral, where both panels are open and share space by weight, and one
 * expanded state per panel. Each expand first resets both panels to neutral and then collapses the
 * other panel. Header clicks and touches caught by each panel's interceptor push update events
 * back through pushEvent, and the presenter answers with the next state. The companion factory
 * inflates the binding and builds the child delegates before constructing the class.
 */
package tv.twitch.android.feature.stream.manager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity

import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.stream.manager.databinding.StreamManagerFragmentBinding
import tv.twitch.android.shared.accessibility.CollapsibleAccessibilityDelegateCompat
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedViewDelegate
import tv.twitch.android.shared.activityfeed.ui.overflow.ActivityFeedOverflowMenuViewDelegate
import tv.twitch.android.shared.chat.ChatViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.layout.InterceptTouchLinearLayout
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Child delegates arrive already built, and the activity feed and chat delegates are attached to
 * views inside the binding by the factory; the bottom sheet and overflow menu are only held and
 * exposed.
 */
class StreamManagerViewDelegate(
    binding: StreamManagerFragmentBinding,
    val activityFeedViewDelegate: ActivityFeedViewDelegate,
    val chatViewDelegate: ChatViewDelegate,
    val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    val activityFeedOverflowMenuViewDelegate: ActivityFeedOverflowMenuViewDelegate,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<StreamManagerPresenter.StreamManagerState, StreamManagerPresenter.UpdateEvent.View>(binding.root) {
    /**
     * These three containers wrap views from the binding so that other delegates can be placed
     * into them.
     */
    internal val streamStatsViewDelegate: ViewDelegateContainer = binding.streamStatsContainer.toContainer()
    internal val quickActionsContainer: ViewDelegateContainer = binding.quickActionsContainer.toContainer()
    internal val widgetContainer: ViewDelegateContainer = binding.widgetContainer.toContainer()

    private val activityFeedContainer = binding.activityFeedContainer
    private val activityFeedHeader = binding.activityFeedHeader
    private val activityFeedExpandIcon = binding.activityFeedExpandIcon
    /**
     * interceptTouchEvents is true in neutral and false once this panel is expanded;
     * downTouchInterceptAction is swapped to push whichever event leads out of the current layout.
     */
    private val activityFeedClickInterceptor: InterceptTouchLinearLayout = binding.activityFeedClickInterceptor

    private val chatHeader = binding.chatHeader
    private val chatIcon = binding.chatExpandIcon
    private val chatClickInterceptor: InterceptTouchLinearLayout = binding.chatClickInterceptor
    /**
     * Margins are converted from dp once and truncated to whole pixels.
     */
    private val horizontalMarginInPx = Utility.dpToPixels(16f).toInt()
    private val verticalMarginInPx = Utility.dpToPixels(4f).toInt()
    /**
     * Template only: a zero height with MATCH_PARENT width lets the LinearLayout parent share
     * space by weight, and each panel copies it before setting its own weight.
     */
    private val neutralLayoutParams: LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
            setMargins(horizontalMarginInPx, verticalMarginInPx, horizontalMarginInPx, verticalMarginInPx)
        }
    /**
     * One shared instance with no weight, so a collapsed panel wraps its content instead of taking
     * weighted space; only the non-expanded panel ever receives it.
     */
    private val collapsedLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setMargins(horizontalMarginInPx, verticalMarginInPx, horizontalMarginInPx, verticalMarginInPx)

    }
    /**
     * A separate delegate per header reports that header's expanded state to accessibility
     * services.
     */
    private val activityFeedAccessibilityDelegate = CollapsibleAccessibilityDelegateCompat()
    private val chatAccessibilityDelegate = CollapsibleAccessibilityDelegateCompat()

    init {
        ViewCompat.setAccessibilityDelegate(activityFeedHeader, activityFeedAccessibilityDelegate)
        ViewCompat.setAccessibilityDelegate(chatHeader, chatAccessibilityDelegate)
    }

    override fun render(state: StreamManagerPresenter.StreamManagerState) {
        when (state) {
            is StreamManagerPresenter.StreamManagerState.ActivityFeedExpanded -> expandActivityFeedPanel()
            is StreamManagerPresenter.StreamManagerState.ChatExpanded -> expandChatPanel()
            is StreamManagerPresenter.StreamManagerState.Neutral -> resetPanels()
        }
    }

    /**
     * resetPanels runs first and starts its own transition, so the expand transition begins from
     * the full neutral layout. The feed keeps its weight of 2 while chat wraps content, which
     * leaves the feed all remaining space.
     */
    private fun expandActivityFeedPanel() {
        resetPanels()
        beginDelayedTransition(R.string.transition_stream_manager_activity_expand)

        collapseChatPanel()
        // Replaces the expand listener set by the reset, so tapping the header now returns to
        // neutral.
        activityFeedHeader.setOnClickListener { pushEvent(StreamManagerPresenter.UpdateEvent.View.ResetToNeutralRequested) }
        activityFeedExpandIcon.rotateIconToDown()
        // Touches now pass through to the feed content instead of being caught.
        activityFeedClickInterceptor.interceptTouchEvents = false
        activityFeedAccessibilityDelegate.setIsExpanded(true)
    }

    private fun expandChatPanel() {
        resetPanels()
        beginDelayedTransition(R.string.transition_stream_manager_chat_expand)
        collapseActivityFeedPanel()
        chatHeader.setOnClickListener { pushEvent(StreamManagerPresenter.UpdateEvent.View.ResetToNeutralRequested) }
        chatIcon.rotateIconToUp()
        chatClickInterceptor.interceptTouchEvents = false
        chatAccessibilityDelegate.setIsExpanded(true)
    }

    private fun collapseActivityFeedPanel() {
        activityFeedClickInterceptor.layoutParams = collapsedLayoutParams
        // The action is replaced on the next animation frame. interceptTouchEvents is not touched
        // here and stays true from the reset, so a touch on the collapsed feed requests neutral.
        activityFeedClickInterceptor.postOnAnimation {
            activityFeedClickInterceptor.downTouchInterceptAction = { pushEvent(StreamManagerPresenter.UpdateEvent.View.ResetToNeutralRequested) }
        }
        // With the container gone and wrap-content height, only the header remains visible.
        activityFeedContainer.visibility = View.GONE
        activityFeedHeader.background = ContextCompat.getDrawable(context, R.drawable.collapsed_collapsible_panel_header_background)
        activityFeedAccessibilityDelegate.setIsExpanded(false)
    }

    private fun collapseChatPanel() {
        chatClickInterceptor.layoutParams = collapsedLayoutParams
        chatClickInterceptor.postOnAnimation {
            chatClickInterceptor.downTouchInterceptAction = { pushEvent(StreamManagerPresenter.UpdateEvent.View.ResetToNeutralRequested) }
        }
        // Chat is hidden through its own delegate rather than by changing view visibility here.
        chatViewDelegate.hideChat()
        chatHeader.background = ContextCompat.getDrawable(context, R.drawable.collapsed_collapsible_panel_header_background)
        chatAccessibilityDelegate.setIsExpanded(false)
    }

    /**
     * Restores the neutral look and behaviour of the feed panel, undoing anything a previous
     * expand or collapse changed.
     */
    private fun resetActivityFeedPanel() {
        activityFeedHeader.background = ContextCompat.getDrawable(context, R.drawable.expanded_collapsible_panel_header_background)
        // In neutral a header tap asks to expand this panel.
        activityFeedHeader.setOnClickListener { pushEvent(StreamManagerPresenter.UpdateEvent.View.ExpandActivityFeedRequested) }
        activityFeedContainer.visibility = View.VISIBLE
        activityFeedExpandIcon.rotateIconToUp()
        activityFeedClickInterceptor.interceptTouchEvents = true
        // Each panel gets its own copy so the weights don't overwrite each other
        activityFeedClickInterceptor.layoutParams = LinearLayout.LayoutParams(neutralLayoutParams).apply {
            // Against chat's weight of 3 the feed gets two fifths of the weighted space; with 1000
            // px left after the wrapped views and margins, the feed gets 400 and chat 600.
            weight = 2f

        }
        // In neutral a touch anywhere on the panel is caught and requests expansion, instead of
        // reaching the feed content.
        activityFeedClickInterceptor.postOnAnimation {
            activityFeedClickInterceptor.downTouchInterceptAction = { pushEvent(StreamManagerPresenter.UpdateEvent.View.ExpandActivityFeedRequested) }
        }
        // Neutral counts as not expanded for accessibility even though the panel is open.
        activityFeedAccessibilityDelegate.setIsExpanded(false)
    }

    private fun resetChatPanel() {
        chatHeader.background = ContextCompat.getDrawable(context, R.drawable.expanded_collapsible_panel_header_background)
        chatHeader.setOnClickListener { pushEvent(StreamManagerPresenter.UpdateEvent.View.ExpandChatViewRequested) }
        chatViewDelegate.showChat()
        // Chat's arrow points the opposite way to the feed's in every state, since the two panels
        // expand in opposite directions.
        chatIcon.rotateIconToDown()
        chatClickInterceptor.interceptTouchEvents = true
        chatClickInterceptor.layoutParams = LinearLayout.LayoutParams(neutralLayoutParams).apply {
            weight = 3f
        }
        chatClickInterceptor.postOnAnimation {
            chatClickInterceptor.downTouchInterceptAction = { pushEvent(StreamManagerPresenter.UpdateEvent.View.ExpandChatViewRequested) }
        }
        chatAccessibilityDelegate.setIsExpanded(false)
    }

    /**
     * One transition covers both panel resets, so they animate together.
     */
    private fun resetPanels() {
        beginDelayedTransition(R.string.transition_stream_manager_reset)
        resetActivityFeedPanel()
        resetChatPanel()
    }

    /**
     * The string resource id is passed as the transition's tag together with the root content
     * view.
     */
    private fun beginDelayedTransition(@StringRes tag: Int) {
        transitionHelper.beginDelayedTransition(contentView, tag)
    }

    companion object {
        fun createStreamManagerViewDelegate(
            activity: FragmentActivity,
            layoutInflater: LayoutInflater,
            transitionHelper: TransitionHelper
        ): StreamManagerViewDelegate {
            // The binding is inflated without a parent.
            val streamManagerFragmentBinding = StreamManagerFragmentBinding.inflate(layoutInflater)
            // Keeps the screen on for as long as this root view is shown.
            streamManagerFragmentBinding.root.keepScreenOn = true
            // The feed list is built inside activityFeedContainer, with a no-content message for
            // an empty feed, and then wrapped into an ActivityFeedViewDelegate.
            val activityFeedViewDelegate = ContentListViewDelegate.createCustom(
                inflater = layoutInflater,
                container = streamManagerFragmentBinding.activityFeedContainer,
                listViewDelegateConfig = ListViewDelegateConfig.rowsWithDefaultDivider(activity),
                noContentConfig = NoContentConfig(
                    title = activity.resources.getString(tv.twitch.android.core.strings.R.string.no_recent_activity),
                    body = activity.resources.getString(tv.twitch.android.core.strings.R.string.no_recent_activity_description)
                )
            ).apply {
                // The list is given a fixed view id and then moved into the feed container.
                setGridViewId(tv.twitch.android.core.resources.R.id.stream_manager_recycler)
                removeFromParentAndAddTo(streamManagerFragmentBinding.activityFeedContainer)

            }.let(::ActivityFeedViewDelegate)

            // Chat reuses a view that already exists in the binding, with the message input
            // visible and an opaque background.
            val chatDelegate = ChatViewDelegate.createFromExistingView(
                activity = activity,
                root = streamManagerFragmentBinding.chatViewDelegate,
                messageInputVisible = true,
                transparentBackground = false,
                transitionHelper = transitionHelper
            )

            // Inflated on its own and not attached to the binding here.
            val bottomSheetDelegate = BottomSheetBehaviorViewDelegate.inflate(layoutInflater)
            val activityFeedOverflowMenuViewDelegate = ActivityFeedOverflowMenuViewDelegate(layoutInflater)

            return StreamManagerViewDelegate(
                binding = streamManagerFragmentBinding,
                activityFeedViewDelegate = activityFeedViewDelegate,
                chatViewDelegate = chatDelegate,
                bottomSheetViewDelegate = bottomSheetDelegate,
                activityFeedOverflowMenuViewDelegate = activityFeedOverflowMenuViewDelegate,
                transitionHelper = transitionHelper
            )
        }
    }
}

/**
 * Rotation is absolute, so repeated calls leave the icon at 0 degrees instead of adding turns.
 */
private fun ImageView.rotateIconToUp() {
    animate().rotation(0f).start()
}

/**
 * Reaches 180 degrees from any starting angle, so calling it twice does not spin the icon back.
 */
private fun ImageView.rotateIconToDown() {
    animate().rotation(180f).start()
}
