package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GuestStarSessionQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
/**
 * title is required, while game may be absent or null.
 */
object `GuestStarSessionQuery_ResponseAdapter$BroadcastSettings` : Adapter<GuestStarSessionQuery.BroadcastSettings> {
    private val RESPONSE_NAMES = listOf("title", "game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionQuery.BroadcastSettings {
      var _title: String? = null
      var _game: GuestStarSessionQuery.Game? = null
      while(true) {
        // Branch numbers follow RESPONSE_NAMES: 0 is title and 1 is game, so reordering the list
        // means renumbering these branches.
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into null, and obj() handles the braces of the nested
          // object.
          1 -> _game = `GuestStarSessionQuery_ResponseAdapter$Game`.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing title throws a NullPointerException here. A missing game key just leaves game
      // null.
      return GuestStarSessionQuery.BroadcastSettings(
        title = _title!!,
        game = _game
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GuestStarSessionQuery.BroadcastSettings) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("game")
      `GuestStarSessionQuery_ResponseAdapter$Game`.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
}
