package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RevokeUnacknowledgedPurchasesMutation
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesErrorCode
import tv.twitch.gql.type.adapter.RevokeUnacknowledgedPurchasesErrorCode_ResponseAdapter

/**
 * Mutation payload holding the purchase list and an error code. Both are optional, so a response
 * with neither still decodes.
 */
object `RevokeUnacknowledgedPurchasesMutation_ResponseAdapter$RevokeUnacknowledgedPurchases` : Adapter<RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases> {
  /**
   * Indices 0 and 1 map to the when branches in fromJson, so keep both in the same order.
   */
  private val RESPONSE_NAMES = listOf(
    "unacknowledgedPurchases",
    "errorCode"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases {
    var unacknowledgedPurchases: List<RevokeUnacknowledgedPurchasesMutation.UnacknowledgedPurchase>? = null
    var errorCode: RevokeUnacknowledgedPurchasesErrorCode? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The list itself may be null, but each element is a non-null object decoded by the
        // UnacknowledgedPurchase adapter.
        0 -> unacknowledgedPurchases = `RevokeUnacknowledgedPurchasesMutation_ResponseAdapter$UnacknowledgedPurchase`.obj().list().nullable().fromJson(reader, customScalarAdapters)
        1 -> errorCode = RevokeUnacknowledgedPurchasesErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases(
      unacknowledgedPurchases = unacknowledgedPurchases,
      errorCode = errorCode
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases) {
    // Both names are always written, with JSON null for absent values.
    writer.name("unacknowledgedPurchases")
    `RevokeUnacknowledgedPurchasesMutation_ResponseAdapter$UnacknowledgedPurchase`.obj().list().nullable().toJson(writer, customScalarAdapters, value.unacknowledgedPurchases)
    writer.name("errorCode")
    RevokeUnacknowledgedPurchasesErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.errorCode)
  }
}
