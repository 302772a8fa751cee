/*
 * Loads the account's hosting priority when constructed, and sends each priority the user picks to
 * the settings API. Each API result becomes an Update pushed into the state updater, and
 * renderViewOnStateChange renders every resulting state on the attached view delegate. The screen
 * starts in Loading, so the spinner stays up until a load succeeds. Both the load and the update
 * share one failure path, which shows a network-error toast and leaves the state as it was.
 */
package tv.twitch.android.feature.channelprefs.autohost.priority

import dagger.Lazy

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.autohost.AutohostingTracker
import tv.twitch.android.shared.autohost.pub.AutohostPriority
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi
import tv.twitch.android.shared.ui.menus.util.debounceSettingsToggle
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.ToastUtil

class AutohostPriorityPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val autohostSettingsApi: AutohostSettingsApi,
    private val autohostingTracker: AutohostingTracker,
    private val toastUtil: Lazy<ToastUtil>
) : RxPresenter<AutohostPriorityPresenter.State, AutohostPriorityViewDelegate>() {

    /**
     * The same state type feeds the presenter's reducer and the view's render, so each variant
     * maps directly to what is drawn.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        data class CurrentSettings(val selectedPriority: AutohostPriority) : State()
    }

    sealed class Update : StateUpdateEvent {
        data class HostingPriorityLoaded(val priority: AutohostPriority) : Update()
        data class HostingPriorityUpdated(val priority: AutohostPriority) : Update()
        object HostingPriorityCallFailed : Update()
    }

    private var priorityUpdateDisposable: Disposable? by AutoDisposeProperty()
    private val stateUpdater = AutohostPriorityStateUpdater(State.Loading)

    /**
     * The updater is registered and rendering is wired before the fetch starts, so a fetch result
     * always reaches a hooked-up state machine.
     */
    init {
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        fetchAutohostPriority()
    }

    override fun attach(viewDelegate: AutohostPriorityViewDelegate) {
        super.attach(viewDelegate)

        // distinctUntilChanged drops the same option reported twice in a row, so re-checking the
        // current choice sends no second request.
        directSubscribe(
            viewDelegate.eventObserver()
                .distinctUntilChanged()
                .debounceSettingsToggle(),
            onNext = {
                when (it) {
                    is AutohostPriorityViewDelegate.Event.AutohostPrioritySelected -> updateAutohostPriority(it.item)
                }
            }
        )
    }

    private fun fetchAutohostPriority() {
        asyncSubscribe(
            autohostSettingsApi.getAutohostPriority(),
            onSuccess = { stateUpdater.pushStateUpdate(Update.HostingPriorityLoaded(it)) },
            onError = { onHostingPriorityCallFailed() }
        )
    }

    private fun updateAutohostPriority(priority: AutohostPriority) {
        // Tracking comes before the request, so a tap is recorded even if the call later fails.
        autohostingTracker.trackHostingPriorityTapped(priority)

        // Kept in priorityUpdateDisposable rather than going through asyncSubscribe, and replaced
        // on each new selection.
        priorityUpdateDisposable = autohostSettingsApi.setAutohostPriority(
            accountManager.userId.toString(),
            priority
        )
            .async()
            .safeSubscribe(
                onSuccess = { stateUpdater.pushStateUpdate(Update.HostingPriorityUpdated(it)) },
                onError = { onHostingPriorityCallFailed() }
            )
    }

    private fun onHostingPriorityCallFailed() {
        stateUpdater.pushStateUpdate(Update.HostingPriorityCallFailed)
        toastUtil.get().showToast(R.string.network_error)
    }
}
