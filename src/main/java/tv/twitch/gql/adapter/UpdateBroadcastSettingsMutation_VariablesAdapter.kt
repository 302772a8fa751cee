/*
 * Serializes the five input objects of the update-broadcast-settings mutation as named JSON fields
 * and rejects deserialization. None of these values is wrapped in Optional or nullable, so every
 * field is written on each call. Each value goes to its own input-object adapter through obj(),
 * which nests it as a JSON object. The fields appear in the output in the order of the calls
 * below.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateBroadcastSettingsMutation
import tv.twitch.gql.type.adapter.SetContentPolicyPropertiesInput_InputAdapter
import tv.twitch.gql.type.adapter.SetContentTagsInput_InputAdapter
import tv.twitch.gql.type.adapter.SetFreeformTagsInput_InputAdapter
import tv.twitch.gql.type.adapter.UpdateBroadcastSettingsInput_InputAdapter
import tv.twitch.gql.type.adapter.UpdateLiveUpNotificationInput_InputAdapter

public object UpdateBroadcastSettingsMutation_VariablesAdapter :
    Adapter<UpdateBroadcastSettingsMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateBroadcastSettingsMutation {
    // Reading the variables back from JSON is not supported, so any call throws an
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateBroadcastSettingsMutation,
  ) {
    // There is no Present check before this write, so broadcastInput and the four inputs after it
    // must always be supplied.
    writer.name("broadcastInput")
    UpdateBroadcastSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.broadcastInput)
    writer.name("updateLiveUpNotificationInput")
    UpdateLiveUpNotificationInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.updateLiveUpNotificationInput)
    writer.name("tagsInput")
    SetContentTagsInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.tagsInput)
    writer.name("freeformTagsInput")
    SetFreeformTagsInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.freeformTagsInput)
    writer.name("contentPolicyInput")
    SetContentPolicyPropertiesInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.contentPolicyInput)
  }
}
