/*
 * Serializes the variables of a DoNoRenewSubscriptionMutation as one "input" field and hands the
 * nested object to the DoNotRenewSubscriptionInput input adapter; reading variables back is not
 * supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DoNoRenewSubscriptionMutation
import tv.twitch.gql.type.adapter.DoNotRenewSubscriptionInput_InputAdapter

object DoNoRenewSubscriptionMutation_VariablesAdapter : Adapter<DoNoRenewSubscriptionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DoNoRenewSubscriptionMutation {
    // Variables only go from client to server, so any attempt to parse them fails at once with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DoNoRenewSubscriptionMutation,
  ) {
    writer.name("input")
    DoNotRenewSubscriptionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
