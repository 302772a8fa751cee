/*
 * Handles ProductConsentStatus by writing value.rawValue and reading a string back through
 * safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ProductConsentStatus

object ProductConsentStatus_ResponseAdapter : Adapter<ProductConsentStatus> {
  /**
   * The !! means a JSON null throws NullPointerException here.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentStatus {
    val rawValue = reader.nextString()!!
    return ProductConsentStatus.safeValueOf(rawValue)
  }

  /**
   * The field name must already be written by the caller; only the value is emitted.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentStatus) {
    writer.value(value.rawValue)
  }
}
