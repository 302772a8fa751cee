/*
 * Periodically fetches the logged-in user's unseen notification count and exposes it as presenter
 * state. A timer and on-demand refresh requests are merged into one throttled stream, and each
 * tick that gets through triggers a summary request; a successful result is pushed into the state
 * machine as the new count. On-demand refreshes first pass through the state machine: the refresh
 * event yields an action, and the action handler emits into the dispatcher that the polling stream
 * listens to. Polling starts only when the presenter becomes active with a logged-in user, and the
 * subscription is disposed when it goes inactive.
 */
package tv.twitch.android.feature.notification.center

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationSummaryResponse
import tv.twitch.android.shared.notification.center.pub.NotificationCenterApi

class NotificationCenterPoller @Inject constructor(
        private val twitchAccountManager: TwitchAccountManager,
        private val notificationCenterApi: NotificationCenterApi
) : RxPresenter<NotificationCenterPoller.NotificationCount, BaseViewDelegate>() {

    /**
     * The count starts at zero unseen notifications and stays there until the first successful
     * fetch.
     */
    private val stateMachine = StateMachine(
            NotificationCount(0),
            processor = ::processStateUpdate,
            actionHandler = ::handleAction
    )
    private val refreshRequestEventDispatcher = EventDispatcher<RefreshNotificationSummaryRequest>()

    init {
        registerStateMachine(stateMachine)
    }

    override fun onActive() {
        super.onActive()
        maybeStartPolling()
    }

    /**
     * Does nothing when logged out, which is the same condition under which polling never starts.
     */
    fun maybeRefreshNotificationCount() {
        if (twitchAccountManager.isLoggedIn) { stateMachine.pushEvent(UpdateEvent.NotificationCountRefreshRequested) }
    }

    /**
     * A count update replaces the state with no side effect. A refresh request keeps the state and
     * attaches an action for handleAction to run.
     */
    private fun processStateUpdate(currentState: NotificationCount, stateEvent: UpdateEvent): StateAndAction<NotificationCount, Action> {
        return when (stateEvent) {
            is UpdateEvent.NotificationCenterUpdate -> currentState.copy(notificationCenterCount = stateEvent.notificationCount).noAction()
            is UpdateEvent.NotificationCountRefreshRequested -> currentState + Action.DispatchFetchNotificationSummaryRequest
        }
    }

    private fun handleAction(action: Action) = when (action) {
        is Action.DispatchFetchNotificationSummaryRequest -> refreshRequestEventDispatcher.pushEvent(RefreshNotificationSummaryRequest)
    }

    private fun maybeStartPolling() {
        if (!twitchAccountManager.isLoggedIn) return
        startPolling()
    }

    private fun startPolling() {
        // With an initial delay of 0, the timer ticks at 0, 300, 600 seconds and so on.
        // throttleFirst lets the first emission through and drops any others for the next 15
        // seconds. For example, after the tick at 0 s, a refresh at 10 s is dropped, but one at 20
        // s triggers a fetch.
        val pollObservable = Flowable.merge(
                Flowable.interval(0, Duration.NOTIFICATION_POLL_INTERVAL, TimeUnit.SECONDS),
                refreshRequestEventDispatcher.eventObserver()
        )
                .throttleFirst(Duration.NOTIFICATION_POLL_THROTTLE, TimeUnit.SECONDS)
                .switchMapSingle {
                    // Errors become an Error value, so a failed request does not end the polling
                    // stream. switchMapSingle also drops a request that is still pending when a
                    // newer tick arrives.
                    notificationCenterApi.getNotificationsSummary(twitchAccountManager.userId.toString())
                            .onErrorReturn { OnsiteNotificationSummaryResponse.Error }
                }

        asyncSubscribe(pollObservable, DisposeOn.INACTIVE) { notificationSummaryResponse ->
            onNotificationSummaryFetched(notificationSummaryResponse)
        }
    }

    /**
     * Only a successful summary changes the state; any other response leaves the last known count
     * in place.
     */
    private fun onNotificationSummaryFetched(response: OnsiteNotificationSummaryResponse) {
        when (response) {
            is OnsiteNotificationSummaryResponse.Success -> stateMachine.pushEvent(UpdateEvent.NotificationCenterUpdate(response.unseenViewCount))
            else -> response is OnsiteNotificationSummaryResponse.Error
        }
    }

    private object RefreshNotificationSummaryRequest

    data class NotificationCount(val notificationCenterCount: Int) : PresenterState {
        fun newNotificationsCount() = notificationCenterCount
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class NotificationCenterUpdate(val notificationCount: Int) : UpdateEvent()
        object NotificationCountRefreshRequested : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        object DispatchFetchNotificationSummaryRequest : Action()
    }

    companion object {
        object Duration {
            const val NOTIFICATION_POLL_INTERVAL = 5 * 60L // 5 minutes
            const val NOTIFICATION_POLL_THROTTLE = 15L
        }
    }
}
