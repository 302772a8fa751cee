/*
 * Merges several input streams into one ad session state machine and publishes it as a flowable of
 * states. The constructor subscribes to the ComScore gating stream, the PbyP theatre state,
 * successful manifests from the ad player and ad lifecycle events, and turns each emission into an
 * UpdateEvent pushed into a single StateUpdater. The state moves from Partial to Full once both a
 * manifest and a PbyP state are known. A session start event on Full or on a started state builds
 * a ContextAvailable, and an active ad event on that yields AdActiveContext. Callers use one of
 * the three start methods, which capture the player's session state, push a start event and return
 * the stream of started states.
 */
package tv.twitch.android.shared.ad.context

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.models.ads.context.SessionPlayerState
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.context.ActiveAdFormatData
import tv.twitch.android.shared.ads.models.context.AdSessionContext
import tv.twitch.android.shared.ads.models.context.AdSessionFormat
import tv.twitch.android.shared.ads.models.context.AdSessionManifest
import tv.twitch.android.shared.player.presenters.IAdPlayerPresenter
import tv.twitch.android.shared.privacy.ComscoreVendorGatingProvider
import tv.twitch.android.util.LogTag

/**
 * Fragment-scoped presenter with no view of its own; its only output is the state stream exposed
 * by getAdSessionContext and getActiveAdSessionContext.
 */
