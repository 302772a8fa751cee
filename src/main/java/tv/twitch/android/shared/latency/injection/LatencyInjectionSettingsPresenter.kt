package tv.twitch.android.shared.latency.injection

import javax.inject.Inject
import tv.twitch.android.core.latency.injection.LatencyInterceptor
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * Backs the latency injection sheet: the delay the debug network interceptor adds to each request.
 * Saving with the switch on sets the typed delay in milliseconds (none when it isn't a number);
 * saving with it off removes the delay.
 */
class LatencyInjectionSettingsPresenter @Inject constructor() :
    RxPresenter<LatencyInjectionSettingsPresenter.State, LatencyInjectionSettingsViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        data class SettingsState(val isEnabled: Boolean, val duration: String) : State()
    }

    init {
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }

        asyncSubscribe(viewAndStateObserver().switchMap { (viewDelegate, _) ->
            viewDelegate.eventObserver()
        }) { event ->
            when (event) {
                is LatencyInjectionSettingsViewDelegate.Event.EnableSwitchToggled ->
                    pushState(State.SettingsState(event.isEnabled, event.duration))
                is LatencyInjectionSettingsViewDelegate.Event.SaveSettings ->
                    LatencyInterceptor.instance.latencyMillis =
                        if (event.isEnabled) event.duration.toLongOrNull() ?: 0 else 0
            }
        }

        val latencyMillis = LatencyInterceptor.instance.latencyMillis
        pushState(State.SettingsState(latencyMillis > 0, latencyMillis.toString()))
    }
}
