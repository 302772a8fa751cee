package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.RevokeUnacknowledgedPurchasesMutation
import tv.twitch.gql.type.RevokePurchaseStatus
import tv.twitch.gql.type.adapter.RevokePurchaseStatus_ResponseAdapter

/**
 * One purchase entry. Unlike the outer adapters, both fields are required here.
 */
object `RevokeUnacknowledgedPurchasesMutation_ResponseAdapter$UnacknowledgedPurchase` : Adapter<RevokeUnacknowledgedPurchasesMutation.UnacknowledgedPurchase> {
  private val RESPONSE_NAMES = listOf(
    "unacknowledgedPurchaseID",
    "status"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesMutation.UnacknowledgedPurchase {
    var unacknowledgedPurchaseID: String? = null
    var status: RevokePurchaseStatus? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Fields may arrive in any order, because each branch only records its value.
        0 -> unacknowledgedPurchaseID = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = RevokePurchaseStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The !! throws NullPointerException when unacknowledgedPurchaseID or status was missing, so a
    // partial entry fails the whole parse instead of producing a half-built purchase.
    return RevokeUnacknowledgedPurchasesMutation.UnacknowledgedPurchase(
      unacknowledgedPurchaseID = unacknowledgedPurchaseID!!,
      status = status!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeUnacknowledgedPurchasesMutation.UnacknowledgedPurchase) {
    writer.name("unacknowledgedPurchaseID")
    StringAdapter.toJson(writer, customScalarAdapters, value.unacknowledgedPurchaseID)
    writer.name("status")
    RevokePurchaseStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
