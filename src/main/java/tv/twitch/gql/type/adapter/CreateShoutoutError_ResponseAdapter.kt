/*
 * Converts CreateShoutoutError to and from a JSON string, decoding with safeValueOf and encoding
 * with rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateShoutoutError

object CreateShoutoutError_ResponseAdapter : Adapter<CreateShoutoutError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateShoutoutError {
    // Reads exactly one string token, and a null value throws at !!.
    val rawValue = reader.nextString()!!
    return CreateShoutoutError.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateShoutoutError,
  ) {
    writer.value(value.rawValue)
  }
}
