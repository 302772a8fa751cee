package tv.twitch.android.shared.creator.broadcast.stream.stats

import android.content.Context
import android.view.LayoutInflater
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.broadcast.stream.stats.databinding.StreamStatsHeaderHorizontalBinding
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Inflates the stream stats header from the given context (the broadcast screen's night-mode
 * wrapper), a new binding for each delegate.
 */
class StreamStatsViewDelegateFactory(
    private val context: Context,
    private val experience: Experience,
    private val isLandscapeLayoutSupported: Boolean,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<StreamStatsViewDelegate>() {
    override fun createViewDelegate(): StreamStatsViewDelegate {
        val binding = StreamStatsHeaderHorizontalBinding.inflate(LayoutInflater.from(context))
        return StreamStatsViewDelegate(binding, experience, isLandscapeLayoutSupported, transitionHelper)
    }
}
