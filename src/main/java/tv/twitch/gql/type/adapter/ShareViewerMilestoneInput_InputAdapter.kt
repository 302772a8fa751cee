/*
 * Serializes a ShareViewerMilestoneInput into GraphQL request fields and cannot read one back.
 * toJson always writes milestoneID and channelID, then writes messageBody only when the caller set
 * it. If messageBody is unset, its key is left out of the request.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.ShareViewerMilestoneInput

object ShareViewerMilestoneInput_InputAdapter : Adapter<ShareViewerMilestoneInput> {
  /**
   * Reading this type back is never supported, so every call throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShareViewerMilestoneInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShareViewerMilestoneInput) {
    writer.name("milestoneID")
    StringAdapter.toJson(writer, customScalarAdapters, value.milestoneID)
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    // If messageBody is Absent, the key is skipped. If it is Present(null), the adapter still
    // writes "messageBody": null, which is not the same as leaving it out.
    if (value.messageBody is Optional.Present) {
      writer.name("messageBody")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.messageBody)
    }
  }
}
