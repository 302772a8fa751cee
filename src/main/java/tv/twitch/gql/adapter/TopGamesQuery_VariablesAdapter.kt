/*
 * Serializes the variables of a top-games query as named JSON fields and refuses to deserialize
 * them. Each of the four variables is written only when its Optional is Present, so an Absent
 * variable is left out of the output entirely. A Present value holding null is still written as
 * JSON null, which the nullable wrappers allow.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.TopGamesQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.GameOptions_InputAdapter

public object TopGamesQuery_VariablesAdapter : Adapter<TopGamesQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TopGamesQuery {
    // Variables only travel outward with the request, so any attempt to read them back from JSON
    // ends here with an IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TopGamesQuery,
  ) {
    if (value.first is Optional.Present) {
      writer.name("first")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      // Cursor is a custom scalar, so its adapter is taken from the registered
      // customScalarAdapters by Cursor.type and handled as a String instead of using a fixed
      // built-in adapter.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
    if (value.tags is Optional.Present) {
      writer.name("tags")
      // tags is written as a JSON array of non-null strings, and the list as a whole may be null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.tags)
    }
    if (value.options is Optional.Present) {
      writer.name("options")
      // obj() wraps the input adapter so that options is written as a nested JSON object under
      // this name.
      GameOptions_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.options)
    }
  }
}
