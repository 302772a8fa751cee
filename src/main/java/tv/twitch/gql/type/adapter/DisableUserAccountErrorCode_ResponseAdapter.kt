/*
 * Maps DisableUserAccountErrorCode between JSON and Kotlin. On read it takes a string and resolves
 * it with safeValueOf; on write it emits the stored rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DisableUserAccountErrorCode

object DisableUserAccountErrorCode_ResponseAdapter : Adapter<DisableUserAccountErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DisableUserAccountErrorCode {
    // A null from nextString stops here with NullPointerException via !!.
    val rawValue = reader.nextString()!!
    return DisableUserAccountErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DisableUserAccountErrorCode,
  ) {
    // Emits a lone string value; the enclosing name or array position is the caller's
    // responsibility.
    writer.value(value.rawValue)
  }
}
