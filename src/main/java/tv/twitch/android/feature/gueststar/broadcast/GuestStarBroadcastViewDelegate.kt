/*
 * Wraps the inflated fragment layout as an Rx view delegate keyed to the coordinator's state. It
 * exposes the layout's bottom sheet behavior and a container that other content is placed into.
 */
package tv.twitch.android.feature.gueststar.broadcast

import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.gueststar.databinding.GuestStarBroadcastFragmentBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class GuestStarBroadcastViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?,
    viewBinding: GuestStarBroadcastFragmentBinding = GuestStarBroadcastFragmentBinding.inflate(
        inflater,
        container,
        false,
    ),
) : RxViewDelegate<GuestStarBroadcastCoordinator.State, ViewDelegateEvent>(viewBinding.root) {

    /**
     * Built from the same root view that the delegate wraps.
     */
    internal val bottomSheetViewDelegate = BottomSheetBehaviorViewDelegate.create(viewBinding.root)
    internal val broadcastContainer: ViewDelegateContainer =
        viewBinding.guestStarBroadcastContainer.toContainer()

    /**
     * Left empty, so state changes pushed to this delegate do not change the view.
     */
    override fun render(state: GuestStarBroadcastCoordinator.State) {
    }
}
