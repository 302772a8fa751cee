/*
 * Presents the quick action as one tappable view. A click anywhere on the binding's root pushes
 * GoToEditStreamInfo to the presenter. It carries no state, so render ignores whatever it
 * receives.
 */
package tv.twitch.android.feature.creator.quick.action.edit.stream.info

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.quick.action.edit.stream.info.databinding.CreatorQuickActionEditStreamInfoBinding

class CreatorQuickActionEditStreamInfoViewDelegate(
    binding: CreatorQuickActionEditStreamInfoBinding
) : RxViewDelegate<ViewDelegateState, CreatorQuickActionEditStreamInfoPresenter.ViewEvent>(binding.root) {

    init {
        binding.root.setOnClickListener { pushEvent(CreatorQuickActionEditStreamInfoPresenter.ViewEvent.GoToEditStreamInfo) }
    }

    override fun render(state: ViewDelegateState) {
        // No state changes required
    }
}
