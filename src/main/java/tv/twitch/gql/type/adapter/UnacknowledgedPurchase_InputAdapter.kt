/*
 * Writes an UnacknowledgedPurchase into GraphQL variables as three required string fields; reading
 * always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UnacknowledgedPurchase

object UnacknowledgedPurchase_InputAdapter : Adapter<UnacknowledgedPurchase> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnacknowledgedPurchase =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnacknowledgedPurchase) {
    // All three fields are written unconditionally, in the order unacknowledgedPurchaseID, token,
    // productID. Each name is followed at once by its value, because JsonWriter expects a name
    // before the value it labels.
    writer.name("unacknowledgedPurchaseID")
    StringAdapter.toJson(writer, customScalarAdapters, value.unacknowledgedPurchaseID)
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
    writer.name("productID")
    StringAdapter.toJson(writer, customScalarAdapters, value.productID)
  }
}
