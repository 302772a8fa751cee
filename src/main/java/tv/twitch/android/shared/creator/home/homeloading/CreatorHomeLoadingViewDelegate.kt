/*
 * Wraps the loading layout. It exposes the binding's container, which the presenter passes to both
 * home sub-presenters, and renders the single HideProgress state by hiding the progress spinner.
 */
package tv.twitch.android.shared.creator.home.homeloading

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.home.databinding.CreatorHomeLoadingFragmentBinding
import tv.twitch.android.shared.creator.home.homeloading.CreatorHomeLoadingPresenter.State

class CreatorHomeLoadingViewDelegate(binding: CreatorHomeLoadingFragmentBinding) : RxViewDelegate<State, ViewDelegateEvent>(binding.root) {

    /**
     * Internal so that CreatorHomeLoadingPresenter.attach can read it and pass it on to the home
     * sub-presenters.
     */
    internal val container: ViewDelegateContainer = binding.container.toContainer()
    private val progressSpinner = binding.progressBar

    override fun render(state: State) {
        when (state) {
            is State.HideProgress -> {
                // Passing false hides the spinner, and there is no state that shows it again.
                progressSpinner.visibilityForBoolean(false)
            }
        }
    }
}
