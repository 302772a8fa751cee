/*
 * Retrofit declares the ad edge's display ad endpoint here. The reply is wrapped in Retrofit's
 * rxjava2 Result, so HTTP and network failures reach callers as values they must inspect rather
 * than as errors of the Single.
 */
package tv.twitch.android.shared.ad.edge.api

import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Query
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdResponse

/** The ad edge's display ad request: one call, its targeting as query parameters (null ones are left out). */
interface AdEdgeApi {

    /**
     * The path is relative to the Retrofit base URL. ad_format and twitch_user_id are non-null and
     * always sent; the last three parameters default to null, so callers can leave them out.
     */
    @GET("ads")
    fun requestBrowseDisplayAd(
        @Query("ad_format") adFormat: String,
        @Query("idfa") idfa: String?,
        @Query("adjacent_items") adjacentItems: String?,
        @Query("block_list") blockList: String?,
        @Query("make") make: String?,
        @Query("model") model: String?,
        @Query("device_id") deviceId: String?,
        @Query("device_type") deviceType: String?,
        @Query("country") country: String?,
        @Query("os") os: String?,
        @Query("os_version") osVersion: String?,
        @Query("profile_id") profileId: String?,
        @Query("twitch_user_id") twitchUserId: Int,
        @Query("gdprl") gdprl: String?,
        @Query("channel_owner_id") channelOwnerId: String?,
        @Query("include_competitive_exclusions") includeCompetitiveExclusions: Boolean? = null,
        @Query("stream_category") streamCategory: String? = null,
        @Query("campaign_id") campaignId: String? = null
    ): Single<Result<BrowseDisplayAdResponse>>
}
