/*
 * Converts DoNotRenewSubscriptionErrorCode to and from a JSON string. Reading hands the lookup to
 * safeValueOf, and writing outputs rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DoNotRenewSubscriptionErrorCode

object DoNotRenewSubscriptionErrorCode_ResponseAdapter : Adapter<DoNotRenewSubscriptionErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DoNotRenewSubscriptionErrorCode {
    // The !! rejects a null read with NullPointerException before the lookup happens.
    val rawValue = reader.nextString()!!
    return DoNotRenewSubscriptionErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DoNotRenewSubscriptionErrorCode,
  ) {
    // rawValue is written as a bare string, and no field name is added here.
    writer.value(value.rawValue)
  }
}
