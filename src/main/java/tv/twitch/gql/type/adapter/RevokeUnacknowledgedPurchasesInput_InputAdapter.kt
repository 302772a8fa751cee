/*
 * Writes a RevokeUnacknowledgedPurchasesInput as a required userID plus an optional array of
 * nested purchase objects, and rejects parsing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesInput

object RevokeUnacknowledgedPurchasesInput_InputAdapter : Adapter<RevokeUnacknowledgedPurchasesInput> {
  /**
   * Throws IllegalStateException on every call; this adapter has no read path.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeUnacknowledgedPurchasesInput) {
    // userID is always written first. The caller must supply the outer JSON object.
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    // When the Optional is absent, the "unacknowledgedPurchases" key is omitted entirely, which
    // differs from sending it with an explicit value.
    if (value.unacknowledgedPurchases is Optional.Present) {
      writer.name("unacknowledgedPurchases")
      // The adapters nest from the outside in: present() unwraps the Optional, list() writes a
      // JSON array, and obj() wraps each element in its own object braces, because
      // UnacknowledgedPurchase_InputAdapter writes only the name/value pairs. Two purchases come
      // out as [{...},{...}].
      UnacknowledgedPurchase_InputAdapter.obj().list().present().toJson(writer, customScalarAdapters, value.unacknowledgedPurchases)
    }
  }
}
