/*
 * Turns a click anywhere on the root view into an AddStreamMarker event for the presenter.
 */
package tv.twitch.android.feature.creator.quick.action.stream.marker

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.quick.action.stream.marker.databinding.CreatorQuickActionStreamMarkerBinding

class CreatorQuickActionStreamMarkerViewDelegate(binding: CreatorQuickActionStreamMarkerBinding) :
    RxViewDelegate<ViewDelegateState, CreatorQuickActionStreamMarkerPresenter.ViewEvent>(binding.root) {

    init {
        binding.root.setOnClickListener {
            pushEvent(CreatorQuickActionStreamMarkerPresenter.ViewEvent.AddStreamMarker)
        }
    }

    /**
     * Left empty because the view has no state to render.
     */
    override fun render(state: ViewDelegateState) {
    }
}
