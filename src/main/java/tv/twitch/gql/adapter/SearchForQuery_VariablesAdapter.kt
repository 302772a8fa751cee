/*
 * Writes a search query's variables as a GraphQL JSON variables object, emitting each field name
 * and then its value through the matching scalar or input-object adapter. Only writing is
 * supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.SearchForQuery
import tv.twitch.gql.type.adapter.SearchForTarget_InputAdapter

object SearchForQuery_VariablesAdapter : Adapter<SearchForQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery {
    // Variables are only sent, never read back from a response, so decoding always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery) {
    writer.name("userQuery")
    StringAdapter.toJson(writer, customScalarAdapters, value.userQuery)
    writer.name("platform")
    StringAdapter.toJson(writer, customScalarAdapters, value.platform)
    // When target is Absent its key is left out entirely rather than written as null.
    if (value.target is Optional.Present) {
      writer.name("target")
      // present() unwraps the Optional, and obj() writes the target's fields as a nested JSON
      // object.
      SearchForTarget_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.target)
    }
    // Unlike target, both booleans are written on every call.
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
    writer.name("includesFreeformTagsInSearch")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTagsInSearch)
  }
}
