/*
 * Reads UserPredictionEventRestriction from a JSON string through safeValueOf and writes it back
 * as rawValue. Only a non-null string is accepted.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UserPredictionEventRestriction

object UserPredictionEventRestriction_ResponseAdapter : Adapter<UserPredictionEventRestriction> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserPredictionEventRestriction {
    val rawValue = reader.nextString()!!
    return UserPredictionEventRestriction.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserPredictionEventRestriction,
  ) {
    writer.value(value.rawValue)
  }
}
