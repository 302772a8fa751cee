/*
 * Hosts the Briefs composer overlay layout and exposes its actions and navigation slots as
 * containers that other view delegates can be placed into. It changes nothing on screen itself
 * when it renders.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.briefs.composer.overlay.databinding.BriefsOverlayViewBinding

class BriefsOverlayViewDelegate(
    binding: BriefsOverlayViewBinding,
) : RxViewDelegate<BriefsOverlayPresenter.State, ViewDelegateEvent>(binding.root) {

    override fun render(state: BriefsOverlayPresenter.State) {
        // Each listed overlay state maps to Unit, so rendering leaves this view untouched; showing
        // or hiding content is left to whatever fills the two containers.
        when (state) {
            BriefsOverlayPresenter.State.Hidden -> Unit
            is BriefsOverlayPresenter.State.Camera -> Unit
            is BriefsOverlayPresenter.State.Clip -> Unit
            is BriefsOverlayPresenter.State.Text -> Unit
        }
    }

    /**
     * toContainer wraps each layout slot so a view delegate can be attached to it; internal keeps
     * these slots visible only within this module.
     */
    internal val actionsContainer: ViewDelegateContainer = binding.actionsContainer.toContainer()
    internal val navigationContainer: ViewDelegateContainer = binding.navigationContainer.toContainer()
}
