/*
 * Wraps the inflated overlay layout binding and turns each of its child views into a
 * ViewDelegateContainer. This gives the overlay presenter one slot per child presenter.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsOverlayLayoutBinding

/**
 * The binding root becomes this delegate's view, and every container is built once at construction
 * and held in a val for the delegate's lifetime.
 */
class CreatorBriefsPlayerOverlayViewDelegate(binding: BriefsOverlayLayoutBinding) :
    RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(binding.root) {
    /**
     * Containers are internal, so only code in the same module, such as the overlay presenter, can
     * read them.
     */
    internal val descriptionContainer: ViewDelegateContainer =
        binding.descriptionContainer.toContainer()
    internal val menuContainer: ViewDelegateContainer = binding.menuContainer.toContainer()
    internal val metadataContainer: ViewDelegateContainer = binding.metadataContainer.toContainer()
    internal val progressBarsContainer: ViewDelegateContainer =
        binding.progressBarsContainer.toContainer()
    internal val reactionsContainer: ViewDelegateContainer =
        binding.reactionsContainer.toContainer()
    internal val reactionsFtueContainer: ViewDelegateContainer =
        binding.reactionsFtueContainer.toContainer()
    /**
     * Built from the binding view named reactionsTouchController, not reactionsTouchContainer; the
     * presenter hands this container to its touch child.
     */
    internal val reactionsTouchContainer: ViewDelegateContainer =
        binding.reactionsTouchController.toContainer()
    internal val animationsContainer: ViewDelegateContainer =
        binding.animationsContainer.toContainer()
}
