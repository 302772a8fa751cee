/*
 * Reads and writes PersonalSectionType as its raw string form in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PersonalSectionType

object PersonalSectionType_ResponseAdapter : Adapter<PersonalSectionType> {
  /**
   * A null token throws NullPointerException at !!; a string is resolved by safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSectionType {
    val rawValue = reader.nextString()!!
    return PersonalSectionType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PersonalSectionType,
  ) {
    // rawValue is written as a plain JSON string.
    writer.value(value.rawValue)
  }
}
