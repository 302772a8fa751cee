/*
 * Presenter for the resub notification compose view, moving it from Init to Loaded through bind
 * and then to Dismissed. attach maps view events: close dismisses at once, share spends the
 * notification's token through ResubNotificationApi, and the view's own dismissal is re-emitted to
 * outside listeners on eventObserver. A completed share first clears the pinned resub message in
 * ResubNotificationPinnedMessagePresenter and only then pushes Dismissed.
 */
package tv.twitch.android.shared.resub.compose

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.shared.chat.pub.api.ResubNotificationApi
import tv.twitch.android.shared.resub.highlight.ResubNotificationPinnedMessagePresenter
import tv.twitch.android.util.Logger

class ResubNotificationComposePresenter @Inject constructor(
    private val resubNotificationApi: ResubNotificationApi,
    private val resubNotificationPinnedMessagePresenter: ResubNotificationPinnedMessagePresenter
) : RxPresenter<ResubNotificationComposePresenter.State, ResubNotificationComposeViewDelegate>() {

    private val eventDispatcher = EventDispatcher<Event>()
    /**
     * Outside listeners learn of dismissal here; only the view's OnDismissed event produces
     * Event.OnDismissed, not the Dismissed state itself.
     */
    val eventObserver: Flowable<Event> = eventDispatcher.eventObserver()

    init {
        renderViewOnStateChange()
        pushState(State.Init)
    }

    fun bind(resubNotification: ResubNotification, channelDisplayName: String) {
        pushState(State.Loaded(resubNotification, channelDisplayName))
    }

    override fun attach(viewDelegate: ResubNotificationComposeViewDelegate) {
        super.attach(viewDelegate)
        // Close pushes Dismissed without calling the API, so the token stays unspent; share leaves
        // the state unchanged until its API call completes.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is ResubNotificationComposeViewDelegate.Event.OnCloseButtonClicked -> pushState(State.Dismissed)
                is ResubNotificationComposeViewDelegate.Event.OnShareButtonClicked -> useResubToken(event.resubNotification, event.customMessageText)
                is ResubNotificationComposeViewDelegate.Event.OnDismissed -> eventDispatcher.pushEvent(Event.OnDismissed)
            }
        }
    }

    /**
     * Channel login and token come from the notification carried in the share event, and selection
     * is always null. On error the failure is only logged, so the state stays Loaded and the
     * pinned message is kept.
     */
    private fun useResubToken(notification: ResubNotification, customMessageText: String?) {
        resubNotificationApi.useResubNotificationToken(
            channelLogin = notification.channelLogin,
            token = notification.token,
            customText = customMessageText,
            selection = null
        ).asyncSubscribe(
            onComplete = {
                resubNotificationPinnedMessagePresenter.clearResubNotificationPinnedMessage()
                pushState(State.Dismissed)
            },
            onError = { throwable ->
                Logger.e("Error when using resubNotification: $notification", throwable)
            }
        )
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        object Dismissed : State()
        data class Loaded(val resubNotification: ResubNotification, val channelDisplayName: String) : State()
    }

    sealed class Event {
        object OnDismissed : Event()
    }
}
