/*
 * Maps UpdateUserErrorCode to and from JSON. A non-null string is read and resolved by
 * safeValueOf, and rawValue is written out.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateUserErrorCode

object UpdateUserErrorCode_ResponseAdapter : Adapter<UpdateUserErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserErrorCode {
    val rawValue = reader.nextString()!!
    return UpdateUserErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
