/*
 * Renders the bottom control bar of a video player overlay from an immutable State and turns taps
 * into Event values pushed to subscribers. Each render call reapplies the stream stats (live
 * indicator or running uptime), viewer count, fullscreen and chat-mode icons, playback position,
 * player mode switch and label, and button visibility. Click listeners for the viewer count,
 * fullscreen, chat-mode and player-mode controls are set again on every render, so they capture
 * the latest state values. The rotate and debug buttons are wired once at construction. The
 * chat-mode tooltip is built lazily on the first render and placed inside the tooltip container.
 */
package tv.twitch.android.shared.player.overlay

import android.os.SystemClock
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.shared.player.overlay.databinding.BottomPlayerOverlayControlsBinding
import tv.twitch.android.shared.ui.elements.popup.TooltipPosition
import tv.twitch.android.shared.ui.elements.popup.TooltipViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.strings.R as StringsR

class RxBottomPlayerControlOverlayViewDelegate(
    private val viewBinding: BottomPlayerOverlayControlsBinding,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<RxBottomPlayerControlOverlayViewDelegate.State, RxBottomPlayerControlOverlayViewDelegate.Event>(
    contentView = viewBinding.root
) {
    /**
     * Events that carry data take it from the last rendered state: VideoLayoutChanged holds the
     * inverse of the current expansion, and LandscapeChatModeChanged holds the mode the chat
     * button was showing.
     */
    sealed class Event : ViewDelegateEvent {
        object RotateClicked : Event()
        object ViewCountClicked : Event()
        object VideoStatsClicked : Event()
        data class VideoLayoutChanged(val isExpanded: Boolean) : Event()
        data class LandscapeChatModeChanged(val mode: LandscapeChatMode) : Event()
        object PlayerModeSwitchClicked : Event()
    }

    /**
     * A null playbackPositionText hides the progress text, and isPlayerModeSwitchVisible also sets
     * whether the switch is checked.
     */
    data class State(
        val viewModel: BottomPlayerOverlayViewModel,
        val isExpandVideoVisible: Boolean,
        val isVideoExpanded: Boolean,
        val nextLandscapeChatMode: LandscapeChatMode,
        val playbackPositionText: String?,
        val isChatVisibilityToggleVisible: Boolean,
        val isPlayerModeSwitchVisible: Boolean,
        val playerModeLabel: StringResource,
        val isRotateButtonVisible: Boolean,
        val isTooltipVisible: Boolean,
    ) : ViewDelegateState

    /**
     * Built on first access, which is the first render, so setUpTooltip attaches and configures
     * the tooltip exactly once.
     */
    private val chatModeButtonTooltip: TooltipViewDelegate by lazy { TooltipViewDelegate(context).also { setUpTooltip(it) } }

    init {
        viewBinding.rotateButton.setOnClickListener { pushEvent(Event.RotateClicked) }
        viewBinding.videoDebugInfoButton.setOnClickListener { pushEvent(Event.VideoStatsClicked) }

        // The half-transparent viewer count background is applied once here because render never
        // replaces it.
        setViewerCountBackground()
    }

    override fun render(state: State) {
        setOverlayStats(state.viewModel.overlayStats)
        setViewerCount(state.viewModel.viewerCount)
        setFullscreenButtonState(state.isVideoExpanded)
        setChatOverlayButtonState(state.nextLandscapeChatMode)

        // Starts the transition after the stats, viewer count, fullscreen and chat icons are set,
        // so only the changes made below this call are animated.
        transitionHelper.beginDelayedTransition(this.contentView)
        setDurationText(state.playbackPositionText)
        setPlayerModeSwitch(state.isPlayerModeSwitchVisible)
        setPlayerModeLabel(state.playerModeLabel.getString(context))

        viewBinding.chatModeButton.visibilityForBoolean(state.isChatVisibilityToggleVisible)
        viewBinding.fullscreenButton.visibilityForBoolean(state.isExpandVideoVisible)
        viewBinding.rotateButton.visibilityForBoolean(state.isRotateButtonVisible)
        viewBinding.videoDebugInfoButton.visibilityForBoolean(state.viewModel.isVideoDebugEnabled)

        // The tooltip and its container are toggled together, so a hidden tooltip leaves no empty
        // container visible.
        chatModeButtonTooltip.setVisible(state.isTooltipVisible)
        viewBinding.tooltipContainer.visibilityForBoolean(state.isTooltipVisible)
    }

    private fun setOverlayStats(stats: BottomPlayerOverlayStats?) {
        // When stats is null, no branch updates content and all three stat views end up hidden.
        val hasLiveIndicator = stats is BottomPlayerOverlayStats.LiveIndicator
        when (stats) {
            is BottomPlayerOverlayStats.LiveIndicator -> {
                setLiveIndicator(stats)
            }
            is BottomPlayerOverlayStats.UptimeCounter -> {
                setUptime(stats.streamStartMillis)
            }
            null -> Unit
        }
        viewBinding.streamTypeIndicator.visibilityForBoolean(hasLiveIndicator)
        viewBinding.streamTypeLabel.visibilityForBoolean(hasLiveIndicator)
        viewBinding.streamUptimeLabel.visibilityForBoolean(stats is BottomPlayerOverlayStats.UptimeCounter)
    }

    private fun setLiveIndicator(indicator: BottomPlayerOverlayStats.LiveIndicator) {
        viewBinding.streamTypeIndicator.setImageResource(indicator.indicatorDrawableResId)
        viewBinding.streamTypeLabel.text =
            indicator.indicatorText?.let { text -> context.getString(text) }
    }

    /**
     * The label's base is measured against SystemClock.elapsedRealtime, so the wall-clock start is
     * turned into elapsed time first. Example: a stream that started 90,000 ms ago with
     * elapsedRealtime at 500,000 gives a base of 410,000, and the label counts up from 1:30.
     */
    private fun setUptime(streamStartMillis: Long) {
        val uptimeMillis = System.currentTimeMillis() - streamStartMillis
        val base = SystemClock.elapsedRealtime() - uptimeMillis
        viewBinding.streamUptimeLabel.base = base
        viewBinding.streamUptimeLabel.start()
    }

    private fun setViewerCount(viewerCount: Int?) {
        // Text is replaced for every non-null count, including zero; visibility depends on null alone.
        if (viewerCount != null) {
            viewBinding.streamStatsText.text =
                NumberFormatUtil.api24PlusLocalizedAbbreviation(viewerCount.toLong())
        }
        viewBinding.streamStatsText.visibilityForBoolean(viewerCount != null)
        // Setting the listener on every render is harmless, because the event carries no state.
        viewBinding.streamStatsText.setOnClickListener { pushEvent(Event.ViewCountClicked) }
    }

    /**
     * The mode is the next mode to switch to, and the same value drives the icon, the description
     * and the pushed event, so the three always agree.
     */
    private fun setChatOverlayButtonState(mode: LandscapeChatMode) {
        with(viewBinding.chatModeButton) {
            val (iconResourceId, contentDescriptionResourceId) = getIconAndStringForChatMode(mode)
            setImageDrawable(AppCompatResources.getDrawable(context, iconResourceId))
            contentDescription = context.getString(contentDescriptionResourceId)
            setOnClickListener {
                pushEvent(Event.LandscapeChatModeChanged(mode))
            }
        }
    }

    private fun setFullscreenButtonState(isVideoExpanded: Boolean) {
        // A true branch here means the video is not expanded, so the button offers to enter
        // fullscreen.
        when (!isVideoExpanded) {
            true -> {
                viewBinding.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_enter)
                viewBinding.fullscreenButton.contentDescription =
                    context.getString(StringsR.string.fullscreen_talkback)
            }
            false -> {
                viewBinding.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit)
                viewBinding.fullscreenButton.contentDescription =
                    context.getString(StringsR.string.return_from_fullscreen_talkback)
            }
        }
        viewBinding.fullscreenButton.setOnClickListener {
            // Requests the opposite of the current layout. For example, if isVideoExpanded is
            // false, the event carries isExpanded = true.
            pushEvent(Event.VideoLayoutChanged(!isVideoExpanded))
        }
    }

    private fun setDurationText(text: String?) {
        if (text == null) {
            viewBinding.progressText.visibility = View.GONE
        } else {
            viewBinding.progressText.text = text
            viewBinding.progressText.visibility = View.VISIBLE
        }
    }

    private fun setPlayerModeSwitch(isPlayerModeSwitchVisible: Boolean) {
        viewBinding.togglePlayerMode.visibilityForBoolean(isPlayerModeSwitchVisible)
        // The checked state mirrors visibility, so a visible switch always renders as checked,
        // whatever the current player mode is.
        viewBinding.togglePlayerMode.isChecked = isPlayerModeSwitchVisible
        viewBinding.togglePlayerMode.setOnClickListener {
            pushEvent(Event.PlayerModeSwitchClicked)
        }
    }

    private fun setPlayerModeLabel(label: String) {
        // A blank or empty label hides the view, but the text is still assigned, so the old text
        // never lingers.
        viewBinding.playerModeLabel.visibilityForBoolean(label.isNotBlank())
        viewBinding.playerModeLabel.text = label
    }

    private fun setViewerCountBackground() {
        val viewerCountBackground = ContextCompat.getDrawable(
            context,
            R.drawable.viewer_count_background
        )
        // 127 out of 255 gives about half opacity. If the drawable cannot be loaded, the safe call
        // skips this step and the background is set to null.
        viewerCountBackground?.alpha = 127
        viewBinding.streamStatsText.background = viewerCountBackground
    }

    /**
     * Returns the drawable id first and the content description string id second. The when covers
     * Column, OneChat and Hidden, and each has its own icon.
     */
    private fun getIconAndStringForChatMode(mode: LandscapeChatMode): Pair<Int, Int> =
        when (mode) {
            LandscapeChatMode.Column -> Pair(
                R.drawable.ic_chat_show,
                StringsR.string.show_column_chat
            )
            LandscapeChatMode.OneChat -> Pair(
                R.drawable.ic_one_chat,
                StringsR.string.show_one_chat
            )
            LandscapeChatMode.Hidden -> Pair(
                R.drawable.ic_chat_hide,
                StringsR.string.hide_chat
            )
        }

    private fun setUpTooltip(tooltip: TooltipViewDelegate) {
        with(tooltip) {
            // Moves the tooltip view into tooltipContainer before rendering, so it stays
            // positioned above-left of the chat-mode area with the fixed chat-mode tooltip text.
            removeFromParentAndAddTo(viewBinding.tooltipContainer)
            render(
                TooltipViewDelegate.State(
                    TooltipPosition.ABOVE_LEFT,
                    StringResource.fromStringId(StringsR.string.chat_mode_button_tooltip)
                )
            )
        }
    }

}
