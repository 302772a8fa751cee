/*
 * Callbacks are keyed by the numeric channel id, and all but onSubscriptionCanceled also carry the
 * channel name. Verification has started, completed and failed callbacks, and payment processing
 * has success and error callbacks.
 */
package tv.twitch.android.shared.subscriptions.purchasers

/**
 * Told by [GooglePlaySubscriptionPurchaser] how a Google Play subscription purchase goes.
 */
interface SubscriptionUpdateListener {
    fun onPurchaseVerificationStarted(channelId: Int, channelName: String)

    fun onPurchaseVerificationCompleted(channelId: Int, channelName: String)

    fun onPurchaseVerificationFailed(channelId: Int, channelName: String)

    fun onSubscriptionCanceled(channelId: Int)

    fun onProcessAndroidPaymentSuccess(channelId: Int, channelName: String)

    fun onProcessAndroidPaymentError(channelId: Int, channelName: String)
}
