/*
 * Writes ClipsByGameQuery's variables as JSON name/value pairs and cannot read them back, so
 * fromJson always throws IllegalStateException. All five variables are optional. Each one is
 * written only when it is Optional.Present, in the fixed order name, input, limit, cursor,
 * includeClipIsFeatured.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.ClipsByGameQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.GameClipsInput_InputAdapter

object ClipsByGameQuery_VariablesAdapter : Adapter<ClipsByGameQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByGameQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipsByGameQuery,
  ) {
    // An Absent variable is left out entirely rather than written as null. For example, setting
    // only limit produces just the "limit" key.
    if (value.name is Optional.Present) {
      writer.name("name")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }
    if (value.input is Optional.Present) {
      writer.name("input")
      // input is an object, so GameClipsInput_InputAdapter writes its fields through obj(), nested
      // under the "input" key.
      GameClipsInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.input)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      IntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      // The cursor goes through the adapter that customScalarAdapters holds for the Cursor scalar
      // type.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).present().toJson(writer, customScalarAdapters, value.cursor)
    }
    if (value.includeClipIsFeatured is Optional.Present) {
      writer.name("includeClipIsFeatured")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.includeClipIsFeatured)
    }
  }
}
