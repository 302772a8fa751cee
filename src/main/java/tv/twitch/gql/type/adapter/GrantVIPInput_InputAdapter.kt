/*
 * Writes a GrantVIPInput into an open JSON object. channelID is required and always written, while
 * granteeID and granteeLogin are each written only when set. Reading one back always throws.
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
import tv.twitch.gql.type.GrantVIPInput

object GrantVIPInput_InputAdapter : Adapter<GrantVIPInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantVIPInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GrantVIPInput,
  ) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    // Absent skips the key and Present(null) writes an explicit null. For example, granteeID =
    // Present("x") with granteeLogin absent yields only channelID and granteeID.
    if (value.granteeID is Optional.Present) {
      writer.name("granteeID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.granteeID)
    }
    // This field is checked separately from granteeID, so both, either or neither may be sent;
    // this adapter does not require one of them.
    if (value.granteeLogin is Optional.Present) {
      writer.name("granteeLogin")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.granteeLogin)
    }
  }
}
