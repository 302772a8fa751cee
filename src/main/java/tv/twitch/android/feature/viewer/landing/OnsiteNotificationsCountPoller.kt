/*
 * Keeps the unseen onsite notification count in the shared StateObserverRepository up to date.
 * When the user is logged in, initPoller merges a one-time summary request with a stream of pubsub
 * events and pushes each count it receives. When the user is logged out, it pushes 0 once.
 * deInitPoller clears the held subscriptions, and the same instance can then be started again.
 * Each initPoller call while logged in adds another subscription, so calls should alternate with
 * deInitPoller.
 */
package tv.twitch.android.feature.viewer.landing

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.notification.center.pubsub.OnsiteNotificationsPubSubClient
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationSummaryResponse
import tv.twitch.android.shared.notification.center.pub.NotificationCenterApi
import tv.twitch.android.util.plusAssign

class OnsiteNotificationsCountPoller @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val pubSubClient: OnsiteNotificationsPubSubClient,
    private val notificationCenterApi: NotificationCenterApi,
    @Named(ViewerLandingNamed.NOTIFICATIONS_UNSEEN_COUNT) private val unseenCountEventDispatcher: StateObserverRepository<Int>,
) {

    /**
     * clear(), unlike dispose(), leaves the container usable, which lets initPoller add a new
     * subscription after deInitPoller.
     */
    private val disposable = CompositeDisposable()

    fun initPoller() {
        if (twitchAccountManager.isLoggedIn) {
            subscribeToPubSub()
        } else {
            updateUnseenViewCount(0)
        }
    }

    fun deInitPoller() {
        disposable.clear()
    }

    private fun subscribeToPubSub() {
        // merge emits values from both sources in whatever order they arrive, so a fast pubsub
        // event can come before the summary response and then be overwritten by it.
        disposable += Flowable.merge(
            observeInitialUnseenNotificationsCount(),
            observePubSubEvents()
        )
            .subscribeOn(Schedulers.io())
            .subscribe { unseenCount ->
                updateUnseenViewCount(unseenCount)
            }
    }

    private fun observeInitialUnseenNotificationsCount(): Flowable<Int> {
        // A response that is not a Success turns into a count of 0, which resets the badge instead
        // of keeping the previous value.
        return notificationCenterApi.getNotificationsSummary(userId = "${twitchAccountManager.userId}")
            .map {
                (it as? OnsiteNotificationSummaryResponse.Success)?.unseenViewCount ?: 0
            }
            .toFlowable()
    }

    private fun observePubSubEvents(): Flowable<Int> {
        // Pubsub events with no summary are dropped, so they never push a 0.
        return pubSubClient.subscribeToPubSub(twitchAccountManager.userId)
            .filter { it.container.summary != null }
            .map {
                // The ?: 0 is only there to satisfy the nullable type, because the filter above
                // already removed null summaries.
                it.container.summary?.unseenViewCount ?: 0
            }
    }

    private fun updateUnseenViewCount(unseenCount: Int) {
        unseenCountEventDispatcher.pushUpdate(unseenCount)
    }
}
