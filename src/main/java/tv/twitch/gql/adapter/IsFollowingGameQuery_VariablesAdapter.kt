/*
 * Writes the IsFollowingGameQuery variables as one required "name" string into a JSON object that
 * the caller has already opened; reading them back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.IsFollowingGameQuery

object IsFollowingGameQuery_VariablesAdapter : Adapter<IsFollowingGameQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IsFollowingGameQuery {
    // Variables only ever go out to the server, so any decode attempt is refused with
    // IllegalStateException instead of returning a partial query.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsFollowingGameQuery,
  ) {
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
