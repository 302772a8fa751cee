/*
 * Converts ProductConsentType to and from the raw string used in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ProductConsentType

object ProductConsentType_ResponseAdapter : Adapter<ProductConsentType> {
  /**
   * Reads the next token as a non-null string and resolves it with safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductConsentType {
    val rawValue = reader.nextString()!!
    return ProductConsentType.safeValueOf(rawValue)
  }

  /**
   * Writes rawValue as a lone JSON string value.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductConsentType) {
    writer.value(value.rawValue)
  }
}
