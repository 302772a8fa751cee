/*
 * Handles DoNotRenewSubscriptionReasonCode as a JSON string in both directions. safeValueOf
 * resolves incoming text, and rawValue supplies the outgoing text.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DoNotRenewSubscriptionReasonCode

object DoNotRenewSubscriptionReasonCode_ResponseAdapter : Adapter<DoNotRenewSubscriptionReasonCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DoNotRenewSubscriptionReasonCode {
    // If the reader yields null, !! throws NullPointerException; otherwise the string goes
    // straight to safeValueOf.
    val rawValue = reader.nextString()!!
    return DoNotRenewSubscriptionReasonCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DoNotRenewSubscriptionReasonCode,
  ) {
    // Only a value is emitted, and the caller supplies any key.
    writer.value(value.rawValue)
  }
}
