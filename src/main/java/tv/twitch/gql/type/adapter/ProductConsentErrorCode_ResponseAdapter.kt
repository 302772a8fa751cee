/*
 * Reads and writes ProductConsentErrorCode as its raw string in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ProductConsentErrorCode

object ProductConsentErrorCode_ResponseAdapter : Adapter<ProductConsentErrorCode> {
  /**
   * A non-null string is required; safeValueOf maps it to a constant, and a null token throws at
   * !!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentErrorCode {
    val rawValue = reader.nextString()!!
    return ProductConsentErrorCode.safeValueOf(rawValue)
  }

  /**
   * Emits rawValue as a plain JSON string.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentErrorCode) {
    writer.value(value.rawValue)
  }
}
