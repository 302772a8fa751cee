/*
 * Writes the two required variables of ChangeUsernameMutation, userID then newLogin, as plain
 * strings into an object the caller has opened; reading them back throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChangeUsernameMutation

object ChangeUsernameMutation_VariablesAdapter : Adapter<ChangeUsernameMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeUsernameMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChangeUsernameMutation,
  ) {
    // Both keys are written on every call, since neither variable is wrapped in Optional.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("newLogin")
    StringAdapter.toJson(writer, customScalarAdapters, value.newLogin)
  }
}
