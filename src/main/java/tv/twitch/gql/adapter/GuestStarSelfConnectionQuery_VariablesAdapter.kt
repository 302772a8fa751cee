/*
 * Writes GuestStarSelfConnectionQuery's variables as JSON with a single "options" key that holds a
 * nested object from the options input adapter. Reading them back always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GuestStarSelfConnectionQuery
import tv.twitch.gql.type.adapter.GuestStarSessionOptions_InputAdapter

object GuestStarSelfConnectionQuery_VariablesAdapter : Adapter<GuestStarSelfConnectionQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSelfConnectionQuery {
    // Variables only go outward, so any attempt to parse this type fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GuestStarSelfConnectionQuery,
  ) {
    // The name must come before the value, because JsonWriter pairs each name with the next value
    // written.
    writer.name("options")
    GuestStarSessionOptions_InputAdapter.obj().toJson(writer, customScalarAdapters, value.options)
  }
}
