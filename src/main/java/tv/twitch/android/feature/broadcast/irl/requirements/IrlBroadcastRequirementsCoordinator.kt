/*
 * Builds the parameters for starting an IRL broadcast from two inputs held in one state machine:
 * the ingest test state and a stream info summary. The constructor subscribes to both sources, and
 * each emission becomes an event that the reducer folds into State. A one-time fetch of broadcast
 * info is turned into a summary and pushed through the updater, not straight into the state
 * machine, so the state changes only when the summary provider emits. Each summary event also
 * produces an action that passes its category id to the stream key provider. Callers read the
 * result from observeIrlBroadcastParams.
 */
package tv.twitch.android.feature.broadcast.irl.requirements

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.app.broadcast.BroadcastingConstants
import tv.twitch.android.app.broadcast.IrlBroadcastParams
import tv.twitch.android.app.broadcast.StartBroadcastParams
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.broadcast.ingest.IngestTestRunner
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.shared.creator.stream.info.StreamInfoFetcher
import tv.twitch.android.shared.creator.stream.info.StreamInfoSummary

class IrlBroadcastRequirementsCoordinator @Inject constructor(
    private val channelInfo: ChannelInfo,
    ingestTestRunner: IngestTestRunner,
    streamInfoFetcher: StreamInfoFetcher,
    streamInfoSummaryProvider: DataProvider<StreamInfoSummary>,
    streamInfoSummaryUpdater: DataUpdater<StreamInfoSummary>,
    private val streamKeyProvider: StreamKeyProvider
) : RxPresenter<IrlBroadcastRequirementsCoordinator.State, BaseViewDelegate>() {
    data class State(
        val ingestTestState: IngestTestState,
        val streamInfoSummary: StreamInfoSummary
    ) : PresenterState

    sealed class Event : StateUpdateEvent {
        data class IngestTestStateUpdate(val ingestTestState: IngestTestState) : Event()

        data class StreamInfoSummaryUpdate(val streamInfoSummary: StreamInfoSummary) : Event()
    }

    sealed class Action : PresenterAction {
        data class UpdateStreamKeyContext(val streamInfoSummary: StreamInfoSummary) : Action()
    }

    /**
     * The initial state is a placeholder with no server selected. It is replaced field by field as
     * events arrive. The machine is registered with this presenter right after it is built.
     */
    private val stateMachine = StateMachine(
        initialState = State(IngestTestState.IngestTestNotStarted, StreamInfoSummary("", null, "", "", "")),
        actionHandler = ::handleAction,
        processor = ::processStateUpdate
    ).also {
        registerStateMachine(it)
    }

    init {
        ingestTestRunner.observeState()
            .directSubscribe {
                stateMachine.pushEvent(Event.IngestTestStateUpdate(it))
            }

        streamInfoSummaryProvider.dataObserver()
            .directSubscribe {
                stateMachine.pushEvent(Event.StreamInfoSummaryUpdate(it))
            }

        // Current broadcast settings take priority, with the last broadcast as a fallback for box
        // art, game name and title. The language falls back to BroadcasterLanguage.Other instead.
        // The game id has no last-broadcast fallback. For example, with no settings and a last
        // broadcast titled "X", the title is "X", the language is Other's apiValue and the game id
        // is null.
        streamInfoFetcher.fetchBroadcastInfo()
            .asyncSubscribe {
                val broadcastSettings = it.broadcastSettings
                val language = broadcastSettings?.language?.apiValue ?: BroadcasterLanguage.Other.apiValue
                val categoryBoxArtUrl = broadcastSettings?.category?.gameModel?.boxArtUrl ?: it.lastBroadcast?.category?.gameModel?.boxArtUrl
                val categoryGameId = broadcastSettings?.category?.gameModel?.id?.toString()
                val categoryGameName = broadcastSettings?.category?.gameModel?.name ?: it.lastBroadcast?.category?.gameModel?.name ?: ""
                val streamTitle = broadcastSettings?.title ?: it.lastBroadcast?.title ?: ""
                val infoSummary =
                    StreamInfoSummary(language, categoryBoxArtUrl, categoryGameId, categoryGameName, streamTitle)
                streamInfoSummaryUpdater.pushUpdate(infoSummary)
            }
    }

    fun observeIrlBroadcastParams(): Flowable<IrlBroadcastParams> {
        // Consecutive states that map to equal params emit only once. One case is a summary update
        // that changes only the box art URL, which the params never carry.
        return stateObserver().map(::mapStateToIrlBroadcastParams).distinctUntilChanged()
    }

    /**
     * Ingest updates only copy the new value into the state. Summary updates also return
     * UpdateStreamKeyContext, so the stream key provider follows every category change.
     */
    internal fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.IngestTestStateUpdate -> {
                noAction(state.copy(ingestTestState = event.ingestTestState))
            }
            is Event.StreamInfoSummaryUpdate -> {
                val updatedState = state.copy(streamInfoSummary = event.streamInfoSummary)
                updatedState + Action.UpdateStreamKeyContext(event.streamInfoSummary)
            }
        }
    }

    /**
     * The category id may be null, for example when the fetched settings had no category.
     */
    internal fun handleAction(action: Action) {
        when (action) {
            is Action.UpdateStreamKeyContext -> {
                streamKeyProvider.updateStreamKeyContext(
                    action.streamInfoSummary.categoryId
                )
            }
        }
    }

    /**
     * Only IngestTestServerSelected supplies a server. Every other ingest state, including
     * IngestTestNotStarted, falls back to DEFAULT_INGEST_SERVER, so params exist before any test
     * completes.
     */
    internal fun mapStateToIrlBroadcastParams(state: State): IrlBroadcastParams {
        val ingestServer = when (val ingestTestState = state.ingestTestState) {
            is IngestTestState.IngestTestServerSelected -> {
                ingestTestState.testResult.ingestServer
            }
            else -> {
                BroadcastingConstants.DEFAULT_INGEST_SERVER
            }
        }
        return IrlBroadcastParams(
            ingestServerModel = ingestServer,
            startBroadcastParams = StartBroadcastParams(
                channelInfo.id,
                state.streamInfoSummary.categoryName,
                state.streamInfoSummary.streamTitle,
                state.streamInfoSummary.broadcasterLanguage,
                null
            )
        )
    }
}
