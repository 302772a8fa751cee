/*
 * Wraps a Retrofit service for three legacy subscription endpoints: a channel's product info, a
 * user's promotions for given product ids, and starting a product purchase. Each wrapper method
 * passes its arguments straight through and returns the service's Single, so request and parsing
 * failures reach callers as Single errors.
 */
package tv.twitch.android.shared.subscriptions.api

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tv.twitch.android.shared.subscriptions.models.gifts.PromotionModel
import tv.twitch.android.shared.subscriptions.models.web.ChannelInfoModel
import tv.twitch.android.shared.subscriptions.models.web.WebViewSubscriptionPurchaseUrlResponse

@Singleton
class LegacyAmazonSubscriptionApi @Inject constructor(
        private val service: AmazonSubscriptionService) {
    /**
     * Retrofit builds the implementation, and the paths resolve against the base URL that service
     * is created with.
     */
    interface AmazonSubscriptionService {
        @GET("/api/channels/{channel_name}/product")
        fun getChannelProductInfo(@Path("channel_name") channelName: String) : Single<ChannelInfoModel>

        /**
         * Asks for the v5 JSON format. productIds goes into the URL without further encoding, so
         * callers must pass it already encoded, and a null value leaves the parameter out.
         */
        @Headers("Accept: application/vnd.twitchtv.v5+json")
        @GET("/kraken/users/{user_id}/promotions")
        fun getPromotions(@Path("user_id") userId: Int, @Query(value = "product_ids", encoded = true) productIds : String?): Single<Map<String, PromotionModel>>

        /**
         * This POST sends no body, and platform=android is fixed in the URL.
         */
        @Headers("Accept: application/vnd.twitchtv.v5+json")
        @POST("/kraken/checkout/users/{user_id}/products/{product_name}/purchase/initiate?platform=android")
        fun getPurchaseInfo(@Path("product_name") productName: String, @Path("user_id") userId: Int): Single<WebViewSubscriptionPurchaseUrlResponse>
    }

    fun getChannelProductInfo(channelName: String) = service.getChannelProductInfo(channelName)

    fun getPromotions(userId: Int, productIds: String?) = service.getPromotions(userId, productIds)

    /**
     * Argument order differs from the URL: productName comes first, then userId.
     */
    fun getPurchaseInfo(productName: String, userId: Int) = service.getPurchaseInfo(productName, userId)

    companion object
}
