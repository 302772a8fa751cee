/*
 * Serializes the two variables of UpdateContentLabelsMutation, contentLabelsInput followed by
 * broadcastInput, each as a nested object written by its own input-object adapter; the variables
 * cannot be read back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateContentLabelsMutation
import tv.twitch.gql.type.adapter.SetContentClassificationLabelsInput_InputAdapter
import tv.twitch.gql.type.adapter.UpdateBroadcastSettingsInput_InputAdapter

object UpdateContentLabelsMutation_VariablesAdapter : Adapter<UpdateContentLabelsMutation> {
  /**
   * Throws IllegalStateException on any call, so only toJson is usable for these variables.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateContentLabelsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateContentLabelsMutation) {
    writer.name("contentLabelsInput")
    // Neither input is wrapped in Optional, so both keys are always written, in this order.
    SetContentClassificationLabelsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.contentLabelsInput)
    writer.name("broadcastInput")
    UpdateBroadcastSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.broadcastInput)
  }
}
