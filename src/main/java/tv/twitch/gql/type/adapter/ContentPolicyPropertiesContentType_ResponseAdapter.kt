/*
 * Serializes ContentPolicyPropertiesContentType for Apollo GraphQL as a plain JSON string, parsed
 * with safeValueOf and written from rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ContentPolicyPropertiesContentType

object ContentPolicyPropertiesContentType_ResponseAdapter : Adapter<ContentPolicyPropertiesContentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentPolicyPropertiesContentType {
    // Reading stops with a NullPointerException at the !! when nextString yields null.
    val rawValue = reader.nextString()!!
    return ContentPolicyPropertiesContentType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ContentPolicyPropertiesContentType,
  ) {
    writer.value(value.rawValue)
  }
}
