/*
 * Downloads the OM SDK initialization script once and uses it to build an
 * AdViewabilitySessionManager for each VAST ad pod. A presenter-style state machine drives this.
 * The constructor pushes InitializeEvent, which moves Uninitialized to FetchingOmJs. A main-thread
 * side-effect subscriber sees that transition and calls fetchOmJs, whose outcome pushes either
 * OmJsRetrieved or InitializationFailed. createAdSession succeeds only while the state is
 * Initialized, and it fires any verifications the parser reports as not executed before emitting
 * the manager. fetchOmJsIfNeeded restarts the download once a failure or Destroy has returned the
 * state to Uninitialized.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

import android.content.Context
import android.net.Uri
import com.amazon.ads.video.R
import com.iab.omid.library.amazon.adsession.Partner
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.VerificationType
import tv.twitch.android.shared.ads.om.sdk.OmSdkApi
import tv.twitch.android.shared.ads.om.sdk.OmSdkFactory
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.util.LogTag

/**
 * Handles retrieval of the OMSDK JavaScript and creation of the AdViewabilitySessionManager
 * for tracking viewability for VAST-based ads
 */
class AdViewabilitySessionCreator @Inject constructor(
    private val context: Context,
    private val omSdkApi: OmSdkApi,
    private val omSdkPartner: Partner,
    private val omSdkFactory: OmSdkFactory,
    private val experimentHelper: ExperimentHelperImpl,
    private val crashReporterUtil: CrashReporterUtil,
    private val clientViewabilityTracker: ClientViewabilityTracker
): RxPresenter<AdViewabilitySessionCreator.State, BaseViewDelegate>() {

    /** State used while retrieving OMSDK JavaScript */
    sealed class State : PresenterState {
        /** Default uninitialized state */
        object Uninitialized: State()

        /** A call has been made to retrieve OMSDK JS */
        object FetchingOmJs: State()

        /** Successfully retrieved OM SDK JS */
        data class Initialized(
            val omJs: String
        ) : State()
    }

    /** Events which cause [State] transitions */
    sealed class StateEvent : StateUpdateEvent {
        /** Initialize OMSDK JavaScript if it has not already been retrieved */
        object InitializeEvent : StateEvent()

        /** Successful retrieval of the OMSDK JavaScript */
        data class OmJsRetrieved(val omJs: String) : StateEvent()

        /** Forcefully return to Uninitialized state and prepare for retrieval of the OMSDK JavaScript */
        object Destroy : StateEvent()

        /** Transition to the uninitialized state if OMSDK JS fails to be downloaded */
        object InitializationFailed : StateEvent()
    }

    /**
     * Reducer for the state machine. Destroy and InitializationFailed reset to Uninitialized from
     * any state, while the other two events only act in one specific state.
     */
    private val stateUpdater = object : StateUpdater<State, StateEvent>(State.Uninitialized) {
        override fun processStateUpdate(currentState: State, updateEvent: StateEvent): State {
            return when (updateEvent) {
                is StateEvent.InitializeEvent -> {
                    // InitializeEvent only advances from Uninitialized. For example, a second call
                    // while in FetchingOmJs leaves the state unchanged, so no second download
                    // starts.
                    when (currentState) {
                        is State.Uninitialized -> {
                            State.FetchingOmJs
                        }
                        else -> {
                            currentState
                        }
                    }
                }
                is StateEvent.OmJsRetrieved -> {
                    // The script is accepted only while a fetch is pending. A result arriving
                    // after Destroy or a failure has reset the state is dropped.
                    when (currentState) {
                        is State.FetchingOmJs -> {
                            State.Initialized(
                                omJs = updateEvent.omJs
                            )
                        }
                        else -> {
                            currentState
                        }
                    }
                }
                is StateEvent.Destroy -> {
                    State.Uninitialized
                }
                is StateEvent.InitializationFailed -> {
                    State.Uninitialized
                }
            }
        }
    }

    init {
        // Side effects run on the main thread. The when-branches are checked in order, and only
        // the first match runs.
        directSubscribe(
            stateUpdater.sideEffectObserver
                .observeOn(AndroidSchedulers.mainThread())
        ) { stateTransition ->
            val (previousState, newState, causativeEvent) = stateTransition
            when {
                // Fires only on entry into FetchingOmJs, not on repeated
                // FetchingOmJs-to-FetchingOmJs updates, so each fetch begins exactly once per
                // entry.
                previousState !is State.FetchingOmJs
                        && newState is State.FetchingOmJs -> {
                    fetchOmJs()
                }
                // Every failure path in fetchOmJs also reaches this branch, so a failed download
                // is both reported to the tracker and logged as a non-fatal exception.
                causativeEvent is StateEvent.InitializationFailed -> {
                    crashReporterUtil.logTaggedNonFatalException(
                        LogTag.ADS,
                        IllegalStateException("Failed to download omsdk_js"),
                        R.string.failed_to_download_omsdk_js
                    )
                }
            }
        }
        // The first InitializeEvent is pushed last, after the side-effect subscriber and the state
        // updater are in place, so that the first transition to FetchingOmJs starts the download.
        registerStateUpdater(stateUpdater)
        onActive()
        stateUpdater.pushStateUpdate(StateEvent.InitializeEvent)
    }

    /**
     * Activates OMID, then fetches the script asynchronously. Each of the three failure paths
     * reports its own error code and message to clientViewabilityTracker and pushes
     * InitializationFailed, which returns the state to Uninitialized so a later InitializeEvent
     * can retry.
     */
    private fun fetchOmJs() {
        try {
            // Activates OM
            omSdkFactory.activateOmid(context)
            asyncSubscribe(
                omSdkApi.getOmInitializationScript(),
                onSuccess = { optionalOmJs ->
                    val omJs = optionalOmJs.get()
                    if (omJs.isNullOrEmpty()) {
                        // A null or empty script is treated as a failure (code 101) rather than
                        // stored, so Initialized always holds non-empty JavaScript.
                        clientViewabilityTracker
                            .trackAdVerificationError(
                                null,
                                101,
                                R.string.om_js_file_empty
                            )
                        stateUpdater.pushStateUpdate(StateEvent.InitializationFailed)
                    } else {
                        stateUpdater.pushStateUpdate(StateEvent.OmJsRetrieved(omJs))
                    }
                },
                onError = {
                    clientViewabilityTracker
                        .trackAdVerificationError(
                            null,
                            102,
                            R.string.failed_to_download_omsdk_js
                        )
                    stateUpdater.pushStateUpdate(StateEvent.InitializationFailed)
                }
            )
        } catch (ex: Exception) {
            // Catches only synchronous exceptions from activateOmid or from setting up the
            // subscription. Errors from the request itself arrive in onError, which uses code 102.
            clientViewabilityTracker
                .trackAdVerificationError(
                    null,
                    103,
                    R.string.error_activating_om_id
                )
            stateUpdater.pushStateUpdate(StateEvent.InitializationFailed)
        }
    }

    /**
     * Handles each not-executed verification from the parser independently, and does nothing for
     * an empty list.
     */
    private fun fireAnyVerificationsNotExecuted(verificationsNotExecuted: List<AdViewabilitySessionParser.VerificationNotExecuted>) {
        verificationsNotExecuted.forEach { verificationNotExecuted ->
            fireVerificationNotExecuted(
                verificationType = verificationNotExecuted.verificationType,
                verificationReason = verificationNotExecuted.reason
            )
        }
    }

    /**
     * Selects the tracking entries whose event name equals verificationNotExecuted in any letter
     * case. It parses their values as URIs and sends them with the reason, using an empty string
     * when the reason is null. Nothing is sent when the type or its trackingEvents is null. If no
     * entry matches, the call still goes out with an empty URI list.
     */
    private fun fireVerificationNotExecuted(verificationType: VerificationType?, verificationReason: String?) {
        verificationType?.trackingEvents?.let { trackingEvents ->
            trackingEvents.tracking.filter {
                // Event names are compared in lower case
                when (it.event.lowercase(Locale.ENGLISH)) {
                    "verificationnotexecuted" -> true
                    else -> false
                }
            }.let { verificationNotExecutedTrackingEvents ->
                omSdkApi.fireVerificationNotExecuted(
                    reason = verificationReason.orEmpty(),
                    uris = verificationNotExecutedTrackingEvents.map { Uri.parse(it.value) })
                    .subscribe()
            }
        }
    }

    /**
     * Looks only at the first state the observer emits and does not wait for a pending fetch. Any
     * state other than Initialized yields an error, and this method does not start a download
     * itself. Each call builds a new parser with the current domain allow-list. The parser returns
     * the manager paired with the verifications that were not executed; those are fired before
     * only the manager is emitted.
     */
    fun createAdSession(adPod: VAST): Maybe<AdViewabilitySessionManager> {
        return stateObserver().firstElement()
            .flatMap { creatorState ->
                when (creatorState) {
                    is State.Initialized -> {
                        Maybe.just(
                            AdViewabilitySessionParser(
                                omSdkFactory = omSdkFactory,
                                partner = omSdkPartner,
                                allowedDomains = experimentHelper.getOmSdkDomainAllowList(),
                                clientViewabilityTracker = clientViewabilityTracker
                            ).createAdSessionManager(
                                adPod = adPod,
                                jsContent = creatorState.omJs
                            )
                        )
                    }
                    else -> {
                        Maybe.error(IllegalStateException("OM js is not initialized when creating ad session"))
                    }
                }
            }
            .doOnSuccess { (_, verificationsNotExecuted) ->
                fireAnyVerificationsNotExecuted(verificationsNotExecuted)
            }
            .map { (adSession, _) ->
                adSession
            }
    }

    /**
     * Has no effect unless the state is Uninitialized, for example after InitializationFailed or
     * Destroy.
     */
    fun fetchOmJsIfNeeded() {
        stateUpdater.pushStateUpdate(StateEvent.InitializeEvent)
    }

}
