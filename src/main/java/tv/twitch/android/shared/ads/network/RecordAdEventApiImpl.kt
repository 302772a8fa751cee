/*
 * Sends one ad event to the server as a RecordAdEventMutation, with the event payload map
 * serialized to a JSON string alongside the event name and radToken. Nothing is returned to the
 * caller.
 */
package tv.twitch.android.shared.ads.network

import javax.inject.Inject
import org.json.JSONObject
import tv.twitch.android.network.graphql.GraphQlEmptyCallback
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.pub.network.RecordAdEventApi
import tv.twitch.gql.RecordAdEventMutation
import tv.twitch.gql.type.RecordAdEventInput

class RecordAdEventApiImpl @Inject constructor(
    private val gqlService: GraphQlService
) : RecordAdEventApi {
    override fun sendRecordAdEvent(
        eventName: String,
        eventPayload: Map<String, Any?>,
        radToken: String
    ) {
        // The map goes through JSONObject, so the mutation carries the payload as a single JSON
        // text string rather than a structured input.
        val payload = JSONObject(eventPayload).toString()
        val input = RecordAdEventInput(eventName = eventName, eventPayload = payload, radToken = radToken)

        // GraphQlEmptyCallback and the empty trailing lambda mean the response is not read here.
        gqlService.mutate(mutation = RecordAdEventMutation(input), callback = GraphQlEmptyCallback()) {}
    }
}
