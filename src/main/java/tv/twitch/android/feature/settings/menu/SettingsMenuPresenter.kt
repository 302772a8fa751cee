/*
 * Builds and drives the settings menu sheet: it follows the creator/viewer mode, rebuilds the menu
 * groups for that mode and the login status, and sends item taps to the matching screen after
 * closing the dialog. A mode emission enters the state machine as ModeUpdated. Processing that
 * event stores the mode and returns an InitializeMenu action. Handling the action builds the
 * groups and pushes MenuGroupsUpdated back, and the resulting state is what gets rendered. The
 * profile sub-presenter shares this presenter's lifecycle and view, and it is told whether to show
 * the go-live button on every rebuild.
 */
package tv.twitch.android.feature.settings.menu

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.pub.RecapsRouter
import tv.twitch.android.feature.settings.menu.profile.MenuProfilePresenter
import tv.twitch.android.models.Me
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.provider.experiments.helpers.CreatorSettingsMenuExperiment
import tv.twitch.android.provider.experiments.helpers.ScheduleManagementExperiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.IChannelPreferencesRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.StreamManagerRouter
import tv.twitch.android.shared.viewer.mode.navigation.CreatorOrViewerModeObserver

class SettingsMenuPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val creatorSettingsMenuRouter: CreatorSettingsMenuRouter,
    private val channelPrefsRouter: IChannelPreferencesRouter,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val menuProfilePresenter: MenuProfilePresenter,
    private val settingsRouter: SettingsRouter,
    private val inventoryRouter: InventoryRouter,
    private val profileRouter: ProfileRouter,
    private val streamManagerRouter: StreamManagerRouter,
    private val userModel: UserModel,
    private val settingsMenuTracker: SettingsMenuTracker,
    private val settingsMenuExperiment: CreatorSettingsMenuExperiment,
    private val scheduleManagementExperiment: ScheduleManagementExperiment,
    private val creatorOrViewerModeObserver: CreatorOrViewerModeObserver,
    private val annualRecapExperiment: AnnualRecapExperiment,
    private val recapRouter: RecapsRouter,
) : RxPresenter<SettingsMenuPresenter.State, SettingsMenuViewDelegate>() {
    /**
     * The initial state has no groups and a Viewer mode, so the menu shows no items until the mode
     * observer emits its first mode.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            groups = listOf(),
            mode = CreatorOrViewerModeObserver.Mode.Viewer(Destinations.Following)
        ),
        actionHandler = ::handleAction,
        processor = ::processState,
    )

    init {
        renderViewOnStateChange()
        registerStateMachine(stateMachine)
        registerSubPresenterForLifecycleEvents(menuProfilePresenter)
        // Mode observation starts last, after the state machine is registered, so every mode it
        // pushes goes into a machine that is already wired to this presenter.
        observeCurrentMode()
    }

    /**
     * Runs the side effects for actions returned by processState; InitializeMenu is the only
     * action.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.InitializeMenu -> initializeMenuGroups(action.mode)
        }
    }

    /**
     * For example, ModeUpdated(Creator) keeps the old groups, sets mode to Creator and returns
     * InitializeMenu(Creator); the groups change only when the later MenuGroupsUpdated arrives, so
     * for one step the mode and groups can disagree.
     */
    private fun processState(state: State, event: Event): StateAndAction<State, Action> = when (event) {
        is Event.ModeUpdated -> state.copy(mode = event.mode) + Action.InitializeMenu(event.mode)
        is Event.MenuGroupsUpdated -> state.copy(groups = event.groups).noAction()
    }

    override fun attach(viewDelegate: SettingsMenuViewDelegate) {
        super.attach(viewDelegate)
        // View events are disposed when the view detaches, so each attach subscribes again and the
        // profile sub-presenter is attached to its nested view delegate as well.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED, ::onViewEventReceived)
        menuProfilePresenter.attach(viewDelegate.menuProfileViewDelegate)
    }

    /**
     * Login status is read once per rebuild and is not observed; only a mode emission leads here,
     * so a login change alone does not rebuild the menu.
     */
    private fun initializeMenuGroups(mode: CreatorOrViewerModeObserver.Mode) {
        val isLoggedIn = accountManager.isLoggedIn()

        // By default, show all the menuOptions
        val menuGroups = if (isLoggedIn) {
            when (mode) {
                is CreatorOrViewerModeObserver.Mode.Creator -> getCreatorModeSettingsGroups()
                is CreatorOrViewerModeObserver.Mode.Viewer -> getViewerModeSettingsGroups()
            }
        } else {
            getDefaultSettingsGroups()
        }

        // Creator page views are tracked on every rebuild that lands in Creator mode while logged
        // in, which includes repeated Creator emissions.
        if (isLoggedIn && mode is CreatorOrViewerModeObserver.Mode.Creator) {
            settingsMenuTracker.trackCreatorModeSettingsMenuPageView()
        }

        // The groups go back through the state machine instead of being set directly, so the
        // rendered state always comes from processState.
        stateMachine.pushEvent(Event.MenuGroupsUpdated(menuGroups))

        // Go live button is shown when logged out, or on Creator mode
        menuProfilePresenter.updateGoLiveButtonVisibility(
            isVisible = !isLoggedIn || mode is CreatorOrViewerModeObserver.Mode.Creator
        )
    }

    /**
     * When recap ingress is off, takeIf returns null and listOfNotNull drops that whole group,
     * which leaves three groups: Channel, then Subscriptions and Drops, then Account.
     */
    private fun getViewerModeSettingsGroups(): List<SettingsMenuGroup> {
        return listOfNotNull(
            SettingsMenuGroup(
                listOf(SettingsMenuItem.Recaps)
            ).takeIf { annualRecapExperiment.isIngressEnabled },
            SettingsMenuGroup(
                listOf(SettingsMenuItem.Channel)
            ),
            SettingsMenuGroup(
                listOf(
                    SettingsMenuItem.Subscriptions,
                    SettingsMenuItem.Drops,
                )
            ),
            SettingsMenuGroup(
                listOf(
                    SettingsMenuItem.Account,
                )
            )
        )
    }

    /**
     * Optional items are dropped the same way inside their groups. For example, with schedule
     * management, recaps and channel preferences all off, the result is [Channel] and [Account].
     */
    private fun getCreatorModeSettingsGroups(): List<SettingsMenuGroup> {
        return listOfNotNull(
            SettingsMenuGroup(
                listOfNotNull(
                    // Always show channel
                    SettingsMenuItem.Channel,
                    SettingsMenuItem.ScheduleManagement.takeIf { scheduleManagementExperiment.isActive() },
                )
            ),
            SettingsMenuGroup(
                listOf(SettingsMenuItem.Recaps)
            ).takeIf { annualRecapExperiment.isIngressEnabled },
            SettingsMenuGroup(
                listOfNotNull(
                    SettingsMenuItem.Account,
                    SettingsMenuItem.ChannelPreferences.takeIf {
                        settingsMenuExperiment.isChannelPreferencesEnabled()
                    },
                )
            )
        )
    }

    /**
     * The logged-out menu has two groups and never includes Recaps; StreamManager appears only in
     * this list.
     */
    private fun getDefaultSettingsGroups(): List<SettingsMenuGroup> {
        return listOf(
            SettingsMenuGroup(
                listOfNotNull(
                    SettingsMenuItem.Subscriptions,
                    SettingsMenuItem.Drops,
                    SettingsMenuItem.Account,
                )
            ),
            SettingsMenuGroup(
                listOfNotNull(
                    // Always show channel
                    SettingsMenuItem.Channel,
                    SettingsMenuItem.ScheduleManagement.takeIf { scheduleManagementExperiment.isActive() },
                    SettingsMenuItem.StreamManager,
                    SettingsMenuItem.ChannelPreferences.takeIf { settingsMenuExperiment.isChannelPreferencesEnabled() },
                )
            ),
        )
    }

    private fun observeCurrentMode() {
        // Each emitted mode is forwarded unchanged, so emitting the same mode twice still rebuilds
        // the groups and re-runs tracking.
        directSubscribe(creatorOrViewerModeObserver.dataObserver()) { mode ->
            stateMachine.pushEvent(Event.ModeUpdated(mode))
        }
    }

    private fun onViewEventReceived(event: SettingsMenuViewDelegate.Event) {
        when (event) {
            SettingsMenuViewDelegate.Event.OnDismissClicked -> {
                // A dismiss is tracked only for the explicit dismiss control; the dialog is closed
                // right after the event is tracked.
                settingsMenuTracker.trackSettingsMenuDismiss()
                dialogDismissDelegate.dismiss()
            }

            is SettingsMenuViewDelegate.Event.DestinationClicked -> {
                // On a tap, the dialog is dismissed first, the tap is tracked second, and the
                // route is opened last, using the activity passed in at construction.
                dialogDismissDelegate.dismiss()
                settingsMenuTracker.trackSettingsMenuTap(
                    menuItem = event.destination
                )
                // The last branch ignores any menu item that has no route listed here.
                when (event.destination) {
                    SettingsMenuItem.Account -> settingsRouter.showSettings(activity)
                    SettingsMenuItem.ChannelPreferences -> channelPrefsRouter.launchChannelPreferences(activity)
                    // Opens the user's own profile, built from the current user model's id and
                    // display name and passed the Me marker.
                    SettingsMenuItem.Channel -> profileRouter.showProfile(
                        activity,
                        userModel.id,
                        userModel.displayName,
                        Me
                    )

                    SettingsMenuItem.ScheduleManagement -> creatorSettingsMenuRouter.goToScheduleManagement()
                    SettingsMenuItem.StreamManager -> streamManagerRouter.showStreamManager(
                        activity,
                        userModel,
                        "creator_dashboard"
                    )

                    // Subscriptions and Account open the same settings router; only Subscriptions
                    // passes a specific destination.
                    SettingsMenuItem.Subscriptions -> settingsRouter.showSettings(
                        activity,
                        SettingsDestination.Subscriptions
                    )

                    SettingsMenuItem.Drops -> inventoryRouter.showInventory(activity)
                    SettingsMenuItem.Recaps -> recapRouter.launchRecaps(
                        activity, RecapPortalParams(
                            location = RecapIngressLocation.USER_MENU
                        )
                    )

                    else -> {}
                }
            }
        }

    }

    /**
     * The state machine returns actions from processState, and handleAction runs them.
     */
    sealed class Action : PresenterAction {
        data class InitializeMenu(
            val mode: CreatorOrViewerModeObserver.Mode,
        ) : Action()
    }

    /**
     * These events change state: ModeUpdated comes from the mode observer, and MenuGroupsUpdated
     * comes from initializeMenuGroups.
     */
    sealed class Event : StateUpdateEvent {
        data class MenuGroupsUpdated(
            val groups: List<SettingsMenuGroup>
        ) : Event()

        data class ModeUpdated(
            val mode: CreatorOrViewerModeObserver.Mode,
        ) : Event()
    }

    /**
     * The same state serves both the presenter and the view, and every change to it is rendered to
     * the view.
     */
    data class State(
        val groups: List<SettingsMenuGroup>,
        val mode: CreatorOrViewerModeObserver.Mode,
    ) : PresenterState, ViewDelegateState
}
