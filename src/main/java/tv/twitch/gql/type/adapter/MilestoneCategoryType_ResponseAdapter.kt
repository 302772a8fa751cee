/*
 * Converts the MilestoneCategoryType enum to and from the raw string form used in GraphQL JSON,
 * writing value.rawValue and reading text through safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.MilestoneCategoryType

object MilestoneCategoryType_ResponseAdapter : Adapter<MilestoneCategoryType> {
  /**
   * Reads one string token; a JSON null fails at the non-null assertion with NullPointerException
   * before safeValueOf is reached.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MilestoneCategoryType {
    val rawValue = reader.nextString()!!
    return MilestoneCategoryType.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MilestoneCategoryType) {
    writer.value(value.rawValue)
  }
}
