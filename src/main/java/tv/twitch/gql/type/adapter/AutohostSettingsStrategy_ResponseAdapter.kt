/*
 * Maps AutohostSettingsStrategy to and from a JSON string, reading through safeValueOf and writing
 * the rawValue property. Whatever string rawValue holds is what goes on the wire.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AutohostSettingsStrategy

object AutohostSettingsStrategy_ResponseAdapter : Adapter<AutohostSettingsStrategy> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsStrategy {
    // The !! fails on a null token.
    val rawValue = reader.nextString()!!
    return AutohostSettingsStrategy.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AutohostSettingsStrategy,
  ) {
    writer.value(value.rawValue)
  }
}
