/*
 * Writes a SpendSubscriptionCreditInput as two string fields, broadcasterID then userID, and
 * writes both on every call. The adapter only serializes.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SpendSubscriptionCreditInput

object SpendSubscriptionCreditInput_InputAdapter : Adapter<SpendSubscriptionCreditInput> {
  /**
   * Input objects are only sent, never parsed, so fromJson always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendSubscriptionCreditInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * Emits name/value pairs only, so the enclosing object must already be open on the writer.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendSubscriptionCreditInput) {
    writer.name("broadcasterID")
    StringAdapter.toJson(writer, customScalarAdapters, value.broadcasterID)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
