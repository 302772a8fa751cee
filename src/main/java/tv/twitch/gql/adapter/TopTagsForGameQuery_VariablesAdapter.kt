/*
 * Writes the three variables of a top-tags-for-game query as JSON fields, skipping any whose
 * Optional is Absent, and throws if asked to deserialize. The game id and the game name are
 * separate optional fields, so a caller may send either one, both or neither.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.TopTagsForGameQuery

public object TopTagsForGameQuery_VariablesAdapter : Adapter<TopTagsForGameQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TopTagsForGameQuery {
    // Reading these variables from JSON is not supported, so every call throws.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TopTagsForGameQuery,
  ) {
    if (value.gameId is Optional.Present) {
      writer.name("gameId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.gameId)
    }
    if (value.gameName is Optional.Present) {
      writer.name("gameName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.gameName)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      // Because NullableIntAdapter is used, Present(null) writes a JSON null for limit instead of
      // omitting the field.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.limit)
    }
  }
}
