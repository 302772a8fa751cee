/*
 * Gives a single badge count for the viewer activity tab by adding the unseen notification count
 * to the unread whispers count, both read from their shared repositories. Subscribing starts both
 * pollers, which fill those repositories, and ending the subscription stops them. Both sources
 * start at 0, so a total is emitted as soon as a subscriber arrives.
 */
package tv.twitch.android.feature.viewer.landing

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository

class ViewerActivityTabBadgeDataProvider @Inject constructor(
    private val onsiteNotificationsCountPoller: OnsiteNotificationsCountPoller,
    private val whispersUnreadCountPoller: WhispersUnreadCountPoller,
    @Named(ViewerLandingNamed.NOTIFICATIONS_UNSEEN_COUNT) private val notificationsUnseenCountProvider: StateObserverRepository<Int>,
    @Named(ViewerLandingNamed.WHISPERS_UNREAD_COUNT) private val whispersUnreadCountProvider: StateObserverRepository<Int>,
) {

    fun observeUnreadCountTotal(): Flowable<Int> {
        // combineLatest waits until every source has emitted once. The startWith(0) on each source
        // makes the first total 0 right away, so the badge does not wait for both pollers. For
        // example, after 3 notifications and 2 whispers arrive, the total is 5.
        return Flowable.combineLatest(
            notificationsUnseenCountProvider.dataObserver().startWith(0),
            whispersUnreadCountProvider.dataObserver().startWith(0)
        ) { notificationsUnseenCount, whispersUnreadCount ->
            notificationsUnseenCount + whispersUnreadCount
        }.doOnSubscribe {
            // The pollers start only once there is a subscriber, and they start again for each new
            // subscription.
            initPollers()
        }.doFinally {
            // doFinally runs on completion, on error or on cancellation, so the pollers stop
            // however the stream ends.
            deInitPollers()
        }
    }

    private fun initPollers() {
        onsiteNotificationsCountPoller.initPoller()
        whispersUnreadCountPoller.initPoller()
    }

    private fun deInitPollers() {
        onsiteNotificationsCountPoller.deInitPoller()
        whispersUnreadCountPoller.deInitPoller()
    }
}
