/*
 * Maps UpdateVideoStreamSettingsErrorCode to and from its JSON string. Values are read with
 * safeValueOf and written as rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateVideoStreamSettingsErrorCode

object UpdateVideoStreamSettingsErrorCode_ResponseAdapter : Adapter<UpdateVideoStreamSettingsErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateVideoStreamSettingsErrorCode {
    val rawValue = reader.nextString()!!
    return UpdateVideoStreamSettingsErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateVideoStreamSettingsErrorCode) {
    writer.value(value.rawValue)
  }
}
