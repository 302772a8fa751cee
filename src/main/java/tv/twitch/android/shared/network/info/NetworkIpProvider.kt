package tv.twitch.android.shared.network.info

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.NetworkIpQuery

/**
 * Fetches the IP address the back end sees this device's requests come from.
 */
class NetworkIpProvider @Inject constructor(
    private val gqlService: GraphQlService
) {
    fun fetchNetworkIp(): Single<String> =
        gqlService.singleForQuery(NetworkIpQuery(), { it.requestInfo.ipAddress })
}
