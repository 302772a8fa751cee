/*
 * Writes the mutation's variables as one input entry whose value the user-subscription-settings
 * input adapter writes as a nested object. fromJson always throws, so variables are only ever
 * written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateSubFlairHiddenMutation
import tv.twitch.gql.type.adapter.UpdateUserSubscriptionSettingsInput_InputAdapter

object UpdateSubFlairHiddenMutation_VariablesAdapter : Adapter<UpdateSubFlairHiddenMutation> {
  /**
   * Always throws IllegalStateException, so only toJson is usable.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateSubFlairHiddenMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateSubFlairHiddenMutation) {
    writer.name("input")
    // The input adapter's type differs from the mutation's name, and its fields go inside the
    // object that obj() opens.
    UpdateUserSubscriptionSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
