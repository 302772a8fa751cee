/*
 * Writes the one variable of EmoteSetsForChannelQuery, channelID, as a JSON string. fromJson
 * always throws IllegalStateException, since variables are only sent.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.EmoteSetsForChannelQuery

object EmoteSetsForChannelQuery_VariablesAdapter : Adapter<EmoteSetsForChannelQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteSetsForChannelQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EmoteSetsForChannelQuery,
  ) {
    writer.name("channelID")
    // StringAdapter takes a non-null String, so channelID is always written as a string value and
    // never as JSON null.
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
