/*
 * Converts RevokeVIPErrorCode between a JSON string and the Kotlin type, using safeValueOf on read
 * and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RevokeVIPErrorCode

object RevokeVIPErrorCode_ResponseAdapter : Adapter<RevokeVIPErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeVIPErrorCode {
    // The !! rejects a null token with NullPointerException.
    val rawValue = reader.nextString()!!
    return RevokeVIPErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeVIPErrorCode) {
    // Writes only the raw string value, without a key.
    writer.value(value.rawValue)
  }
}
