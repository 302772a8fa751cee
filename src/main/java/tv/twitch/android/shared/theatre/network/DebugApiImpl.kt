/*
 * Implements the debug API by sending a clip-update mutation built from fixed literal arguments
 * and exposing the result as a Single of Unit.
 */
package tv.twitch.android.shared.theatre.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.api.pub.debug.DebugApi
import tv.twitch.gql.UpdateClipMutation
import tv.twitch.gql.type.UpdateClipInput

class DebugApiImpl @Inject constructor(private val graphQlService: GraphQlService) : DebugApi {
    /**
     * The empty trailing lambda yields Unit, which matches the Single<Unit> return type, and no
     * response data is read.
     */
    override fun sendErroneousGqlMutation(): Single<Unit> = graphQlService.singleForMutation(
        UpdateClipMutation(UpdateClipInput("asdf", Optional.Present("zxcv")))
    ) { }
}
