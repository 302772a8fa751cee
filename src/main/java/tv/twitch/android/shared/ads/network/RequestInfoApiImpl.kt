/*
 * Fetches the viewer's country code and IP address through VaesAdTagRequestInfoQuery and shares
 * one cached Single across calls on this instance.
 */
package tv.twitch.android.shared.ads.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.ads.VaesInfo
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.pub.network.RequestInfoApi
import tv.twitch.gql.VaesAdTagRequestInfoQuery

class RequestInfoApiImpl @Inject constructor(private val graphQlService: GraphQlService) :
    RequestInfoApi {

    /**
     * Null until the first fetchVaesInfo call; after that, every call returns this same Single.
     */
    private var vaesInfoSingleCache: Single<VaesInfo>? = null

    override fun fetchVaesInfo(): Single<VaesInfo> {
        // cache() runs the query on the first subscription only and replays its result to later
        // subscribers. A null ipAddress becomes an empty string.
        return vaesInfoSingleCache ?: graphQlService.singleForQuery(
            VaesAdTagRequestInfoQuery(),
            { result ->
                VaesInfo(result.requestInfo.countryCode, result.requestInfo.ipAddress ?: "")
            }
        ).cache()
            .also { vaesInfoSingleCache = it }
    }
}