@FragmentScope
class AdSessionContextProvider @Inject constructor(
        comscoreVendorGatingProvider: ComscoreVendorGatingProvider,
        pbypTheatreStateProvider: DataProvider<PbypTheatreState>,
        @Named adEventsFlowable: Flowable<AdEvent>,
        private val adPlayerPresenter: IAdPlayerPresenter,
) : RxPresenter<AdSessionContextState, BaseViewDelegate>() {

    /**
     * Every change to the state goes through one of these events, so processStateUpdate is the
     * only place where state transitions happen.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        /**
         * Each subtype carries the player state captured when the session was requested, and
         * derives its AdSessionFormat from the payload it wraps.
         */
        sealed class AdSessionStart(): UpdateEvent() {
            abstract val sessionPlayerState: SessionPlayerState
            abstract val adSessionFormat: AdSessionFormat

            data class MutliAdFormatAdSessionStart(
                private val multiAdFormatMetadata: MultiAdFormatMetadata,
                override val sessionPlayerState: SessionPlayerState,
            ) : AdSessionStart() {
                /**
                 * A custom getter, so a new AdSessionFormat is built on each read rather than
                 * stored in the data class.
                 */
                override val adSessionFormat: AdSessionFormat
                    get() = AdSessionFormat.MultiAdFormatAd(multiAdFormatMetadata)
            }
            data class SureStreamAdSessionStart(
                private val sureStreamAdMetadata: SureStreamAdMetadata,
                override val sessionPlayerState: SessionPlayerState,
            ) : AdSessionStart() {
                override val adSessionFormat: AdSessionFormat
                    get() = AdSessionFormat.SureStreamVideoAd(sureStreamAdMetadata)
            }
            data class ClientAllocatedAdSessionStart(
                private val adRequestInfo: AdRequestInfo,
                override val sessionPlayerState: SessionPlayerState,
            ) : AdSessionStart() {
                /**
                 * The session id and break position come from the tracking snapshot inside
                 * baseAdRequestInfo, the token comes from baseAdRequestInfo itself, and the whole
                 * request is kept alongside them.
                 */
                override val adSessionFormat: AdSessionFormat
                    get() = AdSessionFormat.ClientInterruptiveAd(
                        adSessionId = adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.adSessionId,
                        adBreakPosition = adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position,
                        radsToken = adRequestInfo.baseAdRequestInfo.radsToken,
                        adRequestInfo = adRequestInfo
                    )
            }
        }

        /**
         * Produced only by onAdFormatActive, from the ad events handled in init.
         */
        data class ActiveAdUpdate(
            val activeAdFormatData: ActiveAdFormatData,
        ) : UpdateEvent()

        data class ManifestUpdated(val adSessionManifest: AdSessionManifest) : UpdateEvent()
        data class PbypStateUpdated(val pbypState: PbypTheatreState) : UpdateEvent()
        /**
         * Carries each boolean emitted by observeComscoreTrackingEnabled, and is stored in the
         * state as isComScoreConsentGiven.
         */
        data class ComScoreSettingUpdated(val isComScoreVendorGated: Boolean) : UpdateEvent()
        data class PlayerVolumeUpdate(val playerVolume: Float) : UpdateEvent()
    }

    /**
     * Starts from an empty Partial state; processStateUpdate returns the next state for each
     * pushed event, and the exhaustive when over the current state covers all four state kinds.
     */
    private val stateUpdater = object : StateUpdater<AdSessionContextState, UpdateEvent>(AdSessionContextState.Partial()) {
        override fun processStateUpdate(
            currentState: AdSessionContextState,
            updateEvent: UpdateEvent,
        ): AdSessionContextState {
            return when (currentState) {
                is AdSessionContextState.Partial -> {
                    // While still Partial, only the four data events are recorded; start and
                    // active ad events return the state unchanged and are not remembered, so a
                    // session started before the manifest and PbyP state arrive yields no context
                    // and needs a later start call.
                    val updatedPartial = when (updateEvent) {
                        is UpdateEvent.AdSessionStart -> {
                            currentState
                        }
                        is UpdateEvent.ActiveAdUpdate -> {
                            currentState
                        }
                        is UpdateEvent.ComScoreSettingUpdated -> {
                            currentState.copy(isComScoreConsentGiven = updateEvent.isComScoreVendorGated)
                        }
                        is UpdateEvent.ManifestUpdated -> {
                            currentState.copy(adSessionManifest = updateEvent.adSessionManifest)
                        }
                        is UpdateEvent.PbypStateUpdated -> {
                            currentState.copy(pbypState = updateEvent.pbypState)
                        }
                        is UpdateEvent.PlayerVolumeUpdate -> {
                            currentState.copy(playerVolume = updateEvent.playerVolume)
                        }
                    }

                    val adSessionManifest = updatedPartial.adSessionManifest
                    val pbypState = updatedPartial.pbypState
                    // The manifest and the PbyP state are the only required fields, while ComScore
                    // and volume carry over whatever Partial holds. For example, a Partial that
                    // already has a PbyP state becomes Full on the same ManifestUpdated event that
                    // fills the manifest.
                    if (adSessionManifest != null && pbypState != null) {
                        AdSessionContextState.Full(
                            adSessionManifest = adSessionManifest,
                            isComScoreConsentGiven = updatedPartial.isComScoreConsentGiven,
                            pbypState = pbypState,
                            playerVolume = updatedPartial.playerVolume,
                        )
                    } else {
                        updatedPartial
                    }
                }
                is AdSessionContextState.Full -> {
                    // For a start event this helper returns the state unchanged, so the context is
                    // built from currentState; other events only refresh the Full fields, and an
                    // ActiveAdUpdate leaves Full as it is.
                    val fullState = handleFullStateUpdateEvent(currentState, updateEvent)
                    if (updateEvent is UpdateEvent.AdSessionStart) {
                        createAdSessionContext(currentState, updateEvent)
                    } else {
                        fullState
                    }
                }
                is AdSessionContextState.SessionStarted.ContextAvailable -> {
                    // Once a context exists, an active ad event promotes it to AdActiveContext and
                    // keeps both the full state and the context. A new start event rebuilds the
                    // context from the stored full state.
                    when (updateEvent) {
                        is UpdateEvent.ActiveAdUpdate -> AdSessionContextState.SessionStarted.AdActiveContext(
                            fullState = currentState.fullState,
                            adSessionContext = currentState.adSessionContext,
                            activeAdFormatData = updateEvent.activeAdFormatData,
                        )
                        is UpdateEvent.AdSessionStart -> {
                            createAdSessionContext(currentState.fullState, updateEvent)
                        }
                        else -> currentState.copy(
                            fullState = handleFullStateUpdateEvent(currentState.fullState, updateEvent),
                            adSessionContext = handleAdSessionContextUpdate(currentState.adSessionContext, updateEvent)

                        )
                    }
                }
                is AdSessionContextState.SessionStarted.AdActiveContext -> {
                    // An active ad event only swaps the active ad data. A start event falls back
                    // to ContextAvailable, so the previous active ad is dropped.
                    when (updateEvent) {
                        is UpdateEvent.ActiveAdUpdate -> {
                            currentState.copy(
                                activeAdFormatData = updateEvent.activeAdFormatData
                            )
                        }
                        is UpdateEvent.AdSessionStart -> {
                            createAdSessionContext(currentState.fullState, updateEvent)
                        }
                        else -> currentState.copy(
                            fullState = handleFullStateUpdateEvent(currentState.fullState, updateEvent),
                            adSessionContext = handleAdSessionContextUpdate(currentState.adSessionContext, updateEvent)
                        )
                    }
                }
            }
        }


    }

    init {
        // Registered before any binding below, so the pushes that the subscriptions make have an
        // updater to reach.
        registerStateUpdater(stateUpdater)

        bindComscoreVendorGating(comscoreVendorGatingProvider)
        bindPbyp(pbypTheatreStateProvider)
        bindManifestObservable(adPlayerPresenter.successfulManifestObserver())

        // Maps four kinds of ad event to active ad data; every other AdEvent is ignored and leaves
        // the state as it is.
        directSubscribe(adEventsFlowable) { adEvent ->
            when (adEvent) {
                is AdEvent.ClientSide.AdLoading -> {
                    onAdFormatActive(ActiveAdFormatData.ActiveClientVideoAdData(adEvent.adMetadata))
                }
                is AdEvent.SureStream.AdPlaybackStarted -> {
                    onAdFormatActive(ActiveAdFormatData.ActiveSureStreamAdData(adEvent.sureStreamAdMetadata))
                }
                is AdEvent.DisplayAd.Start -> {
                    onAdFormatActive(ActiveAdFormatData.ActiveDisplayAdData(adEvent.displayAdInfo))
                }
                is AdEvent.AudioAd.Start -> {
                    onAdFormatActive(ActiveAdFormatData.ActiveAudioAdData(adEvent.audioAd))
                }
                else -> Unit
            }
        }
    }

    /**
     * Filters out Partial and Full. AdActiveContext is a SessionStarted subtype, so it passes this
     * filter as well as ContextAvailable.
     */
    fun getAdSessionContext(): Flowable<AdSessionContextState.SessionStarted> {
        return stateObserver()
            .ofType(AdSessionContextState.SessionStarted::class.java)
    }

    /**
     * Emits only once an active ad event has arrived after a session start.
     */
    fun getActiveAdSessionContext(): Flowable<AdSessionContextState.SessionStarted.AdActiveContext> {
        return stateObserver()
            .ofType(AdSessionContextState.SessionStarted.AdActiveContext::class.java)
    }

    /**
     * All three start methods differ only in the start event they build, and the shared work is
     * done in startSession.
     */
    fun startAdSession(multiAdFormatMetadata: MultiAdFormatMetadata): Flowable<AdSessionContextState.SessionStarted> {
        return startSession { sessionPlayerState ->
            UpdateEvent.AdSessionStart.MutliAdFormatAdSessionStart(
                multiAdFormatMetadata,
                sessionPlayerState
            )
        }

    }

    fun startSureStreamAdSession(sureStreamAdMetadata: SureStreamAdMetadata): Flowable<AdSessionContextState.SessionStarted> {
        return startSession { sessionPlayerState ->
            UpdateEvent.AdSessionStart.SureStreamAdSessionStart(
                sureStreamAdMetadata,
                sessionPlayerState
            )
        }

    }

    fun startClientAllocatedAdSession(adRequestInfo: AdRequestInfo): Flowable<AdSessionContextState.SessionStarted> {
        return startSession { sessionPlayerState ->
            UpdateEvent.AdSessionStart.ClientAllocatedAdSessionStart(
                adRequestInfo,
                sessionPlayerState
            )
        }
    }

    /**
     * Takes a factory rather than an event so that the player state is read inside the try, at the
     * moment the session is requested.
     */
    private fun startSession(getAdSessionStartEvent: (SessionPlayerState) -> UpdateEvent.AdSessionStart): Flowable<AdSessionContextState.SessionStarted> {
        return try {
            // If reading the player state or building the event throws, the failure is logged as a
            // non-fatal and handed back as an error Flowable instead of being thrown to the
            // caller.
            val sessionPlayerState = adPlayerPresenter.sessionPlayerState
            stateUpdater.pushStateUpdate(getAdSessionStartEvent(sessionPlayerState))
            // This is the same filtered stream that getAdSessionContext returns, so callers
            // receive every later started state as well as the one for this session.
            getAdSessionContext()
        } catch (e: Exception) {
            CrashReporterUtil.logTaggedNonFatalException(
                tag = LogTag.ADS,
                throwable = e,
                errorRes = R.string.ad_session_state_unavailable
            )
            Flowable.error(e)
        }
    }

    /**
     * Accepted in every state: Partial and Full record the value, and started states also copy it
     * into the session context.
     */
    fun updatePlayerVolume(volume: Float) {
        stateUpdater.pushStateUpdate(UpdateEvent.PlayerVolumeUpdate(volume))
    }

    private fun onAdFormatActive(activeAdFormatData: ActiveAdFormatData) {
        stateUpdater.pushStateUpdate(UpdateEvent.ActiveAdUpdate(activeAdFormatData))
    }

    /**
     * Only the four data events change anything; start and active ad events return the same
     * instance.
     */
    private fun handleFullStateUpdateEvent(fullState: AdSessionContextState.Full, updateEvent: UpdateEvent): AdSessionContextState.Full {
        var updatedFullState = fullState
        if (updateEvent is UpdateEvent.ComScoreSettingUpdated) {
            updatedFullState = updatedFullState.copy(isComScoreConsentGiven = updateEvent.isComScoreVendorGated)
        } else if (updateEvent is UpdateEvent.ManifestUpdated) {
            updatedFullState = updatedFullState.copy(adSessionManifest = updateEvent.adSessionManifest)
        } else if (updateEvent is UpdateEvent.PbypStateUpdated) {
            updatedFullState = updatedFullState.copy(pbypState = updateEvent.pbypState)
        } else if (updateEvent is UpdateEvent.PlayerVolumeUpdate) {
            updatedFullState = updatedFullState.copy(playerVolume = updateEvent.playerVolume)
        }
        return updatedFullState
    }

    /**
     * Volume is the one field of an existing context that is updated in place; every other event
     * returns the context unchanged.
     */
    private fun handleAdSessionContextUpdate(adSessionContext: AdSessionContext, updateEvent: UpdateEvent): AdSessionContext {
        return if (updateEvent is UpdateEvent.PlayerVolumeUpdate) {
            adSessionContext.copy(playerVolume = updateEvent.playerVolume)
        } else {
            adSessionContext
        }
    }

    /**
     * Captures the current Full values into the context, so later changes to the manifest, PbyP or
     * ComScore only show up in a context after a new start event.
     */
    private fun createAdSessionContext(
        fullState: AdSessionContextState.Full,
        adSessionStartEvent: UpdateEvent.AdSessionStart,
    ): AdSessionContextState.SessionStarted.ContextAvailable {
        val adSessionFormat = adSessionStartEvent.adSessionFormat
        val adSessionContext = AdSessionContext(
            sessionPlayerState = adSessionStartEvent.sessionPlayerState,
            adSessionFormat = adSessionFormat,
            adSessionManifest = fullState.adSessionManifest,
            isComScoreConsentGiven = fullState.isComScoreConsentGiven,
            pbypState = fullState.pbypState,
            playerVolume = fullState.playerVolume,
        )
        return AdSessionContextState.SessionStarted.ContextAvailable(
            fullState = fullState,
            adSessionContext = adSessionContext
        )
    }

    /**
     * Each manifest that the ad player reports as successful replaces the stored manifest, and it
     * also fills the last missing field needed to leave Partial.
     */
    private fun bindManifestObservable(
        manifestObservable: Flowable<AdSessionManifest>,
    ) {
        directSubscribe(manifestObservable) {
            stateUpdater.pushStateUpdate(UpdateEvent.ManifestUpdated(it))
        }
    }

    /**
     * Each emitted tracking flag becomes one ComScoreSettingUpdated event, whatever state the
     * updater is in.
     */
    private fun bindComscoreVendorGating(comscoreVendorGatingProvider: ComscoreVendorGatingProvider) {
        val comscoreTrackingEnabledObservable = comscoreVendorGatingProvider.observeComscoreTrackingEnabled()

        directSubscribe(comscoreTrackingEnabledObservable) {
            stateUpdater.pushStateUpdate(UpdateEvent.ComScoreSettingUpdated(it))
        }
    }

    private fun bindPbyp(pbypTheatreStateProvider: DataProvider<PbypTheatreState>) {
        // distinctUntilChanged stops equal consecutive theatre states from pushing redundant
        // events and redundant state emissions.
        val pbypStateObservable = pbypTheatreStateProvider.dataObserver()
            .distinctUntilChanged()

        directSubscribe(pbypStateObservable) {
            stateUpdater.pushStateUpdate(UpdateEvent.PbypStateUpdated(it))
        }
    }
}
