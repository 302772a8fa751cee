/*
 * Serializes the ad query's single variable, context, as a nested input object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GrandDadsQuery
import tv.twitch.gql.type.adapter.AdRequestContext_InputAdapter

object GrandDadsQuery_VariablesAdapter : Adapter<GrandDadsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrandDadsQuery {
    // Always throws IllegalStateException, so variables can only be written.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GrandDadsQuery,
  ) {
    writer.name("context")
    // obj() wraps the input adapter's fields in their own JSON object under context. With no
    // nullable() wrapper, context is always written as an object.
    AdRequestContext_InputAdapter.obj().toJson(writer, customScalarAdapters, value.context)
  }
}
