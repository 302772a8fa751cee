/*
 * Writes the two variables of StreamAccessTokenQuery: channelName as a plain string, and params as
 * a nested object built by PlaybackAccessTokenParams_InputAdapter. Both are always written, in
 * that order. Parsing throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamAccessTokenQuery
import tv.twitch.gql.type.adapter.PlaybackAccessTokenParams_InputAdapter

object StreamAccessTokenQuery_VariablesAdapter : Adapter<StreamAccessTokenQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamAccessTokenQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamAccessTokenQuery) {
    writer.name("channelName")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelName)
    writer.name("params")
    // obj() wraps the input adapter so that params is emitted inside its own braces instead of
    // being merged into the variables object.
    PlaybackAccessTokenParams_InputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
