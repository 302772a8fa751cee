/*
 * Serializes a RevokeVIPInput with a required channelID and two optional, nullable revokee fields,
 * and throws if asked to read one.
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
import tv.twitch.gql.type.RevokeVIPInput

object RevokeVIPInput_InputAdapter : Adapter<RevokeVIPInput> {
  /**
   * Always throws IllegalStateException, so this adapter is write-only.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeVIPInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeVIPInput) {
    // channelID is written unconditionally and first, and no object is opened here.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    // Each revokee field is emitted only when its Optional is Present. Either field, both, or
    // neither may be sent, because nothing here requires at least one of them.
    if (value.revokeeID is Optional.Present) {
      writer.name("revokeeID")
      // NullableStringAdapter.present() unwraps the Optional, so Present(null) becomes
      // "revokeeID":null, while an absent value leaves out the key altogether.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.revokeeID)
    }
    if (value.revokeeLogin is Optional.Present) {
      writer.name("revokeeLogin")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.revokeeLogin)
    }
  }
}
