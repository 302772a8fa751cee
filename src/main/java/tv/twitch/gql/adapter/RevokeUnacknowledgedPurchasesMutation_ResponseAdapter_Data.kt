package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RevokeUnacknowledgedPurchasesMutation

/**
 * Reads and writes the mutation's data object. A missing or null revokeUnacknowledgedPurchases
 * field leaves the result null rather than failing.
 */
object `RevokeUnacknowledgedPurchasesMutation_ResponseAdapter$Data` : Adapter<RevokeUnacknowledgedPurchasesMutation.Data> {
  private val RESPONSE_NAMES = listOf(
    "revokeUnacknowledgedPurchases"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesMutation.Data {
    var revokeUnacknowledgedPurchases: RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases? = null
    loop@ while (true) {
      // selectName gives the field's index in RESPONSE_NAMES, so reordering that list would
      // misroute the branches below. Any other result ends the object.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> revokeUnacknowledgedPurchases = `RevokeUnacknowledgedPurchasesMutation_ResponseAdapter$RevokeUnacknowledgedPurchases`.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return RevokeUnacknowledgedPurchasesMutation.Data(
      revokeUnacknowledgedPurchases
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeUnacknowledgedPurchasesMutation.Data) {
    writer.name("revokeUnacknowledgedPurchases")
    `RevokeUnacknowledgedPurchasesMutation_ResponseAdapter$RevokeUnacknowledgedPurchases`.obj().nullable().toJson(writer, customScalarAdapters, value.revokeUnacknowledgedPurchases)
  }
}
