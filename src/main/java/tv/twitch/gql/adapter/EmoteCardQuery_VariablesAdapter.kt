/*
 * Writes EmoteCardQuery's one variable, emoteId, as a string for the request. fromJson always
 * throws IllegalStateException, because variables are only serialized and never read back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.EmoteCardQuery

object EmoteCardQuery_VariablesAdapter : Adapter<EmoteCardQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteCardQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EmoteCardQuery,
  ) {
    writer.name("emoteId")
    // StringAdapter writes the value as a JSON string under the name set just before.
    StringAdapter.toJson(writer, customScalarAdapters, value.emoteId)
  }
}
