/*
 * Decides whether to forward a playback ping to the server-to-server endpoint, based on whether
 * the current channel's id is in an allow list. bind feeds channel changes and maybeSendPing feeds
 * pings into one state machine, whose processor merges them into State. When support, ping and
 * opt-out are all set, the state is reset to just the support flag. For a supported channel a
 * SendDtvrPing action is also emitted, and the action handler passes it to NielsenS2SApi.ping.
 * Pings that arrive before the first channel update wait in state, and nothing is sent until bind
 * has delivered one.
 */
package tv.twitch.android.shared.nielsen

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.util.NullableUtils

class NielsenDtvrPresenter @Inject constructor(
    private val savantValueProvider: SavantValueProvider,
    @Named private val channelModelProvider: DataProvider<ChannelModel>,
    private val api: NielsenS2SApi
) : RxPresenter<NielsenDtvrPresenter.State, RxViewDelegate<*, *>>() {

    data class State(
        val isSupportedForChannel: Boolean? = null,
        val ping: NielsenS2SApi.NielsenS2SPing? = null,
        val optedOutOfTracking: Boolean? = null
    ) : PresenterState

    sealed class Event : StateUpdateEvent {
        data class ChannelUpdated(val channelId: Int) : Event()
        data class NielsenPing(
            val ping: NielsenS2SApi.NielsenS2SPing,
            val isUserOptedOut: Boolean
        ) : Event()
    }

    companion object {
        private const val DTVR_PRODUCT = "dtvr"
    }

    sealed class Action : PresenterAction {
        data class SendDtvrPing(
            val ping: NielsenS2SApi.NielsenS2SPing,
            val isUserOptedOut: Boolean
        ) : Action()
    }

    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(),
        actionHandler = {
            when (it) {
                is Action.SendDtvrPing -> api.ping(it.ping, it.isUserOptedOut)
            }
        },
        processor = { state, event ->
            val updatedState = when (event) {
                is Event.ChannelUpdated -> {
                    // The support flag is kept after a ping is delivered, so later pings on the
                    // same channel need no new channel update, while switching channels re-checks
                    // it.
                    state.copy(isSupportedForChannel = isChannelSupported(event.channelId))
                }
                is Event.NielsenPing -> {
                    // Overwrites the product with "dtvr" whatever the caller set, and replaces any
                    // ping still waiting for a channel update, so only the latest one is kept.
                    state.copy(
                        ping = event.ping.copy(product = DTVR_PRODUCT),
                        optedOutOfTracking = event.isUserOptedOut
                    )
                }
            }

            // Once channel support, ping and opt-out are all known, the pending ping is consumed
            NullableUtils.ifNotNull(
                updatedState.isSupportedForChannel,
                updatedState.ping,
                updatedState.optedOutOfTracking
            ) { isSupported, ping, isUserOptedOut ->
                val newState = State(isSupportedForChannel = isSupported)
                // On an unsupported channel the ping is still cleared from state, so it is dropped
                // rather than held for a later channel.
                val newAction = if (isSupported) Action.SendDtvrPing(ping, isUserOptedOut) else null
                newState + newAction
            } ?: updatedState.noAction()
        }
    )

    init {
        registerStateMachine(stateMachine = stateMachine)
    }

    /**
     * Must run before any ping can be sent, since isSupportedForChannel starts as null.
     */
    fun bind() {
        channelModelProvider.dataObserver().directSubscribe { channelModel ->
            stateMachine.pushEvent(Event.ChannelUpdated(channelModel.id))
        }
    }

    fun maybeSendPing(ping: NielsenS2SApi.NielsenS2SPing, isUserOptedOut: Boolean) {
        stateMachine.pushEvent(Event.NielsenPing(ping, isUserOptedOut))
    }

    private fun isChannelSupported(channelId: Int): Boolean {
        // Entries that do not parse as Int are skipped; for an allow list of "12" and "abc",
        // channel 12 is supported and channel 13 is not.
        return savantValueProvider.dtvrAllowList.any {
            val id = it.toIntOrNull()
            id != null && id == channelId
        }
    }
}
