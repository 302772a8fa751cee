package tv.twitch.android.feature.creator.analytics

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.creator.analytics.databinding.CreatorAnalyticsFragmentBinding

/**
 * The creator analytics screen: a container that the all-stream-summaries button is shown in.
 */
class CreatorAnalyticsViewDelegate(
    binding: CreatorAnalyticsFragmentBinding
) : BaseViewDelegate(binding.root) {

    val allStreamSummariesButtonContainer: ViewDelegateContainer = binding.allStreamSummariesButton.toContainer()
}
