/*
 * Shows a live or offline indicator, session uptime, viewer count and follower count in a stream
 * stats header, and gives talkback descriptions to overlay views laid over those fields. A caller
 * pushes a State into render, which writes the visible text first and then builds each overlay's
 * description from the same state. Separately, when landscape layout is supported, the container's
 * constraints are swapped between two layout resources once at construction and again on each
 * configuration change.
 */
package tv.twitch.android.shared.creator.broadcast.stream.stats

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicator
import tv.twitch.android.core.ui.kit.primitives.ChannelStatusTextIndicatorType
import tv.twitch.android.shared.creator.broadcast.stream.stats.databinding.StreamStatsHeaderHorizontalBinding
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * When isLandscapeLayoutSupported is false, the container keeps whatever constraints the binding
 * inflated, in every orientation.
 */
class StreamStatsViewDelegate(
    binding: StreamStatsHeaderHorizontalBinding,
    private val experience: Experience,
    private val isLandscapeLayoutSupported: Boolean,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<StreamStatsViewDelegate.State, ViewDelegateEvent>(binding.root) {
    /**
     * Only this container receives the swapped ConstraintSet, so only its direct children move
     * when orientation changes.
     */
    private val streamStatsContainer: ConstraintLayout = binding.streamStatsContainer

    // Views with data to render
    private val liveStatus: ChannelStatusTextIndicator = binding.liveStatusIndicator
    private val sessionTimestamp: TextView = binding.sessionTimestamp
    private val viewerCount: TextView = binding.viewerCount
    private val followerCount: TextView = binding.followerCount

    // Views needed for providing talkback
    private val liveStatusAccessibilityOverlay: View = binding.liveStatusIndicatorAccessibilityOverlay
    private val sessionTimestampAccessibilityOverlay: View =
        binding.sessionTimestampAccessibilityOverlay
    private val viewerCountAccessibilityOverlay: View = binding.viewerCountAccessibilityOverlay
    private val followerCountAccessibilityOverlay: View = binding.followerCountAccessibilityOverlay

    init {
        // Runs once before any render so the first frame already matches the current orientation.
        applyOrientationConstraints()
    }

    override fun render(state: State) {
        // The indicator type must be set before the talkback text below, which reads its textRes
        // back instead of checking isLive again.
        liveStatus.indicatorType = if (state.isLive) ChannelStatusTextIndicatorType.LIVE else ChannelStatusTextIndicatorType.OFFLINE
        sessionTimestamp.text = state.uptime
        viewerCount.text = state.viewerCount
        followerCount.text = state.followerCount

        liveStatusAccessibilityOverlay.contentDescription =
            String.format(
                context.getString(StringsR.string.stream_live_status_talkback),
                context.getString(liveStatus.indicatorType.textRes)
            )
        sessionTimestampAccessibilityOverlay.contentDescription =
            String.format(context.getString(StringsR.string.duration_talkback), if (state.isLive) state.uptime else 0)
        viewerCountAccessibilityOverlay.contentDescription =
            String.format(context.getString(StringsR.string.viewer_count_talkback), if (state.isLive) state.viewerCount else 0)
        followerCountAccessibilityOverlay.contentDescription =
            String.format(context.getString(StringsR.string.follower_count_talkback), state.followerCount)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        applyOrientationConstraints()
    }

    private fun applyOrientationConstraints() {
        // Skips the swap entirely, both at construction and on configuration changes.
        if (!isLandscapeLayoutSupported) {
            return
        }
        // Landscape picks the vertical header and portrait the horizontal one.
        val layoutRes = if (experience.isLandscapeMode(context)) {
            R.layout.stream_stats_header_vertical
        } else {
            R.layout.stream_stats_header_horizontal
        }
        val constraintSet = ConstraintSet()
        // Constraints are matched by view id, so both layout resources must use the same ids as
        // the container's children.
        constraintSet.clone(context, layoutRes)
        constraintSet.applyTo(streamStatsContainer)
        transitionHelper.beginDelayedTransition(streamStatsContainer)
    }

    /**
     * Values arrive as display-ready strings, so render does no number or time formatting itself.
     */
    data class State(
        val isLive: Boolean,
        val uptime: String,
        val viewerCount: String,
        val followerCount: String
    ) : ViewDelegateState
}
