/*
 * Shows a single notification for the channel's most recent activity feed item and reports taps on
 * it. On construction it loads the channel's feed history and keeps only the newest entry by
 * timestamp. It then streams live feed items while the presenter is active. Each result becomes an
 * event pushed into one state machine, which holds either no activity or the latest parsed model,
 * and the view renders from that state. A tap raises a click action only when a model is shown;
 * callers get those actions through observeNotificationClickEvents, while show and hide inflate or
 * detach the view.
 */
package tv.twitch.android.shared.activityfeed.ui.notification

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.activityfeed.data.ActivityFeedHistoryFetcher
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemProvider
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedModel
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedModelFactory

class ActivityFeedNotificationPresenter @Inject constructor(
    private val activityFeedHistoryFetcher: ActivityFeedHistoryFetcher,
    private val activityFeedItemProvider: ActivityFeedItemProvider,
    private val activityFeedModelFactory: ActivityFeedModelFactory,
    private val channelInfo: ChannelInfo,
    private val viewFactory: ActivityFeedNotificationViewFactory
) : RxPresenter<ActivityFeedNotificationPresenter.State, ActivityFeedNotificationViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        object NoRecentActivity : State()
        data class HasLatestActivity(val model: ActivityFeedModel) : State()
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object NotificationClicked : Event.View()
        }

        data class ActivityFeedEventReceived(
            val event: ActivityFeedItemModel
        ) : Event()

        data class ActivityFeedHistoryFetched(
            val history: List<ActivityFeedItemModel>
        ) : Event()
    }

    sealed class Action : PresenterAction {
        object NotifyClickEvent : Action()
    }

    /**
     * Starts with no activity, so the view stays hidden until history or a live event arrives;
     * processStateUpdate is the only place where state changes.
     */
    private val stateMachine = StateMachine(
        initialState = State.NoRecentActivity,
        processor = this::processStateUpdate
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        // View clicks go into the same state machine as data events, so a click is judged against
        // whatever state is current at that moment.
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }
        // Runs after the state machine and view are registered, so the events it pushes reach a
        // machine whose state is already being rendered.
        fetchLatestActivityFeedEvents()
    }

    /**
     * Each action is mapped to Unit; NotifyClickEvent is the only Action, so each emission is one
     * click on a shown notification.
     */
    fun observeNotificationClickEvents(): Flowable<Unit> = stateMachine.observeActions().map {  }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun processStateUpdate(
        previousState: State,
        event: Event
    ): StateAndAction<State, Action> =
        when (event) {
            is Event.View -> {
                when (event) {
                    is Event.View.NotificationClicked -> {
                        // A click with nothing shown is dropped, so observers never get a click
                        // for a hidden notification.
                        when (previousState) {
                            is State.NoRecentActivity -> previousState.noAction()
                            is State.HasLatestActivity -> previousState + Action.NotifyClickEvent
                        }
                    }
                }
            }
            is Event.ActivityFeedEventReceived -> {
                // A live event always replaces the shown model, whatever its timestamp compared
                // with the current one.
                val model = activityFeedModelFactory.parseActivityFeedItemModel(event.event)
                State.HasLatestActivity(model).noAction()
            }
            is Event.ActivityFeedHistoryFetched -> {
                // Picks the newest item; for example, timestamps 10, 30 and 20 select the item at
                // 30. An empty list gives null, which resets the state to no activity.
                val latestActivityHistoryEvent = event.history
                    .maxByOrNull { it.timestamp }
                if(latestActivityHistoryEvent == null) {
                    State.NoRecentActivity.noAction()
                } else {
                    val model = activityFeedModelFactory.parseActivityFeedItemModel(latestActivityHistoryEvent)
                    State.HasLatestActivity(model).noAction()
                }
            }
        }

    /**
     * History is pushed only on success. On error an empty list is returned but not pushed, so the
     * state is left unchanged and live observation still starts. The switchMap drops the live feed
     * subscription whenever the presenter becomes inactive and subscribes again when it becomes
     * active.
     */
    private fun fetchLatestActivityFeedEvents() {
        activityFeedHistoryFetcher
            .fetchInitialData(channelInfo.id)
            .doOnSuccess { activityHistory ->
                stateMachine.pushEvent(Event.ActivityFeedHistoryFetched(activityHistory))
            }
            .onErrorReturn { listOf() }
            .flatMapPublisher { onActiveObserver() }
            // Live feed events are only observed while the presenter is active
            .switchMap { isActive -> if (isActive) activityFeedItemProvider.eventObserver() else Flowable.empty() }
            .asyncSubscribe { event ->
                stateMachine.pushEvent(Event.ActivityFeedEventReceived(event))
            }
    }

}
