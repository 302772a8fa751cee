/*
 * Wraps the inflated fragment binding as an Rx view delegate whose content view is the binding
 * root. It exposes the binding's container view as a ViewDelegateContainer so that child view
 * delegates can be mounted inside it.
 */
package tv.twitch.android.feature.creator.content.fragment

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.creator.content.databinding.CreatorContentFragmentBinding

class CreatorContentFragmentViewDelegate(
    binding: CreatorContentFragmentBinding,
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(
    contentView = binding.root,
) {
    /**
     * Internal visibility limits mounting into the container to code in this module.
     */
    internal val container: ViewDelegateContainer = binding.container.toContainer()
}
