/*
 * Writes a SubscribeToClockInput into GraphQL variables as one required websocketSessionID string;
 * it cannot be read back.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SubscribeToClockInput

object SubscribeToClockInput_InputAdapter : Adapter<SubscribeToClockInput> {
  /**
   * This expression body always throws, since input objects never appear in responses.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeToClockInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribeToClockInput) {
    // The field is always written, with no Optional check, because websocketSessionID is a
    // required string.
    writer.name("websocketSessionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.websocketSessionID)
  }
}
