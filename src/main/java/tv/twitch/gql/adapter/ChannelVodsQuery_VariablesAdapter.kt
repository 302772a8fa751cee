/*
 * Writes the ChannelVodsQuery variables into the request JSON. channelId is always written. types,
 * vodCount, vodCursor and options are each written only when they are Optional.Present, and each
 * goes through a nullable().present() chain, so Present(null) becomes an explicit JSON null.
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
import tv.twitch.gql.ChannelVodsQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.BroadcastType_ResponseAdapter
import tv.twitch.gql.type.adapter.VideoConnectionOptionsInput_InputAdapter

object ChannelVodsQuery_VariablesAdapter : Adapter<ChannelVodsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelVodsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelVodsQuery,
  ) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    if (value.types is Optional.Present) {
      writer.name("types")
      // A present list of two broadcast types serializes as a two-element JSON array, each element
      // written by the BroadcastType adapter. Present(null) writes null for the whole list.
      BroadcastType_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.types)
    }
    if (value.vodCount is Optional.Present) {
      writer.name("vodCount")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.vodCount)
    }
    if (value.vodCursor is Optional.Present) {
      writer.name("vodCursor")
      // vodCursor is the custom Cursor scalar, so its adapter is looked up in customScalarAdapters
      // at call time and typed as String, rather than being a fixed built-in adapter.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.vodCursor)
    }
    if (value.options is Optional.Present) {
      writer.name("options")
      // options is an input object serialized inside obj() by its own input adapter.
      VideoConnectionOptionsInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.options)
    }
  }
}
