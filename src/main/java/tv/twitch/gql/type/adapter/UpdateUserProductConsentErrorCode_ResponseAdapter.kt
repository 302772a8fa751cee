/*
 * Turns UpdateUserProductConsentErrorCode into a JSON string via rawValue, and back via
 * safeValueOf. Reading requires a non-null string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateUserProductConsentErrorCode

object UpdateUserProductConsentErrorCode_ResponseAdapter : Adapter<UpdateUserProductConsentErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserProductConsentErrorCode {
    val rawValue = reader.nextString()!!
    return UpdateUserProductConsentErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserProductConsentErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
