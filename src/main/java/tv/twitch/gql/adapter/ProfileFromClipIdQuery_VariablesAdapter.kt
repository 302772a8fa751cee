/*
 * Writes the clip-based profile query's variables, clipSlugId and then includeActiveStream,
 * through the non-null String and Boolean adapters into an object the caller has already opened.
 * fromJson throws IllegalStateException, so variables can be produced but never parsed.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ProfileFromClipIdQuery

object ProfileFromClipIdQuery_VariablesAdapter : Adapter<ProfileFromClipIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFromClipIdQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFromClipIdQuery) {
    writer.name("clipSlugId")
    StringAdapter.toJson(writer, customScalarAdapters, value.clipSlugId)
    writer.name("includeActiveStream")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeActiveStream)
  }
}
