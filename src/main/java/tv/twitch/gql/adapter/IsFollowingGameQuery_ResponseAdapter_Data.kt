package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.IsFollowingGameQuery

/**
 * Reads and writes the single "game" field; the loop ends as soon as selectName returns anything
 * other than 0.
 */
public object `IsFollowingGameQuery_ResponseAdapter$Data` : Adapter<IsFollowingGameQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("game")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IsFollowingGameQuery.Data {
    // Stays null if "game" never appears, the same result as an explicit JSON null.
    var game: IsFollowingGameQuery.Game? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(false) reads the nested object without buffering, since the Game adapter never
        // rewinds.
        0 -> game = `IsFollowingGameQuery_ResponseAdapter$Game`.obj(false).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return IsFollowingGameQuery.Data(
      game = game
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsFollowingGameQuery.Data,
  ) {
    writer.name("game")
    `IsFollowingGameQuery_ResponseAdapter$Game`.obj(false).nullable().toJson(writer,
        customScalarAdapters, value.game)
  }
}
