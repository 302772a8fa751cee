/*
 * Runs Prime sign-up and Twitch-to-Amazon account linking as a chain of states, where each pushed
 * State is handled in init by starting the next network step or by routing away. The flow starts
 * with a sign-up request. A pending sign-up is polled until it resolves, then the Twitch account
 * is linked using the stored auth token. After that, the Amazon connection is polled to decide
 * whether a Prime subscription can be used. A finalized result is tracked and routed to the
 * subscribe screen, and any failure becomes State.Error, which is tracked and routed to the error
 * screen. Both polling methods share the POLL constants.
 */
package tv.twitch.android.feature.prime.linking.progress

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.prime.linking.PrimeLinkingTracker
import tv.twitch.android.feature.prime.linking.api.PrimeLinkingApi
import tv.twitch.android.feature.prime.linking.error.PrimeLinkingErrorType
import tv.twitch.android.feature.prime.linking.routers.InternalPrimeLinkingRouter
import tv.twitch.android.models.primelinking.LinkTwitchAccountResponse
import tv.twitch.android.models.primelinking.PrimeGamingSignUpStatus
import tv.twitch.android.models.primelinking.PrimeGamingSignupErrorCode
import tv.twitch.android.models.primelinking.PrimeLinkingErrorCode
import tv.twitch.android.models.primelinking.PrimeLinkingStatus
import tv.twitch.android.models.primelinking.SignUpForPrimeResponse
import tv.twitch.android.network.repeatWithInterval
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.amazon.AmazonAccountConnectionFetcher
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus

