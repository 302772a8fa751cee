/*
 * Serializes the mutation's variables as a single entry named updatePhoneNumberConfirmationInput,
 * whose object value the matching input adapter writes. Reading variables back always fails.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdatePhoneNumberConfirmationMutation
import tv.twitch.gql.type.adapter.UpdatePhoneNumberConfirmationInput_InputAdapter

object UpdatePhoneNumberConfirmationMutation_VariablesAdapter : Adapter<UpdatePhoneNumberConfirmationMutation> {
  /**
   * Always throws IllegalStateException, so only toJson is usable.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberConfirmationMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdatePhoneNumberConfirmationMutation) {
    // The key here is updatePhoneNumberConfirmationInput rather than input, and it must match the
    // variable name the mutation declares.
    writer.name("updatePhoneNumberConfirmationInput")
    UpdatePhoneNumberConfirmationInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.updatePhoneNumberConfirmationInput)
  }
}
