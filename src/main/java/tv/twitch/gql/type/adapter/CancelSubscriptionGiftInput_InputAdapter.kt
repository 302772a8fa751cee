/*
 * Serializes CancelSubscriptionGiftInput as two required string fields, originID then productID,
 * into an object the caller has already opened. Parsing is not supported and throws
 * IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CancelSubscriptionGiftInput

object CancelSubscriptionGiftInput_InputAdapter : Adapter<CancelSubscriptionGiftInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelSubscriptionGiftInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CancelSubscriptionGiftInput,
  ) {
    // Neither field is Optional, so both are written on every call, in this fixed order.
    writer.name("originID")
    StringAdapter.toJson(writer, customScalarAdapters, value.originID)
    writer.name("productID")
    StringAdapter.toJson(writer, customScalarAdapters, value.productID)
  }
}
