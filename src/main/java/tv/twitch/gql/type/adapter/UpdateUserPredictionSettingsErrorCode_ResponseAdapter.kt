/*
 * Converts UpdateUserPredictionSettingsErrorCode between its JSON string and the enum, using
 * safeValueOf when reading and rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateUserPredictionSettingsErrorCode

object UpdateUserPredictionSettingsErrorCode_ResponseAdapter : Adapter<UpdateUserPredictionSettingsErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserPredictionSettingsErrorCode {
    val rawValue = reader.nextString()!!
    return UpdateUserPredictionSettingsErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserPredictionSettingsErrorCode) {
    writer.value(value.rawValue)
  }
}
