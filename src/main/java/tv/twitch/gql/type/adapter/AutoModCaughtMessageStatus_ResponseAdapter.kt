/*
 * Turns AutoModCaughtMessageStatus into its JSON string and back. fromJson reads the next string
 * token and looks it up with safeValueOf, and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AutoModCaughtMessageStatus

object AutoModCaughtMessageStatus_ResponseAdapter : Adapter<AutoModCaughtMessageStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutoModCaughtMessageStatus {
    // The !! makes a JSON null throw a NullPointerException here.
    val rawValue = reader.nextString()!!
    return AutoModCaughtMessageStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AutoModCaughtMessageStatus,
  ) {
    writer.value(value.rawValue)
  }
}
