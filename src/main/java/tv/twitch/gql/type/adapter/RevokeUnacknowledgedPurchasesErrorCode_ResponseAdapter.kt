/*
 * Maps RevokeUnacknowledgedPurchasesErrorCode to and from a JSON string, with safeValueOf for
 * reading and the rawValue property for writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesErrorCode

object RevokeUnacknowledgedPurchasesErrorCode_ResponseAdapter : Adapter<RevokeUnacknowledgedPurchasesErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesErrorCode {
    // If the reader returns null, the !! throws NullPointerException before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return RevokeUnacknowledgedPurchasesErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RevokeUnacknowledgedPurchasesErrorCode,
  ) {
    // Writes just the string value; the caller must already have written the field name.
    writer.value(value.rawValue)
  }
}
