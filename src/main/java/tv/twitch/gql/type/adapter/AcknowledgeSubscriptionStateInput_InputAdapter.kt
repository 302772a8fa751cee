/*
 * Serializes AcknowledgeSubscriptionStateInput for sending: toJson writes the subscriptionID pair
 * inside an object the caller has already opened, while fromJson always throws since input types
 * are only written, never parsed.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AcknowledgeSubscriptionStateInput

object AcknowledgeSubscriptionStateInput_InputAdapter : Adapter<AcknowledgeSubscriptionStateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeSubscriptionStateInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AcknowledgeSubscriptionStateInput,
  ) {
    // The key is written verbatim, so it must match the schema field name exactly.
    writer.name("subscriptionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.subscriptionID)
  }
}
