/*
 * Drives the login-with-Amazon step of linking. A login click starts the Amazon account auth flow
 * and moves the state to AwaitingAuthStatus. While the presenter is active, that state switches it
 * onto the auth state stream. An Authorized result routes to linking progress with its access
 * token, Canceled returns to Idle, and Error routes to the error screen. Every result except
 * InProgress is logged to the purchase tracker. A back press and the cancel button each log a
 * cancel and return to the primary activity.
 */
package tv.twitch.android.feature.prime.linking.login

import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.prime.linking.PrimeLinkingTracker
import tv.twitch.android.feature.prime.linking.R
import tv.twitch.android.feature.prime.linking.error.PrimeLinkingErrorType
import tv.twitch.android.feature.prime.linking.routers.InternalPrimeLinkingRouter
import tv.twitch.android.shared.map.sdk.auth.MAPAuthConsumer
import tv.twitch.android.shared.map.sdk.auth.MAPAuthFetcher
import tv.twitch.android.shared.map.sdk.auth.MAPAuthState
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker

class PrimeLinkingLoginPresenter @Inject constructor(
    private val mapAuthFetcher: MAPAuthFetcher,
    private val mapAuthConsumer: MAPAuthConsumer,
    private val router: InternalPrimeLinkingRouter,
    private val tracker: PrimeLinkingTracker,
    backPressManager: BackPressManager,
    private val purchaseTracker: CommercePurchaseTracker
) : RxPresenter<PrimeLinkingLoginPresenter.State, PrimeLinkingLoginViewDelegate>() {

    /**
     * Idle is the starting state and the one restored after success or cancel; AwaitingAuthStatus
     * marks a started login whose result is still pending.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Idle : State()
        object AwaitingAuthStatus : State()
    }

    init {
        backPressManager.enableBackPressFor(
            lifecycleAware = this,
            onBackPress = {
                purchaseTracker.trackPrimeLinkingEvent(CommercePurchaseEventType.Session.PrimeLinkCancelled)
                router.routeBackToPrimaryActivity()
            }
        )
        // Starting in Idle means no auth results are observed until the user taps login.
        pushState(State.Idle)
    }

    override fun onActive() {
        super.onActive()
        tracker.trackPageViewLoginWithAmazon()
        // Only AwaitingAuthStatus pushes begin listening, and switchMap drops the previous auth
        // stream on each new wait. The subscription is disposed when the presenter goes inactive,
        // and each onActive call subscribes again.
        asyncSubscribe(
            flowable = stateObserver()
                .ofType(State.AwaitingAuthStatus::class.java)
                .switchMap { mapAuthConsumer.mapAuthStateObserver() },
            disposeOn = DisposeOn.INACTIVE,
            onNext = {
                when (it) {
                    is MAPAuthState.Authorized -> {
                        // The state returns to Idle before routing, so it no longer reads as
                        // waiting for an auth result.
                        pushState(State.Idle)
                        router.routeToPrimeLinkingProgress(it.accessToken)
                    }
                    MAPAuthState.Canceled -> {
                        purchaseTracker.trackPrimeLinkingEvent(
                            CommercePurchaseEventType.Session.PrimeLinkFailure(
                                StringResource.fromStringId(R.string.map_auth_canceled)
                            )
                        )
                        pushState(State.Idle)
                    }
                    // Unlike cancel, an error leaves the state as AwaitingAuthStatus and sends the
                    // user to the login error screen.
                    MAPAuthState.Error -> {
                        purchaseTracker.trackPrimeLinkingEvent(
                            CommercePurchaseEventType.Session.PrimeLinkFailure(
                                StringResource.fromStringId(R.string.map_auth_error)
                            )
                        )
                        router.routeToPrimeLinkingError(PrimeLinkingErrorType.LoginError)
                    }
                    MAPAuthState.InProgress -> {
                        // No action necessary
                    }
                }
            }
        )
    }

    override fun attach(viewDelegate: PrimeLinkingLoginViewDelegate) {
        super.attach(viewDelegate)

        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                PrimeLinkingLoginViewDelegate.Event.CancelButtonClicked -> {
                    purchaseTracker.trackPrimeLinkingEvent(CommercePurchaseEventType.Session.PrimeLinkCancelled)
                    router.routeBackToPrimaryActivity()
                }
                PrimeLinkingLoginViewDelegate.Event.LoginButtonClicked -> {
                    purchaseTracker.trackPrimeLinkingEvent(CommercePurchaseEventType.Session.PrimeLinkStart)
                    tracker.trackTapLoginWithAmazon()
                    launchMAPLogin()
                }
            }
        }
    }

    private fun launchMAPLogin() {
        mapAuthFetcher.startAmazonAccountAuthFlow()
        // The state is pushed after the flow starts, and this push is what lets the subscription
        // made in onActive begin observing auth results.
        pushState(State.AwaitingAuthStatus)
    }
}
