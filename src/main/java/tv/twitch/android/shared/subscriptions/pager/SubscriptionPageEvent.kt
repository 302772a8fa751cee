/*
 * Events a subscription page emits. Objects with no data mark dismiss, the start of purchase
 * processing and entry into the Google Play purchase flow. The data classes carry what a result
 * needs: channel name, resource ids for text, color and drawable, gift quantity or recipient name.
 * Because the class is sealed, a when over it can be exhaustive.
 */
package tv.twitch.android.shared.subscriptions.pager

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel

sealed class SubscriptionPageEvent {

    object DismissClicked : SubscriptionPageEvent()
    object PurchaseProcessingInitiated : SubscriptionPageEvent()
    object EnteringGooglePlayPurchaseFlow : SubscriptionPageEvent()

    /**
     * quantity is nullable, so consumers must handle a payment result with no count.
     */
    data class ProcessAndroidPaymentSucceeded(
        val channelDisplayName: String,
        val productType: CommerceProductType,
        val quantity: Int?
    ) : SubscriptionPageEvent()

    data class SubscriptionPurchased(
        val channelDisplayName: String,
        @StringRes
        val subtitleTextResId: Int,
        @ColorRes
        val colorResId: Int,
        @DrawableRes
        val drawableResId: Int
    ) : SubscriptionPageEvent()

    data class CommunityGiftSubscriptionPurchased(val quantity: Int) : SubscriptionPageEvent()
    /**
     * The recipient name may be null, so display code needs a fallback.
     */
    data class StandardGiftSubscriptionPurchased(val recipientDisplayName: String?) :
        SubscriptionPageEvent()

    data class ConnectAmazonClicked(
        val product: SubscriptionProductViewModel
    ) : SubscriptionPageEvent()

}
