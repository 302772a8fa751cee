/*
 * Queues in-app notifications and shows them one at a time in a container view. Each pushed state
 * reaches the init subscription: Showing and Hiding are rendered by the container, while Hidden
 * clears the current notification and takes the next one from the queue. Clicking a notification's
 * action button pushes Hiding. The container's hide-animation-completed event then pushes Hidden,
 * which closes the cycle. Events from the main-activity dispatcher are turned into generic
 * notifications and enter the same queue.
 */
package tv.twitch.android.shared.ui.inapp.notification

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R

class InAppNotificationPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val containerViewFactory: InAppNotificationContainerViewDelegate.Factory,
    private val notificationViewFactory: GenericTextAppNotificationViewDelegate.Factory,
    private val mainActivityInAppNotificationDispatcher: MainActivityInAppNotificationDispatcher
) : RxPresenter<InAppNotificationContainerState, InAppNotificationContainerViewDelegate>() {

    fun attachToContainer(container: ViewGroup) {
        val viewDelegate = containerViewFactory.inflateAndAddTo(container)
        attach(viewDelegate)

        // Of the container's animation events, only the end of the hide animation changes state.
        // The Hidden state it pushes then lets the next queued notification show.
        directSubscribe(viewDelegate.eventObserver()) { containerEvent ->
            when (containerEvent) {
                InAppNotificationContainerEvent.ShowAnimationCompleted -> {

                }
                InAppNotificationContainerEvent.HideAnimationCompleted -> {
                    pushState(InAppNotificationContainerState.Hidden)
                }
            }
        }
    }

    fun showNotification(viewDelegate: BaseInAppNotificationViewDelegate, durationMs: Int) {
        // A click on this notification's action button starts hiding the whole container,
        // whichever notification is showing at the time.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                InAppNotificationEvent.ActionButtonClicked -> {
                    pushState(InAppNotificationContainerState.Hiding)
                }
            }
        }

        notificationQueue.add(
            NotificationHolder(
                viewDelegate,
                durationMs
            )
        )
        // If nothing is showing, the notification appears at once. Otherwise it waits until the
        // container reaches Hidden.
        maybeShowNextNotification()
    }

    /**
     * The default duration of 10000 ms is ten seconds.
     */
    fun showGenericNotification(context: Context, title: String, text: String?, durationMs: Int = 10000) {
        val notification = notificationViewFactory.createGenericInAppNotification(
            context,
            title,
            text
        )
        showNotification(notification, durationMs)
    }

    /**
     * A non-null value means a notification owns the container. It is cleared only when the Hidden
     * state is observed.
     */
    private var currentNotification: NotificationHolder? = null
    /**
     * The queue is first-in, first-out, so notifications show in the order they were added.
     */
    private val notificationQueue = ConcurrentLinkedQueue<NotificationHolder>()

    private fun maybeShowNextNotification() {
        if (notificationQueue.isEmpty()) {
            return
        }

        // While a notification is still showing, the queued ones wait until it has hidden.
        if (currentNotification != null) {
            return
        }

        // remove() cannot fail here because the queue was checked for emptiness above.
        val notification = notificationQueue.remove()
        pushState(InAppNotificationContainerState.Showing(notification))
        currentNotification = notification
    }

    init {
        // Starting in Hidden means the first observed state runs maybeShowNextNotification. With
        // an empty queue it returns at once.
        pushState(InAppNotificationContainerState.Hidden)
        directSubscribe(viewAndStateObserver()) { (viewDelegate, containerState) ->
            when (containerState) {
                InAppNotificationContainerState.Hidden -> {
                    // This must be cleared before the call below. Otherwise the non-null check
                    // would block the queue permanently.
                    currentNotification = null
                    maybeShowNextNotification()
                }
                is InAppNotificationContainerState.Showing,
                InAppNotificationContainerState.Hiding -> {
                    viewDelegate.render(containerState)
                }
            }
        }

        observeMainActivityNotifications()
    }

    private fun observeMainActivityNotifications() {
        // A PrimeSubSuccess event becomes a generic notification titled with the channel name. It
        // uses the default duration.
        directSubscribe(mainActivityInAppNotificationDispatcher.eventObserver()) { mainActivityNotification ->
            when (mainActivityNotification) {
                is MainActivityInAppNotification.PrimeSubSuccess -> {
                    val title = activity.getString(
                        R.string.subscribed_to_channel,
                        mainActivityNotification.channelName
                    )
                    showGenericNotification(
                        activity,
                        title,
                        activity.getString(R.string.successful_subscription_prime)
                    )
                }
            }
        }
    }

    /**
     * Carried inside the Showing state, so the container receives both the view and its duration.
     */
    data class NotificationHolder(
        val notificationView: BaseInAppNotificationViewDelegate,
        val durationMs: Int
    )

    companion object
}
