/*
 * Encodes the variables of SetBriefClipSharingSettingMutation, whose input is handed to
 * SetStoryClipSettingInput_InputAdapter under the "input" key; decoding is rejected with an
 * exception.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetBriefClipSharingSettingMutation
import tv.twitch.gql.type.adapter.SetStoryClipSettingInput_InputAdapter

object SetBriefClipSharingSettingMutation_VariablesAdapter : Adapter<SetBriefClipSharingSettingMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetBriefClipSharingSettingMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetBriefClipSharingSettingMutation) {
    writer.name("input")
    // obj() wraps the input adapter so the input value is written as its own JSON object nested
    // under "input".
    SetStoryClipSettingInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
