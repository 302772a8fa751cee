/*
 * Reads and writes SpendSubscriptionCreditErrorCode as a plain JSON string, turning it into the
 * enum through safeValueOf and back through rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SpendSubscriptionCreditErrorCode

object SpendSubscriptionCreditErrorCode_ResponseAdapter : Adapter<SpendSubscriptionCreditErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SpendSubscriptionCreditErrorCode {
    // A null from the reader makes the !! throw NullPointerException before safeValueOf is called.
    val rawValue = reader.nextString()!!
    return SpendSubscriptionCreditErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SpendSubscriptionCreditErrorCode) {
    // Writes only the value, so the field name must already be on the writer.
    writer.value(value.rawValue)
  }
}
