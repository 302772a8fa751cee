/*
 * Turns a click anywhere on the root view into a ShareStream event for the presenter.
 */
package tv.twitch.android.feature.creator.quick.action.share.stream

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.quick.action.share.stream.databinding.CreatorQuickActionShareStreamBinding

class CreatorQuickActionShareStreamViewDelegate(binding: CreatorQuickActionShareStreamBinding) :
    RxViewDelegate<ViewDelegateState, CreatorQuickActionShareStreamPresenter.ViewEvent>(binding.root) {

    init {
        binding.root.setOnClickListener {
            pushEvent(CreatorQuickActionShareStreamPresenter.ViewEvent.ShareStream)
        }
    }

    /**
     * Left empty because no state changes what this view shows.
     */
    override fun render(state: ViewDelegateState) {
    }
}
