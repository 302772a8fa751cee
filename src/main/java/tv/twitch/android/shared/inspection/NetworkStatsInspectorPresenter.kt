/*
 * Keeps one State for the network stats dialog, built from NetworkStatsEventBus and the debug
 * shared preferences. Stats lists from the bus and switch clicks from the view delegate each go
 * through update, which stores the new copy in lastState before pushing it. Because of that order,
 * later copies keep the earlier changes.
 */
package tv.twitch.android.shared.inspection

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.network.analytics.NetworkStatsEventBus
import tv.twitch.android.preferences.SharedPrefsUtil

/**
 * Backs the network stats dialog: the requests NetworkStatsEventBus recorded, newest last; its
 * switch turns recording on or off, the other one whether request and response bodies are read
 * (the debug setting NetworkStatsInterceptor checks on each request).
 */
class NetworkStatsInspectorPresenter @Inject constructor(
    context: Context,
    private val dialogDismissDelegate: DialogDismissDelegate,
) : RxPresenter<NetworkStatsInspectorViewDelegate.State, NetworkStatsInspectorViewDelegate>() {

    private val debugPreferences: SharedPreferences = SharedPrefsUtil.getDebugPrefs(context)

    /**
     * The recording flag and the body-inspection setting are read only once, here. Changes made to
     * them by other code while the dialog is open are not reflected in the state.
     */
    private var lastState = NetworkStatsInspectorViewDelegate.State(
        statsList = emptyList(),
        isEnabled = NetworkStatsEventBus.isRecording,
        inspectRequestAndResponseBody = debugPreferences.getBoolean(INSPECTING_BODIES_KEY, false),
    )

    init {
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }

        asyncSubscribe(viewAndStateObserver().switchMap { (viewDelegate, _) ->
            viewDelegate.eventObserver()
        }) { event ->
            handleEvent(event)
        }

        // Only the list is replaced, so the switch values held in lastState survive each emission.
        asyncSubscribe(NetworkStatsEventBus.statsListObservable.toFlowable(BackpressureStrategy.LATEST)) { statsList ->
            update(lastState.copy(statsList = statsList))
        }

        pushState(lastState)
    }

    private fun handleEvent(event: NetworkStatsInspectorViewDelegate.Event) {
        when (event) {
            NetworkStatsInspectorViewDelegate.Event.CloseButtonClicked -> dialogDismissDelegate.dismiss()
            NetworkStatsInspectorViewDelegate.Event.ClearButtonClicked -> NetworkStatsEventBus.clear()
            is NetworkStatsInspectorViewDelegate.Event.EnabledSwitchClicked -> {
                // Takes effect on the bus directly; the state copy below only mirrors it for the
                // switch.
                NetworkStatsEventBus.isRecording = event.checked
                update(lastState.copy(isEnabled = event.checked))
            }
            is NetworkStatsInspectorViewDelegate.Event.InspectRequestAndResponseBody -> {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                debugPreferences.edit().putBoolean(INSPECTING_BODIES_KEY, event.checked).apply()
                update(lastState.copy(inspectRequestAndResponseBody = event.checked))
            }
        }
    }

    private fun update(state: NetworkStatsInspectorViewDelegate.State) {
        lastState = state
        pushState(state)
    }

    private companion object {
        /**
         * Key under which the body-inspection flag sits in the debug preferences; it reads as
         * false when absent.
         */
        const val INSPECTING_BODIES_KEY = "is_inspecting_bodies_debug_key"
    }
}
