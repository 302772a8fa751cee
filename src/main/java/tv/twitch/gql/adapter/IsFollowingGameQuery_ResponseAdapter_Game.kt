package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.IsFollowingGameQuery

/**
 * Handles the object under "game"; the only field read is "self".
 */
public object `IsFollowingGameQuery_ResponseAdapter$Game` : Adapter<IsFollowingGameQuery.Game> {
  private val RESPONSE_NAMES: List<String> = listOf("self")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IsFollowingGameQuery.Game {
    // An absent "self" and a JSON null both give null, so callers cannot tell them apart.
    var self: IsFollowingGameQuery.Self? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unbuffered, like its parent, because the Self adapter never calls rewind().
        0 -> self = `IsFollowingGameQuery_ResponseAdapter$Self`.obj(false).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return IsFollowingGameQuery.Game(
      self = self
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsFollowingGameQuery.Game,
  ) {
    writer.name("self")
    `IsFollowingGameQuery_ResponseAdapter$Self`.obj(false).nullable().toJson(writer,
        customScalarAdapters, value.self)
  }
}
