/*
 * Reads and writes the RevokeUnacknowledgedPurchasesMutation response. Data holds the nullable
 * revokeUnacknowledgedPurchases result. That result carries a nullable list of
 * UnacknowledgedPurchase objects and a nullable error code enum. Each purchase has a required ID
 * string and a required RevokePurchaseStatus. The list is read by composing obj(), list() and
 * nullable(), so the whole list may be null but each element must be a JSON object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RevokeUnacknowledgedPurchasesMutation
import tv.twitch.gql.type.RevokePurchaseStatus
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesErrorCode
import tv.twitch.gql.type.adapter.RevokePurchaseStatus_ResponseAdapter
import tv.twitch.gql.type.adapter.RevokeUnacknowledgedPurchasesErrorCode_ResponseAdapter

object RevokeUnacknowledgedPurchasesMutation_ResponseAdapter {
  object Data : Adapter<RevokeUnacknowledgedPurchasesMutation.Data> {
    private val RESPONSE_NAMES = listOf(
      "revokeUnacknowledgedPurchases"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesMutation.Data {
      var revokeUnacknowledgedPurchases: RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases? = null
      // The loop@ label makes break@loop leave the while. A bare break inside when would also exit
      // the loop, so the two forms behave alike.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> revokeUnacknowledgedPurchases = RevokeUnacknowledgedPurchasesMutation_ResponseAdapter.RevokeUnacknowledgedPurchases.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Passed positionally, so the result lands in the first constructor parameter. It is null if
      // the key was missing or null.
      return RevokeUnacknowledgedPurchasesMutation.Data(
        revokeUnacknowledgedPurchases
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeUnacknowledgedPurchasesMutation.Data) {
      writer.name("revokeUnacknowledgedPurchases")
      RevokeUnacknowledgedPurchasesMutation_ResponseAdapter.RevokeUnacknowledgedPurchases.obj().nullable().toJson(writer, customScalarAdapters, value.revokeUnacknowledgedPurchases)
    }
  }

  object RevokeUnacknowledgedPurchases : Adapter<RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases> {
    private val RESPONSE_NAMES = listOf(
      "unacknowledgedPurchases",
      "errorCode"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases {
      var unacknowledgedPurchases: List<RevokeUnacknowledgedPurchasesMutation.UnacknowledgedPurchase>? = null
      var errorCode: RevokeUnacknowledgedPurchasesErrorCode? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The composition reads inside out: nullable() accepts a JSON null for the whole list,
          // list() iterates the array, and obj() parses each element with
          // UnacknowledgedPurchase.fromJson. The elements are not wrapped in nullable(), so the
          // element type is non-null.
          0 -> unacknowledgedPurchases = RevokeUnacknowledgedPurchasesMutation_ResponseAdapter.UnacknowledgedPurchase.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // errorCode is optional and is read independently of the list, so a response can carry
          // both, either or neither.
          1 -> errorCode = RevokeUnacknowledgedPurchasesErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both fields may be null here, so the adapter applies no required-field checks at this
      // level.
      return RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases(
        unacknowledgedPurchases = unacknowledgedPurchases,
        errorCode = errorCode
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeUnacknowledgedPurchasesMutation.RevokeUnacknowledgedPurchases) {
      writer.name("unacknowledgedPurchases")
      // An empty list is written as [] and a null list as a JSON null, so the two stay distinct in
      // both directions.
      RevokeUnacknowledgedPurchasesMutation_ResponseAdapter.UnacknowledgedPurchase.obj().list().nullable().toJson(writer, customScalarAdapters, value.unacknowledgedPurchases)
      writer.name("errorCode")
      RevokeUnacknowledgedPurchasesErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.errorCode)
    }
  }

  object UnacknowledgedPurchase : Adapter<RevokeUnacknowledgedPurchasesMutation.UnacknowledgedPurchase> {
    /**
     * Index 0 maps to unacknowledgedPurchaseID and index 1 to status in the when below, so this
     * list's order must match those branches.
     */
    private val RESPONSE_NAMES = listOf(
      "unacknowledgedPurchaseID",
      "status"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeUnacknowledgedPurchasesMutation.UnacknowledgedPurchase {
      var unacknowledgedPurchaseID: String? = null
      var status: RevokePurchaseStatus? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> unacknowledgedPurchaseID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> status = RevokePurchaseStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both fields are required in every element. A single purchase lacking status makes the !!
      // throw, so the whole list, and with it the mutation result, fails to parse; for example,
      // [{"unacknowledgedPurchaseID":"a"}] throws from this line.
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
}
