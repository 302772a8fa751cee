/*
 * Reads and writes UnacknowledgedSubscriptionEventState as its GraphQL enum string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState

object UnacknowledgedSubscriptionEventState_ResponseAdapter : Adapter<UnacknowledgedSubscriptionEventState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnacknowledgedSubscriptionEventState {
    // The state must be a non-null string, or the !! throws a NullPointerException. Otherwise
    // safeValueOf turns the string into the enum.
    val rawValue = reader.nextString()!!
    return UnacknowledgedSubscriptionEventState.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnacknowledgedSubscriptionEventState) {
    // Writes rawValue as a JSON string.
    writer.value(value.rawValue)
  }
}
