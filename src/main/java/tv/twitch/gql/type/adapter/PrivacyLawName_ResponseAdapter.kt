/*
 * Converts PrivacyLawName between enum constants and raw GraphQL JSON strings.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PrivacyLawName

object PrivacyLawName_ResponseAdapter : Adapter<PrivacyLawName> {
  /**
   * Reads one non-null string and resolves it with safeValueOf; null fails at !!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PrivacyLawName {
    val rawValue = reader.nextString()!!
    return PrivacyLawName.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PrivacyLawName,
  ) {
    // Writes the constant's rawValue as a bare string value.
    writer.value(value.rawValue)
  }
}
