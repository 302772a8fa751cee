/*
 * Drives a generic persistent player overlay to show a Prime error with one button, turning taps
 * on it into a LogoutOfAmazonClicked event for outside listeners. show and hide go through the
 * view delegate factory. Attaching wires the button and pushes the only state, and a
 * view-and-state subscription renders fixed title and label strings.
 */
package tv.twitch.android.feature.theatre.watchparty.auth

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.player.overlay.GenericPersistentPlayerOverlayViewDelegate

class WatchPartyPrimeErrorPresenter @Inject constructor(
    val viewDelegateFactory: WatchPartyPrimeErrorViewDelegateFactory
) : RxPresenter<WatchPartyPrimeErrorPresenter.State, GenericPersistentPlayerOverlayViewDelegate>() {

    private val viewEventDispatcher = EventDispatcher<ViewEvent>()

    init {
        registerViewFactory(viewDelegateFactory)
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            if (state is State.PrimeError) {
                // Title and label are fixed strings, so the overlay content never varies.
                viewDelegate.render(
                    GenericPersistentPlayerOverlayViewDelegate.State(
                        title = string.watch_party_prime_error_title,
                        buttonLabel = string.watch_party_prime_error_button_label
                    )
                )
            }
        }
    }

    override fun attach(viewDelegate: GenericPersistentPlayerOverlayViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.eventObserver()
            .ofType(GenericPersistentPlayerOverlayViewDelegate.Event.ActionButtonClicked::class.java)
            .directSubscribe(DisposeOn.VIEW_DETACHED) { viewEventDispatcher.pushEvent(ViewEvent.LogoutOfAmazonClicked) }

        // Pushed on each attach, so a newly attached view is given the error state.
        pushState(State.PrimeError)
    }

    fun viewEventObserver(): Flowable<ViewEvent> = viewEventDispatcher.eventObserver()

    fun show() = viewDelegateFactory.inflate()

    fun hide() = viewDelegateFactory.detach()

    sealed class State : PresenterState {
        object PrimeError : State()
    }

    sealed class ViewEvent {
        object LogoutOfAmazonClicked : ViewEvent()
    }
}
