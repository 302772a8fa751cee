/*
 * Writes the two variables of the username reset mutation, newUserName then resetToken, both as
 * plain non-optional strings with no Optional check, so each key is always present in the request
 * JSON. Reading variables back is unsupported and throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UsernameResetMutation

object UsernameResetMutation_VariablesAdapter : Adapter<UsernameResetMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsernameResetMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsernameResetMutation) {
    writer.name("newUserName")
    StringAdapter.toJson(writer, customScalarAdapters, value.newUserName)
    writer.name("resetToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.resetToken)
  }
}
