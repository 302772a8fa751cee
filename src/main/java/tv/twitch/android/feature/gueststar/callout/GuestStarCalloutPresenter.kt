/*
 * Shows a callout with a title and a description that the user can dismiss. show pushes a new
 * State and then inflates the view through the factory, which renders that state. Any event from
 * the view hides the callout again by detaching it.
 */
package tv.twitch.android.feature.gueststar.callout

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource

class GuestStarCalloutPresenter @Inject constructor(
    private val viewDelegateFactory: GuestStarCalloutViewDelegateFactory,
) : RxPresenter<GuestStarCalloutPresenter.State, GuestStarCalloutViewDelegate>() {

    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        // CalloutDismissed is the view's only event type, so every event here means the user
        // tapped dismiss.
        viewEventObserver().directSubscribe {
            hide()
        }
    }

    fun show(title: StringResource, description: StringResource) {
        // Each call pushes fresh text, so calling show again replaces whatever callout is on
        // screen.
        pushState(State(title, description))
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    data class State(
        val title: StringResource,
        val description: StringResource
    ) : PresenterState, ViewDelegateState
}
