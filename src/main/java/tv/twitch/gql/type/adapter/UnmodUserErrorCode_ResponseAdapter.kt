/*
 * Reads and writes UnmodUserErrorCode as its GraphQL string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UnmodUserErrorCode

object UnmodUserErrorCode_ResponseAdapter : Adapter<UnmodUserErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnmodUserErrorCode {
    // The !! throws a NullPointerException on a null string. Otherwise safeValueOf maps the string
    // to the enum, and toJson writes rawValue back out.
    val rawValue = reader.nextString()!!
    return UnmodUserErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnmodUserErrorCode) {
    writer.value(value.rawValue)
  }
}
