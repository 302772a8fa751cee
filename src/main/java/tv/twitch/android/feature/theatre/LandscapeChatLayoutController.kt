/*
 * Arranges the landscape player and its side chat container inside a RelativeLayout. Chat is
 * either letterboxed, with the player pane anchored left of the chat container, or overlaid, with
 * that anchor cleared so the player spans beneath it. Public calls start a delayed transition,
 * then change the container's visibility and the player pane's LEFT_OF rule, and the
 * overlay/letterbox choice is stored in theatre layout preferences. During ads an extra container
 * is shown and sized, and the player's pre-ad layout params are saved and restored afterwards. One
 * optional callback hears every mode, visibility, availability and split change.
 */
package tv.twitch.android.feature.theatre

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.app.core.setLargestScreenEdgePercentage
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.preferences.SharedPrefsUtil
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class LandscapeChatLayoutController(
    private val playerWrapper: RelativeLayout,
    private val playerPane: View,
    private val landscapeContainer: ViewGroup,
    private val pbypContainerInner: View,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val experience: Experience,
    private val landscapeChatConfiguration: LandscapeChatConfiguration,
    private val playerViewDelegate: PlayerViewDelegate,
    private val transitionHelper: TransitionHelper
) {
    /**
     * When chatOverlayingPlayerOff is true, prepareLandscapeChatViews never picks overlay mode,
     * whatever the stored preference says.
     */
    data class LandscapeChatConfiguration(
        val chatOverlayingPlayerOff: Boolean = false
    )

    /**
     * Lets the first prepareLandscapeChatViews call report visibility even when it did not change.
     */
    private var landscapeChatViewsPreparedOnce: Boolean = false
    /**
     * Copy of the player pane params taken when an ad starts; it is non-null only while those
     * params wait to be restored.
     */
    private var prevNonPbypPlayerParams: RelativeLayout.LayoutParams? = null
    /**
     * Last ad state passed to toggleAdsPbypVisible; while it is true, prepareLandscapeChatViews
     * picks letterbox over overlay.
     */
    private var mAdIsPlaying: Boolean = false
    /**
     * Set when split view had to switch overlay to letterbox, so the next setupForLandscapeDefault
     * switches back to overlay.
     */
    private var mShouldRestoreOverlayChatOnKeyboardHidden: Boolean = false
    /**
     * Resolved on each access; the inner container's parent must be a FrameLayout or the cast
     * throws.
     */
    private val pbypContainerOuter: FrameLayout
        get() = pbypContainerInner.parent as FrameLayout
    private var callback: Callback? = null

    init {
        // Runs before any callback can be set, so this first onSplitLayoutChanged(false) reaches
        // no one and only the default edge size takes effect.
        setupForLandscapeDefault()
    }

    interface Callback {
        fun onChatModeChanged(letterBoxed: Boolean)
        fun onLandscapeChatAvailabilityChanged(available: Boolean)
        fun onChatVisibilityChanged(visible: Boolean)
        fun onSplitLayoutChanged(split: Boolean)
    }

    fun setCallback(landscapeCallback: Callback) {
        this.callback = landscapeCallback
    }

    /**
     * Sets the starting chat state. When chat is available, visibility comes from the stored
     * landscape chat mode and the layout from the overlay rules, using the apply variants so the
     * stored preference is not rewritten. Otherwise the container is hidden. Visibility is
     * reported on the first call, then only when it differs from before.
     */
    fun prepareLandscapeChatViews(showLandscapeChat: Boolean) {
        val prevShowingChat = ViewUtil.isViewVisible(landscapeContainer)

        if (showLandscapeChat) {
            landscapeContainer.visibilityForBoolean(shouldShowLandscapeChatByDefault())
            callback?.onLandscapeChatAvailabilityChanged(true)

            if (shouldSetLandscapeChatOverlaidByDefault()) {
                applyOverlayChat()
            } else {
                applyLetterBoxedChat()
            }
        } else {
            landscapeContainer.visibility = View.GONE
            callback?.onLandscapeChatAvailabilityChanged(false)
        }

        if (!landscapeChatViewsPreparedOnce || prevShowingChat != ViewUtil.isViewVisible(landscapeContainer)) {
            landscapeChatViewsPreparedOnce = true
            callback?.onChatVisibilityChanged(ViewUtil.isViewVisible(landscapeContainer))
        }
    }

    /**
     * Does nothing when the requested visibility already holds; the hide transition is chosen from
     * the current mode before the container is hidden.
     */
    fun setLandscapeChatVisibility(visible: Boolean) {
        if (!isShowingChat && visible) {
            transitionHelper.beginDelayedTransition(
                playerWrapper,
                R.string.transition_landscape_chat_show
            )
            showChat()
        } else if (isShowingChat && !visible) {
            transitionHelper.beginDelayedTransition(
                playerWrapper,
                if (isLetterBoxedChat()) {
                    R.string.transition_landscape_chat_letterbox_mode_hide
                } else {
                    R.string.transition_landscape_chat_overlay_mode_hide
                }
            )
            hideChat()
        }
    }

    /**
     * When chat is hidden, the letterbox layout is always used and the argument is ignored;
     * otherwise the mode follows the argument and is stored.
     */
    fun setLandscapeChatMode(letterBoxed: Boolean) {
        if (!isShowingChat) {
            transitionHelper.beginDelayedTransition(
                playerWrapper,
                R.string.transition_landscape_chat_letterbox_mode_show
            )
            showChat()
            setLetterBoxedChat()
        } else if (!letterBoxed) {
            transitionHelper.beginDelayedTransition(
                playerWrapper,
                R.string.transition_landscape_chat_overlay_mode_show
            )
            setOverlayChat()
        } else {
            transitionHelper.beginDelayedTransition(
                playerWrapper,
                R.string.transition_landscape_chat_letterbox_mode_show
            )
            setLetterBoxedChat()
        }
    }

    fun isLetterBoxedChat(): Boolean {
        val playerPane = playerWrapper.findViewById<View>(R.id.player_pane)
        val playerPaneLayoutParams = playerPane.layoutParams as RelativeLayout.LayoutParams
        val rules = playerPaneLayoutParams.rules
        return rules.indexOf(RelativeLayout.LEFT_OF) > 0 && isShowingChat
    }

    val isShowingChat: Boolean
        get() = ViewUtil.isViewVisible(landscapeContainer)

    /**
     * Forces visible, letterboxed chat and passes 50 as the edge percentage. If chat was overlaid,
     * the flag makes setupForLandscapeDefault bring overlay back later.
     */
    fun setupForLandscapeSplitView() {
        if (!isShowingChat) {
            showChat()
        }

        landscapeContainer.setLargestScreenEdgePercentage(50)

        if (!isLetterBoxedChat()) {
            setLetterBoxedChat()
            mShouldRestoreOverlayChatOnKeyboardHidden = true
        }

        callback?.onSplitLayoutChanged(true)
    }

    /**
     * Restores the device-dependent chat edge percentage (20 with tablet UI, 30 otherwise) and
     * undoes any overlay-to-letterbox switch made by split view.
     */
    fun setupForLandscapeDefault() {
        landscapeContainer.setLargestScreenEdgePercentage(
            if (experience.shouldShowTabletUI(landscapeContainer.context)) {
                TABLET_CHAT_SCREEN_EDGE_PERCENTAGE
            } else {
                PHONE_CHAT_SCREEN_EDGE_PERCENTAGE
            }
        )

        if (mShouldRestoreOverlayChatOnKeyboardHidden) {
            mShouldRestoreOverlayChatOnKeyboardHidden = false
            setOverlayChat()
        }

        callback?.onSplitLayoutChanged(false)
    }

    /**
     * Repeated calls with adIsPlaying true keep the first saved params, because a copy is taken
     * only while none is held. A call with false restores and clears that copy, or changes nothing
     * if no copy was saved.
     */
    fun toggleAdsPbypVisible(
        adIsPlaying: Boolean,
        headerIsCollapsed: Boolean,
        playerWidth: Int,
        playerHeight: Int
    ) {
        mAdIsPlaying = adIsPlaying
        val playerParams = playerPane.layoutParams as RelativeLayout.LayoutParams

        if (adIsPlaying && prevNonPbypPlayerParams == null) {
            prevNonPbypPlayerParams = RelativeLayout.LayoutParams(playerParams)
        }

        pbypContainerOuter.visibility = when (adIsPlaying) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        if (adIsPlaying) {
            // The player is anchored left of the chat when chat shows, and left of the ad
            // container otherwise.
            val anchorView = if (isShowingChat) {
                landscapeContainer
            } else {
                pbypContainerOuter
            }
            playerParams.addRule(RelativeLayout.LEFT_OF, anchorView.id)
            playerPane.layoutParams = playerParams
            setPbypLandscapeContainerPosition(headerIsCollapsed, playerWidth, playerHeight)
        } else {
            prevNonPbypPlayerParams?.let {
                playerPane.layoutParams = it
                prevNonPbypPlayerParams = null
            }
        }
    }

    /**
     * Sizes the inner ad container from the player aspect ratio. With chat shown, it aligns with
     * the chat's left edge: an expanded header with playerHeight 1000 and ratio 2.0 gives 250 high
     * by 500 wide, while a collapsed header gives 0 by 0. Without chat, it is centred vertically
     * at 28% of the player width: playerWidth 2000 gives 560 wide by 280 high.
     */
    private fun setPbypLandscapeContainerPosition(headerIsCollapsed: Boolean, playerWidth: Int, playerHeight: Int) {
        val innerLayoutParams = pbypContainerInner.layoutParams as FrameLayout.LayoutParams
        val outerLayoutParams = pbypContainerOuter.layoutParams as RelativeLayout.LayoutParams
        val aspectRatio = playerViewDelegate.getPlayerAspectRatio()

        val dimension = if (isShowingChat) {
            val uiSize = if (headerIsCollapsed) {
                0f
            } else {
                playerHeight * LANDSCAPE_CHAT_REX_EXPANDED_UI_PROPORTION
            }
            // Each branch removes the other branch's rule, since the same params object is reused
            // across calls.
            outerLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
            outerLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.landscape_chat_container)
            (uiSize * aspectRatio) to uiSize
        } else {
            val pbypWidth = playerWidth * LANDSCAPE_PBYP_BANNER_WIDTH_PROPORTION
            outerLayoutParams.removeRule(RelativeLayout.ALIGN_LEFT)
            // -1 is RelativeLayout.TRUE, which verbs without an anchor view need.
            outerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1)
            pbypWidth to (pbypWidth / aspectRatio)
        }

        // Fractional sizes are truncated by toInt.
        innerLayoutParams.height = dimension.second.toInt()
        innerLayoutParams.width = dimension.first.toInt()
        pbypContainerInner.layoutParams = innerLayoutParams
    }

    /**
     * The set variants store the mode in preferences; the apply variants only change the layout.
     */
    private fun setOverlayChat() {
        theatreLayoutPreferences.isVideoExpanded = true
        applyOverlayChat()
    }

    private fun applyOverlayChat() {
        val playerPaneLayoutParams = playerPane.layoutParams as RelativeLayout.LayoutParams
        // Anchor 0 clears the LEFT_OF rule, so the player fills the width under the chat.
        playerPaneLayoutParams.addRule(RelativeLayout.LEFT_OF, 0)
        playerPane.layoutParams = playerPaneLayoutParams

        callback?.onChatModeChanged(false)
    }

    private fun setLetterBoxedChat() {
        theatreLayoutPreferences.isVideoExpanded = false
        applyLetterBoxedChat()
    }

    private fun applyLetterBoxedChat() {
        val playerPaneLayoutParams = playerPane.layoutParams as RelativeLayout.LayoutParams
        playerPaneLayoutParams.addRule(RelativeLayout.LEFT_OF, landscapeContainer.id)
        playerPane.layoutParams = playerPaneLayoutParams

        callback?.onChatModeChanged(true)
    }

    /**
     * Reports only a real change, so repeated hide or show calls fire no duplicate callbacks.
     */
    private fun hideChat() {
        if (landscapeContainer.visibility != View.GONE) {
            landscapeContainer.visibility = View.GONE
            callback?.onChatVisibilityChanged(false)
        }
    }

    private fun showChat() {
        if (landscapeContainer.visibility != View.VISIBLE) {
            landscapeContainer.visibility = View.VISIBLE
            callback?.onChatVisibilityChanged(true)
        }
    }

    private fun shouldShowLandscapeChatByDefault(): Boolean {
        return theatreLayoutPreferences.getLandscapeChatMode().isLandscapeChatVisible()
    }

    /**
     * Overlay only when the configuration allows it, the stored preference says the video is
     * expanded, and no ad is playing.
     */
    private fun shouldSetLandscapeChatOverlaidByDefault(): Boolean {
        return !landscapeChatConfiguration.chatOverlayingPlayerOff && theatreLayoutPreferences.isVideoExpanded && !mAdIsPlaying
    }

    companion object {
        private const val LANDSCAPE_PBYP_BANNER_WIDTH_PROPORTION = .28f
        private const val LANDSCAPE_CHAT_REX_EXPANDED_UI_PROPORTION = .25f
        private const val TABLET_CHAT_SCREEN_EDGE_PERCENTAGE = 20
        private const val PHONE_CHAT_SCREEN_EDGE_PERCENTAGE = 30

        /**
         * Builds the preferences from the context's video quality prefs and takes
         * Experience.getInstance(); callers supply the views, configuration and helpers.
         */
        fun create(context: Context,
                   playerWrapper: RelativeLayout,
                   playerPane: View,
                   landscapeContainer: ViewGroup,
                   adsPbypLandscapeContainerInner: View,
                   configuration: LandscapeChatConfiguration,

                   playerViewDelegate: PlayerViewDelegate,
                   transitionHelper: TransitionHelper): LandscapeChatLayoutController {
            return LandscapeChatLayoutController(
                    playerWrapper,
                    playerPane,
                    landscapeContainer,
                    adsPbypLandscapeContainerInner,
                    TheatreLayoutPreferences(context, SharedPrefsUtil.getVideoQualityPrefs(context)),
                    Experience.getInstance(),
                    configuration,

                    playerViewDelegate,
                    transitionHelper)
        }
    }
}
