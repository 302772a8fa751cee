/*
 * Drives the screen shown after Prime account linking, where the user can spend a Prime
 * subscription on a channel or leave the flow. The init block picks a starting State from the
 * optional linking model and routes back presses out of the flow. While a view is attached, its
 * debounced events are dispatched to tracking, routing or subscribeWithPrime. subscribeWithPrime
 * chooses one of two purchase calls depending on whether an offer id is present. Both calls end
 * either by routing back with a success notification or by showing an error dialog and pushing the
 * Error state, whose derived properties pick the button labels.
 */
package tv.twitch.android.feature.prime.linking.subscribe

import androidx.fragment.app.FragmentActivity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.prime.linking.PrimeLinkingTracker
import tv.twitch.android.feature.prime.linking.routers.InternalPrimeLinkingRouter
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.primelinking.PrimeLinkingModel
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.SubscriptionTracker
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.dialog.SubscriptionAlertDialogFactory
import tv.twitch.android.shared.subscriptions.iap.SubscriptionPurchaseChevronProcessor
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.models.SpendPrimeSubscriptionCreditResponse
import tv.twitch.android.shared.ui.inapp.notification.MainActivityInAppNotification
import tv.twitch.android.shared.ui.inapp.notification.MainActivityInAppNotificationDispatcher

class PrimeLinkingSubscribePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val router: InternalPrimeLinkingRouter,
    private val twitchAccountManager: TwitchAccountManager,
    private val userSubscriptionsManager: UserSubscriptionsManager,
    private val subscriptionApi: SubscriptionApi,
    private val subscriptionTracker: SubscriptionTracker,
    private val purchaseTracker: CommercePurchaseTracker,
    private val dialogFactory: SubscriptionAlertDialogFactory,
    private val primeLinkingTracker: PrimeLinkingTracker,
    identity: PrimeLinkingModel?,
    @Named("isPrimeSubAvailable") isPrimeSubAvailable: Boolean,
    private val mainActivityInAppNotificationDispatcher: MainActivityInAppNotificationDispatcher,
    private val subscriptionPurchaseChevronProcessor: SubscriptionPurchaseChevronProcessor,
    backPressManager: BackPressManager
) : RxPresenter<PrimeLinkingSubscribePresenter.State, PrimeLinkingSubscribeViewDelegate>() {

    companion object {}

    init {
        // Hooks state changes to view rendering; it is registered before the pushState at the end
        // of this block.
        renderViewOnStateChange(this)

        // While enabled for this presenter, a back press leaves the flow by routing to the primary
        // activity.
        backPressManager.enableBackPressFor(this) {
            router.routeBackToPrimaryActivity()
        }
        // A non-null identity, for example one with channelId 42, yields ChannelSpecified carrying
        // that channel's name, offer id and product id. A null identity yields NoChannelSpecified.
        // Both carry the injected availability flag.
        val stateUpdate =
            identity?.let {
                State.ChannelSpecified(
                    isPrimeSubAvailable,
                    it.channelId,
                    it.channelName,
                    it.primeSubscriptionOfferId,
                    it.productId
                )
            } ?: State.NoChannelSpecified(isPrimeSubAvailable)
        pushState(stateUpdate)
    }

    override fun attach(viewDelegate: PrimeLinkingSubscribeViewDelegate) {
        super.attach(viewDelegate)

        // An event is delivered only after 300 ms pass on the main thread with no newer event.
        // Rapid repeated taps, such as a double tap on subscribe, therefore produce one action,
        // and every event is delayed by 300 ms.
        val eventObserver =
            viewDelegate.eventObserver().debounce(
                300L,
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()
            )

        // Disposed when the view detaches, so each attach starts its own subscription and earlier
        // handlers do not pile up.
        directSubscribe(eventObserver, DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                // Find-channel and close both leave the flow the same way; only find-channel is
                // tracked.
                PrimeLinkingSubscribeViewDelegate.Event.FindChannelToSupportClicked -> {
                    primeLinkingTracker.trackTapFindChannelToSupport()
                    router.routeBackToPrimaryActivity()
                }
                PrimeLinkingSubscribeViewDelegate.Event.CloseButtonClicked -> {
                    router.routeBackToPrimaryActivity()
                }
                PrimeLinkingSubscribeViewDelegate.Event.TermsOfSaleClicked -> {
                    primeLinkingTracker.trackTapTermsOfSale()
                    purchaseTracker.trackTermsOfSaleClickedEvent(CommerceProductType.Subscriptions)
                    router.routeToTermsOfSale()
                }
                is PrimeLinkingSubscribeViewDelegate.Event.PrimeSubscribeClicked -> {
                    // The channel data comes from the event itself, not from the presenter's
                    // current State.
                    subscribeWithPrime(
                        event.channelId,
                        event.channelName,
                        event.buttonStringRes,
                        event.primeSubscriptionOfferId,
                        event.productId
                    )
                }
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Recorded every time the presenter becomes active, not just once.
        primeLinkingTracker.trackPageViewLinkingSuccess()
    }

    private fun subscribeWithPrime(
        channelId: Int,
        channelName: String,
        buttonStringRes: StringResource,
        primeSubscriptionOfferId: String?,
        productId: String
    ) {
        subscriptionTracker.trackTapPrimeSubscribe(SubscriptionScreen.PRIME_LINKING, channelId)
        purchaseTracker.startPrimePurchaseTracking(buttonStringRes)
        // A non-null offer id goes through the purchase-offer processor with quantity 1 and the
        // channel id as source info. A null offer id spends a Prime credit through the
        // subscription API instead.
        if (primeSubscriptionOfferId != null) {
            val subscriptionPurchaseSourceInfo = channelId.toString()
            asyncSubscribe(
                subscriptionPurchaseChevronProcessor.processPurchaseOffer(
                    primeSubscriptionOfferId,
                    1,
                    subscriptionPurchaseSourceInfo,
                    productId
                )
            ) { response: PurchaseVerificationStatus ->
                if (response is PurchaseVerificationStatus.Fulfilled) {
                    // Success sequence: refresh this channel's subscription status, record success
                    // in both trackers, leave the flow, then push a success notification naming
                    // the channel to the main activity.
                    userSubscriptionsManager.refreshSubscriptionStatus(channelId)
                    subscriptionTracker.trackPrimeSubscribeSuccess(SubscriptionScreen.PRIME_LINKING, channelId, null)
                    purchaseTracker.trackPrimePurchaseEvent(CommercePurchaseEventType.Purchase.PrimePurchaseSuccess)
                    router.routeBackToPrimaryActivity()
                    mainActivityInAppNotificationDispatcher.pushEvent(
                        MainActivityInAppNotification.PrimeSubSuccess(
                            channelName
                        )
                    )
                } else {
                    // Any status other than Fulfilled counts as a failure, and its toString text
                    // is the error reported to both trackers.
                    val error = response.toString()
                    primeLinkingTracker.trackPrimeSubscribeError(error)
                    purchaseTracker.trackPrimePurchaseEvent(CommercePurchaseEventType.Purchase.PrimePurchaseFailure(error))
                    showUnexpectedErrorDialog()
                    // Error defaults isPrimeSubAvailable to false, so after a failure the buttons
                    // read as not-yet-available and done.
                    pushState(State.Error())
                }
            }
        } else {
            // Both the current user id and the channel id are sent as strings.
            asyncSubscribe(
                subscriptionApi.spendPrimeSubscriptionCredit(twitchAccountManager.userId.toString(), channelId.toString())
            ) { response: SpendPrimeSubscriptionCreditResponse ->
                val errorCode = response.errorCode
                // A null errorCode is treated as success; any non-null code is a failure.
                when {
                    errorCode != null ->
                    {
                        val errorName: String = errorCode.name
                        // This tracker receives the error code name lowercased with Locale.ROOT,
                        // so FOO_BAR becomes foo_bar whatever the device locale. The purchase
                        // tracker on the next line gets the name unchanged.
                        primeLinkingTracker.trackPrimeSubscribeError(errorName.lowercase(Locale.ROOT))
                        purchaseTracker.trackPrimePurchaseEvent(CommercePurchaseEventType.Purchase.PrimePurchaseFailure(errorCode.name))
                        showUnexpectedErrorDialog()
                        pushState(State.Error())
                    }
                    else -> {
                        // Same success sequence as the offer path above.
                        userSubscriptionsManager.refreshSubscriptionStatus(channelId)
                        subscriptionTracker.trackPrimeSubscribeSuccess(SubscriptionScreen.PRIME_LINKING, channelId, null)
                        purchaseTracker.trackPrimePurchaseEvent(CommercePurchaseEventType.Purchase.PrimePurchaseSuccess)
                        router.routeBackToPrimaryActivity()
                        mainActivityInAppNotificationDispatcher.pushEvent(
                            MainActivityInAppNotification.PrimeSubSuccess(
                                channelName
                            )
                        )
                    }
                }
            }
        }
    }

    private fun showUnexpectedErrorDialog() {
        // Built against the activity given at construction and shown at once; no reference to the
        // dialog is kept.
        val dialog = dialogFactory.createUnexpectedErrorDialog(activity)
        dialog.show()
    }

    /**
     * Each state also serves as the view's state, and the two derived properties below choose the
     * button labels.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val isPrimeSubAvailable: Boolean

        /**
         * Used when the landing page is opened without a channel.
         */
        data class NoChannelSpecified(override val isPrimeSubAvailable: Boolean) : State()

        /**
         * Used when the landing page is opened for a specific channel.
         */
        data class ChannelSpecified(
            override val isPrimeSubAvailable: Boolean,
            val channelId: Int,
            val channelName: String,
            val primeSubscriptionOfferId: String?,
            val productId: String,
        ) : State()

        /**
         * Pushed after any failed purchase; it carries no channel data.
         */
        data class Error(
            override val isPrimeSubAvailable: Boolean = false
        ) : State()

        val primeSubButtonStringResource: StringResource
            get() {
                // Availability is checked first: ChannelSpecified with false gives
                // prime_credit_not_yet_available, ChannelSpecified with true gives
                // prime_subscribe, and NoChannelSpecified or Error with true gives
                // prime_linking_find_a_channel_to_support.
                val resId: Int = when {
                    !isPrimeSubAvailable -> R.string.prime_credit_not_yet_available
                    this is ChannelSpecified -> R.string.prime_subscribe
                    else -> R.string.prime_linking_find_a_channel_to_support
                }
                return StringResource.fromStringId(resId)
            }

        val closeButtonStringResource: StringResource
            get() {
                // True gives skip and false gives done, for every state kind.
                val resId = if (isPrimeSubAvailable) R.string.skip else R.string.done
                return StringResource.fromStringId(resId)
            }
    }
}
