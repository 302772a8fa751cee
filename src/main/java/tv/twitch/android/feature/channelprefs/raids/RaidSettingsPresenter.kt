/*
 * Loads the user's incoming raid policy and saves changes to it. Construction registers the state
 * updater, hooks up rendering and starts the fetch, so loading begins before any view is attached.
 * Policy selections from the view are filtered, debounced and sent to the API. The policy the API
 * returns becomes the new state, while a failed call keeps the current state and shows a
 * network-error toast.
 */
package tv.twitch.android.feature.channelprefs.raids

import dagger.Lazy
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.ui.menus.util.debounceSettingsToggle
import tv.twitch.android.shared.viewer.pub.raid.IncomingRaidPolicy
import tv.twitch.android.shared.viewer.pub.raid.RaidSettingsApi
import tv.twitch.android.util.ToastUtil

class RaidSettingsPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val raidSettingsApi: RaidSettingsApi,
    private val raidSettingsTracker: RaidSettingsTracker,
    private val toastUtil: Lazy<ToastUtil>
) : RxPresenter<RaidSettingsPresenter.State, RaidSettingsViewDelegate>() {

    private val stateUpdater = RaidSettingsStateUpdater(State.Loading)

    /**
     * Set when the latest save fails, so the filter in attach lets the user pick the same policy
     * again to retry. It is cleared at the start of each new save.
     */
    private var lastUpdateFailed = false

    init {
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        fetchRaidSettings()
    }

    override fun attach(viewDelegate: RaidSettingsViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.eventObserver()
            // Skip repeated selections of the same policy, unless the last update request failed
            .distinctUntilChanged { previous, current ->
                val previousPolicy = (previous as? RaidSettingsViewDelegate.Event.IncomingRaidPolicySelected)?.item
                val currentPolicy = (current as? RaidSettingsViewDelegate.Event.IncomingRaidPolicySelected)?.item
                // An event that is not a selection maps to null. Example: choosing AllowAll and
                // then AllowAll again drops the second event, unless the first save failed.
                previousPolicy == currentPolicy && !lastUpdateFailed
            }
            .debounceSettingsToggle()
            .directSubscribe { onViewEventReceived(it) }
    }

    private fun fetchRaidSettings() {
        // On failure the state is left as it was, which stays Loading unless a save has already
        // succeeded.
        raidSettingsApi.getIncomingRaidsPolicy().asyncSubscribe(
            { stateUpdater.pushStateUpdate(Update.RaidSettingsLoaded(it)) },
            { onRaidSettingsCallFailed() }
        )
    }

    private fun onViewEventReceived(event: RaidSettingsViewDelegate.Event) {
        when (event) {
            is RaidSettingsViewDelegate.Event.IncomingRaidPolicySelected -> {
                lastUpdateFailed = false
                raidSettingsApi.setIncomingRaidsPolicy(
                    accountManager.userId.toString(),
                    event.item
                ).asyncSubscribe(
                    { stateUpdater.pushStateUpdate(Update.RaidSettingsUpdated(it)) },
                    {
                        lastUpdateFailed = true
                        onRaidSettingsCallFailed()
                    }
                )

                // Tracking runs as soon as the request starts, whether or not the save later
                // succeeds.
                raidSettingsTracker.trackIncomingRaidsPolicyTapped(event.item)
            }
        }
    }

    private fun onRaidSettingsCallFailed() {
        stateUpdater.pushStateUpdate(Update.RaidSettingsCallFailed)
        // Both the fetch and the save report failures through here, so every failed call shows the
        // same toast.
        toastUtil.get().showToast(StringsR.string.network_error)
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Loading: State()

        data class CurrentSettings(val selectedPolicy: IncomingRaidPolicy): State()
    }

    sealed class Update : StateUpdateEvent {
        data class RaidSettingsLoaded(val policy: IncomingRaidPolicy): Update()
        data class RaidSettingsUpdated(val policy: IncomingRaidPolicy): Update()
        object RaidSettingsCallFailed: Update()
    }
}