class PrimeLinkingProgressPresenter @Inject constructor(
    private val router: InternalPrimeLinkingRouter,
    private val primeLinkingApi: PrimeLinkingApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val tracker: PrimeLinkingTracker,
    private val amazonAccountConnectionFetcher: AmazonAccountConnectionFetcher,
    private val purchaseTracker: CommercePurchaseTracker,
) : RxPresenter<PrimeLinkingProgressPresenter.State, PrimeLinkingProgressViewDelegate>() {

    companion object {
        /**
         * Passed with POLL_ATTEMPTS to repeatWithInterval in both polling methods, and
         * POLL_ATTEMPTS is also compared against each poll's local counter.
         */
        private const val POLL_INTERVAL = 2000L
        private const val POLL_ATTEMPTS = 5
    }

    init {
        // This subscription is set up before initiatePrimeGamingSignUp runs, so the first state
        // pushed by the sign-up response is already handled.
        stateObserver().directSubscribe { state ->
            when (state) {
                // A sign-up that reports the user is already Prime pushes PrimeGamingSignUpSuccess
                // directly, so it skips this poll and goes straight to linking.
                State.PrimeSignUpStatusPending -> pollPrimeGamingSignUpStatus()
                State.PrimeGamingSignUpSuccess -> linkTwitchAccountToAmazon()
                State.PrimeLinkingSuccess -> pollAmazonConnectionStatus()
                is State.PrimeSubAvailabilityFinalized -> {
                    // Success is tracked for every finalized result, including isPrimeSubAvailable
                    // false, because only Error states record a failure.
                    purchaseTracker.trackPrimeLinkingEvent(CommercePurchaseEventType.Session.PrimeLinkSuccess)
                    router.routeToPrimeLinkingSubscribe(state.isPrimeSubAvailable)
                }
                is State.Error -> {
                    // The error type's trackingString is wrapped as a StringResource so the
                    // failure event carries which error occurred.
                    purchaseTracker.trackPrimeLinkingEvent(CommercePurchaseEventType
                        .Session.PrimeLinkFailure(StringResource.fromString(state.errorType.trackingString)))
                    router.routeToPrimeLinkingError(state.errorType)
                }
            }
        }

        // Starts the flow as soon as the presenter is constructed, not when it becomes active.
        initiatePrimeGamingSignUp()
    }

    override fun onActive() {
        super.onActive()
        // Recorded on every activation, so returning to this screen logs another page view.
        tracker.trackPageViewLinkingProgress()
    }

    /**
     * Maps the sign-up response onto the next state: SIGN_UP_STARTED needs polling,
     * IS_ALREADY_TWITCH_PRIME skips to linking, and an UNKNOWN status or any error code becomes an
     * Error with a matching error type.
     */
    fun initiatePrimeGamingSignUp() {
        primeLinkingApi.signUpForPrimeGaming()
            .asyncSubscribe { response ->
                pushState(when (response) {
                    is SignUpForPrimeResponse.Success -> {
                        when (response.status) {
                            PrimeGamingSignUpStatus.IS_ALREADY_TWITCH_PRIME -> State.PrimeGamingSignUpSuccess
                            PrimeGamingSignUpStatus.SIGN_UP_STARTED -> State.PrimeSignUpStatusPending
                            PrimeGamingSignUpStatus.UNKNOWN -> State.Error(PrimeLinkingErrorType.PrimeSignupUnknownError)
                        }
                    }
                    is SignUpForPrimeResponse.Error -> State.Error(
                        when (response.error) {
                            PrimeGamingSignupErrorCode.NOT_SIGNED_UP_FOR_AMAZON_PRIME -> PrimeLinkingErrorType.NotPrimeMemberError
                            PrimeGamingSignupErrorCode.INVALID_MARKETPLACE -> PrimeLinkingErrorType.InvalidMarketplace
                            PrimeGamingSignupErrorCode.NOT_SIGNED_IN -> PrimeLinkingErrorType.NotSignedIn
                            PrimeGamingSignupErrorCode.UNKNOWN -> PrimeLinkingErrorType.PrimeSignupUnknownError
                        }
                    )
                })
            }
    }

    fun pollPrimeGamingSignUpStatus() {
        // Local to each call, so separate polls never share a count.
        var loopCount = 0
        primeLinkingApi.fetchAmazonCurrentUser()
            .toObservable()
            .repeatWithInterval(POLL_ATTEMPTS, POLL_INTERVAL)
            .doOnSubscribe {
                // Increments when the repeated chain is subscribed to, and the filter below
                // compares this count with POLL_ATTEMPTS.
                loopCount++
            }
            .filter { user ->
                user.primeLinkingStatus != PrimeLinkingStatus.PENDING || loopCount == POLL_ATTEMPTS
            }
            .firstOrError()
            .asyncSubscribe({ user ->
                pushState(when (user.primeLinkingStatus) {
                    // Each status that reaches here maps to one outcome, and only SUCCEEDED
                    // continues the flow.
                    PrimeLinkingStatus.FAILED -> State.Error(PrimeLinkingErrorType.PrimeSignupFailedError)
                    PrimeLinkingStatus.MOBILE_VERIFICATION_REQUIRED -> State.Error(PrimeLinkingErrorType.MobileVerificationRequired)
                    // PENDING arrives here only when the filter let a still-pending user through
                    // because loopCount matched POLL_ATTEMPTS, so it is reported as a timeout.
                    PrimeLinkingStatus.PENDING -> State.Error(PrimeLinkingErrorType.PrimeSignupTimeoutError)
                    PrimeLinkingStatus.SUCCEEDED -> State.PrimeGamingSignUpSuccess
                    PrimeLinkingStatus.UNKNOWN -> State.Error(PrimeLinkingErrorType.PrimeSignupUnknownError)
                })
            }, {
                // firstOrError fails when the stream completes with no item passing the filter,
                // and request errors land here too; both are reported as a sign-up timeout.
                pushState(State.Error(PrimeLinkingErrorType.PrimeSignupTimeoutError))
            })
    }

    fun linkTwitchAccountToAmazon() {
        // A null auth token is sent as an empty string instead of stopping the request, leaving
        // the API response to decide the outcome.
        primeLinkingApi.linkTwitchAccountToAmazon(twitchAccountManager.authToken.orEmpty())
            .asyncSubscribe { result ->
                processAccountLinkingResponse(result)
            }
    }

    /**
     * Waits for a Connected status with hasPrime true, or for the counter to match POLL_ATTEMPTS.
     */
    fun pollAmazonConnectionStatus() {
        var loopCount = 0
        amazonAccountConnectionFetcher.singleForAmazonConnectionStatus()
            .toObservable()
            .repeatWithInterval(POLL_ATTEMPTS, POLL_INTERVAL)
            .doOnSubscribe { loopCount++ }
            .filter { connectionStatus ->
                (connectionStatus as? AmazonConnectionStatus.Connected)?.hasPrime ?: false || loopCount == POLL_ATTEMPTS
            }
            .firstOrError()
            .asyncSubscribe({ connectionStatus ->
                val isPrimeSubAvailable = (connectionStatus as? AmazonConnectionStatus.Connected)
                    ?.let { it.hasPrime && it.hasPrimeCreditAvailable }
                    ?: false
                pushState(State.PrimeSubAvailabilityFinalized(isPrimeSubAvailable))
            }, {
                // A failed poll is tracked as a status-update timeout but still finalizes as
                // unavailable instead of Error, so the user is routed to the subscribe screen
                // rather than the error screen.
                tracker.trackPrimeStatusUpdateTimeout()
                pushState(State.PrimeSubAvailabilityFinalized(false))
            })
    }

    /**
     * Processes the response from the account linking attempt.
     */
    private fun processAccountLinkingResponse(result: LinkTwitchAccountResponse) {
        // A non-null currentUser alone counts as success, whatever errorCode holds.
        if (result.currentUser != null) {
            pushState(State.PrimeLinkingSuccess)
        } else {
            pushState(
                State.Error(
                    when(result.errorCode) {
                        PrimeLinkingErrorCode.ACCOUNT_UNAVAILABLE -> PrimeLinkingErrorType.AccountUnavailable
                        PrimeLinkingErrorCode.INVALID_PARAMETER -> PrimeLinkingErrorType.InvalidParameter
                        PrimeLinkingErrorCode.INVALID_TOKEN -> PrimeLinkingErrorType.InvalidToken
                        PrimeLinkingErrorCode.NO_TOKEN_PROVIDED -> PrimeLinkingErrorType.NoTokenProvided
                        PrimeLinkingErrorCode.NOT_SIGNED_IN -> PrimeLinkingErrorType.NotSignedIn
                        PrimeLinkingErrorCode.TOO_MANY_LINKS -> PrimeLinkingErrorType.TooManyLinks
                        PrimeLinkingErrorCode.TWITCH_ACCOUNT_ALREADY_LINKED -> PrimeLinkingErrorType.TwitchAccountAlreadyLinked
                        // A missing error code is treated the same as UNKNOWN.
                        PrimeLinkingErrorCode.UNKNOWN,
                        null -> PrimeLinkingErrorType.LinkingAccountUnknownError
                    }
                )
            )
        }
    }

    /**
     * Each state acts as both presenter state and view state, and the states are pushed roughly in
     * declaration order as the flow advances.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object PrimeSignUpStatusPending : State()
        object PrimeGamingSignUpSuccess : State()
        object PrimeLinkingSuccess : State()
        /**
         * isPrimeSubAvailable is true only when the account is Connected, has Prime and has Prime
         * credit available.
         */
        data class PrimeSubAvailabilityFinalized(val isPrimeSubAvailable: Boolean) : State()
        data class Error(val errorType: PrimeLinkingErrorType) : State()
    }

}
