/*
 * Reads SetContentPolicyPropertiesErrorCode from one JSON string through safeValueOf and writes it
 * back as rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetContentPolicyPropertiesErrorCode

object SetContentPolicyPropertiesErrorCode_ResponseAdapter : Adapter<SetContentPolicyPropertiesErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetContentPolicyPropertiesErrorCode {
    // The !! means a null from nextString throws a NullPointerException here rather than producing
    // an enum value.
    val rawValue = reader.nextString()!!
    return SetContentPolicyPropertiesErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetContentPolicyPropertiesErrorCode) {
    writer.value(value.rawValue)
  }
}
