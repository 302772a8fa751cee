/*
 * Writes the single required "login" string of IsUsernameAvailableQuery as a variable into an
 * object the caller has opened; there is no decoding path.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.IsUsernameAvailableQuery

object IsUsernameAvailableQuery_VariablesAdapter : Adapter<IsUsernameAvailableQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IsUsernameAvailableQuery {
    // Variables are only ever serialized for sending, so any attempt to read them back fails with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsUsernameAvailableQuery,
  ) {
    writer.name("login")
    StringAdapter.toJson(writer, customScalarAdapters, value.login)
  }
}
