package tv.twitch.android.feature.theatre.ads.allocation

import io.reactivex.Flowable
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
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.shared.ads.models.AdRequest
import tv.twitch.android.shared.ads.models.context.AdSessionManifest
import tv.twitch.android.shared.mature.content.helper.MatureGatingHelper
import tv.twitch.android.shared.player.presenters.IAdPlayerPresenter
import tv.twitch.android.util.Optional

/**
 * Requests a preroll through the client ad request allocator once a playback manifest shows
 * that the channel is eligible for such an ad.
 */
class ClientPrerollAllocator @Inject constructor(
    private val clientVideoAdRequestAllocator: ClientVideoAdRequestAllocator,
    @Named("shouldDisablePrerolls") private val shouldDisablePrerolls: Boolean,
    private val matureGatingHelper: MatureGatingHelper,
    private val matureGatingProvider: DataProvider<MatureGatingModel>,
    playerPresenter: IAdPlayerPresenter,
) : RxPresenter<ClientPrerollAllocator.State, BaseViewDelegate>() {

    /**
     * Waiting is the only state that reacts to events; it leads either to PrerollRequested or to
     * PrerollIneligible.
     */
    sealed class State : PresenterState {
        /**
         * Waiting for a manifest that allows a preroll request.
         */
        data class Waiting(
            val shouldDisablePrerolls: Boolean,
            val manifest: AdSessionManifest? = null,
            val matureGatingModel: MatureGatingModel? = null,
        ) : State()

        /**
         * We have requested a preroll ad.
         */
        object PrerollRequested : State()

        /**
         * We have detected that we aren't eligible for prerolls.
         */
        object PrerollIneligible : State()
    }

    sealed class Action : PresenterAction {
        /**
         * Sends a preroll request to the client ad request allocator.
         */
        data class PerformAdRequest(val manifest: AdSessionManifest): Action()
    }

    sealed class Event : StateUpdateEvent {
        /**
         * Sent when the playback manifest is updated. If the information from the manifest implies
         * that we should submit a preroll request, generate [Action.PerformAdRequest].
         */
        data class ManifestUpdated(
            val manifest: AdSessionManifest,
            val matureGatingModel: MatureGatingModel?,
        ) : Event()
    }

    /**
     * The machine starts in Waiting with no manifest, so nothing is requested until the first
     * manifest event.
     */
    private val stateMachine: StateMachine<State, Event, Action> =
        State.Waiting(
            shouldDisablePrerolls = shouldDisablePrerolls,
        ).let { initialState ->
            StateMachine(
                initialState = initialState,
                actionHandler = { action ->
                    when (action) {
                        is Action.PerformAdRequest -> {
                            // Retrieve an ad for the channel.
                            clientVideoAdRequestAllocator.requestAd(
                                clientAdRequestMetadata = ClientAdRequestMetadata.create(
                                    AdBreakPosition.Preroll,
                                    30,
                                    null,
                                ),
                                adRequest = AdRequest.PrerollRequest,
                                manifest = action.manifest,
                            )
                        }
                    }
                },
                processor = { state, event ->
                    when (event) {
                        is Event.ManifestUpdated -> {
                            // PrerollRequested and PrerollIneligible are terminal, so later
                            // manifests are ignored and at most one preroll request is made per
                            // instance.
                            when (state) {
                                is State.Waiting -> {
                                    // The copy keeps shouldDisablePrerolls and replaces both the
                                    // manifest and the gating model, which may be null while no
                                    // gating data has arrived.
                                    maybeRequestAds(
                                        state.copy(
                                            manifest = event.manifest,
                                            matureGatingModel = event.matureGatingModel,
                                        ),
                                    )
                                }
                                is State.PrerollRequested,
                                is State.PrerollIneligible,
                                -> state.noAction()
                            }
                        }
                    }
                },
            )
        }

    init {
        registerStateMachine(stateMachine)

        // Observe incoming playback manifests.
        observeManifestAndCclUpdates(playerPresenter.successfulManifestObserver())
    }

    /**
     * Potentially sends a request for a preroll based on this manifest. Prerolls are ineligible
     * when they are disabled or the manifest already carries SureStream ads. Otherwise, if the
     * mature gating allows it, submit a preroll request.
     */
    private fun maybeRequestAds(
        stateWithManifest: State.Waiting,
    ): StateAndAction<State, Action> {
        val manifest = stateWithManifest.manifest
        return when {
            // Ineligibility is checked before mature gating, so a disabled flag or a SureStream
            // manifest ends in PrerollIneligible even when gating would allow a preroll.
            stateWithManifest.shouldDisablePrerolls || manifest?.hasSureStreamAds == true -> {
                State.PrerollIneligible.noAction()
            }
            // When gating does not allow a preroll, the state stays Waiting with the latest
            // manifest and gating model, so a later update can still lead to a request.
            manifest != null && matureGatingHelper.shouldRequestPreroll(stateWithManifest.matureGatingModel) -> {
                val newState = State.PrerollRequested
                val actions = Action.PerformAdRequest(manifest)

                // Moving to PrerollRequested together with the action is what makes any further
                // manifest a no-op.
                newState + actions
            }
            else -> stateWithManifest.noAction()
        }
    }

    private fun observeManifestAndCclUpdates(flowable: Flowable<AdSessionManifest>) {
        // combineLatest only emits once every source has emitted, so the gating stream starts with
        // an empty Optional and manifests are pushed before any gating model arrives. Afterwards,
        // a new manifest or a new gating model each re-pushes the latest pair, so a model arriving
        // later can still trigger the request.
        Flowable.combineLatest(
            flowable,
            matureGatingProvider.dataObserver().map { Optional.of(it) }.startWith(Optional.empty()),
        ) { manifest, contentClassification ->
            Pair(manifest, contentClassification)
        }.directSubscribe { (manifest, contentClassification) ->
            stateMachine.pushEvent(
                Event.ManifestUpdated(
                    manifest = manifest,
                    matureGatingModel = contentClassification.get(),
                ),
            )
        }
    }
}
