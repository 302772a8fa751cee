/*
 * Runs the autohost settings screen as a small state machine. Building the presenter starts a
 * settings fetch. Each loaded or changed AutohostSettingsModel is pushed as an Update, and the
 * state updater turns it into State.CurrentSettings, which renderViewOnStateChange hands to the
 * view. Switch events from the view are tracked and turned into one API change per switch, and
 * menu clicks are tracked and routed to a channel-preferences destination. A failed fetch or
 * change leaves the state as it was and shows a network-error toast.
 */
package tv.twitch.android.feature.channelprefs.autohost.main

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.ChannelPreferencesDestination
import tv.twitch.android.feature.channelprefs.ChannelPreferencesRouter
import tv.twitch.android.feature.channelprefs.autohost.AutohostingTracker
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi
import tv.twitch.android.shared.autohost.pub.AutohostSettingsModel
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class AutohostMainSettingsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val autohostSettingsApi: AutohostSettingsApi,
    private val channelPrefsRouter: ChannelPreferencesRouter,
    private val autohostingTracker: AutohostingTracker,
    private val toastUtil: Lazy<ToastUtil>
) : RxPresenter<AutohostMainSettingsPresenter.State, AutohostMainSettingsViewDelegate>() {
    /**
     * Starts in Loading, so no settings show until the first fetch or change result arrives, and
     * every pushed Update passes through updatePresenterState.
     */
    private val stateUpdater: StateUpdater<State, Update> = object : StateUpdater<State, Update>(State.Loading) {
        override fun processStateUpdate(currentState: State, updateEvent: Update): State {
            return updatePresenterState(currentState, updateEvent)
        }
    }

    /**
     * Keeps at most one running change per switch. A newer tap on the same switch cancels the
     * older request. Entries stay in the map after they finish and are all disposed in onDestroy.
     */
    private val disposables = mutableMapOf<AutohostToggles, Disposable>()

    /**
     * The updater is registered and view rendering is wired before the fetch starts, so the fetch
     * result has an updater to go to even if no view is attached yet.
     */
    init {
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        fetchAutohostSettings()
    }

    override fun attach(viewDelegate: AutohostMainSettingsViewDelegate) {
        super.attach(viewDelegate)
        // Subscribes to events from each delegate that is attached, so toggles and menu clicks
        // reach onViewEventReceived.
        directSubscribe(viewDelegate.eventObserver()) {
            onViewEventReceived(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These subscriptions come from safeSubscribe, not from the presenter's own subscribe
        // helpers, so they are disposed here by hand.
        for (value in disposables.values) {
            value.dispose()
        }
    }

    /**
     * A successful load and a successful change both replace the whole state with the model the
     * server returned. A failure returns the current state unchanged, so after a failed fetch the
     * screen stays in Loading.
     */
    private fun updatePresenterState(currentState: State, updateEvent: Update): State {
        return when (updateEvent) {
            is Update.AutohostSettingsLoaded -> {
                State.CurrentSettings(updateEvent.settings)
            }

            is Update.AutohostSettingsUpdated -> {
                State.CurrentSettings(updateEvent.settings)
            }

            is Update.AutohostSettingsUpdateFailed -> {
                currentState
            }
        }
    }

    private fun fetchAutohostSettings() {
        // A failed fetch uses the same failure path as a failed change, which shows a toast and
        // keeps Loading; nothing here retries the fetch.
        asyncSubscribe(autohostSettingsApi.getAutohostSettings(), onSuccess = {
            stateUpdater.pushStateUpdate(Update.AutohostSettingsLoaded(it))
        }, onError = {
            onAutohostSettingsCallFailed()
        })
    }

    private fun onViewEventReceived(event: AutohostMainSettingsViewDelegate.Event) {
        when (event) {
            is AutohostMainSettingsViewDelegate.Event.AutohostChannelsToggled -> {
                autohostingTracker.trackAutohostingEnabledToggled(event.isEnabled)
                updateAutohostSetting(AutohostToggles.AutohostingEnabled, event.isEnabled)
            }

            is AutohostMainSettingsViewDelegate.Event.HostTeamChannelsToggled -> {
                autohostingTracker.trackTeamAutohostEnabledToggled(event.isEnabled)
                updateAutohostSetting(AutohostToggles.TeamAutohostingEnabled, event.isEnabled)
            }

            is AutohostMainSettingsViewDelegate.Event.HostPrerecordedVideosToggled -> {
                autohostingTracker.trackPrerecordedAutohostEnabledToggled(event.isEnabled)
                updateAutohostSetting(AutohostToggles.PrerecordedAutohostingEnabled, event.isEnabled)
            }

            is AutohostMainSettingsViewDelegate.Event.AutohostMenuItemClicked -> {
                autohostingTracker.trackAutohostingMenuItemTap(event.menuItem)
                channelPrefsRouter.navigateToSettings(activity, getChannelPreferencesDestination(event.menuItem))
            }
        }
    }

    /**
     * Maps each menu item one-to-one to a destination; the exhaustive when means a new menu item
     * will not compile until it is mapped here.
     */
    private fun getChannelPreferencesDestination(item: AutohostMenuItem): ChannelPreferencesDestination =
        when (item) {
            AutohostMenuItem.HostingPriority -> ChannelPreferencesDestination.HostingPriority
            AutohostMenuItem.HostingList -> ChannelPreferencesDestination.HostingList
        }

    private fun updateAutohostSetting(toggle: AutohostToggles, isEnabled: Boolean) {
        // Cancel any pending mutation for this toggle before starting a new one
        disposables[toggle]?.dispose()
        // For example, tapping team autohosting on and then off quickly disposes the "on"
        // subscription, so only the "off" response updates state. Changes to different switches do
        // not cancel each other.
        disposables[toggle] = getAutohostSettingMutation(toggle, isEnabled).async().safeSubscribe({
            stateUpdater.pushStateUpdate(Update.AutohostSettingsUpdated(it))
        }, {
            onAutohostSettingsCallFailed()
        })
    }

    /**
     * Each change sends the signed-in user's id as a string and returns the full updated settings
     * model, not just the one flag.
     */
    private fun getAutohostSettingMutation(toggle: AutohostToggles, isEnabled: Boolean): Single<AutohostSettingsModel> =
        when (toggle) {
            AutohostToggles.AutohostingEnabled -> {
                autohostSettingsApi.setIsAutohostingEnabled(accountManager.userId.toString(), isEnabled)
            }

            AutohostToggles.TeamAutohostingEnabled -> {
                autohostSettingsApi.setIsTeamAutohostingEnabled(accountManager.userId.toString(), isEnabled)
            }

            AutohostToggles.PrerecordedAutohostingEnabled -> {
                autohostSettingsApi.setIsPrerecordedAutohostingEnabled(accountManager.userId.toString(), isEnabled)
            }
        }

    /**
     * The failure update leaves the state as it was; ToastUtil is Lazy, so it is only created when
     * the first failure happens.
     */
    private fun onAutohostSettingsCallFailed() {
        stateUpdater.pushStateUpdate(Update.AutohostSettingsUpdateFailed)
        toastUtil.get().showToast(R.string.network_error)
    }

    /**
     * Keys into disposables, one per switch that can send a change.
     */
    private enum class AutohostToggles {
        AutohostingEnabled,
        TeamAutohostingEnabled,
        PrerecordedAutohostingEnabled
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        data class CurrentSettings(val settings: AutohostSettingsModel) : State()
    }

    sealed class Update : StateUpdateEvent {
        data class AutohostSettingsLoaded(val settings: AutohostSettingsModel) : Update()
        data class AutohostSettingsUpdated(val settings: AutohostSettingsModel) : Update()
        object AutohostSettingsUpdateFailed : Update()
    }
}
