/*
 * Writes the three variables of ConsentQuery in a fixed order: the user string, then the
 * includeTcfFields and includeDmaFields booleans. fromJson always throws, since variables are only
 * serialized.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ConsentQuery

object ConsentQuery_VariablesAdapter : Adapter<ConsentQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsentQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConsentQuery,
  ) {
    // All three keys are written on every call, with no Optional checks, so every one of them
    // appears in the output each time.
    writer.name("user")
    StringAdapter.toJson(writer, customScalarAdapters, value.user)
    writer.name("includeTcfFields")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeTcfFields)
    writer.name("includeDmaFields")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeDmaFields)
  }
}
