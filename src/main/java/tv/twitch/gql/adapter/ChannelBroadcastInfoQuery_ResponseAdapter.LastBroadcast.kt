package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelBroadcastInfoQuery

/**
 * Every field is optional. An absent or null id, title or game leaves null rather than failing.
 */
object `ChannelBroadcastInfoQuery_ResponseAdapter$LastBroadcast` : Adapter<ChannelBroadcastInfoQuery.LastBroadcast> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.LastBroadcast {
      var id: String? = null
      var title: String? = null
      var game: ChannelBroadcastInfoQuery.Game? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the game object so the Game adapter can rewind it to read its
          // fragment. nullable() accepts a JSON null.
          2 -> game = `ChannelBroadcastInfoQuery_ResponseAdapter$Game`.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Nothing here rewinds, so this object itself needs no buffering.
      return ChannelBroadcastInfoQuery.LastBroadcast(
        id = id,
        title = title,
        game = game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.LastBroadcast
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("game")
      `ChannelBroadcastInfoQuery_ResponseAdapter$Game`.obj(true).nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }
