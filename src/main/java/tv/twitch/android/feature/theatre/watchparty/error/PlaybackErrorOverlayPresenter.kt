/*
 * Shows a persistent player overlay for a watch party playback error, offering a retry button.
 * show() asks the factory to inflate the view and hide() detaches it. Each attached view gets the
 * same fixed label and button text. Clicks on its action button are republished as
 * RetryClickedEvent to observeEvents() subscribers.
 */
package tv.twitch.android.feature.theatre.watchparty.error

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.player.overlay.GenericPersistentPlayerOverlayViewDelegate

class PlaybackErrorOverlayPresenter @Inject constructor(
    val viewDelegateFactory: PlaybackErrorOverlayViewDelegateFactory
) : RxPresenter<PresenterState, GenericPersistentPlayerOverlayViewDelegate>() {

    sealed class Event {
        object RetryClickedEvent : Event()
    }

    private val eventDispatcher = EventDispatcher<Event>()

    init {
        registerViewFactory(viewDelegateFactory)
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun observeEvents(): Flowable<Event> = eventDispatcher.eventObserver()

    override fun attach(viewDelegate: GenericPersistentPlayerOverlayViewDelegate) {
        super.attach(viewDelegate)

        // The state is built from two constant string resources, so every attach renders identical
        // text and nothing here changes it later.
        viewDelegate.render(
            GenericPersistentPlayerOverlayViewDelegate.State(
                R.string.watch_party_playback_error_label,
                R.string.watch_party_playback_error_button
            )
        )

        directSubscribe(viewDelegate.eventObserver()) {
            // Only the action button counts as a retry; any other overlay event is ignored.
            if (it == GenericPersistentPlayerOverlayViewDelegate.Event.ActionButtonClicked) {
                eventDispatcher.pushEvent(Event.RetryClickedEvent)
            }
        }
    }

    fun hide() {
        viewDelegateFactory.detach()
    }
}
