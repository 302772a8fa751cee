/*
 * Backs the viewer profile landing page by building one ViewState from experiment flags and the
 * account's Turbo status at construction and exposing it read-only. It turns each UI event into an
 * analytics click record, followed by a side effect. Most clicks emit a ViewAction for the view to
 * carry out. The creator dashboard click instead asks the shared bottom-navigation dispatcher to
 * change tabs, and the exit event resets an experiment. Nothing in this class changes the state
 * after it is created.
 */
package tv.twitch.android.feature.viewer.landing.profile

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.navigator.BottomNavDestinationType
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.helpers.CreatorSettingsMenuExperiment
import tv.twitch.android.provider.experiments.helpers.ScheduleManagementExperiment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.util.ToastUtil

/**
 * Receives ViewEvent values from the view through pushEvent and answers with ViewAction values
 * through the base class's pushAction; all collaborators are supplied by injection.
 */
class ViewerProfileViewModel @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val annualRecapExperiment: AnnualRecapExperiment,
    private val scheduleManagementExperiment: ScheduleManagementExperiment,
    private val settingsMenuExperiment: CreatorSettingsMenuExperiment,
    private val experimentHelper: ExperimentHelperImpl,
    private val toastUtil: ToastUtil,
    private val requestBottomNavChangeEvents:
        SharedEventDispatcher<BottomNavDestinationType>,
    private val analytics: ViewerProfileAnalytics,
) : BaseViewModel<ViewerProfileViewModel.ViewEvent, ViewerProfileViewModel.ViewAction>() {

    /**
     * Each flag decides whether one menu entry is shown; the false defaults are never used here,
     * because the initial state sets every field explicitly.
     */
    data class ViewState(
        val recapsEnabled: Boolean = false,
        val scheduleManagementEnabled: Boolean = false,
        val channelSettingsEnabled: Boolean = false,
        val showTurboUpsell: Boolean = false,
    )

    sealed class ViewEvent {
        object PageView : ViewEvent()
        object SelfProfileClicked : ViewEvent()
        object RecapsClicked : ViewEvent()
        object ManageScheduleClicked : ViewEvent()
        object StreamManagerClicked : ViewEvent()
        object ChannelPrefsClicked : ViewEvent()
        object CreatorDashboardClicked : ViewEvent()
        object SubscriptionsClicked : ViewEvent()
        object InventoryClicked : ViewEvent()
        object TurboClicked : ViewEvent()
        object AccountSettingsClicked : ViewEvent()
        object EditProfileClicked : ViewEvent()
        object ExitFirefly : ViewEvent()
    }

    interface ViewAction {
        object NavigateToSelfProfile : ViewAction
        object NavigateToRecaps : ViewAction
        object NavigateToScheduleManagement : ViewAction
        object NavigateToStreamManager : ViewAction
        object NavigateToChannelPrefs : ViewAction
        object NavigateToCreatorDashboard : ViewAction
        object NavigateToSubscriptions : ViewAction
        object NavigateToInventory : ViewAction
        object NavigateToTurbo : ViewAction
        object NavigateToAccountSettings : ViewAction
        object NavigateToEditProfile : ViewAction
    }

    /**
     * Every value is read once, when the view model is built, so a later change to an experiment
     * or to the Turbo subscription shows up only in a new instance. The Turbo flag is inverted: an
     * account with hasTurbo true gets showTurboUpsell false, which hides the upsell.
     */
    private val _viewState = MutableStateFlow(
        ViewState(
            recapsEnabled = annualRecapExperiment.isIngressEnabled,
            scheduleManagementEnabled = scheduleManagementExperiment.isActive,
            channelSettingsEnabled = settingsMenuExperiment.isChannelPreferencesEnabled,
            showTurboUpsell = !accountManager.hasTurbo
        )
    )

    /**
     * Collectors get the current state as soon as they subscribe, because a StateFlow always holds
     * a value, and they cannot write to it through this property.
     */
    val viewState: Flow<ViewState> = _viewState.asStateFlow()

    /**
     * The when covers the sealed ViewEvent exhaustively, so adding an event requires a new branch
     * here. Each click records analytics before it navigates, so the click is tracked even if the
     * navigation leaves the screen.
     */
    override fun pushEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.PageView -> analytics.trackPageView()
            ViewEvent.SelfProfileClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.MyChannel)
                pushAction(ViewAction.NavigateToSelfProfile)
            }
            ViewEvent.RecapsClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.Recaps)
                pushAction(ViewAction.NavigateToRecaps)
            }
            ViewEvent.ManageScheduleClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.ManageSchedule)
                pushAction(ViewAction.NavigateToScheduleManagement)
            }
            // This branch emits no ViewAction. It pushes the Creator destination to the shared
            // dispatcher so that whoever listens for bottom-navigation requests switches tabs.
            ViewEvent.CreatorDashboardClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.CreatorDashboard)
                requestBottomNavChangeEvents.pushUpdate(BottomNavDestinationType.Creator)
            }
            ViewEvent.StreamManagerClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.StreamManager)
                pushAction(ViewAction.NavigateToStreamManager)
            }
            ViewEvent.ChannelPrefsClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.ChannelPreferences)
                pushAction(ViewAction.NavigateToChannelPrefs)
            }
            ViewEvent.SubscriptionsClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.Subscriptions)
                pushAction(ViewAction.NavigateToSubscriptions)
            }
            ViewEvent.InventoryClicked -> {
                // The inventory entry is reported to analytics under the Drops item.
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.Drops)
                pushAction(ViewAction.NavigateToInventory)
            }
            ViewEvent.TurboClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.Turbo)
                pushAction(ViewAction.NavigateToTurbo)
            }
            ViewEvent.AccountSettingsClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.AccountSettings)
                pushAction(ViewAction.NavigateToAccountSettings)
            }
            ViewEvent.EditProfileClicked -> {
                analytics.trackClick(ViewerProfileAnalytics.ClickItem.EditProfile)
                pushAction(ViewAction.NavigateToEditProfile)
            }
            // No analytics is recorded for this event.
            ViewEvent.ExitFirefly -> exitFirefly()
        }
    }

    /**
     * Overrides the FIREFLY_REDESIGN experiment to the control group and then asks the helper to
     * refresh that experiment. The toast tells the user to restart the app, because the screens
     * already shown keep their current layout.
     */
    private fun exitFirefly() {
        experimentHelper.overrideGroupForExperiment(Experiment.FIREFLY_REDESIGN, "control")
        experimentHelper.forceUpdateExperimentByDebug(Experiment.FIREFLY_REDESIGN)
        toastUtil.showToast("Force quit and re-open the app to fully exit the Firefly Redesign")
    }
}
