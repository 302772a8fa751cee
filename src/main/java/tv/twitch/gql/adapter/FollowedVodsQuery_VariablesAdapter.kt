/*
 * Writes the FollowedVodsQuery variables as JSON fields and refuses to read them back. Each
 * variable is an Optional: Absent leaves its key out, while Present writes the key and its value,
 * which may itself be null. For example, Optional.Present(null) for vodCursor writes vodCursor as
 * null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.FollowedVodsQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.BroadcastType_ResponseAdapter

@Suppress(
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier",
  "PrivatePropertyName",
  "unused"
)
object FollowedVodsQuery_VariablesAdapter : Adapter<FollowedVodsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedVodsQuery {
    // Decoding variables is not supported, and any call throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: FollowedVodsQuery) {
    if (value.vodCount is Optional.Present) {
      writer.name("vodCount")
      Adapters._present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.vodCount as Optional.Present)
    }
    if (value.vodCursor is Optional.Present) {
      writer.name("vodCursor")
      Adapters._present(Adapters._nullable(customScalarAdapters.responseAdapterFor<String>(Cursor.type))).toJson(writer, customScalarAdapters, value.vodCursor as Optional.Present)
    }
    if (value.types is Optional.Present) {
      writer.name("types")
      // types is written as a nullable list whose items go through BroadcastType_ResponseAdapter.
      Adapters._present(Adapters._nullable(Adapters._list(BroadcastType_ResponseAdapter))).toJson(writer, customScalarAdapters, value.types as Optional.Present)
    }
  }
}
