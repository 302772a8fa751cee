/*
 * Presents the all-stream-summaries button: a click anywhere on its root view pushes the single
 * OpenAllStreamSummaries event, and render does nothing with the state.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummariesbutton

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.analytics.databinding.CreatorAnalyticsAllStreamSummariesButtonLayoutBinding

class CreatorAnalyticsAllStreamSummariesButtonViewDelegate(
    binding: CreatorAnalyticsAllStreamSummariesButtonLayoutBinding
) : RxViewDelegate<ViewDelegateState, CreatorAnalyticsAllStreamSummariesButtonViewDelegate.ViewEvent>(binding.root) {

    init {
        // The listener sits on the root, so the whole layout acts as the button.
        binding.root.setOnClickListener {
            pushEvent(ViewEvent.OpenAllStreamSummaries)
        }
    }

    override fun render(state: ViewDelegateState) {
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object OpenAllStreamSummaries : ViewEvent()
    }

}
