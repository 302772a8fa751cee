/*
 * Declares the gift subscription calls, each as an RxJava Single. They cover standard gift offers
 * for one recipient, products for community gifting, cancelling a gift, and reading and updating
 * the user's gift settings.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Single
import tv.twitch.android.shared.subscriptions.pub.models.gifts.CommunityGiftSubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubInfo
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubSettings
import tv.twitch.android.shared.subscriptions.pub.models.gifts.StandardGiftSubscriptionResponse

interface SubscriptionGiftApi {
    fun getStandardGiftOffers(channelId: String, recipientLogin: String): Single<StandardGiftSubscriptionResponse>

    /**
     * The channel id is an Int here, while getStandardGiftOffers takes it as a String.
     */
    fun getSubProductsForCommunityGifting(channelId: Int): Single<List<CommunityGiftSubscriptionProductModel>>

    fun cancelGiftSubscription(originId: String, productId: String): Single<GiftSubInfo>

    fun getUserGiftSubSettings(): Single<GiftSubSettings>

    /**
     * Both flags are sent in every call, so a caller changing one must also pass the value it
     * wants kept for the other.
     */
    fun updateUserGiftSubSettings(giftsToFollowedChannelsOnly: Boolean, isGiftCountHidden: Boolean): Single<GiftSubSettings>
}
