/*
 * Converts MakePredictionErrorCode between its enum constant and its JSON string form.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.MakePredictionErrorCode

object MakePredictionErrorCode_ResponseAdapter : Adapter<MakePredictionErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MakePredictionErrorCode {
    // !! rejects a null string with NullPointerException before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return MakePredictionErrorCode.safeValueOf(rawValue)
  }

  /**
   * Writes only the raw string value with no key, so the caller must already have written the
   * field name.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MakePredictionErrorCode) {
    writer.value(value.rawValue)
  }
}
