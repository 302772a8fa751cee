/*
 * Maps the UpdatePhoneNumberContext enum to and from its GraphQL string form. fromJson reads one
 * JSON string and resolves it with safeValueOf, and toJson writes the value's rawValue back as a
 * string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdatePhoneNumberContext

object UpdatePhoneNumberContext_ResponseAdapter : Adapter<UpdatePhoneNumberContext> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberContext {
    val rawValue = reader.nextString()!!
    return UpdatePhoneNumberContext.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePhoneNumberContext,
  ) {
    writer.value(value.rawValue)
  }
}
