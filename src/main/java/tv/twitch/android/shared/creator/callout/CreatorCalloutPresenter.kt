/*
 * Shows the active Creator callout and reacts to taps on it. show() asks CreatorCalloutProvider
 * for the callout; when present it logs an impression, pushes it as State and inflates the view,
 * otherwise it detaches the view. Each tap arrives as a view event carrying one of the model's
 * actions, and both actions end by marking the id seen and detaching, so later show() calls get no
 * callout for that id.
 */
package tv.twitch.android.shared.creator.callout

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.util.Optional

/**
 * Presenter orchestrating the Creator callout.
 */
class CreatorCalloutPresenter @Inject constructor(
    private val calloutProvider: CreatorCalloutProvider,
    private val calloutPreferences: CreatorCalloutPreferences,
    private val calloutTracker: CreatorCalloutTracker,
    private val router: CreatorCalloutRouter,
    private val viewFactory: CreatorCalloutViewDelegateFactory
) : RxPresenter<CreatorCalloutPresenter.State, CreatorCalloutViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()

        // Subscribed in init, before any show(), so every view event goes to handleViewEvent.
        directSubscribe(viewEventObserver(this)) { handleViewEvent(it) }
    }

    /**
     * Show the callout on screen.
     */
    fun show() {
        // Called on every show(), so eligibility and the seen flag are read again each time, and a
        // callout already marked seen stays hidden.
        val activeCalloutSingle = calloutProvider.observeActiveCallout()

        directSubscribe(activeCalloutSingle) { maybeShowCallout(it) }
    }

    private fun showCallout(calloutModel: CreatorCalloutModel) {
        calloutTracker.trackCalloutImpression(calloutModel.calloutId)
        pushState(State(calloutModel = calloutModel))

        viewFactory.inflate()
    }

    private fun hideCallout() {
        viewFactory.detach()
    }

    private fun maybeShowCallout(calloutOptional: Optional<CreatorCalloutModel>) {
        calloutOptional.ifPresentOrElse(
            { callout ->
                showCallout(callout)
            },
            {
                hideCallout()
            }
        )
    }

    private fun handleViewEvent(viewEvent: CreatorCalloutViewDelegate.ViewEvent) {
        val action = viewEvent.calloutAction
        // Exhaustive over the sealed action types, so a new action subclass needs its own branch
        // here.
        when (action) {
            is CreatorCalloutAction.Dismiss -> handleDismiss(action.calloutId, trackClose = true)
            is CreatorCalloutAction.GoToDestination -> handleGoToDestination(action.calloutId, action.destination)
        }
    }

    /**
     * Shared end of both actions: the close event is logged only for a direct dismiss, while
     * marking seen and detaching always happen.
     */
    private fun handleDismiss(calloutId: String, trackClose: Boolean) {
        if (trackClose) calloutTracker.trackCalloutClose(calloutId)
        calloutPreferences.markAsSeen(calloutId)

        hideCallout()
    }

    private fun handleGoToDestination(calloutId: String, destination: CreatorCalloutRoutingDestination) {
        when (destination) {
            CreatorCalloutRoutingDestination.CreateBrief -> goToCreateBrief(calloutId)
        }
    }

    private fun goToCreateBrief(calloutId: String) {
        calloutTracker.trackCalloutCta(calloutId, "check_it_out")
        // trackClose = false keeps a CTA tap from also logging a close event; the id is still
        // marked seen before routing.
        handleDismiss(calloutId, trackClose = false)

        router.goToCreateBrief()
    }

    /**
     * State representing the current callout to display.
     *
     * @property calloutModel The Creator CTA callout model to display
     */
    data class State(val calloutModel: CreatorCalloutModel) : PresenterState, ViewDelegateState
}
