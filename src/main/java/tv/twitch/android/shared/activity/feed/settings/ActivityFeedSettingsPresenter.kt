/*
 * Drives a settings list of activity feed filter categories. Each category is paired with its
 * enabled flag from local preferences, and the pairs are handed to the adapter binder. A state
 * machine handles four events: fetch started, fetch succeeded, fetch failed and a row toggled.
 * Each event yields a new State and sometimes an Event action, which either fills the adapter or
 * writes one toggle to preferences. The view renders a list status derived from the current State,
 * and the view's no-results listener starts the fetch again.
 */
package tv.twitch.android.shared.activity.feed.settings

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
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedApi
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedPreferences
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowValueToggled
import tv.twitch.android.util.mainThread

class ActivityFeedSettingsPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activityFeedApi: ActivityFeedApi,
    private val activityFeedPreferences: ActivityFeedPreferences,
    private val adapterBinder: ActivityFeedSettingsAdapterBinder,
    private val experimentHelper: ExperimentHelper
) : RxPresenter<ActivityFeedSettingsPresenter.State, ContentListViewDelegate>() {

    /**
     * processStateUpdates computes the next State and an optional Event from each UpdateEvent, and
     * handleActions carries out that Event's side effect.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Event>(
        initialState = State.Loading,
        actionHandler = this::handleActions,
        processor = this::processStateUpdates
    )

    init {
        // The machine is registered before the first fetch starts, so the fetch's started, fetched
        // and failed events go to an already registered machine.
        registerStateMachine(this, stateMachine)
        fetchFilterCategories()

        // Observe settings updates
        directSubscribe(
            adapterBinder.eventObserver(),
            onNext = { event: ToggleRowValueToggled<ActivityFeedFilterCategory> ->
                stateMachine.pushEvent(
                    UpdateEvent.FilterCategoryToggleUpdated(
                        event.model,
                        event.isEnabled
                    )
                )
            }
        )

        //Observe view state
        directSubscribe(viewAndStateObserver().mainThread()) { (viewDelegate, state) ->
            val listViewState = when (state) {
                is ActivityFeedSettingsPresenter.State.Loading -> ListViewState.Loading
                is ActivityFeedSettingsPresenter.State.Loaded -> ListViewState.Loaded
                is ActivityFeedSettingsPresenter.State.LoadSettingsFailed -> ListViewState.Empty
            }
            // A failed load renders as Empty rather than as an error; attach sets the same
            // delegate's no-results listener to refetch.
            viewDelegate.render(listViewState)
        }
    }

    override fun attach(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.let {
            it.setAdapter(adapterBinder.adapter)
            // Each call resubscribes to the API, so a retry after a failure moves the state back
            // to Loading through doOnSubscribe.
            it.setNoResultsListener {
                fetchFilterCategories()
            }
        }
    }

    private fun fetchFilterCategories() {
        // The experiment is checked once for each listed third-party id on every fetch. For
        // example, [A, THRONE, B] becomes [A, B] for a user outside the on group, and all three
        // are kept for a user inside it.
        val categories = activityFeedApi
            .getActivityFeedFilterCategories(
                accountManager.userId.toString()
            )
            .doOnSubscribe { stateMachine.pushEvent(UpdateEvent.FetchActivityFeedSettingsStarted) }
            .map { filterCategories ->
                // Third-party event categories are only shown to users in the experiment
                filterCategories.filter { filterCategory ->
                    when (filterCategory.id) {
                        "THRONE", "STREAMLABS", "STREAMELEMENTS", "CROWD_CONTROL" -> experimentHelper.isInOnGroupForBinaryExperiment(
                            Experiment.THIRD_PARTY_EVENTS
                        )
                        else -> true
                    }
                }
            }

        // An error leads only to LoadSettingsFailed; any further attempt comes from the no-results
        // listener.
        asyncSubscribe(
            categories,
            onSuccess = { stateMachine.pushEvent(UpdateEvent.FilterCategoriesFetched(it)) },
            onError = { stateMachine.pushEvent(UpdateEvent.FilterCategoriesFetchFailed) }
        )
    }

    /**
     * Only Loaded carries data, and its list also serves as the base that later toggles change.
     */
    sealed class State : PresenterState {
        object Loading : State()
        data class Loaded(val activityFeedSettings: List<ActivityFeedSettingsValue>) : State()
        object LoadSettingsFailed : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        object FetchActivityFeedSettingsStarted : UpdateEvent()
        data class FilterCategoriesFetched(val filterCategories: List<ActivityFeedFilterCategory>) :
            UpdateEvent()

        object FilterCategoriesFetchFailed : UpdateEvent()
        data class FilterCategoryToggleUpdated(
            val filterCategory: ActivityFeedFilterCategory,
            val isChecked: Boolean
        ) : UpdateEvent()
    }

    sealed class Event : PresenterAction {
        data class InitializeActivityFeedSettings(val settings: List<ActivityFeedSettingsValue>) :
            Event()

        data class UpdateActivityFeedSetting(val filterCategoryId: String, val isChecked: Boolean) :
            Event()
    }

    /**
     * InitializeActivityFeedSettings replaces the adapter's whole list, while
     * UpdateActivityFeedSetting persists a single category and leaves the adapter alone.
     */
    private fun handleActions(action: Event) {
        when (action) {
            is Event.InitializeActivityFeedSettings -> adapterBinder.setActivityFeedSettings(action.settings)
            is Event.UpdateActivityFeedSetting -> activityFeedPreferences.setFilterCategoryEnabled(
                action.filterCategoryId,
                action.isChecked
            )
        }
    }

    private fun processStateUpdates(state: State, update: UpdateEvent): StateAndAction<State, Event> {
        return when (update) {
            is UpdateEvent.FetchActivityFeedSettingsStarted -> State.Loading.noAction()
            is UpdateEvent.FilterCategoriesFetched -> {
                // load activity feed settings from local preferences
                val settings = update.filterCategories.map { category ->
                    ActivityFeedSettingsValue(
                        category,
                        activityFeedPreferences.isFilterCategoryEnabled(category.id)
                    )
                }
                // The same list is kept in state and sent to the adapter, so the rows start out
                // matching the stored preferences.
                State.Loaded(settings) + Event.InitializeActivityFeedSettings(settings)
            }
            is UpdateEvent.FilterCategoriesFetchFailed -> State.LoadSettingsFailed.noAction()
            is UpdateEvent.FilterCategoryToggleUpdated -> {
                // A toggle that arrives while loading or after a failure changes nothing and is
                // not written to preferences.
                when (state) {
                    is State.Loading, is State.LoadSettingsFailed -> state.noAction()
                    is State.Loaded -> {
                        // Entries are matched by id. For example, [(A,true),(B,false)] with B
                        // toggled on becomes [(A,true),(B,true)] and emits
                        // UpdateActivityFeedSetting("B", true). If no id matches, the list stays
                        // the same but the preference is still written.
                        val updatedSettings = state.activityFeedSettings.map { current ->
                            if (current.filterCategory.id == update.filterCategory.id) {
                                current.copy(isChecked = update.isChecked)
                            } else current
                        }
                        State.Loaded(updatedSettings) + Event.UpdateActivityFeedSetting(
                            update.filterCategory.id, update.isChecked
                        )
                    }
                }
            }
        }
    }
}
